/*
 * Lets the user pick products for a purchase list. The screen loads pages of purchasable products
 * into a refreshable list and marks each product already present in the list passed in under
 * "listobj". The updated list goes back to the caller with result code 1001. Selection lives in
 * each Goods' is_change flag ("是" selected, "否" not), and is_show records whether every loaded row
 * is selected, which drives the select-all toggle. Refresh resets to page 1 and load-more advances
 * currentPage, rolling back on failure. Confirm merges selections into hac_goods through addGood,
 * while back, cancel and the hardware back key return hac_goods as it stands.
 */
package com.synorio.shops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.adapter.ChangeGoodsAdapter;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.Goods;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ChangeGoodsActivity extends AppCompatActivity {


    ImageView ibBack;
    TextView tvTitle;
    TextView tv_quxiao;
    TextView tv_queren;
    ListView del_listview;
    LinearLayout all_change;
    /**
     * This is the same list instance the adapter displays. Changes to it, or to its items'
     * is_change flags, show only after notifyDataSetChanged.
     */
    private List<Goods> goods = new ArrayList<>();
    ChangeGoodsAdapter goodsAdapter;
    /**
     * "是" means every loaded row is selected and the toggle offers to clear them all. "否" covers
     * every other state.
     */
    String is_show = "否";
    /**
     * This is the page number sent with the next request. The refresh listener resets it to 1 and
     * load-more increments it before requesting. Every failure path decrements it again when it is
     * above 1.
     */
    private int currentPage = 1;
    ImageView img;
    TextView text;
    //要更换的商品
    private List<Goods> hac_goods = new ArrayList<>();
    SmartRefreshLayout srlRefresh;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this instance. An
     * older instance's teardown therefore does not wipe a newer instance's handle.
     */
    public static ChangeGoodsActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_changegoods);
        ButterKnife.bind(this);
        instance=this;
        initView();
    }

    protected void initView() {
        tvTitle.setText("选择商品");
        goodsAdapter = new ChangeGoodsAdapter(goods, ChangeGoodsActivity.this);
        del_listview.setAdapter(goodsAdapter);
        del_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //设置单项点击事件
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                System.out.println("您点击的是第 "+position+" 项: ");
            }
        });

        // The caller must supply this extra. hac_goods is scanned for every loaded row and changed
        // in addGood, and it is the list returned on every exit.
        hac_goods = (List<Goods>) getIntent().getSerializableExtra("listobj");
        //设置 Header 为 经典 样式
        srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        //设置 Footer 为 经典 样式
        srlRefresh.setRefreshFooter(new ClassicsFooter(this));
        initData();
    }

    private void initData() {
        //开始请求网络，此时即可显示加载动画
        srlRefresh.autoRefresh();
        // Refresh sets currentPage to 1, so the response handler clears goods before adding rows.
        // Load-more keeps the existing rows and appends the next page.
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                requestdatagoods("https://shop.example/sapi/shop/purchaseProductList");
            }
        });
        srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                currentPage++;
                requestdatagoods("https://shop.example/sapi/shop/purchaseProductList");

            }
        });

    }

    /**
     * Back and cancel return hac_goods as it is. Confirm first folds the current row selections
     * into it through addGood. All three finish with result 1001 under "listobj".
     */
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.title_back:
                bundle.putSerializable("listobj", (Serializable) hac_goods);
                intent.putExtras(bundle);
                setResult(1001, intent);
                finish();
                break;
            case R.id.tv_quxiao:
                bundle.putSerializable("listobj", (Serializable) hac_goods);
                intent.putExtras(bundle);
                setResult(1001, intent);
                finish();
                break;
            case R.id.tv_queren:
                addGood();
                bundle.putSerializable("listobj", (Serializable) hac_goods);
                intent.putExtras(bundle);
                setResult(1001, intent);
                finish();
                break;
            case R.id.all_change:
                // Flips is_show together with its icon and label, then setCheckBox applies the new
                // state to every loaded row.
                if (is_show.equals("否")) {
                    is_show = "是";
                    img.setImageResource(R.mipmap.goodon);
                    text.setText("全部取消");
                } else {
                    is_show = "否";
                    img.setImageResource(R.mipmap.goodoff);
                    text.setText("全部选择");
                }

                //刷新数据
                setCheckBox();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the cancel button, so the caller gets the list back whichever way the screen is
        // left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("listobj", (Serializable) hac_goods);
            intent.putExtras(bundle);
            this.setResult(1001, intent);
            finish();
            return false;//不执行父类点击事件
        }
        return super.onKeyDown(keyCode, event);//继续执行父类其他点击事件
    }

    //批量填充
    private void setCheckBox() {

        // With is_show "是" every loaded row becomes selected, and with "否" every loaded row is
        // cleared. Rows from pages loaded later take their state from hac_goods instead.
        for (int i = 0; i < this.goods.size(); i++) {
            if (is_show.equals("是")) {
                if (this.goods.get(i).getIs_change().equals("是")) {

                } else {
                    this.goods.get(i).setIs_change("是");
                }
            } else {
                this.goods.get(i).setIs_change("否");
            }


        }
        goodsAdapter.notifyDataSetChanged();
    }


    public void requestdatagoods(String uriAPI) {


        final JSONObject httpTestBody = new JSONObject();
        // The request body carries the page number and an is_purchase flag of "1".
        httpTestBody.put("page", currentPage);
        httpTestBody.put("is_purchase", "1");
        OkhttpUtils.okHttpPostaddtoken(uriAPI, httpTestBody.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                ChangeGoodsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        JSONObject jsonobjects = null;
                        try {
                            // Only IOException is caught here. A failed read leaves jsonobjects
                            // null, and the null check below then rolls back the page.
                            jsonobjects = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            //数据请求完毕，关闭加载框。
                            e.printStackTrace();
                            srlRefresh.finishRefresh();
                            srlRefresh.finishLoadMore();
                            ProgressDialogUtil.dismiss();


                        }
                        if (jsonobjects == null) {
                            // Example: load-more moves the page from 2 to 3 and the body fails.
                            // currentPage returns to 2, so the next load-more asks for page 3
                            // again.
                            if (currentPage > 1) currentPage--;
                            srlRefresh.finishRefresh();
                            srlRefresh.finishLoadMore();
                            ProgressDialogUtil.dismiss();
                            return;
                        }

                        String code = jsonobjects.getString("code");
                        String ss = jsonobjects.getString("data");
                        System.out.println("cccc = ster = " + ss);

                        if (code.equals("2001") || code.equals("2007")) {

                            String uriAPI = "https://shop.example/sapi/logout";
                            Utils.requestlogout(uriAPI, ChangeGoodsActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(ChangeGoodsActivity.this);
                        } else if (code.equals("200")) {

                            // goods is cleared only when a page-1 response arrives. A refresh
                            // replaces the rows, while a page-2 response appends after the page-1
                            // rows.
                            if (goods.size()> 0&&currentPage==1) {
                                goods.clear();

                            }
                            JSONObject goodsarr = jsonobjects.getJSONObject("data");


                            // The rows sit one level down, at data.data in the response.
                            JSONArray goodsdata = goodsarr.getJSONArray("data");

                            for (int i = 0; i < goodsdata.size(); i++) {
                                JSONObject jsondata = goodsdata.getJSONObject(i);
                                Goods goodlist = new Goods();
                                //假设没选中
                                goodlist.setIs_change("否");
                                //假设已经选择过
                                for (int g = 0; g < hac_goods.size(); g++) {
                                    if (hac_goods.get(g).getProduct_id().equals(jsondata.getString("product_id"))) {
                                        goodlist.setIs_change("是");
                                    }
                                }
                                goodlist.setProduct_id(jsondata.getString("product_id"));
                                // product_code is filled from product_id as well. Quantity and
                                // total start at "0".
                                goodlist.setProduct_code(jsondata.getString("product_id"));
                                //商品总价
                                goodlist.setProduct_allmoney("0");
                                //商品数量
                                goodlist.setProduct_num("0");
                                // The spec text joins weight and unit without a space. For
                                // example, weight "500" and unit "g" give "500g".
                                goodlist.setProduct_guige(jsondata.getString("weight") + jsondata.getString("unit"));
                                goodlist.setProduct_title(jsondata.getString("title"));
                                goodlist.setProduct_price(Utils.twolenght(jsondata.getDouble("cost_price")));
                                //计量单位
                                goodlist.setUnit(jsondata.getString("unit"));
                                JSONArray dataurl = goodsdata.getJSONObject(i).getJSONArray("photo");
                                // Only the first photo URL is kept. A product with no photos gets
                                // an empty string.
                                goodlist.setProduct_url( dataurl.size() > 0 ? dataurl.get(0).toString() : "");
                                goods.add(goodlist);
                            }

                            goodsAdapter.notifyDataSetChanged();
                            // After each page the select-all state is recomputed over every loaded
                            // row, not only the new ones.
                            setIs_shows();
                        } else {
                            String msg = jsonobjects.getString("msg");
                            ToastUtil.show(ChangeGoodsActivity.this, msg);
                        }
                        // Any non-200 code rolls back a page advanced by load-more, like the
                        // failure paths do. For example, code 2034 on page 3 sets currentPage back
                        // to 2.
                        if (!code.equals("200") && currentPage > 1) currentPage--;
                        //数据请求完毕，关闭加载框。
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                        ProgressDialogUtil.dismiss();

                    }
                });

            }

            @Override
            public void fair(Call call, final Exception e) {
                ChangeGoodsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A transport failure gets the same rollback, and both refresh animations
                        // are stopped so the layout is not left spinning.
                        if (currentPage > 1) currentPage--;
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                        ToastUtil.show(ChangeGoodsActivity.this, e.getMessage());
                        //数据请求完毕，关闭加载框。
                        ProgressDialogUtil.dismiss();

                    }
                });

            }
        });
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
        if (instance == this) instance = null;


    }


    //判断是否全选
    private void setIs_shows() {

        // The two flags record whether any selected row and any unselected row were seen. Only the
        // case "some selected, none unselected" sets is_show to "是". An empty list, no selection
        // or a mix all give "否". For example, three rows with two selected count as a mix and show
        // "全部选择".
        int hasaddid_t = 0;
        int nohasaddid_t = 0;
        for (int i = 0; i < this.goods.size(); i++) {
            if (this.goods.get(i).getIs_change().equals("是")) {
                hasaddid_t = 1;
            } else {
                nohasaddid_t = 1;
            }
        }
        if (hasaddid_t == 0 && nohasaddid_t == 0) {
            is_show = "否";
            img.setImageResource(R.mipmap.goodoff);
            text.setText("全部选择");
        } else if (hasaddid_t == 0 && nohasaddid_t == 1) {
            is_show = "否";
            img.setImageResource(R.mipmap.goodoff);
            text.setText("全部选择");
        } else if (hasaddid_t == 1 && nohasaddid_t == 0) {
            is_show = "是";
            img.setImageResource(R.mipmap.goodon);
            text.setText("全部取消");
        } else {
            is_show = "否";
            img.setImageResource(R.mipmap.goodoff);
            text.setText("全部选择");
        }
    }


    /**
     * Selected rows are added to hac_goods unless an entry with the same product_id is already
     * there. Unselected rows have matching entries removed. Entries for products not loaded on
     * screen stay in hac_goods. For example, if product A is loaded and unselected, its entry is
     * removed even if it arrived in the caller's list.
     */
    private void addGood() {
        for (int i = 0; i < this.goods.size(); i++) {

            if (this.goods.get(i).getIs_change().equals("是")) {
                int hasaddid = 0;
                for (int j = 0; j < hac_goods.size(); j++) {
                    if (this.goods.get(i).getProduct_id().equals(hac_goods.get(j).getProduct_id())) {
                        hasaddid = 1;
                    }
                }
                if (hasaddid == 0) {
                    hac_goods.add(this.goods.get(i));
                }
            } else {
                for (int j = 0; j < hac_goods.size(); j++) {
                    if (this.goods.get(i).getProduct_id().equals(hac_goods.get(j).getProduct_id())) {
                        hac_goods.remove(j);
                    }
                }
            }

        }
    }
}
