/*
 * Shows a paged list of daily sales summaries and opens a per-day detail screen when a row is
 * tapped. onCreate binds the views and attaches the adapter to the shared saleBillModels list.
 * initData then installs pull-to-refresh and load-more listeners and starts a refresh. Both
 * gestures post the same request with currentPage, and the response is handled on the main thread:
 * page 0 replaces the rows, later pages append, and other codes lead to logout, an audit prompt or
 * a toast. currentPage is the only paging state; the listeners and handlers reset it, advance it
 * or step it back.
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
import com.synorio.shops.adapter.SaleBillAdapter;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.SaleBillModel;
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

public class SaleBillActivity extends AppCompatActivity {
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
     * Zero-based page sent to the server. A value of 0 also decides that a non-empty result
     * replaces the rows instead of extending them.
     */
    private int currentPage=0;
    private SaleBillAdapter saleBillAdapter;
    /**
     * The adapter holds this same list, so rows change by editing it and then calling
     * notifyDataSetChanged.
     */
    private List<SaleBillModel> saleBillModels=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar=new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_salebill);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout; every bound field is null until this runs.
        ButterKnife.bind(this);
        title_name.setText("销售账单");
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        saleBillAdapter=new SaleBillAdapter(saleBillModels,this);
        // The tapped row's day string goes to the detail screen under the key daytext, which
        // SaleBillDetailActivity reads to build its own request.
        saleBillAdapter.setOnItemClickListener(new SaleBillAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String day_text, int position) {
                Intent intent=new Intent(SaleBillActivity.this,SaleBillDetailActivity.class);
                intent.putExtra("daytext",day_text);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(saleBillAdapter);
        initData();
    }

    private void initData() {
        srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        srlRefresh.setRefreshFooter(new ClassicsFooter(this));
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 0, so the handler clears and refills the rows.
                currentPage=0;
                requestdata("https://shop-api.example/sapi/bill/sale/list");
            }
        });
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent. An error response or a network
                // failure steps it back.
                currentPage++;
                requestdata("https://shop-api.example/sapi/bill/sale/list");
            }
        });
        // autoRefresh runs the refresh listener registered above, which is why the listeners are
        // installed first; the first page loads as soon as the screen opens.
        srlRefresh.autoRefresh();
    }

    /*
    请求数据
     */
    public void requestdata(String api) {
        // The body carries only the page number, for example {"page":2} after two successful
        // load-more gestures.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("page",currentPage);
        // The stored token travels with the JSON body. Both callbacks move to the main thread
        // before touching any view or the shared list.
        OkhttpUtils.okHttpPostaddtoken(api, jsonObject.toString(), Hawk.get("token",""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json=null;
                        try {
                            // The body can be read only once. If reading it throws, the exception
                            // is printed and json stays null.
                            json= JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // With no parsed body, both indicators are stopped and the rows and page
                        // are left unchanged.
                        if (json==null){
                            srlRefresh.finishRefresh();
                            srlRefresh.finishLoadMore();
                            return;
                        }
                        String code=json.getString("code");
                        // Codes 2001 and 2007 send a logout request, and 2034 goes to the audit
                        // handling in Utils. In these branches the rows and currentPage are left
                        // as they are.
                        if (code.equals("2001")||code.equals("2007")){
                            Utils.requestlogout("https://shop-api.example/sapi/logout",SaleBillActivity.this);
                        }else if (code.equals("2034")){
                            Utils.requestAudit(SaleBillActivity.this);
                        }else {
                            if (code.equals("200")){
                                JSONArray array=json.getJSONArray("data");
                                // An empty page 0 means there is nothing to show, so the
                                // empty-state view replaces the list. An empty later page means
                                // the list is complete, so the footer switches to its no-more-data
                                // state and currentPage stays on the page that came back empty.
                                if (array.size()==0){
                                    if (currentPage==0){
                                        nodata.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    }else {
                                        nodata.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        srlRefresh.finishLoadMoreWithNoMoreData();
                                    }
                                }else {
                                    // Only a first-page result replaces the old rows; later pages
                                    // append. For example, page 0 with 10 days followed by page 1
                                    // with 10 days leaves 20 rows.
                                    if (currentPage==0){
                                        saleBillModels.clear();
                                    }
                                    nodata.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    for (int i=0;i<array.size();i++){
                                        JSONObject jsonObject1=array.getJSONObject(i);
                                        String day=jsonObject1.getString("day");
                                        JSONObject dataObject=jsonObject1.getJSONObject("data");
                                        String order_count=dataObject.getString("order_count");
                                        String order_amount=dataObject.getString("order_amount");
                                        // Delivery amount and member commission are read as
                                        // numbers and printed with two decimals, so 5.5 becomes
                                        // 5.50. The other amounts keep the server's string form.
                                        String delivery_amount=String.format("%.2f",dataObject.getDouble("delivery_amount"));
                                        String commission=dataObject.getString("commission");
                                        String total_amount=dataObject.getString("total_amount");
                                        String member_commission=String.format("%.2f",dataObject.getDouble("member_commission"));
                                        SaleBillModel saleBillModel=new SaleBillModel(day,order_count,order_amount,delivery_amount,commission,total_amount,member_commission);
                                        saleBillModels.add(saleBillModel);
                                    }
                                    saleBillAdapter.notifyDataSetChanged();
                                }
                            }else {
                                // Any other code undoes the load-more advance. For example, if
                                // page 3 is rejected, currentPage goes back to 2 and the next pull
                                // asks for 3 again. Page 0 is never taken below zero.
                                if (currentPage>0) currentPage--;
                                String msg=json.getString("msg");
                                ToastUtil.show(SaleBillActivity.this,msg);
                            }
                        }
                        // Both finish calls run whichever gesture started the request, so the
                        // animation that is running stops.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A transport failure steps back the page in the same way and shows the
                        // exception's message.
                        if (currentPage>0) currentPage--;
                        ToastUtil.show(SaleBillActivity.this,e.getMessage());
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
            }
        });
    }
    /*
    重置
     */
    public void resetdata(){
        // Clears the paging state and the rows without notifying the adapter or sending a request.
        currentPage=0;
        if (saleBillModels.size()>0){
            saleBillModels.clear();
        }
    }
    @OnClick({R.id.title_back,R.id.bt_reload})
    public void onViewClicked(View view) {
        // The back icon closes the screen. The reload button reruns initData, which installs the
        // listeners again and starts another refresh from page 0.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_reload:
                initData();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
