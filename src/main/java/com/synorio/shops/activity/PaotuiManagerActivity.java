/*
 * Shows a paged list of delivery platforms fetched from the deliver/list endpoint and opens
 * PaotuiManagerDetailActivity for a tapped row. onCreate binds the views and gives the adapter
 * paotuiManagerModels, a list shared with requestdata, which appends parsed rows, and with
 * resetdata, which clears it. initData runs on every onResume and on the reload button. It sets up
 * the refresh layout, whose refresh listener resets to page 1 and requests again. Network
 * callbacks switch to the UI thread before parsing or touching views, and both paths end by
 * stopping the refresh and load-more indicators.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.adapter.PaotuiManagerAdapter;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.PaotuiManagerModel;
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
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PaotuiManagerActivity extends AppCompatActivity {

    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.srlRefresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nodata)
    LinearLayout nodata;
    @BindView(R.id.bt_reload)
    Button bt_reload;

    /**
     * One-based page number sent as "page" in the request; a value of 1 decides whether an empty
     * result shows the nodata panel.
     */
    private int currentPage = 1;
    private PaotuiManagerAdapter paotuiManagerAdapter;
    /**
     * The adapter holds this same instance, so it must be changed in place, not reassigned, for
     * notifyDataSetChanged to show new rows.
     */
    private List<PaotuiManagerModel> paotuiManagerModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_paotuimanager);
        // Must follow setContentView so the ids resolve; the view fields are null before this
        // call.
        ButterKnife.bind(this);
        title_name.setText("跑腿平台管理");

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        paotuiManagerAdapter = new PaotuiManagerAdapter(paotuiManagerModels,this);
        paotuiManagerAdapter.setOnItemClickListener(new PaotuiManagerAdapter.OnItemClickListener() {
            // The adapter passes both id and status, but only peisong_id is forwarded, as the
            // extra "peisong_id".
            @Override
            public void onItemClick(String peisong_id, int status) {
                Intent intent = new Intent(PaotuiManagerActivity.this, PaotuiManagerDetailActivity.class);
                intent.putExtra("peisong_id", peisong_id);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(paotuiManagerAdapter);

    }

    /**
     * Called again on every resume and reload, so each call replaces the header, footer and
     * listeners set by the previous one.
     */
    private void initData() {
        srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        srlRefresh.setRefreshFooter(new ClassicsFooter(this));
        srlRefresh.autoRefresh();
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing first means a refresh shows page 1 only, instead of appending it after
                // rows already loaded.
                resetdata();
                requestdata("https://shop-api.example/sapi/deliver/list");
            }
        });
        // Load-more is switched off here. The listener below still advances currentPage by one
        // before requesting, for example from page 1 to page 2.
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                currentPage = currentPage + 1;
                requestdata("https://shop-api.example/sapi/deliver/list");
            }
        });
    }

    //请求跑腿平台列表
    public void requestdata(final String api) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", currentPage);
        // The body is {"page": currentPage}, and the token is read from Hawk under "token",
        // defaulting to an empty string.
        OkhttpUtils.okHttpPostaddtoken(api, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                // Parsing and all view updates run inside this Runnable on the UI thread, since
                // the callback itself may arrive on another thread.
                PaotuiManagerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject resonsebody = null;
                        try {
                            resonsebody = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                            // The response is dispatched on its "code" string. 2034 goes to
                            // Utils.requestAudit, 2001 and 2007 go to Utils.requestlogout, 200
                            // loads rows, and any other code shows "msg".
                            String code = resonsebody.getString("code");
                            if (code.equals("2034")) {
                                // 未认证
                                Utils.requestAudit(PaotuiManagerActivity.this);
                            } else if (code.equals("2001") || code.equals("2007")) {
                                // 重新登录
                                Utils.requestlogout("https://shop-api.example/sapi/logout",PaotuiManagerActivity.this);
                            } else if (code.equals("200")) {
                                JSONArray data = resonsebody.getJSONArray("data");
                                // An empty page only shows the nodata panel when it is page 1. For
                                // example, an empty page 3 keeps the rows from pages 1 and 2
                                // visible and marks the footer as having no more data.
                                if (data.size() == 0) { // 没有数据
                                    if (currentPage==1){
                                        nodata.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    }else {
                                        nodata.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        srlRefresh.finishLoadMoreWithNoMoreData();
                                    }
                                } else { // 有数据
                                    nodata.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // Each element becomes one model appended to the shared list,
                                    // so repeated calls without resetdata accumulate rows.
                                    for (int i = 0; i < data.size(); i++) {
                                        JSONObject jsonObjectdata = data.getJSONObject(i);
                                        String peisong_id = jsonObjectdata.getString("peisong_id");
                                        String status = jsonObjectdata.getString("isbind");
                                        String nickname = jsonObjectdata.getString("peisong_name");
                                        // The constructor takes (id, name, status), an order that
                                        // differs from the order in which the fields are read
                                        // above. The "isbind" value becomes status.
                                        PaotuiManagerModel paotuiManagerModel = new PaotuiManagerModel(peisong_id, nickname, status);
                                        paotuiManagerModels.add(paotuiManagerModel);
                                    }
                                    paotuiManagerAdapter.notifyDataSetChanged();
                                }
                            } else { // 其他情况,直接显示msg里面的内容
                                String msg = resonsebody.getString("msg");
                                ToastUtil.show(PaotuiManagerActivity.this, msg);
                            }
                        // Both indicators are stopped whatever started the request and whatever
                        // the code was, so a spinner never stays running after a response.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                PaotuiManagerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // fair is the failure callback: it shows the exception message and, like
                        // the success path, stops both indicators.
                        ToastUtil.show(PaotuiManagerActivity.this,e.getMessage());
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
            }
        });
    }

    /**
     * Notifies the adapter after clearing so it never binds rows that are gone.
     */
    public void resetdata() {
        currentPage = 1;
        // When the list is already empty there is nothing to redraw, so the adapter is left alone.
        if (paotuiManagerModels.size() > 0) {
            paotuiManagerModels.clear();
            paotuiManagerAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.title_back, R.id.bt_reload})
    public void onViewClicked(View view) {
        // Both ids are wired to this one handler by the binder, so the id picks the action.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_reload:
                // Reload reruns the whole setup, which starts a fresh page-1 load.
                initData();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Because setup and loading run here rather than in onCreate, the list reloads from page 1
        // each time the screen returns, for example after the detail screen closes.
        initData();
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
