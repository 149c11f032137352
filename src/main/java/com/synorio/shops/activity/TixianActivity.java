/*
 * Shows a withdrawal screen with the current balance, the total history income and a paged list of
 * withdrawal records. onCreate binds the views, attaches an adapter to the shared
 * tixianRecordModels list and keeps qutixian unclickable; initData then sets up the
 * pull-to-refresh layout. The refresh and load-more listeners call requestdatarecords with
 * currentPage, while onResume calls requestdata_hismoney and requestdata. Every network callback
 * switches to the UI thread before it touches views. Certain response codes hand control to Utils
 * for logout or audit instead of showing data.
 */
package com.synorio.shops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.adapter.TixianRecordAdapter;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.TixianRecordModel;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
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
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TixianActivity extends AppCompatActivity {

    // Views are bound by TixianActivity$$ViewBinder
    ImageView title_back;
    /**
     * These fields are package-visible and unassigned here because TixianActivity$$ViewBinder, in
     * the same package, writes them during ButterKnife.bind.
     */
    Button bt_reload;
    TextView title_name;
    TextView qutixian;
    TextView pricetext;
    TextView totalpricetext;
    SmartRefreshLayout srlRefresh;
    RecyclerView recyclerView;
    LinearLayout nodata;

    /**
     * The adapter holds tixianRecordModels itself, so rows are changed by mutating that list in
     * place and then calling notifyDataSetChanged.
     */
    private TixianRecordAdapter tixianRecordAdapter;
    /**
     * This is a 1-based page index sent as "page". Refresh sets it to 1, load-more adds one before
     * the request, and a failed load-more subtracts one again.
     */
    private int currentPage = 1;
    /**
     * Set from the is_tx_bind field in requestdata: false when it is "0" and true for any other
     * value.
     */
    private boolean isbind;
    /**
     * Rows from successive pages accumulate here. The list is cleared only when page 1 returns
     * rows, or by resetdata.
     */
    private List<TixianRecordModel> tixianRecordModels = new ArrayList<TixianRecordModel>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(TixianActivity.this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_tixiandata);
        // The binding must come after setContentView, because the binder looks up the ids in the
        // layout that was just inflated.
        ButterKnife.bind(TixianActivity.this);
        title_name.setText("余额提现");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TixianActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        tixianRecordAdapter = new TixianRecordAdapter(tixianRecordModels, TixianActivity.this);
        recyclerView.setAdapter(tixianRecordAdapter);
        // qutixian stays unclickable until a response from requestdata arrives, and both its
        // success and failure paths re-enable it.
        qutixian.setClickable(false);
        initData();
    }
    private void initData(){
        srlRefresh.setRefreshHeader(new ClassicsHeader(TixianActivity.this));
        srlRefresh.setRefreshFooter(new ClassicsFooter(TixianActivity.this));
        // autoRefresh starts a refresh on the layout; the listener that loads the records is
        // attached on the following line.
        srlRefresh.autoRefresh();
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, so a successful response replaces the list
                // instead of appending to it.
                currentPage=1;
                requestdatarecords("https://api.example/sapi/cash/records");

            }
        });
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request and is stepped back if the
                // request fails or returns an error code.
                currentPage=currentPage+1;
                requestdatarecords("https://api.example/sapi/cash/records");
            }
        });
    }
    public void requestdata(String url) {
        // The body is an empty JSON object, and the token is read from Hawk storage on each call.
        OkhttpUtils.okHttpPostaddtoken(url, new JSONObject().toString() ,Hawk.get("token",""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                // The callback is switched to the main thread because it updates views and shows
                // toasts.
                TixianActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject result = null;
                        try {
                            result = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String code = result.getString("code");
                        // Two codes end the session through the logout request and one starts the
                        // audit flow; in those branches nothing on screen is updated except
                        // qutixian.
                        if (code.equals("2001")||code.equals("2007")){
                            Utils.requestlogout("https://api.example/sapi/logout",TixianActivity.this);
                        }
                        else if (code.equals("2034")){
                            Utils.requestAudit(TixianActivity.this);
                        }
                        else if (code.equals("200")) {
                            JSONObject object = result.getJSONObject("data");
                            String is_tx_bind = object.getString("is_tx_bind");
                            // Only the exact string "0" counts as unbound; any other value sets
                            // isbind to true.
                            if (is_tx_bind.equals("0")){
                                isbind=false;
                            }else {
                                isbind=true;
                            }
                            String money = object.getString("money");
                            // The balance is shown exactly as the server's string, with no
                            // formatting.
                            pricetext.setText(money);
                        }  else {
                            String msg = result.getString("msg");
                            ToastUtil.show(TixianActivity.this,msg);
                            // Only this error branch stops the refresh and load-more indicators;
                            // the 200 branch leaves them to requestdatarecords.
                            srlRefresh.finishRefresh();
                            srlRefresh.finishLoadMore();
                        }
                        // This runs after every branch, so any parsed response makes the button
                        // usable.
                        qutixian.setClickable(true);
                    }
                });
            }
            @Override
            public void fair(Call call, final Exception e) {
                TixianActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        qutixian.setClickable(true);
                        ToastUtil.show(TixianActivity.this, e.getMessage());
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
            }
        });
    }
    public void requestdata_hismoney(String url) {
        OkhttpUtils.okHttpPostaddtoken(url, new JSONObject().toString() ,Hawk.get("token",""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                TixianActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike requestdata, parsing and handling here sit inside one try, so any
                        // exception dismisses the progress dialog and shows a generic busy toast.
                        try {
                            JSONObject result = JSON.parseObject(response.body().string());
                            String code = result.getString("code");
                            if (code.equals("2001")||code.equals("2007")){
                                Utils.requestlogout("https://api.example/sapi/logout",TixianActivity.this);
                            }else if (code.equals("2034")){
                                Utils.requestAudit(TixianActivity.this);
                            }
                            else if (code.equals("200")) {

                                JSONObject dresult = result.getJSONObject("data");
                               String history_income = dresult.getString("history_income");
                                totalpricetext.setText(history_income);

                            } else {
                                String msg = result.getString("msg");
                                ToastUtil.show(TixianActivity.this,msg);
                            }
                            // The progress dialog is dismissed on every handled code, including
                            // the logout and audit branches.
                            ProgressDialogUtil.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ProgressDialogUtil.dismiss();
                            ToastUtil.show(TixianActivity.this, "系统繁忙，稍后再试！");
                        }
                    }
                });
            }
            @Override
            public void fair(Call call, final Exception e) {
                TixianActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(TixianActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }
    public void requestdatarecords(String url) {
        JSONObject dparams = new JSONObject();
        // currentPage is read when the request is built, so a later change to it does not affect
        // this call.
        dparams.put("page", currentPage);
        OkhttpUtils.okHttpPostaddtoken(url,dparams.toString(),Hawk.get("token",""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                TixianActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject result = null;
                        try {
                            result = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String code = result.getString("code");
                        if (code.equals("2001")||code.equals("2007")){
                            Utils.requestlogout("https://api.example/sapi/logout",TixianActivity.this);
                        }else if (code.equals("2034")){
                            Utils.requestAudit(TixianActivity.this);
                        }
                        else if (code.equals("200")) {
                            JSONArray array = result.getJSONArray("data");
                            // An empty page 1 shows the nodata view and hides the list. An empty
                            // later page keeps the list and marks load-more as exhausted; for
                            // example, if page 3 returns [] the rows from pages 1 and 2 stay
                            // visible.
                            if (array.size() == 0) {
                                if (currentPage == 1) {
                                    nodata.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    nodata.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    srlRefresh.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // The clear happens only after page 1 returns rows, so old rows
                                // stay on screen while a refresh is in progress. For example, a
                                // refresh after two pages of 10 rows ends with exactly the 10 new
                                // rows.
                                if (currentPage==1){
                                    tixianRecordModels.clear();
                                }
                                nodata.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                // Each element maps its four string fields into the model in the
                                // order money, title, reason, time.
                                for (int i=0;i<array.size();i++){
                                    JSONObject object = array.getJSONObject(i);
                                    String show_money = object.getString("show_money");
                                    String title = object.getString("title");
                                    String show_reason = object.getString("show_reason");
                                    String show_time = object.getString("show_time");
                                    TixianRecordModel model  = new TixianRecordModel(show_money,title,show_reason,show_time);
                                    tixianRecordModels.add(model);
                                }
                                tixianRecordAdapter.notifyDataSetChanged();
                            }
                        }  else {
                            // Page 1 is never stepped below 1, so the next refresh or load-more
                            // still sends a valid page.
                            if (currentPage > 1) {
                                currentPage = currentPage - 1;
                            }
                            String msg = result.getString("msg");
                            ToastUtil.show(TixianActivity.this,msg);
                        }
                        // Both indicators are stopped after every successful HTTP response,
                        // whatever code it carries, so the refresh layout never stays spinning.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();

                    }
                });
            }
            @Override
            public void fair(Call call, final Exception e) {
                TixianActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a network failure the load-more step is undone, so retrying asks for
                        // the same page again.
                        if (currentPage > 1) {
                            currentPage = currentPage - 1;
                        }
                        ToastUtil.show(TixianActivity.this, e.getMessage());
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
            }
        });
    }
    /**
     * This resets the page and empties the list but does not notify the adapter, so the caller
     * must refresh the adapter before the list is drawn again.
     */
    public void resetdata(){
        currentPage=1;
        if(tixianRecordModels.size()>0){
            tixianRecordModels.clear();
        }
    }

    public void onViewClicked(View view) {
        // The handler picks its action by the id of the clicked view, because all three bound
        // listeners call this one method.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_reload:
                // Reloading calls initData again, which installs a new header, footer and
                // listeners and starts another automatic refresh from the current page state.
                initData();
                break;
            case R.id.qutixian:
                    // The detail screen is opened with no extras, so it has to load its own data.
                    Intent intent2 = new Intent();
                    intent2.setClass(TixianActivity.this, TixianDetailActivity.class);
                    TixianActivity.this.startActivity(intent2);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are sent on every resume, for example on returning from the detail screen,
        // so the balance and income are refreshed. Their responses are handled independently and
        // may arrive in either order.
        requestdata_hismoney("https://api.example/sapi/shop/detail");
        requestdata("https://api.example/sapi/cash/info");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
