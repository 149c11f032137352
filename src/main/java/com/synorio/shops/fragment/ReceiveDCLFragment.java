package com.synorio.shops.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.activity.OrderDetailActivity;
import com.synorio.shops.adapter.OrderDCLAdapter;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.OrderDCLModel;
import com.synorio.shops.model.Products;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.OrderActions;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;


/**
 * One page of ReceiveOrderFragment: the pending orders of one tab ("待接单", "待发单", "配送中",
 * "退款中"), with pull-to-refresh and load-more paging (1-based). The card buttons of
 * OrderDCLAdapter land here and call the order action paths; after an action the list reloads and
 * "shuaxinnum" makes ReceiveOrderFragment reload the tab counts.
 */
public class ReceiveDCLFragment extends Fragment implements OrderDCLAdapter.OnItemClickListener {

    /**
     * The page the user sees: set when a page becomes visible and resumed. ReceiveOrderFragment
     * calls instance.sx() on "shuaxindcl".
     */
    public static ReceiveDCLFragment instance;

    private String tab = "待接单";
    private int currentPage = 1;
    SmartRefreshLayout srlRefresh;
    RecyclerView recyclerView;
    LinearLayout nodata;
    Button bt_reload;
    private List<OrderDCLModel> orderlist = new ArrayList<>();
    private OrderDCLAdapter orderDCLAdapter;
    private OrderActions orderActions;

    public ReceiveDCLFragment() {
    }

    /**
     * The tab name is kept in the arguments too, so a page the system recreates with the no-arg
     * constructor still lists the same tab.
     */
    public ReceiveDCLFragment(String tab) {
        this.tab = tab;
        Bundle bundle = new Bundle();
        bundle.putString("tab", tab);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tab = getArguments().getString("tab", tab);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receivedcl, null);
        srlRefresh = view.findViewById(R.id.srlRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        nodata = view.findViewById(R.id.nodata);
        bt_reload = view.findViewById(R.id.bt_reload);
        bt_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sx();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        orderDCLAdapter = new OrderDCLAdapter(orderlist, getActivity());
        orderDCLAdapter.setOnItemClickListener(this);
        // After an action the list reloads and the tab counts refresh.
        orderActions = new OrderActions(getActivity(), new OrderActions.OnAnswered() {
            @Override
            public void onAnswered() {
                sx();
                ProgressDialogUtil.dismiss();
            }
        });
        recyclerView.setAdapter(orderDCLAdapter);
        srlRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        srlRefresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                requestdata("https://api.shop.example/sapi/order/list");
            }
        });
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (orderlist.size() == 0) {
                    currentPage = 1;
                } else {
                    currentPage++;
                }
                requestdata("https://api.shop.example/sapi/order/list");
            }
        });
        return view;
    }

    /**
     * Like HistoryPTFragment: a page reloads when it is both visible in the pager and resumed, and
     * becomes the instance then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            instance = this;
            sx();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            instance = this;
            sx();
        }
    }

    //刷新列表
    public void sx() {
        currentPage = 1;
        srlRefresh.autoRefresh();
    }

    //待处理订单列表
    public void requestdata(String url) {
        JSONObject data = new JSONObject();
        data.put("shop_id", Hawk.get("shopid", ""));
        data.put("tab", tab);
        data.put("page", currentPage);
        OkhttpUtils.okHttpPostaddtoken(url, data.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject obj = null;
                        try {
                            obj = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String code = obj.getString("code");
                        if (!code.equals("200") && currentPage > 1) currentPage--;
                        if (code.equals("2001") || code.equals("2007")) {
                            Utils.requestlogout("https://api.shop.example/sapi/logout", getActivity());
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(getActivity());
                        } else if (code.equals("200")) {
                            // data is a flat page of order rows; an empty page ends the list.
                            JSONArray jsonArray = obj.getJSONArray("data");
                            if (currentPage == 1) {
                                orderlist.clear();
                            }
                            if (jsonArray.size() == 0) {
                                if (currentPage == 1) {
                                    nodata.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    srlRefresh.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                nodata.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                for (int p = 0; p < jsonArray.size(); p++) {
                                    JSONObject obj3 = jsonArray.getJSONObject(p);
                                    JSONArray products_json = obj3.getJSONArray("products");
                                    List<Products> products_modellist = new ArrayList<>();
                                    for (int m = 0; m < products_json.size(); m++) {
                                        JSONObject obj4 = products_json.getJSONObject(m);
                                        products_modellist.add(new Products(obj4.getString("product_id"), obj4.getString("product_title"),
                                                obj4.getString("product_num"), obj4.getString("product_total_price")));
                                    }
                                    // isfragment (1-6) picks the card's buttons, see OrderDCLAdapter.
                                    OrderDCLModel orderDCLModel = new OrderDCLModel(obj3.getString("order_id"), obj3.getString("order_num"),
                                            obj3.getString("order_label"), obj3.getString("shop_amount"), obj3.getString("history_time_label"),
                                            obj3.getString("deliver_name"), obj3.getString("show_mobile"), obj3.getString("deliver_addr"),
                                            obj3.getString("product_num"), obj3.getString("notes"), products_modellist,
                                            obj3.getIntValue("isfragment"), obj3.getString("deliver_mobile"), obj3.getString("pay_time"),
                                            obj3.getString("shipping_fee"));
                                    orderlist.add(orderDCLModel);
                                }
                            }
                            orderDCLAdapter.notifyDataSetChanged();
                        } else {
                            String msg = obj.getString("msg");
                            ToastUtil.show(getActivity(), msg);
                        }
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

    private JSONObject orderbody(String order_id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("order_id", order_id);
        return jsonObject;
    }

    //订单详情
    @Override
    public void onItemClick(String order_id, int layoutposition, int isfragment) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("orderid", order_id);
        intent.putExtra("isfragment", String.valueOf(isfragment));
        startActivity(intent);
    }

    //拒绝接单
    @Override
    public void onItemClick1(String order_id) {
        orderActions.confirm("是否确认拒接该订单？", "https://api.shop.example/sapi/order/refuse", orderbody(order_id));
    }

    //接单
    @Override
    public void onItemClick2(String order_id) {
        orderActions.request("https://api.shop.example/sapi/order/jiedan", orderbody(order_id), true);
    }

    //退款
    @Override
    public void onItemClick3(String order_id) {
        orderActions.confirm("是否确认为该订单退款？", "https://api.shop.example/sapi/order/refund", orderbody(order_id));
    }

    //自配送
    @Override
    public void onItemClick4(String order_id) {
        orderActions.chooseDelivery(order_id);
    }

    //确认送达
    @Override
    public void onItemClick5(String order_id) {
        orderActions.confirm("是否确认订单已送达？", "https://api.shop.example/sapi/peiorder/finish", orderbody(order_id));
    }

    //同意退款
    @Override
    public void onItemClick6(String order_id) {
        JSONObject jsonObject = orderbody(order_id);
        jsonObject.put("type", "1");
        orderActions.confirm("是否同意退款？", "https://api.shop.example/sapi/order/refund", jsonObject);
    }

    //拒绝退款
    @Override
    public void onItemClick7(String order_id) {
        JSONObject jsonObject = orderbody(order_id);
        jsonObject.put("type", "2");
        orderActions.confirm("是否拒绝退款？", "https://api.shop.example/sapi/order/refund", jsonObject);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
