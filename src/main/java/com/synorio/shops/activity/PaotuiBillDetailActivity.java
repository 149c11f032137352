/*
 * Shows the paged orders behind one day's bill, chosen by the day string passed in the "daytext"
 * extra. onCreate reads that extra, writes it into the heading and sets up the list and adapter.
 * initData then installs refresh and load-more handlers on srlRefresh. Each request posts the day
 * and currentPage with the stored token; refresh resets to page 1 and clears the list, while
 * load-more raises the page first. Replies are handled on the UI thread, appending one model per
 * order and toggling the empty view.
 */
package com.synorio.shops.activity;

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
import com.synorio.shops.adapter.PaotuiBillDetailAdapter;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.PaotuiBillDetailModel;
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
跑腿账单详情
 */
public class PaotuiBillDetailActivity extends AppCompatActivity {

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

    private PaotuiBillDetailAdapter paotuiBillDetailAdapter;
    /**
     * Page number sent with each request, starting at 1. Load-more raises it first, and any
     * non-200 reply or network failure lowers it again, never below 1.
     */
    private int currentPage = 1;
    private List<PaotuiBillDetailModel> paotuiBillDetailModels = new ArrayList<>();
    /**
     * Day key from the caller, sent unchanged with every page so all pages belong to the same day.
     */
    private String daytext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        this.setContentView(R.layout.activity_paotuibilldetail);
        ButterKnife.bind(this);
        title_name.setText("跑腿账单详情");
        // getStringExtra returns null when the extra is absent; the concatenation below would then
        // print "null" before the suffix.
        daytext = getIntent().getStringExtra("daytext");
        // Heading is the day followed by a fixed suffix.
        day_text.setText(daytext + "日第三方跑腿账单");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        paotuiBillDetailAdapter = new PaotuiBillDetailAdapter(paotuiBillDetailModels, this);
        recyclerView.setAdapter(paotuiBillDetailAdapter);

        initData();
    }

    /**
     * Also run by the reload button, so every call reinstalls the header, footer and listeners and
     * starts a new autoRefresh.
     */
    private void initData() {
        srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        srlRefresh.setRefreshFooter(new ClassicsFooter(this));
        // The first page comes from autoRefresh, which drives the refresh listener registered
        // below.
        srlRefresh.autoRefresh();
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Clears before requesting so page 1 is not appended after rows from an earlier
                // load.
                resetdata();
                requestdata("https://backend.example/sapi/bill/tripartite/detail");
            }
        });
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, with page 1 shown, load-more asks for page 2, and a failed reply
                // brings currentPage back to 1.
                currentPage++;
                requestdata("https://backend.example/sapi/bill/tripartite/detail");
            }
        });

    }

    /**
     * Body is {"day": daytext, "page": currentPage}, posted with the Hawk "token" value or an
     * empty string when none is stored.
     */
    public void requestdata(String url) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("day", daytext);
        jsonObject.put("page", currentPage);
        String tokenstring = Hawk.get("token", "");
        OkhttpUtils.okHttpPostaddtoken(url, jsonObject.toString(), tokenstring, new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                // Posted to the UI thread because the handler updates views and the adapter's
                // list.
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
                        // list handling, and any other code shows msg.
                        String code = json.getString("code");
                        if (code.equals("2001") || code.equals("2007")) {
                            Utils.requestlogout("https://backend.example/sapi/logout", PaotuiBillDetailActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(PaotuiBillDetailActivity.this);
                        } else if (code.equals("200")) {
                            JSONArray jsonArray = json.getJSONArray("data");
                            // On page 1 an empty array switches to the empty view. On later pages
                            // it keeps the loaded rows and turns off further load-more.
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

                                // Each element is a flat order record whose four fields are read
                                // as strings into one PaotuiBillDetailModel.
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String order_no = jsonObject1.getString("order_no");
                                    String peisong_name = jsonObject1.getString("peisong_name");
                                    String amount = jsonObject1.getString("amount");
                                    String status_name = jsonObject1.getString("status_name");
                                    PaotuiBillDetailModel paotuiBillDetailModel = new PaotuiBillDetailModel(order_no, peisong_name, amount, status_name);
                                    paotuiBillDetailModels.add(paotuiBillDetailModel);
                                }

                                paotuiBillDetailAdapter.notifyDataSetChanged();
                            }
                        } else {
                            String err = json.getString("msg");
                            ToastUtil.show(PaotuiBillDetailActivity.this, err);
                        }
                        // Runs after any branch, so every non-200 code, including the logout and
                        // audit ones, steps the page back. For example, a load-more to page 3
                        // answered with 2034 calls requestAudit and leaves currentPage at 2.
                        if (!code.equals("200") && currentPage > 1) currentPage--;
                        // Called after every parsed reply so whichever spinner started the request
                        // stops.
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
                        // Network failure mirrors an error reply: step back one page, show the
                        // exception message, stop both spinners.
                        if (currentPage > 1) currentPage--;
                        ToastUtil.show(PaotuiBillDetailActivity.this, e.getMessage());
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
            }
        });
    }

    /**
     * Sets the page back to 1 and empties the list, notifying the adapter only if rows were
     * actually removed.
     */
    public void resetdata() {
        currentPage = 1;
        if (paotuiBillDetailModels.size() > 0) {
            paotuiBillDetailModels.clear();
            paotuiBillDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared by the back and reload views through the binder. Back closes the screen, and reload
     * reruns initData to fetch page 1 again through autoRefresh.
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
     * These lifecycle overrides only call the superclass.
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
