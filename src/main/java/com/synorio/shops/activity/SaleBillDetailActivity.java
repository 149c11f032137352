/*
 * Shows the orders behind one day's sales bill, paged from the server, for the day string passed
 * in by SaleBillActivity. onCreate reads that day, labels the header with it, connects the adapter
 * to saleBillDetailModels and calls initData, which installs the header, footer and gesture
 * listeners and starts a refresh. Each request sends the day and currentPage. The main-thread
 * handler replaces the rows on page 0, appends them on later pages, and undoes a load-more advance
 * whenever the response is missing or its code is not 200. Logout and audit codes go to Utils
 * instead of updating the list.
 */
package com.synorio.shops.activity;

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
import com.synorio.shops.adapter.SaleBillDetailAdapter;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.SaleBillDetailModel;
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

public class SaleBillDetailActivity extends AppCompatActivity {
    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.day_text)
    TextView day_text;
    @BindView(R.id.srlRefresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nodata)
    LinearLayout nodata;
    @BindView(R.id.bt_reload)
    Button bt_reload;
    /**
     * Zero-based page sent with each request. It also decides whether a non-empty result replaces
     * the rows or extends them.
     */
    private int currentPage=0;
    private SaleBillDetailAdapter saleBillDetailAdapter;
    /**
     * The day taken from the launching intent. It is sent unchanged in every request made by this
     * screen.
     */
    private String daytext;
    private List<SaleBillDetailModel> saleBillDetailModels=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar=new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_salebilldetail);
        ButterKnife.bind(this);
        title_name.setText("销售账单详情");
        // Read under the key SaleBillActivity writes. If the extra is absent, this is null and the
        // header shows the word null before the suffix.
        daytext=getIntent().getStringExtra("daytext");
        day_text.setText(daytext+"日销售账单");
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        saleBillDetailAdapter=new SaleBillDetailAdapter(saleBillDetailModels,this);
        recyclerView.setAdapter(saleBillDetailAdapter);
        initData();
    }

    private void initData() {
        srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        srlRefresh.setRefreshFooter(new ClassicsFooter(this));
        srlRefresh.autoRefresh();
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pulling down restarts at page 0, so the handler replaces the rows instead of
                // appending to them.
                currentPage=0;
                requestdata("https://shop-api.example/sapi/bill/sale/detail");
            }
        });
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent and is stepped back if the
                // request fails.
                currentPage++;
                requestdata("https://shop-api.example/sapi/bill/sale/detail");
            }
        });
    }

    /*
   请求数据
    */
    public void requestdata(String api) {
        // The body pairs the day with the page, for example {"day":d,"page":1} on the first
        // load-more.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("day",daytext);
        jsonObject.put("page",currentPage);
        // The stored token travels with the body. Both callbacks switch to the main thread before
        // changing views, the page or the rows.
        OkhttpUtils.okHttpPostaddtoken(api,jsonObject.toString(), Hawk.get("token",""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       JSONObject json=null;
                       try {
                           // The body is read once. A read failure is printed and leaves json
                           // null.
                           json=JSON.parseObject(response.body().string());
                       } catch (IOException e) {
                           e.printStackTrace();
                       }
                       // Without a parsed body, a load-more advance is undone so the same page is
                       // requested next time, and both indicators stop.
                       if (json==null){
                           if (currentPage>0){
                               currentPage--;
                           }
                           srlRefresh.finishRefresh();
                           srlRefresh.finishLoadMore();
                           return;
                       }
                       String code=json.getString("code");
                       // The step back happens before the code is examined, so it also applies to
                       // the logout and audit codes, not only to error messages. For example, page
                       // 2 answered with 2001 leaves currentPage at 1.
                       if (!"200".equals(code)&&currentPage>0){
                           currentPage--;
                       }
                       if (code.equals("2001")||code.equals("2007")){
                           Utils.requestlogout("https://shop-api.example/sapi/logout",SaleBillDetailActivity.this);
                       }else if (code.equals("2034")){
                           Utils.requestAudit(SaleBillDetailActivity.this);
                       }else {
                           if (code.equals("200")){
                               JSONArray array=json.getJSONArray("data");
                               // An empty first page shows the empty-state view in place of the
                               // list. An empty later page keeps the list visible and marks the
                               // footer as having no more data, with currentPage left on that
                               // empty page.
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
                                   // Only page 0 clears the old rows. For example, 15 orders on
                                   // page 0 plus 15 on page 1 gives 30 rows.
                                   if (currentPage==0){
                                       saleBillDetailModels.clear();
                                   }
                                   nodata.setVisibility(View.GONE);
                                   recyclerView.setVisibility(View.VISIBLE);
                                   for (int i=0;i<array.size();i++){
                                       JSONObject dataobject=array.getJSONObject(i);
                                       String order_id=dataobject.getString("order_id");
                                       String amount=dataobject.getString("amount");
                                       // Shipping fee and member commission are parsed as numbers
                                       // and shown with two decimals, so 3 becomes 3.00. The
                                       // remaining amounts keep the server's strings.
                                       String shipping_fee=String.format("%.2f",dataobject.getDouble("shipping_fee"));
                                       String commission=dataobject.getString("commission");
                                       String total_amount=dataobject.getString("total_amount");
                                       String member_commission=String.format("%.2f",dataobject.getDouble("member_commission"));
                                       SaleBillDetailModel saleBillDetailModel=new SaleBillDetailModel(order_id,amount,shipping_fee,commission,total_amount,member_commission);
                                       saleBillDetailModels.add(saleBillDetailModel);
                                   }
                                   saleBillDetailAdapter.notifyDataSetChanged();
                               }

                           }else {
                               // The page was already stepped back above, so this branch only
                               // shows the server's message.
                               String msg=json.getString("msg");
                               ToastUtil.show(SaleBillDetailActivity.this,msg);
                           }

                       }
                       // Both finish calls run after every parsed response, stopping whichever of
                       // the two animations started this request.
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
                        // A transport failure undoes a load-more advance, never going below page
                        // 0, then shows the exception's message.
                        if (currentPage>0){
                            currentPage--;
                        }
                        ToastUtil.show(SaleBillDetailActivity.this,e.getMessage());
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
        // Resets paging and empties the rows without refreshing the adapter or requesting data.
        currentPage=0;
        if (saleBillDetailModels.size()>0){
            saleBillDetailModels.clear();
        }
    }
    @OnClick({R.id.title_back,R.id.bt_reload})
    public void onViewClicked(View view) {
        // The back icon closes the screen. The reload button reruns initData, which reinstalls the
        // header, footer and listeners and triggers another refresh.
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
