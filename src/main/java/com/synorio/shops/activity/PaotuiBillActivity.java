/*
 * Shows a paged list of daily bill summaries, fetched by POST with the stored token, and opens the
 * detail screen for a tapped day. onCreate binds the views and sets up the list and adapter over
 * paotuiBillModels. initData then installs pull-to-refresh and load-more handlers on srlRefresh.
 * Refresh resets currentPage to 1 and clears the list before requesting, while load-more raises
 * currentPage first. requestdata parses the reply on the UI thread, appends rows, toggles the
 * empty view and ends both spinners in its success and failure callbacks.
 */
package com.synorio.shops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.adapter.PaotuiBillAdapter;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.PaotuiBillModel;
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

/*
跑腿账单页面
 */
public class PaotuiBillActivity extends AppCompatActivity {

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
     * Created in onCreate over paotuiBillModels; every change this class makes to that list is
     * followed by notifyDataSetChanged.
     */
    private PaotuiBillAdapter paotuiBillAdapter;
    /**
     * Page number sent to the server, starting at 1. Load-more raises it before the request, and a
     * msg error reply or a network failure lowers it again, never below 1.
     */
    private int currentPage = 1;
    /**
     * Accumulates rows across pages until a refresh clears it.
     */
    private List<PaotuiBillModel> paotuiBillModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        this.setContentView(R.layout.activity_paotuibill);
        // Must follow setContentView, since binding looks views up in the inflated layout; any use
        // of the bound fields before this line would see null.
        ButterKnife.bind(this);
        title_name.setText("跑腿账单");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        paotuiBillAdapter = new PaotuiBillAdapter(paotuiBillModels, this);
        // Only the day string is forwarded, and the detail screen reads it back under the same
        // "daytext" key to build its request.
        paotuiBillAdapter.setOnItemClickListener(new PaotuiBillAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String day, int pos) {
                Intent intent = new Intent(PaotuiBillActivity.this, PaotuiBillDetailActivity.class);
                intent.putExtra("daytext", day);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(paotuiBillAdapter);

        // Loading starts through initData rather than a direct requestdata call.
        initData();
    }

    /**
     * Also run by the reload button, so each call replaces the header, footer and both listeners
     * and starts another autoRefresh.
     */
    private void initData() {
        srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        srlRefresh.setRefreshFooter(new ClassicsFooter(this));
        // The first page comes from autoRefresh, which drives the refresh listener registered just
        // below.
        srlRefresh.autoRefresh();
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Reset first so the page 1 reply lands in an empty list instead of being appended
                // to stale rows.
                resetdata();
                requestdata("https://backend.example/sapi/bill/tripartite/list");
            }
        });
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Page advanced before the request. For example, with pages 1 and 2 shown,
                // load-more asks for 3; if that fails, the callbacks step back to 2 so the next
                // attempt asks for 3 again.
                currentPage++;
                requestdata("https://backend.example/sapi/bill/tripartite/list");
            }
        });

    }

    /**
     * Posts {"page": currentPage} as JSON with the token stored under "token" in Hawk, defaulting
     * to an empty string, and handles the reply through the OkhttpListener callbacks.
     */
    public void requestdata(String url) {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("page", currentPage);

        String tokenstring = Hawk.get("token", "");
        OkhttpUtils.okHttpPostaddtoken(url, jsonObject.toString(), tokenstring, new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                // Reply handling is posted to the UI thread because it changes views and the
                // adapter's list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json = null;
                        try {
                            json = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Dispatches on the string code: 2001 and 2007 go to Utils.requestlogout
                        // with the logout endpoint, 2034 goes to Utils.requestAudit, 200 goes to
                        // the list handling, and any other code shows msg in a toast.
                        String code = json.getString("code");
                        if (code.equals("2001") || code.equals("2007")) {
                            Utils.requestlogout("https://backend.example/sapi/logout", PaotuiBillActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(PaotuiBillActivity.this);
                        } else if (code.equals("200")) {
                            JSONArray jsonArray = json.getJSONArray("data");
                            // An empty array on page 1 means there is nothing to show, so the
                            // empty view replaces the list. On a later page it means the end of
                            // data: the rows already loaded stay visible and load-more is switched
                            // off.
                            if (jsonArray.size() == 0) {
                                if (currentPage == 1) {
                                    nodata.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    nodata.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    srlRefresh.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                nodata.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                // Each element has a day plus a nested data object whose five
                                // fields are read as strings into one PaotuiBillModel, appended
                                // after the rows of earlier pages.
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String days = jsonObject1.getString("day");
                                    JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                                    String delivery_count = jsonObject2.getString("delivery_count");
                                    String delivery_amount = jsonObject2.getString("delivery_amount");
                                    String deduct_count = jsonObject2.getString("deduct_count");
                                    String deduct_amount = jsonObject2.getString("deduct_amount");
                                    String total_amount = jsonObject2.getString("total_amount");
                                    PaotuiBillModel paotuiBillModel = new PaotuiBillModel(days, delivery_count, delivery_amount, deduct_count, deduct_amount, total_amount);
                                    paotuiBillModels.add(paotuiBillModel);
                                }
                                paotuiBillAdapter.notifyDataSetChanged();
                            }

                        } else {
                            String err = json.getString("msg");
                            // Undoes the load-more increment so the same page is requested next
                            // time; on page 1 nothing changes.
                            if (currentPage > 1)
                                currentPage--;
                            ToastUtil.show(PaotuiBillActivity.this, err);
                        }
                        // Both are called whichever gesture started the request, so the active
                        // spinner is stopped in every branch above.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();


                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same recovery as an error reply: step the page back, show the exception
                        // message, stop both spinners.
                        if (currentPage > 1)
                            currentPage--;
                        ToastUtil.show(PaotuiBillActivity.this, e.getMessage());
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
            }
        });
    }

    /**
     * Sets the page back to 1 and empties the list, notifying the adapter only when there were
     * rows to remove.
     */
    public void resetdata() {
        currentPage = 1;
        if (paotuiBillModels.size() > 0) {
            paotuiBillModels.clear();
            paotuiBillAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reached from both the back and reload views. Back closes this screen, and reload reruns
     * initData, which restarts loading from page 1 through autoRefresh.
     */
    @OnClick({R.id.title_back, R.id.bt_reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_reload:
                initData();
                break;
        }
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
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
