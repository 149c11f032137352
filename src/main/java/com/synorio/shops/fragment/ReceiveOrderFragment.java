/*
 * Shows a screen with four status tabs backed by a pager of four child fragments, with a count
 * badge on each tab that is loaded from the server. onCreateView binds the views and registers
 * with EventBus, and once the activity exists initData builds the pages, links page changes to
 * checked, selects page 0 and requests the counts. Taps on tab rows, page swipes and EventBus
 * messages all end in setCurrentItem plus checked, so the pager position and the highlighted tab
 * stay in step. requestdata posts to the count endpoint with the stored token, then updates the
 * badges or hands off to logout, audit or a toast, depending on the returned code.
 */
package com.synorio.shops.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.adapter.OrderFragmentAdapter;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.EventMessage;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.synorio.shops.widget.NoSlideViewPager;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiveOrderFragment extends Fragment {

  /**
   * Index of the last page reported by onPageSelected; checked takes its own parameter of the same
   * name and does not read this field.
   */
  int p = 0;

  RelativeLayout ll_djd;
  RelativeLayout ll_dfd;
  RelativeLayout ll_psz;
  RelativeLayout ll_tkz;

  TextView djd_text;
  TextView dfd_text;
  TextView psz_text;
  TextView tkz_text;

  /**
   * Tab indicator images: imgbg1, imgbg2, imgbg4 and imgbg6 are shown for pages 0, 1, 2 and 3, one
   * at a time.
   */
  ImageView imgbg1;
  ImageView imgbg2;
  ImageView imgbg4;
  ImageView imgbg6;

  TextView text_num1; //待接单
  TextView text_num2; //待发单
  TextView text_num4; //配送中
  TextView text_num6; //退款
  /**
   * Reused by initData, which clears it before adding the four pages, so repeated calls do not
   * pile up entries.
   */
  private List<Fragment> mFragmentList = new ArrayList<>();
  private OrderFragmentAdapter mFragmentAdapter;
  NoSlideViewPager viewPage;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated without a parent, so the root's XML layout params are not resolved against the
    // container here; binding must happen before initData, which reads viewPage and the tab views.
    View view = inflater.inflate(R.layout.fragment_receiveorder, null);
    ButterKnife.bind(this, view);
    //注册事件
    EventBus.getDefault().register(this);

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onCreateView, so the bound views already exist when initData uses them.
    initData();
  }

  private void initData() {

    mFragmentList.clear();

    ReceiveDCLFragment fragment = new ReceiveDCLFragment("待接单");// 创建Fragment并传递额外数据

    ReceiveDCLFragment fragmentdfd = new ReceiveDCLFragment(
        "待发单");  // 创建Fragment并传递额外数据

    ReceiveDCLFragment fragmentpsz = new ReceiveDCLFragment(
        "配送中");  // 创建Fragment并传递额外数据

    ReceiveDCLFragment fragmenttkz = new ReceiveDCLFragment(
        "退款中");  // 创建Fragment并传递额外数据


    // The order of this list fixes the indices used everywhere else: 0 to 3 in checked, onClick
    // and onReceiveMsg refer to these four fragments in this order.
    mFragmentList.add(fragment);
    mFragmentList.add(fragmentdfd);
    mFragmentList.add(fragmentpsz);
    mFragmentList.add(fragmenttkz);

    mFragmentAdapter = new OrderFragmentAdapter(getChildFragmentManager(), mFragmentList);

    viewPage.setAdapter(mFragmentAdapter);
    viewPage.setOffscreenPageLimit(0);
    viewPage.setScanScroll(true);

    // fragment 状态页面切换
    viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      // 页面滑动时回调
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      // 页面选中时回调
      @Override
      public void onPageSelected(int i) {
        // Swipes and programmatic page changes both land here, which keeps the highlighted tab in
        // step with the pager.
        p = i;
        checked(i);
      }

      // 页面滑动状态改变时回调
      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });

    // checked(0) is called directly because the pager already sits on item 0, so the listener may
    // not report a selection.
    viewPage.setCurrentItem(0, false); // 加载第一个
    checked(0);

    //请求数据
    requestdata("https://shop-api.example/sapi/order/quant");
  }

  /**
   * Highlights tab p: its label gets color_333333 and its indicator image becomes VISIBLE, while
   * the other labels get qianblack and their images INVISIBLE, which keeps their space. For p = 2,
   * psz_text turns color_333333 and only imgbg4 shows. A p outside 0 to 3 matches no case and
   * leaves the styling as it was.
   */
  public void checked(int p) {

    if (p == 0) {
      //待接单
      djd_text.setTextColor(getResources().getColor(R.color.color_333333));
      dfd_text.setTextColor(getResources().getColor(R.color.qianblack));
      psz_text.setTextColor(getResources().getColor(R.color.qianblack));
      tkz_text.setTextColor(getResources().getColor(R.color.qianblack));

      imgbg1.setVisibility(View.VISIBLE);
      imgbg2.setVisibility(View.INVISIBLE);
      imgbg4.setVisibility(View.INVISIBLE);
      imgbg6.setVisibility(View.INVISIBLE);
    }

    if (p == 1) {
      //待发单
      djd_text.setTextColor(getResources().getColor(R.color.qianblack));
      dfd_text.setTextColor(getResources().getColor(R.color.color_333333));
      psz_text.setTextColor(getResources().getColor(R.color.qianblack));
      tkz_text.setTextColor(getResources().getColor(R.color.qianblack));

      imgbg1.setVisibility(View.INVISIBLE);
      imgbg2.setVisibility(View.VISIBLE);
      imgbg4.setVisibility(View.INVISIBLE);
      imgbg6.setVisibility(View.INVISIBLE);
    }

    if (p == 2) {
      //配送中
      djd_text.setTextColor(getResources().getColor(R.color.qianblack));
      dfd_text.setTextColor(getResources().getColor(R.color.qianblack));
      psz_text.setTextColor(getResources().getColor(R.color.color_333333));
      tkz_text.setTextColor(getResources().getColor(R.color.qianblack));

      imgbg1.setVisibility(View.INVISIBLE);
      imgbg2.setVisibility(View.INVISIBLE);
      imgbg4.setVisibility(View.VISIBLE);
      imgbg6.setVisibility(View.INVISIBLE);
    }

    if (p == 3) {
      //退款中
      djd_text.setTextColor(getResources().getColor(R.color.qianblack));
      dfd_text.setTextColor(getResources().getColor(R.color.qianblack));
      psz_text.setTextColor(getResources().getColor(R.color.qianblack));
      tkz_text.setTextColor(getResources().getColor(R.color.color_333333));

      imgbg1.setVisibility(View.INVISIBLE);
      imgbg2.setVisibility(View.INVISIBLE);
      imgbg4.setVisibility(View.INVISIBLE);
      imgbg6.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Posts an empty JSON object with the token read from Hawk (an empty string if none is stored)
   * and handles the reply on the UI thread; onReceiveMsg calls this again to refresh the badges.
   */
  public void requestdata(String api) {
    System.out.println("cccc = 角标刷新了=============");
    JSONObject jsonObject = new JSONObject();

    OkhttpUtils.okHttpPostaddtoken(api, jsonObject.toString(), Hawk.get("token", ""),
        new OkhttpListener() {
          @Override
          public void success(Call call, final Response response) {
            // The reply can arrive after the fragment is detached, when getActivity() is null; it
            // is then dropped unread.
            final android.app.Activity activity = getActivity();
            if (activity == null) {
              return;
            }
            activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                JSONObject jo = null;
                try {
                  // The body is read inside the UI-thread runnable; an IOException leaves jo null,
                  // so the reply is ignored.
                  jo = JSON.parseObject(response.body().string());
                } catch (IOException e) {
                  e.printStackTrace();
                }
                if (jo == null) {
                  return;
                }
                // 获取状态码
                String code = jo.getString("code");
                // Codes 2001 and 2007 call Utils.requestlogout and 2034 calls Utils.requestAudit;
                // only 200 updates the badges, and any other code shows the server's msg in a
                // toast.
                if (code.equals("2001") || code.equals("2007")) {
                  //查询token失效后，
                  Utils.requestlogout("https://shop-api.example/sapi/logout", getActivity());
                } else if (code.equals("2034")) {
                  Utils.requestAudit(getActivity());
                } else if (code.equals("200")) {
                  //状态
                  JSONObject joo = jo.getJSONObject("data");

                  String pend_num = joo.getString("pend_num");     //待接单
                  String receive_num = joo.getString("receive_num");  //待发单
                  joo.getString("pick_num");      //待取货
                  String delivery_num = joo.getString("delivery_num");  //配送中
                  joo.getString("delivered_num");   //已送达
                  String refund_num = joo.getString("refund_num");    //退款中

                  // Each badge is hidden when its count is the string "0" and otherwise shows the
                  // count as text; for example, pend_num "3" shows text_num1 with 3, and a later
                  // "0" hides it but keeps its space.
                  if (pend_num.equals("0")) {
                    text_num1.setVisibility(View.INVISIBLE);
                  } else {
                    text_num1.setVisibility(View.VISIBLE);
                    text_num1.setText(pend_num);
                  }

                  if (receive_num.equals("0")) {
                    text_num2.setVisibility(View.INVISIBLE);
                  } else {
                    text_num2.setVisibility(View.VISIBLE);
                    text_num2.setText(receive_num);
                  }

                  if (delivery_num.equals("0")) {
                    text_num4.setVisibility(View.INVISIBLE);
                  } else {
                    text_num4.setVisibility(View.VISIBLE);
                    text_num4.setText(delivery_num);
                  }

                  if (refund_num.equals("0")) {
                    text_num6.setVisibility(View.INVISIBLE);
                  } else {
                    text_num6.setVisibility(View.VISIBLE);
                    text_num6.setText(refund_num);
                  }

                } else {
                  //错误提示
                  String msg = jo.getString("msg");
                  ToastUtil.show(getActivity(), msg);
                }
              }
            });
          }

          @Override
          public void fair(Call call, final Exception e) {
            // A failure is shown as a toast with the exception message, again only while the
            // fragment is attached.
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
              @Override
              public void run() {
                ToastUtil.show(getActivity(), e.getMessage());
              }
            });
          }
        });
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);

  }

  /**
   * Maps the six clickable views to pages: ll_psz and ll_dqh both open page 2, and ll_ysd asks for
   * index 4, which checked does not handle.
   */
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ll_djd:
        viewPage.setCurrentItem(0, false);
        checked(0);
        break;
      case R.id.ll_dfd:
        viewPage.setCurrentItem(1, false);
        checked(1);
        break;
      case R.id.ll_dqh:
        viewPage.setCurrentItem(2, false);
        checked(2);
        break;
      case R.id.ll_psz:
        viewPage.setCurrentItem(2, false);
        checked(2);
        break;
      case R.id.ll_tkz:
        viewPage.setCurrentItem(3, false);
        checked(3);
        break;
      case R.id.ll_ysd:
        viewPage.setCurrentItem(4, false);
        checked(4);
        break;

    }
  }

  //EventBus 接受消息
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveMsg(EventMessage msg) {

    // Delivered on the main thread, so views are changed directly; the three strings are tested
    // separately, but a single message can match only one of them.
    if (msg.getMessage().equals("jiedanevent")) {
      viewPage.setCurrentItem(1, false);
      checked(1);
    }
    if (msg.getMessage().equals("shuaxinnum")) {
      requestdata("https://shop-api.example/sapi/order/quant");
    }

    if (msg.getMessage().equals("shuaxindcl")) {
      // Goes through the static ReceiveDCLFragment.instance rather than the pages in
      // mFragmentList, so it acts on whatever object that field holds at the time.
      ReceiveDCLFragment.instance.sx();
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    // Unregistering here pairs with the registration in onCreateView and ends delivery of the
    // messages handled by onReceiveMsg.
    super.onDestroy();
    //取消注册
    EventBus.getDefault().unregister(this);
  }
}
