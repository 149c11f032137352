/*
 * Lists purchase orders for the current shop in a paged pull-to-refresh RecyclerView, and lets the
 * user filter them by status, date range and search text from a right-side popup. The filter state
 * lives in status_str, begintime, endtime and the find text box. requestdata reads that state,
 * posts it with currentPage and the stored token, then clears or appends list rows on the UI
 * thread. initData does not request directly: it starts the refresh layout's automatic refresh,
 * and the listeners it attaches call requestdata. Filters are reset and the list reloaded on a
 * visible resume, on a "buyorder" event, and when the popup closes other than through its open
 * button.
 */
package com.synorio.shops.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.activity.BuyExchangeOrderActivity;
import com.synorio.shops.activity.BuyOrderActivity;
import com.synorio.shops.activity.BuyOrderDescActivity;
import com.synorio.shops.activity.ExchangeOrderActivity;
import com.synorio.shops.adapter.BuyOrderAdapter;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.BuyOrderModel;
import com.synorio.shops.model.RefreshEventNew;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单管理
 */
public class BuyMangerFragment extends Fragment {

    /**
     * Bound by the generated view binder in onCreateView. The text in find is sent as the "sn"
     * filter and is cleared by every reset.
     */
    EditText find;
    ImageView mone;
    SmartRefreshLayout srlRefresh;
    RecyclerView recyclerView;
    ImageView add;
    LinearLayout nodata;
    Button bt_reload;
    TextView show_text;
    ImageView gat_data;
    TextView right_tv;

    /**
     * Built over buyOrderModels. That list is cleared and refilled in place, with
     * notifyDataSetChanged after each change, and the row positions passed to the item callbacks
     * index into it.
     */
    private BuyOrderAdapter buyOrderAdapter;
    private List<BuyOrderModel> buyOrderModels;
    /**
     * Recreated each time the filter popup opens. The open and clear buttons dismiss whichever
     * instance was shown last.
     */
    private PopupWindow popupWindow;
    /**
     * One-based page number sent with each list request. A pull refresh sets it to 1 and load-more
     * raises it.
     */
    private int currentPage = 1;
    /**
     * Empty means no bound is sent; otherwise it holds the yyyy-MM-dd text from the date picker,
     * which requestdata widens to cover the whole day.
     */
    private String begintime = "";
    private String endtime = "";
    /**
     * Sent as the "status" field. The first chip and every reset set it to "", and the other chips
     * set "1", "2", "3", "4,5", "6" or "-1".
     */
    private String status_str = "";
    /**
     * Set to 1 only by the popup's open button, just before it dismisses. The dismiss listener
     * reads it to decide whether the filters are kept, then puts it back to 0.
     */
    private int is_check_qr = 0;

    public BuyMangerFragment() {
        // The list must exist before onCreateView hands it to the adapter.
        buyOrderModels = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and returned as the fragment's view.
        View inflate = inflater.inflate(R.layout.fragment_buymanger, null);
        // Fills the view fields through the generated binder; every line below uses those fields,
        // so this call must come first.
        ButterKnife.bind(this, inflate);
        // Registered after binding, because the event handler writes to find and recyclerView.
        EventBus.getDefault().register(this);

        right_tv.setTextColor(getResources().getColor(R.color.t_43A8FF));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        buyOrderAdapter = new BuyOrderAdapter(buyOrderModels, getActivity());
        // Both callbacks receive a row position and read the order at that index in
        // buyOrderModels.
        buyOrderAdapter.setOnItemClickListener(new BuyOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String str, int pos, String order_num) {
                // Orders with status "1" or "3" open BuyOrderActivity with their id, the same
                // screen that the add button opens with an empty id. Every other status opens
                // BuyOrderDescActivity.
                if (buyOrderModels.get(pos).getOrder_status().equals("1") || buyOrderModels.get(pos).getOrder_status().equals("3")) {
                    Intent intent = new Intent();
                    intent.putExtra("id", str);
                    intent.putExtra("order_num", order_num);
                    intent.setClass(getActivity(), BuyOrderActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("id", str);
                    intent.putExtra("order_num", order_num);
                    intent.setClass(getActivity(), BuyOrderDescActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemClick_in(String order_id, int pos, String order_num) {
                // sub_order_after_id is "" when the server sent none, because requestdata fills a
                // missing key with "". With no linked record, the order number is first checked
                // through requestTure. With a linked record, the exchange screen opens in "edit"
                // mode for that record.
                if (buyOrderModels.get(pos).getSub_order_after_id().equals("")) {
                    requestTure("https://shop-api.example/sapi/purchase-after/detail_new", buyOrderModels.get(pos).getOrder_num(), order_id, order_num);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("typt", "edit");
                    intent.putExtra("from", "cgd");
                    intent.putExtra("id", buyOrderModels.get(pos).getSub_order_after_id());
                    intent.putExtra("order_num", order_num);
                    intent.setClass(getActivity(), BuyExchangeOrderActivity.class);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(buyOrderAdapter);
        srlRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        srlRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        // The reload button stays hidden, so the empty-state panel only shows the message text set
        // below.
        bt_reload.setVisibility(View.INVISIBLE);
        show_text.setText("暂无采购信息~");


        return inflate;
    }

    /**
     * Delivered on the main thread, so the view fields can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEventNew(RefreshEventNew loginEvent) {
        String str = loginEvent.getmMsg();
        // Only the "buyorder" message acts: it resets status, dates and search text, scrolls to
        // the top and reloads. Any other message is ignored.
        if (str.equals("buyorder")) {
            System.out.println("3333333333333333333333333333333333333");
            status_str = "";
            begintime = "";
            endtime = "";
            begintime = "";
            endtime = "";
            find.setText("");
            recyclerView.scrollToPosition(0);
            initData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load, which runs after onCreateView has bound srlRefresh.
        initData();
    }

    private void initData() {
        // srlRefresh is still null before binding; in that case nothing is started.
        if (srlRefresh != null) {
            // The automatic refresh plays the header and fires the refresh listener set just
            // below, so the real request goes through that listener at page 1.
            srlRefresh.autoRefresh();
            // Setting the listeners replaces the earlier ones, so repeated initData calls do not
            // stack them.
            srlRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // A refresh restarts at page 1, and that makes the response handler drop the
                    // old rows.
                    currentPage = 1;
                    requestdata("https://shop-api.example/sapi/purchase/list_new");
                }
            });

            srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // The page number moves forward before the request; a failure or a non-200
                    // reply steps it back.
                    currentPage = currentPage + 1;
                    requestdata("https://shop-api.example/sapi/purchase/list_new");
                }
            });
        }

    }

    /**
     * Shared handler for the five debounced views wired by the binder, chosen by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_tv:
                // right_tv opens ExchangeOrderActivity with an empty id.
                Intent intent7 = new Intent();
                intent7.putExtra("id", "");
                intent7.setClass(getActivity(), ExchangeOrderActivity.class);
                startActivity(intent7);
                break;
            case R.id.mone:
                initPopupWindow();
                break;
            case R.id.add:
                Intent intent = new Intent();
                intent.putExtra("id", "");
                intent.setClass(getActivity(), BuyOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_reload:
                // Both the reload button and gat_data restart the list through initData, keeping
                // the current filters.
                initData();
                break;
            case R.id.gat_data:
                initData();
                break;
        }
    }

    protected void initPopupWindow() {
        System.out.println("is_check_qr = " + is_check_qr);
        // A fresh popup view is inflated each time, so its chips and date labels are repainted
        // from the saved filter fields further down.
        View popupWindowView = getLayoutInflater().inflate(R.layout.pop, null);
        int height = getResources().getDisplayMetrics().heightPixels;
        // Full screen height plus the status bar height, together with clipping turned off, lets
        // the panel reach over the status bar area. The last argument makes the popup focusable.
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, height + getStatusBarHeight(getActivity()), true);
        popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(popupWindowView, Gravity.RIGHT, 0, 0);
        // Dims the host window to half opacity while the panel is open; the dismiss listener sets
        // it back to 1.
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new popupDismissListener());

        Button open = (Button) popupWindowView.findViewById(R.id.open);
        Button clear = (Button) popupWindowView.findViewById(R.id.clear);

        TextView begin_time = (TextView) popupWindowView.findViewById(R.id.begin_time);
        // Shows the dates picked earlier, so a reopened panel reflects the active range.
        begin_time.setText(begintime);
        TextView end_time = (TextView) popupWindowView.findViewById(R.id.end_time);
        end_time.setText(endtime);
        TextView qb = (TextView) popupWindowView.findViewById(R.id.qb);
        TextView bjz = (TextView) popupWindowView.findViewById(R.id.bjz);
        TextView dsh = (TextView) popupWindowView.findViewById(R.id.dsh);
        TextView shbo = (TextView) popupWindowView.findViewById(R.id.shbo);
        TextView dshuo = (TextView) popupWindowView.findViewById(R.id.dshuo);
        TextView ywc = (TextView) popupWindowView.findViewById(R.id.ywc);
        TextView ygb = (TextView) popupWindowView.findViewById(R.id.ygb);

        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be set before dismiss, because the dismiss listener reads it to
                // keep the chosen filters.
                is_check_qr = 1;
                popupWindow.dismiss();
            }
        });


        begin_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataDialog(begin_time, "1");
            }
        });
        end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataDialog(end_time, "2");
            }
        });

        // Each chip sets status_str and repaints all seven chips, highlighting only itself. This
        // chip sets "" and gets the look that the clear button restores.
        qb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status_str = "";
                qb.setBackgroundResource(R.drawable.bg_blue_hole);
                bjz.setBackgroundResource(R.drawable.bg_huise_hole);
                dsh.setBackgroundResource(R.drawable.bg_huise_hole);
                shbo.setBackgroundResource(R.drawable.bg_huise_hole);
                dshuo.setBackgroundResource(R.drawable.bg_huise_hole);
                ywc.setBackgroundResource(R.drawable.bg_huise_hole);
                ygb.setBackgroundResource(R.drawable.bg_huise_hole);
                qb.setTextColor(getResources().getColor(R.color.blue_text));
                bjz.setTextColor(getResources().getColor(R.color.color_333333));
                dsh.setTextColor(getResources().getColor(R.color.color_333333));
                shbo.setTextColor(getResources().getColor(R.color.color_333333));
                dshuo.setTextColor(getResources().getColor(R.color.color_333333));
                ywc.setTextColor(getResources().getColor(R.color.color_333333));
                ygb.setTextColor(getResources().getColor(R.color.color_333333));

            }
        });

        bjz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status_str = "1";
                qb.setBackgroundResource(R.drawable.bg_huise_hole);
                bjz.setBackgroundResource(R.drawable.bg_green_hole);
                dsh.setBackgroundResource(R.drawable.bg_huise_hole);
                shbo.setBackgroundResource(R.drawable.bg_huise_hole);
                dshuo.setBackgroundResource(R.drawable.bg_huise_hole);
                ywc.setBackgroundResource(R.drawable.bg_huise_hole);
                ygb.setBackgroundResource(R.drawable.bg_huise_hole);
                qb.setTextColor(getResources().getColor(R.color.color_333333));
                bjz.setTextColor(getResources().getColor(R.color.green_text));
                dsh.setTextColor(getResources().getColor(R.color.color_333333));
                shbo.setTextColor(getResources().getColor(R.color.color_333333));
                dshuo.setTextColor(getResources().getColor(R.color.color_333333));
                ywc.setTextColor(getResources().getColor(R.color.color_333333));
                ygb.setTextColor(getResources().getColor(R.color.color_333333));
            }
        });

        dsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status_str = "2";
                qb.setBackgroundResource(R.drawable.bg_huise_hole);
                bjz.setBackgroundResource(R.drawable.bg_huise_hole);
                dsh.setBackgroundResource(R.drawable.bg_yellow_hole);
                shbo.setBackgroundResource(R.drawable.bg_huise_hole);
                dshuo.setBackgroundResource(R.drawable.bg_huise_hole);
                ywc.setBackgroundResource(R.drawable.bg_huise_hole);
                ygb.setBackgroundResource(R.drawable.bg_huise_hole);
                qb.setTextColor(getResources().getColor(R.color.color_333333));
                bjz.setTextColor(getResources().getColor(R.color.color_333333));
                dsh.setTextColor(getResources().getColor(R.color.yellow_text));
                shbo.setTextColor(getResources().getColor(R.color.color_333333));
                dshuo.setTextColor(getResources().getColor(R.color.color_333333));
                ywc.setTextColor(getResources().getColor(R.color.color_333333));
                ygb.setTextColor(getResources().getColor(R.color.color_333333));
            }
        });

        shbo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status_str = "3";
                qb.setBackgroundResource(R.drawable.bg_huise_hole);
                bjz.setBackgroundResource(R.drawable.bg_huise_hole);
                dsh.setBackgroundResource(R.drawable.bg_huise_hole);
                shbo.setBackgroundResource(R.drawable.bg_red_hole);
                dshuo.setBackgroundResource(R.drawable.bg_huise_hole);
                ywc.setBackgroundResource(R.drawable.bg_huise_hole);
                ygb.setBackgroundResource(R.drawable.bg_huise_hole);
                qb.setTextColor(getResources().getColor(R.color.color_333333));
                bjz.setTextColor(getResources().getColor(R.color.color_333333));
                dsh.setTextColor(getResources().getColor(R.color.color_333333));
                shbo.setTextColor(getResources().getColor(R.color.red_text));
                dshuo.setTextColor(getResources().getColor(R.color.color_333333));
                ywc.setTextColor(getResources().getColor(R.color.color_333333));
                ygb.setTextColor(getResources().getColor(R.color.color_333333));
            }
        });

        dshuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This chip sends two statuses at once, as the single value "4,5".
                status_str = "4,5";
                qb.setBackgroundResource(R.drawable.bg_huise_hole);
                bjz.setBackgroundResource(R.drawable.bg_huise_hole);
                dsh.setBackgroundResource(R.drawable.bg_huise_hole);
                shbo.setBackgroundResource(R.drawable.bg_huise_hole);
                dshuo.setBackgroundResource(R.drawable.bg_blue1_hole);
                ywc.setBackgroundResource(R.drawable.bg_huise_hole);
                ygb.setBackgroundResource(R.drawable.bg_huise_hole);
                qb.setTextColor(getResources().getColor(R.color.color_333333));
                bjz.setTextColor(getResources().getColor(R.color.color_333333));
                dsh.setTextColor(getResources().getColor(R.color.color_333333));
                shbo.setTextColor(getResources().getColor(R.color.color_333333));
                dshuo.setTextColor(getResources().getColor(R.color.blue1_text));
                ywc.setTextColor(getResources().getColor(R.color.color_333333));
                ygb.setTextColor(getResources().getColor(R.color.color_333333));
            }
        });
        ywc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status_str = "6";
                qb.setBackgroundResource(R.drawable.bg_huise_hole);
                bjz.setBackgroundResource(R.drawable.bg_huise_hole);
                dsh.setBackgroundResource(R.drawable.bg_huise_hole);
                shbo.setBackgroundResource(R.drawable.bg_huise_hole);
                dshuo.setBackgroundResource(R.drawable.bg_huise_hole);
                ywc.setBackgroundResource(R.drawable.bg_black_hole);
                ygb.setBackgroundResource(R.drawable.bg_huise_hole);
                qb.setTextColor(getResources().getColor(R.color.color_333333));
                bjz.setTextColor(getResources().getColor(R.color.color_333333));
                dsh.setTextColor(getResources().getColor(R.color.color_333333));
                shbo.setTextColor(getResources().getColor(R.color.color_333333));
                dshuo.setTextColor(getResources().getColor(R.color.color_333333));
                ywc.setTextColor(getResources().getColor(R.color.color_333333));
                ygb.setTextColor(getResources().getColor(R.color.color_333333));
            }
        });
        ygb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status_str = "-1";
                qb.setBackgroundResource(R.drawable.bg_huise_hole);
                bjz.setBackgroundResource(R.drawable.bg_huise_hole);
                dsh.setBackgroundResource(R.drawable.bg_huise_hole);
                shbo.setBackgroundResource(R.drawable.bg_huise_hole);
                dshuo.setBackgroundResource(R.drawable.bg_huise_hole);
                ywc.setBackgroundResource(R.drawable.bg_huise_hole);
                ygb.setBackgroundResource(R.drawable.bg_black_hole);
                qb.setTextColor(getResources().getColor(R.color.color_333333));
                bjz.setTextColor(getResources().getColor(R.color.color_333333));
                dsh.setTextColor(getResources().getColor(R.color.color_333333));
                shbo.setTextColor(getResources().getColor(R.color.color_333333));
                dshuo.setTextColor(getResources().getColor(R.color.color_333333));
                ywc.setTextColor(getResources().getColor(R.color.color_333333));
                ygb.setTextColor(getResources().getColor(R.color.color_333333));
            }
        });
        // Clear empties the saved dates, status and search text, repaints the chips to the first
        // one, and dismisses. Because is_check_qr is still 0, the dismiss listener then resets the
        // filters again and reloads.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status_str = "";
                begin_time.setText("");
                end_time.setText("");
                begintime = "";
                endtime = "";
                find.setText("");
                qb.setBackgroundResource(R.drawable.bg_blue_hole);
                bjz.setBackgroundResource(R.drawable.bg_huise_hole);
                dsh.setBackgroundResource(R.drawable.bg_huise_hole);
                shbo.setBackgroundResource(R.drawable.bg_huise_hole);
                dshuo.setBackgroundResource(R.drawable.bg_huise_hole);
                ywc.setBackgroundResource(R.drawable.bg_huise_hole);
                ygb.setBackgroundResource(R.drawable.bg_huise_hole);
                qb.setTextColor(getResources().getColor(R.color.blue_text));
                bjz.setTextColor(getResources().getColor(R.color.color_333333));
                dsh.setTextColor(getResources().getColor(R.color.color_333333));
                shbo.setTextColor(getResources().getColor(R.color.color_333333));
                dshuo.setTextColor(getResources().getColor(R.color.color_333333));
                ywc.setTextColor(getResources().getColor(R.color.color_333333));
                ygb.setTextColor(getResources().getColor(R.color.color_333333));
                popupWindow.dismiss();
            }
        });

        // Restore the highlighted status filter
        if (status_str.equals("")) {
            // performClick runs the chip's listener. This block must therefore stay after the
            // setOnClickListener calls; otherwise the click has no handler and no chip gets
            // highlighted.
            qb.performClick();
        } else if (status_str.equals("1")) {
            bjz.performClick();
        } else if (status_str.equals("2")) {
            dsh.performClick();
        } else if (status_str.equals("3")) {
            shbo.performClick();
        } else if (status_str.equals("4,5")) {
            dshuo.performClick();
        } else if (status_str.equals("5")) {
            ywc.performClick();
        } else if (status_str.equals("6")) {
            ywc.performClick();
        } else if (status_str.equals("-1")) {
            ygb.performClick();
        }


    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Reads the activity window's current attributes, changes only alpha, and writes them back
        // so the other attributes are kept.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    // 日期选择器弹窗
    private void showDataDialog(final TextView tv, final String type) {
        // The picker opens on today's date.
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(getActivity(), 3, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                // month is zero-based, so one is added, and a month or day below 10 gets a leading
                // zero. For example, month 8 and day 5 become "09" and "05".
                String monthStr = month + 1 + "";
                String dayStr = dayOfMonth + "";
                if (month + 1 < 10) {
                    monthStr = "0" + monthStr;
                }
                if (dayOfMonth < 10) {
                    dayStr = "0" + dayStr;
                }
                tv.setText(year + "-" + monthStr + "-" + dayStr);

                // Type "1" stores the begin date and any other type stores the end date. The value
                // is read back from the label, so the field and the label always match.
                if (type.equals("1")) {
                    begintime = tv.getText().toString();
                } else {
                    endtime = tv.getText().toString();
                }
            }
        }, c.get(Calendar.YEAR), // 传入年份
                c.get(Calendar.MONTH), // 传入月份
                c.get(Calendar.DAY_OF_MONTH) // 传入天数
        ).show();

    }

    /**
     * Builds the filter body from the shared fields and currentPage, posts it with the stored
     * token, and handles the reply on the UI thread.
     */
    public void requestdata(String url) {
        JSONObject json = new JSONObject();
        try {
            System.out.println("begintime = " + begintime + "  endtime = " + endtime);
            // shop_id and the token come from Hawk storage, with "" when nothing is stored.
            json.put("shop_id", Hawk.get("shopid", ""));
            json.put("status", status_str);
            json.put("page", currentPage);

            // Non-empty dates are widened to whole days: begin gets " 00:00:00" and end gets "
            // 23:59:59". Picking the same day for both therefore covers that full day.
            if (begintime.equals("")) {
                json.put("sdate", begintime);
            } else {
                json.put("sdate", begintime + " 00:00:00");
            }
            if (endtime.equals("")) {
                json.put("edate", endtime);
            } else {
                json.put("edate", endtime + " 23:59:59");
            }

            json.put("sn", find.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkhttpUtils.okHttpPostaddtoken(url, json.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                // The callback may arrive after the fragment is detached; with no activity the
                // reply is dropped.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On page 1 the old rows are removed before the reply is examined, so a
                        // refresh ends holding only the new page's rows.
                        if (currentPage == 1) {
                            if (buyOrderModels.size() > 0) {
                                buyOrderModels.clear();
                                buyOrderAdapter.notifyDataSetChanged();
                            }
                        }
                        try {
                            JSONObject json = JSON.parseObject(response.body().string());
                            String str_code = json.getString("code");
                            // Example: a load-more to page 3 gets code "500", so the page drops
                            // back to 2 and the next load-more asks for 3 again. This runs before
                            // the codes are dispatched, so it also applies to the logout and audit
                            // codes.
                            if (!str_code.equals("200") && currentPage > 1) currentPage--;
                            String str = json.getString("data");
                            System.out.println("str = " + str);
                            // Codes "2001" and "2007" call Utils.requestlogout, "2034" calls
                            // Utils.requestAudit, "200" fills the list, and any other code shows
                            // the server's msg as a toast.
                            if (str_code.equals("2001") || str_code.equals("2007")) {
                                Utils.requestlogout("https://shop-api.example/sapi/logout", getActivity());
                            } else if (str_code.equals("2034")) {
                                Utils.requestAudit(getActivity());
                            } else if (str_code.equals("200")) {

                                JSONObject jsonObject = json.getJSONObject("data");
                                // Rows sit in the "data" array inside the "data" object.
                                JSONArray shopCollectList = jsonObject.getJSONArray("data");
                                // The empty panel shows only when this page is empty and no rows
                                // are held. An empty load-more page after earlier pages leaves the
                                // list visible.
                                if (shopCollectList.size() == 0 && buyOrderModels.size() == 0) {
                                    nodata.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    nodata.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < shopCollectList.size(); i++) {
                                        JSONObject json1 = shopCollectList.getJSONObject(i);
                                        BuyOrderModel buyOrderModel = new BuyOrderModel();
                                        buyOrderModel.setOrder_id(json1.getString("id"));
                                        buyOrderModel.setOrder_num(json1.getString("sn"));
                                        buyOrderModel.setOrder_status(json1.getString("status"));
                                        // Freight is added only when the key exists and is not "0"
                                        // or "". It goes through Utils.convertToDouble with 0 as
                                        // the fallback. total_amount 100.5 with freight "12"
                                        // gives 112.5 before Utils.twolenght.
                                        if (json1.containsKey("freight") && !json1.getString("freight").equals("0")
                                                && !json1.getString("freight").equals("")) {
                                            double test = Utils.convertToDouble(json1.getString("freight"), 0);
                                            buyOrderModel.setMoney(Utils.twolenght(json1.getDouble("total_amount") + test));
                                        } else {
                                            buyOrderModel.setMoney(Utils.twolenght(json1.getDouble("total_amount")));
                                        }

                                        buyOrderModel.setTime(json1.getString("create_date"));
                                        buyOrderModel.setName(json1.getString("shop_name"));
                                        // A missing update_date or sub_order_after_id becomes "",
                                        // which onItemClick_in relies on when it compares the link
                                        // with "".
                                        if (json1.containsKey("update_date")) {
                                            buyOrderModel.setUpdate_date(json1.getString("update_date"));
                                        } else {
                                            buyOrderModel.setUpdate_date("");
                                        }
                                        if (json1.containsKey("sub_order_after_id")) {
                                            buyOrderModel.setSub_order_after_id(json1.getString("sub_order_after_id"));
                                        } else {
                                            buyOrderModel.setSub_order_after_id("");
                                        }
                                        buyOrderModels.add(buyOrderModel);
                                    }
                                    buyOrderAdapter.notifyDataSetChanged();
                                }
                            } else {
                                String str_msg = json.getString("msg");
                                ToastUtil.show(getActivity(), str_msg);
                            }
                            // Both spinners are stopped, whichever gesture started the request.
                            srlRefresh.finishRefresh();
                            srlRefresh.finishLoadMore();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }


            @Override
            public void fair(Call call, final Exception e) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a network failure the list is left as it was, a load-more page number
                        // is stepped back so it is asked for again, and the spinners stop.
                        if (currentPage > 1) {
                            currentPage = currentPage - 1;
                        }
                        ToastUtil.show(getActivity(), e.getMessage());
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every visible resume resets status, dates and search text, scrolls to the top and
        // reloads. Filters picked in the popup therefore do not survive leaving and returning to
        // this screen.
        if (getUserVisibleHint()) {
            status_str = "";
            begintime = "";
            endtime = "";
            begintime = "";
            endtime = "";
            find.setText("");
            recyclerView.scrollToPosition(0);
            initData();
        }
    }

    /**
     * Runs whenever the filter popup closes, whether through open, through clear or in any other
     * way.
     */
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // A dismissal through open keeps the chosen filters and clears the flag. Any other
            // dismissal resets status and dates but leaves the search text. In both cases the dim
            // is then removed and the list reloads with the filters that remain.
            if (is_check_qr == 1) {
                is_check_qr = 0;
            } else {
                status_str = "";
                begintime = "";
                endtime = "";
            }
            System.out.println("is_check_qr = " + is_check_qr);
            backgroundAlpha(1f);
            initData();
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by resource id and returns it in pixels;
     * initPopupWindow adds it to the popup height.
     */
    public static int getStatusBarHeight(Context mContext) {
        int statusHeight = 0;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        return statusHeight;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery once the views are gone, because the event handler touches them.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts the order number as "psn" and uses the reply to decide whether to open the exchange
     * screen in "add" mode.
     */
    public void requestTure(String url, String sn, final String id, final String num) {
        JSONObject json = new JSONObject();
        try {
            json.put("psn", sn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkhttpUtils.okHttpPostaddtoken(url, json.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        try {
                            JSONObject json = JSON.parseObject(response.body().string());
                            String str_code = json.getString("code");
                            String str = json.getString("data");
                            System.out.println("str = " + str);
                            if (str_code.equals("2001") || str_code.equals("2007")) {
                                Utils.requestlogout("https://shop-api.example/sapi/logout", getActivity());
                            } else if (str_code.equals("2034")) {
                                Utils.requestAudit(getActivity());
                            } else if (str_code.equals("200")) {
                                ToastUtil.show(getActivity(), "该换货单已申请换货，请及时刷新页面！");
                                initData();
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("typt", "add");
                                intent.putExtra("from", "cgd");
                                intent.putExtra("id", id);
                                intent.putExtra("order_num", num);
                                intent.setClass(getActivity(), BuyExchangeOrderActivity.class);
                                startActivity(intent);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }


            @Override
            public void fair(Call call, final Exception e) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(getActivity(), e.getMessage());
                    }
                });
            }
        });
    }
}
