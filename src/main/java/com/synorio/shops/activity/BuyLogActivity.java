/*
 * Shows the progress log of one purchase order, identified by the launching intent's "id" extra.
 * onCreate binds the views, and initView puts an adapter over the goods list and starts the single
 * request. The response is handled on the UI thread: each returned entry is appended to goods and
 * the adapter is told to redraw. Server codes decide between logout, an audit call, a toast or the
 * list update. The title back button ends the screen with result code 1001.
 */
package com.synorio.shops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.adapter.BuyLogAdapter;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.BuyLog;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BuyLogActivity extends AppCompatActivity {


    /**
     * These fields are package-visible so that the binder in this package can assign them. They
     * stay null until ButterKnife.bind runs in onCreate.
     */
    ImageView ibBack;
    TextView tvTitle;
    ListView listview;
    /**
     * The adapter is built over this same list instance. Rows appear by adding to goods and then
     * calling notifyDataSetChanged, not by handing the adapter a new list.
     */
    private List<BuyLog> goods=new ArrayList<>();
    BuyLogAdapter buyLogAdapter;
    String is_show="否";
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_buylog);
        // This call must come after setContentView because the binder looks the views up in the
        // inflated layout. initView relies on the bound fields.
        ButterKnife.bind(this);

        initView();
    }

    protected void initView() {
        tvTitle.setText("采购单进度");
        buyLogAdapter=new BuyLogAdapter(goods,BuyLogActivity.this);
        listview.setAdapter(buyLogAdapter);


        initData();
    }

    private void initData() {
        //显示加载框
        ProgressDialogUtil.showProgressDialog(this);
        requestdata("https://shop.example/sapi/purchase/detail_new_log");
    }

    /**
     * Only the title back button is handled. goods is cleared before it is packaged, so the caller
     * always receives result 1001 with an empty list under "listobj".
     */
    public void onViewClicked(View view) {
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        switch (view.getId()) {
            case R.id.title_back:
                goods.clear();
                bundle.putSerializable("listobj", (Serializable) goods);
                intent.putExtras(bundle);
                setResult(1001, intent);
                finish();
                break;

            default:
                break;
        }
    }

    /*
     * 采购单进度请求
     * */
    public void requestdata(String uriAPI) {
        final JSONObject httpTestBody=new JSONObject();
        // The order id sent to the server is read from the launching intent's "id" extra.
        httpTestBody.put("id",getIntent().getStringExtra("id"));
        // The token is read from Hawk storage and defaults to an empty string. Both callbacks hop
        // to the UI thread before they touch views or the adapter.
        OkhttpUtils.okHttpPostaddtoken(uriAPI,httpTestBody.toString(), Hawk.get("token",""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                BuyLogActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonobjects = null;
                        try {
                            // If the body read throws IOException, or the parsed value is not a
                            // JSON object (ClassCastException), jsonobjects stays null and the
                            // null check below handles it.
                            jsonobjects = JSON.parseObject(response.body().string());
                        } catch (IOException | ClassCastException e) {
                            //数据请求完毕，关闭加载框。
                            ProgressDialogUtil.dismiss();
                            e.printStackTrace();


                        }
                        // Handles both a caught exception and a body that parses to null. The
                        // dialog is closed before returning, so the list is left unchanged.
                        if (jsonobjects == null) {
                            ProgressDialogUtil.dismiss();
                            return;
                        }

                        String code = jsonobjects.getString("code");

                        // Codes 2001 and 2007 trigger a logout request through Utils, and code
                        // 2034 triggers Utils.requestAudit. Only code 200 touches the list.
                        if (code.equals("2001")||code.equals("2007")) {

                            String logout_uriAPI="https://shop.example/sapi/logout";
                            Utils.requestlogout(logout_uriAPI, BuyLogActivity.this);

                            //数据请求完毕，关闭加载框。
                            ProgressDialogUtil.dismiss();

                        } else if (code.equals("2034")) {
                            Utils.requestAudit(BuyLogActivity.this);
                        } else if (code.equals("200")) {
                            JSONArray goodsarr= jsonobjects.getJSONArray("data");
                            // Each element of "data" becomes one BuyLog, with "title" as the name,
                            // "date" as the time and an empty description. Entries are appended,
                            // and goods is not cleared first.
                            for (int i=0;i<goodsarr.size();i++){
                                JSONObject logarr= goodsarr.getJSONObject(i);
                                BuyLog buylog=new BuyLog();
                                buylog.setName(logarr.getString("title"));
                                buylog.setTime(logarr.getString("date"));
                                buylog.setDesc("");

                                goods.add(buylog);
                            }
                            //数据请求完毕，关闭加载框。
                            ProgressDialogUtil.dismiss();
                            buyLogAdapter.notifyDataSetChanged();


                        }else {
                            // Any other code shows the server's "msg" text as a toast.
                            String msg=jsonobjects.getString("msg");
                            ToastUtil.show(BuyLogActivity.this,msg);
                            //数据请求完毕，关闭加载框。
                            ProgressDialogUtil.dismiss();

                        }
                    }
                });

            }

            @Override
            public void fair(Call call, final Exception e) {
                BuyLogActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // A transport failure shows the exception message and leaves the list
                        // unchanged.
                        ToastUtil.show(BuyLogActivity.this, e.getMessage());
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

    }



}
