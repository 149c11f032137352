/*
 * Shows a shop's order history as date groups in a RecyclerView, with pull-to-refresh and
 * load-more, fetching each page by POST with the stored shop id and token. Refresh resets
 * currentPage to 1 and load-more advances it. requestdata sends that page and, on the UI thread,
 * turns the reply into HistoryDateModel groups, each holding HistoryPTModel orders with their
 * Products. Loading starts from resume, the reload button or an EventBus message, each calling
 * initData, which starts an automatic refresh and reinstalls both listeners. currentPage,
 * historydatelist and time_str are shared by these paths and across requests.
 */
package com.synorio.shops.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.adapter.HistoryDateAdapter;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.EventMessage;
import com.synorio.shops.model.HistoryDateModel;
import com.synorio.shops.model.HistoryPTModel;
import com.synorio.shops.model.Products;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryPTFragment extends Fragment {
    private HistoryDateAdapter historydateAdapter;
    /**
     * The 1-based page sent with each request. Load-more raises it, and a failed request for a
     * later page lowers it back.
     */
    private int currentPage = 1;
    SmartRefreshLayout srlRefresh;

    RecyclerView recyclerView;

    LinearLayout nodata;

    Button bt_reload;

    /**
     * The date groups shown by the list. A page-1 reply clears it, and groups from every
     * successful page are appended, followed by an adapter notify.
     */
    private List<HistoryDateModel> historydatelist = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Timestamps taken from the response keys, kept newest first. It is never cleared, so it grows
     * with every distinct date key seen in any reply.
     */
    private List<Long> time_str = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_pt, null);
        unbinder = ButterKnife.bind(this, view);
        // Registration lets onReceiveMsg receive EventMessage posts on the main thread while the
        // view exists.
        EventBus.getDefault().register(this);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        historydateAdapter = new HistoryDateAdapter(historydatelist, getActivity());
        recyclerView.setAdapter(historydateAdapter);
        srlRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        srlRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        // The setters replace any listeners from an earlier call, so initData can run repeatedly
        // without stacking handlers.
        srlRefresh.autoRefresh();
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                resetdata();
                requestdata("https://api.example/sapi/order/history");
            }
        });
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With nothing loaded yet, load-more asks for page 1 rather than page 2. Otherwise
                // the page advances, e.g. from 1 to 2 after the first page is shown.
                if (historydatelist.size() == 0) {
                    currentPage = 1;
                } else {
                    currentPage++;
                }
                requestdata("https://api.example/sapi/order/history");
            }
        });
    }

    public void requestdata(String url) {
        JSONObject data = new JSONObject();
        try {
            // Shop id and token are read from Hawk storage, with a default used when either is
            // unset.
            data.put("shop_id", Hawk.get("shopid", ""));
            data.put("page", currentPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkhttpUtils.okHttpPostaddtoken(url, data.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                // The reply can arrive after the fragment has detached; with no activity there is
                // nowhere to post UI work, so handling stops.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A page-1 reply replaces the list, so the old groups are cleared before
                        // parsing, whatever code the reply carries.
                        if (currentPage == 1 && historydatelist.size() > 0) {
                            historydatelist.clear();
                            historydateAdapter.notifyDataSetChanged();
                        }

                        JSONObject obj = null;
                        try {
                            obj = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String code = obj.getString("code");
                        // A non-200 reply for a later page undoes the increment. For example, if
                        // page 3 fails, currentPage goes back to 2, so the next load-more asks for
                        // page 3 again.
                        if (!code.equals("200") && currentPage > 1) currentPage--;
                        if (code.equals("2001") || code.equals("2007")) {
                            String url = "https://api.example/sapi/logout";
                            Utils.requestlogout(url, getActivity());
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(getActivity());
                        } else if (code.equals("200")) {
                            JSONObject obj1 = obj.getJSONObject("data");
                            JSONObject items_data = obj1.getJSONObject("items_data");
                            JSONObject itemsData = obj1.getJSONObject("itmes");

                            // An empty order map on page 1 means there is no history, so the empty
                            // view is shown. On a later page it marks the end, so load-more is
                            // closed in the no-more-data state.
                            if (itemsData.size() == 0) {
                                if (currentPage == 1) {
                                    nodata.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    historydatelist.clear();
                                } else {
                                    nodata.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    srlRefresh.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                if (currentPage == 1) historydatelist.clear();
                                nodata.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);

                                // keys look like "a<timestamp>"; collect the timestamps, newest first
                                Set<String> timeset = items_data.keySet();
                                for (String temp : timeset) {
                                    // For example, keys "a5" and "a9" become 5 and 9, and time_str
                                    // sorts to [9, 5]. A key whose remainder is not numeric makes
                                    // parseLong throw.
                                    temp = temp.substring(1, temp.length());
                                    long time = Long.parseLong(temp);
                                    if (!time_str.contains(time)) {
                                        time_str.add(time);
                                    }
                                    Collections.sort(time_str, new Comparator<Long>() {
                                        @Override
                                        public int compare(Long o1, Long o2) {
                                            return -o1.compareTo(o2);
                                        }
                                    });
                                }

                                // Walks every remembered timestamp, newest first. Only keys
                                // present in this reply match, so this page's groups are appended
                                // in descending time order; in the example, the a9 group is added
                                // before the a5 group.
                                for (int i = 0; i < time_str.size(); i++) {
                                    String timestr = "a" + time_str.get(i);
                                    Set<String> key = items_data.keySet();
                                    for (String temp : key) {
                                        if (timestr.equals(temp)) {
                                            JSONObject items_data_mode = items_data.getJSONObject(temp);

                                            String show_date = items_data_mode.getString("show_date");
                                            String success_num = items_data_mode.getString("success_num");
                                            String cancel_num = items_data_mode.getString("cancel_num");

                                            // A date's orders are under the same key in the itmes
                                            // object as its summary is in items_data.
                                            JSONArray jsonArray = itemsData.getJSONArray(temp);
                                            List<HistoryPTModel> historyPTModellist = new ArrayList<>();

                                            for (int p = 0; p < jsonArray.size(); p++) {
                                                JSONObject obj3 = jsonArray.getJSONObject(p);
                                                String order_id = obj3.getString("order_id");
                                                String order_num = obj3.getString("order_num");
                                                String order_label = obj3.getString("order_label");
                                                String shop_amount = obj3.getString("shop_amount");
                                                String history_time_label = obj3.getString("history_time_label");
                                                String deliver_name = obj3.getString("deliver_name");
                                                String deliver_mobile = obj3.getString("deliver_mobile");
                                                String deliver_addr = obj3.getString("deliver_addr");
                                                String product_num = obj3.getString("product_num");
                                                String notes = obj3.getString("notes");
                                                String deliver_mobile1 = obj3.getString("deliver_mobile");
                                                String pay_time = obj3.getString("pay_time");
                                                String shipping_fee = obj3.getString("shipping_fee");

                                                // Each order's products become Products entries,
                                                // carried inside the HistoryPTModel built just
                                                // below.
                                                JSONArray products_json = obj3.getJSONArray("products");
                                                List<Products> products_modellist = new ArrayList<>();
                                                for (int m = 0; m < products_json.size(); m++) {
                                                    JSONObject obj4 = products_json.getJSONObject(m);
                                                    String product_id = obj4.getString("product_id");
                                                    String product_title = obj4.getString("product_title");
                                                    String item_product_num = obj4.getString("product_num");
                                                    String product_total_price = obj4.getString("product_total_price");
                                                    Products products = new Products(product_id, product_title, item_product_num, product_total_price);
                                                    products_modellist.add(products);
                                                }
                                                HistoryPTModel historyPTModel = new HistoryPTModel(order_id, order_num, order_label, shop_amount, history_time_label, deliver_name, deliver_mobile, deliver_addr, product_num, notes, products_modellist, deliver_mobile1, pay_time, shipping_fee);
                                                historyPTModellist.add(historyPTModel);
                                            }
                                            Log.i("zadene", temp + historyPTModellist.size());
                                            HistoryDateModel historyDateModel = new HistoryDateModel(show_date, success_num, cancel_num, historyPTModellist);
                                            historydatelist.add(historyDateModel);
                                        }
                                    }
                                }
                                historydateAdapter.notifyDataSetChanged();
                            }

                        } else {
                            String msg = obj.getString("msg");
                            ToastUtil.show(getActivity(), msg);
                        }
                        // Both finish calls run on every reply path, so whichever gesture started
                        // the request, its spinner stops.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (currentPage > 1) currentPage--;
                        ToastUtil.show(getActivity(), e.getMessage());
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility change reloads only when the fragment is already resumed; onResume handles
        // the case where visibility came first.
        if (isVisibleToUser && isResumed()) {
            resume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when this page is marked visible to the user.
        if (getUserVisibleHint()) {
            resume();
        }
    }

    /**
     * Resets to page 1, then runs initData, whose autoRefresh triggers the refresh listener's
     * page-1 request.
     */
    private void resume() {
        resetdata();
        initData();
    }

    public void resetdata() {
        currentPage = 1;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Reload restarts loading from an automatic refresh rather than calling requestdata
            // directly.
            case R.id.bt_reload:
                initData();
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage msg) {
        // Messages with any other text are ignored.
        if (msg.getMessage().equals("shuaxinhis")) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null if onCreateView never ran, so unbinding is skipped in that case.
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }
}
