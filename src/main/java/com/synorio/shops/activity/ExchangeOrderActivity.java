/*
 * Lists the shop's exchange orders in a pull-to-refresh RecyclerView, with a right-side popup that
 * filters them by status and date range and a search box for the order number. The filter state
 * lives in status_str, begintime, endtime and the find text field. requestdata reads these with
 * currentPage, posts them with the stored token and, on the UI thread, replaces or extends
 * buyOrderModels before notifying the adapter. onResume, the reload views and closing the popup
 * all call initData, which starts an automatic refresh whose listener resets currentPage to 1.
 * Tapping a row opens BuyExchangeOrderActivity, first asking the server through requestTure when
 * the row has no sub_order_after_id.
 */
package com.synorio.shops.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.adapter.EXBuyOrderAdapter;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.BuyOrderModel;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.StatusBar;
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

public class ExchangeOrderActivity extends AppCompatActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.find)
    EditText find;
    @BindView(R.id.mone)
    ImageView mone;
    @BindView(R.id.title_name)
    TextView tvTitle;
    @BindView(R.id.title_back)
    ImageView ibBack;
    @BindView(R.id.srlRefresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.nodata)
    LinearLayout nodata;
    @BindView(R.id.bt_reload)
    Button bt_reload;
    @BindView(R.id.show_text)
    TextView show_text;
    @BindView(R.id.gat_data)
    ImageView gat_data;
    /**
     * Backing list shared with exbuyOrderAdapter. requestdata clears it for page 1 and appends
     * every later page, so the adapter must be notified after each change.
     */
    private List<BuyOrderModel> buyOrderModels = new ArrayList<>();
    private EXBuyOrderAdapter exbuyOrderAdapter;
    /**
     * The 1-based page sent as "page". A refresh sets it to 1 and load-more increments it. A
     * failed or non-200 reply steps it back, but only while it is above 1.
     */
    private  int currentPage=1;
    private PopupWindow popupWindow;
    /**
     * Dates picked in the popup as year-MM-dd, or empty for no bound. requestdata widens them to
     * whole days.
     */
    private  String begintime = "";
    private  String endtime = "";
    /**
     * The status filter sent as "status". Empty selects the qb chip; otherwise it holds the string
     * assigned to the chosen chip in initPopupWindow.
     */
    private String status_str = "";
    /**
     * The popup's status chips, rebuilt each time the popup opens. setCheckedBackgroundResource
     * walks this list to restyle them.
     */
    private List<TextView> textViews;
    /**
     * Set to 1 only by the popup's confirm button, so the dismiss listener keeps the chosen
     * filters. Any other close clears them.
     */
    private int is_check_qr = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar   statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_exchangeorder);
        // Must follow setContentView so the bound ids exist, and must come before initView, which
        // uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    protected void initView() {
        tvTitle.setText("我的换货");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter holds the same list instance that requestdata fills, so no new list is ever
        // passed to it.
        exbuyOrderAdapter = new EXBuyOrderAdapter(buyOrderModels,this);
        exbuyOrderAdapter.setOnItemClickListener(new EXBuyOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String data,int position,String order_num) {
                Intent intent = new Intent();
                intent.putExtra("typt","edit");
                intent.putExtra("from","hgd");
                intent.putExtra("id",data);
                intent.putExtra("order_num",order_num);
                intent.setClass(ExchangeOrderActivity.this,BuyExchangeOrderActivity.class);
                startActivity(intent);
            }

            @Override
            public void onItemClick_in(String data, int position, String order_num) {
                // An empty sub_order_after_id (the parser stores "" when the key is missing) makes
                // this ask the server first through requestTure, passing the row's order number as
                // psn. Otherwise the stored sub-order id is opened directly in edit mode.
                if (buyOrderModels.get(position).getSub_order_after_id().equals("")){
                    requestTure("https://api.shop.example/sapi/purchase-after/detail_new", buyOrderModels.get(position).getOrder_num(),data,order_num);
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("typt","edit");
                    intent.putExtra("from","hgd");
                    intent.putExtra("id",buyOrderModels.get(position).getSub_order_after_id());
                    intent.putExtra("order_num",order_num);
                    intent.setClass(ExchangeOrderActivity.this,BuyExchangeOrderActivity.class);
                    startActivity(intent);
                }

            }
        });
        recyclerView.setAdapter(exbuyOrderAdapter);
        srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        srlRefresh.setRefreshFooter(new ClassicsFooter(this));
        // Hidden, so the empty state shows only the show_text message; an invisible button
        // receives no taps.
        bt_reload.setVisibility(View.INVISIBLE);
        show_text.setText("暂无换货信息~");
        initData();
    }

    private int calculateRecyclerViewHeight(int itemCount) {
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.dp_81);
        int itemSpacing = getResources().getDimensionPixelSize(R.dimen.dp_10);
        return itemCount * (itemHeight + itemSpacing);
    }

    /**
     * Starts an automatic refresh and installs the refresh and load-more listeners. Both listeners
     * post to the same list endpoint and differ only in how they move currentPage. The listeners
     * are installed again on each call.
     */
    private void initData() {
        if (srlRefresh != null){
            srlRefresh.autoRefresh();
            srlRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Resetting to 1 makes the success handler clear buyOrderModels first. For
                    // example, after three pages are loaded, a refresh leaves only the rows of
                    // page 1.
                    currentPage = 1;
                    requestdata("https://api.shop.example/sapi/purchase-after/list_new");
                }
            });
            srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // The page number is advanced before the request and stepped back if the request
                    // fails or the reply is not 200; the next pull-to-refresh resets it to 1.
                    currentPage++;
                    requestdata("https://api.shop.example/sapi/purchase-after/list_new");
                }
            });
        }

    }
    /**
     * Receives taps from the four views the binder wires up. bt_reload and gat_data both rerun
     * initData with the current filters unchanged.
     */
    @OnClick({R.id.title_back, R.id.mone,R.id.bt_reload,R.id.gat_data})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.mone:
                initPopupWindow();
                break;
            case R.id.bt_reload:
                initData();
                break;
            case R.id.gat_data:
                initData();
                break;
        }
    }
    /**
     * Builds a new popup on every call, sized to the screen height plus the status bar height and
     * shown at the right edge. It then restores the saved dates and status into the new views.
     */
    protected void initPopupWindow() {
        System.out.println("is_check_qr = "+is_check_qr);
        //如果以前点击的确认，不动，如果点的是取消就重新复制判断
        View view = getLayoutInflater().inflate(R.layout.pop_ex, null);
        int mscreenheight = getResources().getDisplayMetrics().heightPixels;
        // Passing true makes the popup focusable, so it takes key input such as back. Every
        // dismissal then runs popupDismissListener, which reloads the list.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, mscreenheight + getStatusBarHeight(this), true);
        popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        // With clipping off, the popup may extend over the status bar area that the extra height
        // covers.
        popupWindow.setClippingEnabled(false);
        popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
        //设置背景半透明
        backgroundAlpha(0.5f);
        //关闭事件
        popupWindow.setOnDismissListener(new popupDismissListener());
        Button open = view.findViewById(R.id.open);
        Button clear = view.findViewById(R.id.clear);
        TextView begin_time = view.findViewById(R.id.begin_time);
        // Shows dates that survived the last close; they remain only if that popup was closed with
        // the confirm button.
        begin_time.setText(begintime);
        TextView end_time = view.findViewById(R.id.end_time);
        end_time.setText(endtime);
        TextView qb = view.findViewById(R.id.qb);
        TextView dsh = view.findViewById(R.id.dsh);
        TextView shbo = view.findViewById(R.id.shbo);
        TextView csc_dfh = view.findViewById(R.id.csc_dfh);
        TextView csc_yfs = view.findViewById(R.id.csc_yfs);
        TextView zb_dfs = view.findViewById(R.id.zb_dfs);
        TextView zb_yfs = view.findViewById(R.id.zb_yfs);
        TextView ygb = view.findViewById(R.id.ygb);
        TextView ywc = view.findViewById(R.id.ywc);
        // The order of this list does not affect selection, because setCheckedBackgroundResource
        // matches the tapped view by identity.
        textViews = new ArrayList<>();
        textViews.add(qb);
        textViews.add(dsh);
        textViews.add(shbo);
        textViews.add(csc_dfh);
        textViews.add(csc_yfs);
        textViews.add(zb_dfs);
        textViews.add(zb_yfs);
        textViews.add(ygb);
        textViews.add(ywc);

        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before dismiss so the dismiss listener sees it and keeps the filters.
                is_check_qr = 1;
                popupWindow.dismiss();
            }
        });
        begin_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "1" stores the picked date in begintime; any other type stores it in
                // endtime.
                showDataDialog(begin_time,"1");
            }
        });
        end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataDialog(end_time,"2");
            }
        });
        qb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each chip passes its own status string to setCheckedBackgroundResource; qb
                // passes the empty string, which sends no status filter.
                setCheckedBackgroundResource(qb,"");
            }
        });
        dsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckedBackgroundResource(dsh,"1");
            }
        });
        shbo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckedBackgroundResource(shbo,"2");
            }
        });
        csc_dfh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckedBackgroundResource(csc_dfh,"3");
            }
        });
        csc_yfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckedBackgroundResource(csc_yfs,"4");
            }
        });
        zb_dfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckedBackgroundResource(zb_dfs,"5");
            }
        });
        zb_yfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckedBackgroundResource(zb_yfs,"6");
            }
        });
        ygb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckedBackgroundResource(ygb,"-1");
            }
        });
        ywc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckedBackgroundResource(ywc,"7");
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every filter, including the search text, and reselects qb. Because
                // is_check_qr stays 0, the dismiss listener clears the same state again and
                // reloads.
                status_str = "";
                begin_time.setText("");
                end_time.setText("");
                begintime = "";
                endtime = "";
                find.setText("");
                setCheckedBackgroundResource(qb,"");
                popupWindow.dismiss();
            }
        });
        // Replays the saved status through performClick, so the matching chip is highlighted and
        // status_str is rewritten to the same value. A value matching no branch leaves the chips
        // as the layout draws them.
        if (status_str.equals("")){
            qb.performClick();
        }else if (status_str.equals("1")){
            dsh.performClick();
        } else if (status_str.equals("2")){
            shbo.performClick();
        }else if (status_str.equals("3")){
            csc_dfh.performClick();
        }else if (status_str.equals("4")){
            csc_yfs.performClick();
        }else if (status_str.equals("5")){
            zb_dfs.performClick();
        }else if (status_str.equals("6")){
            zb_yfs.performClick();
        }else if (status_str.equals("7")){
            ywc.performClick();
        }else if (status_str.equals("-1")){
            ygb.performClick();
        }

    }
    /**
     * Stores the status, then gives the tapped chip the blue style and every other chip in
     * textViews the grey one. The parameter tvTitle is the tapped chip and shadows the activity's
     * title field. textViews must already be built, so this runs only after initPopupWindow has
     * filled it.
     */
    public void setCheckedBackgroundResource(TextView tvTitle,String status_str_a){
        status_str = status_str_a;
        for (int i = 0; i < textViews.size(); i++) {
            //当通过遍历控件来寻找当前被选中的TextView
            if (textViews.get(i) == tvTitle) {
                textViews.get(i).setBackgroundResource(R.drawable.bg_blue_hole);
                textViews.get(i).setTextColor(getResources().getColor(R.color.blue_text));
            } else {
                textViews.get(i).setBackgroundResource(R.drawable.bg_huise_hole);
                textViews.get(i).setTextColor(getResources().getColor(R.color.color_333333));
            }
        }
    }
    // PopupWindow关闭事件，关闭时背景恢复原样
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // A one-shot flag. A confirmed close resets it to 0 for the next popup and keeps the
            // filters; any other close drops the status and dates but keeps the search text.
            if (is_check_qr == 1) {
                //确定之后不用清空信息
                is_check_qr = 0;
            } else {
                status_str = "";
                begintime = "";
                endtime = "";
            }
            System.out.println("is_check_qr = "+is_check_qr);
            // 关闭弹窗时背景恢复
            backgroundAlpha(1f);
            //请求数据
            initData();

        }
    }

    /**
     * Dims the whole activity window by changing its alpha: 0.5 while the popup is open, back to 1
     * on dismiss.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Opens a date picker that starts at today's date, and writes the chosen date both to tv and
     * to begintime or endtime.
     */
    private void showDataDialog(TextView tv,String type) {
        final Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this,
                DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // DatePicker months start at 0, so 1 is added. Month and day are padded to
                        // two digits: monthOfYear 2 and dayOfMonth 5 become 03 and 05.
                        String mMonth = (monthOfYear + 1)+"";
                        String mDay = dayOfMonth +"";
                        if ((monthOfYear + 1) < 10) {
                            mMonth = "0" + mMonth;
                        }
                        if (dayOfMonth < 10) {
                            mDay = "0" + dayOfMonth;
                        }
                        tv.setText(year + "-" + mMonth + "-" + mDay);
                        if (type.equals("1")){
                            // The field takes the text just set on tv, so the label and the filter
                            // always hold the same string.
                            begintime = tv.getText().toString();
                        }else{
                            endtime = tv.getText().toString();
                        }

                    }
                }, c.get(Calendar.YEAR), // 传入年份
                c.get(Calendar.MONTH), // 传入月份
                c.get(Calendar.DAY_OF_MONTH) // 传入天数
        );
        dialog.show();
    }

    /**
     * Posts the current filters and page to url with the stored token. The callbacks run off the
     * main thread, so both switch to the UI thread before touching the views or buyOrderModels.
     */
    public  void requestdata(String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            System.out.println("begintime = "+begintime + "  endtime = "+endtime);
            // shop_id comes from Hawk storage and falls back to an empty string when nothing is
            // stored.
            jsonObject.put("shop_id", Hawk.get("shopid", ""));
            jsonObject.put("status", status_str);
            jsonObject.put("page", currentPage);
            // Empty dates are sent as empty strings. A set start date gets a start-of-day time and
            // a set end date an end-of-day time, so the range covers both whole days.
            if (begintime.equals("")){
                jsonObject.put("sdate", begintime);
            }else{
                jsonObject.put("sdate", begintime + " 00:00:00");
            }
            if (endtime.equals("")){
                jsonObject.put("edate", endtime);
            }else{
                jsonObject.put("edate", endtime + " 23:59:59");
            }
            // The search box text is sent as "sn" whether or not the popup is open.
            jsonObject.put("sn", find.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkhttpUtils.okHttpPostaddtoken(url, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, okhttp3.Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For page 1 the old rows are removed before the reply is parsed, so they
                        // are gone even when the reply turns out not to be 200.
                        if (currentPage == 1){
                            if (buyOrderModels.size() > 0){
                                buyOrderModels.clear();
                                exbuyOrderAdapter.notifyDataSetChanged();
                            }

                        }
                        try {
                            JSONObject jsonObject = JSON.parseObject(response.body().string());
                            String code = jsonObject.getString("code");
                            // Any non-200 code undoes a load-more increment, so the next load-more
                            // asks for the same page again.
                            if (!code.equals("200") && currentPage > 1) currentPage--;
                            String str = jsonObject.getString("data");
                            System.out.println("str = "+str);
                            // These codes go to Utils.requestlogout or Utils.requestAudit instead
                            // of the list. Apart from a page-1 clear, the rows stay as they were.
                            if (code.equals("2001")||code.equals("2007")) {
                                Utils.requestlogout("https://api.shop.example/sapi/logout",ExchangeOrderActivity.this);
                            } else if (code.equals("2034")) {
                                Utils.requestAudit(ExchangeOrderActivity.this);
                            }else{
                                if (code.equals("200")) {
                                    // The rows sit one level down, under data.data in the reply.
                                    JSONObject jsonObject_str = jsonObject.getJSONObject("data");
                                    JSONArray jsonArray = jsonObject_str.getJSONArray("data");
                                    // The empty view appears only when nothing is loaded at all.
                                    // An empty later page keeps the rows already shown.
                                    if (jsonArray.size() == 0 && buyOrderModels.size() == 0) {
                                        nodata.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    }else{
                                        nodata.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            JSONObject jsonObject_1 = jsonArray.getJSONObject(i);
                                            BuyOrderModel buyOrderModel = new BuyOrderModel();
                                            buyOrderModel.setOrder_id(jsonObject_1.getString("id"));
                                            buyOrderModel.setOrder_num(jsonObject_1.getString("sn"));
                                            buyOrderModel.setOrder_status(jsonObject_1.getString("status"));
                                            // total_amount is read as a double and passed through
                                            // Utils.twolenght before it is stored as the displayed
                                            // amount.
                                            buyOrderModel.setMoney(Utils.twolenght(jsonObject_1.getDouble("total_amount")));
                                            buyOrderModel.setTime(jsonObject_1.getString("create_date"));
                                            buyOrderModel.setName(jsonObject_1.getString("shop_name"));
                                            // The optional keys default to empty strings;
                                            // onItemClick_in relies on this to choose between
                                            // requestTure and opening the order directly.
                                            if (jsonObject_1.containsKey("update_date")){
                                                buyOrderModel.setUpdate_date(jsonObject_1.getString("update_date"));
                                            }else{
                                                buyOrderModel.setUpdate_date("");
                                            }
                                            if (jsonObject_1.containsKey("sub_order_after_id")){
                                                buyOrderModel.setSub_order_after_id(jsonObject_1.getString("sub_order_after_id"));
                                            }else{
                                                buyOrderModel.setSub_order_after_id("");
                                            }
                                            if (jsonObject_1.containsKey("psn")){
                                                buyOrderModel.setPsn(jsonObject_1.getString("psn"));
                                            }else{
                                                buyOrderModel.setPsn("");
                                            }
                                            buyOrderModels.add(buyOrderModel);
                                        }
                                        exbuyOrderAdapter.notifyDataSetChanged();
                                    }
                                }else{
                                    String msg = jsonObject.getString("msg");
                                    ToastUtil.show(ExchangeOrderActivity.this, msg);
                                }
                            }
                            // Both indicators are finished here because one method serves both
                            // refresh and load-more, so either one may be running.
                            srlRefresh.finishRefresh();
                            srlRefresh.finishLoadMore();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


            @Override
            public void fair(Call call,Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure also steps back a load-more increment and ends both
                        // indicators, the same as a non-200 reply.
                        if (currentPage > 1) currentPage--;
                        ToastUtil.show(ExchangeOrderActivity.this, e.getMessage());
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
        status_str = "";
        begintime = "";
        endtime = "";
        begintime = "";
        endtime = "";
        find.setText("");
        recyclerView.scrollToPosition(0);
        initData();
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns it in pixels.
     * initPopupWindow adds it to the popup height.
     */
    public static int getStatusBarHeight(Context context) {//获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Posts psn to the detail endpoint. A 200 reply shows a notice and reloads through initData.
     * Any other code, except the logout and audit codes, opens BuyExchangeOrderActivity in add
     * mode with data and order_num.
     */
    public  void requestTure(String url, String psn,String data, String order_num) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("psn", psn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkhttpUtils.okHttpPostaddtoken(url, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, okhttp3.Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response.body().string());
                            String code = jsonObject.getString("code");
                            String str = jsonObject.getString("data");
                            System.out.println("str = "+str);
                            // The same logout and audit codes as in requestdata are handled first,
                            // so neither of them opens the add screen.
                            if (code.equals("2001")||code.equals("2007")) {
                                Utils.requestlogout("https://api.shop.example/sapi/logout",ExchangeOrderActivity.this);
                            } else if (code.equals("2034")) {
                                Utils.requestAudit(ExchangeOrderActivity.this);
                            }else{
                                if (code.equals("200")) {
                                    ToastUtil.show(ExchangeOrderActivity.this, "该换货单已申请换货，请及时刷新页面！");
                                    initData();
                                }else{
                                    Intent intent = new Intent();
                                    intent.putExtra("typt","add");
                                    intent.putExtra("from","hgd");
                                    intent.putExtra("id",data);
                                    intent.putExtra("order_num",order_num);
                                    intent.setClass(ExchangeOrderActivity.this,BuyExchangeOrderActivity.class);
                                    startActivity(intent);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


            @Override
            public void fair(Call call,Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure only the error message is shown; no screen is opened and
                        // nothing reloads.
                        ToastUtil.show(ExchangeOrderActivity.this, e.getMessage());
                    }

                });
            }
        });
    }
}
