/*
 * Shows a printer's machine_code and mkey fetched from the server. onCreate inflates the layout,
 * binds the views and calls initView. initView sets the title from the launching intent's "title"
 * extra, shows a progress dialog and requests the record for the intent's "id" extra. The response
 * is handled on the UI thread: code 200 fills the two text views, and the dialog is dismissed
 * whichever branch runs. The back button just finishes the activity.
 */
package com.synorio.shops.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.orhanobut.hawk.Hawk;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 打印机详情页
 */

public class PrintDetailActivity extends BaseActivity {
    /**
     * These fields are null until ButterKnife.bind runs in onCreate.
     */
    ImageView ibBack;
    TextView tvTitle;
    TextView machine_code;
    TextView mkey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.white);
        statusBar.setTextColor(false);
        setContentView(R.layout.print_detail);
        ButterKnife.bind(this);
        initView();
    }

    protected void initView(){
        // The caller must supply the "title" and "id" extras; an absent extra is read as null.
        tvTitle.setText(getIntent().getStringExtra("title"));
        ProgressDialogUtil.showProgressDialog(this);
        requestprinterinfo("https://api.shop.example/sapi/printer/info",getIntent().getStringExtra("id"));
    }

    //请求编辑打印机的info
    public void requestprinterinfo(String url,final String id) {
        // Posts the printer id as plat_id with the stored token.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("plat_id",id);

        OkhttpUtils.okHttpPostaddtoken(url, jsonObject.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reading, parsing and every field access sit inside one catch-all, so an
                        // unreadable body or a missing data object dismisses the dialog and shows
                        // a generic busy message instead of crashing.
                        try {
                            JSONObject jsonObject = JSON.parseObject(response.body().string());
                            jsonObject.getString("data");
                            String result = jsonObject.getString("code");
                            // Codes 2001 and 2007 log the user out, 2034 starts the audit flow,
                            // 200 fills the two fields, and any other code shows the server's msg
                            // text.
                            if (result.equals("2001") || result.equals("2007")) {
                                Utils.requestlogout("https://api.shop.example/sapi/logout",PrintDetailActivity.this);
                            } else if (result.equals("2034")) {
                                Utils.requestAudit(PrintDetailActivity.this);
                            } else if (result.equals("200")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                machine_code.setText(jsonObject1.getString("machine_code"));
                                mkey.setText(jsonObject1.getString("mkey"));
                            } else {
                                String data = jsonObject.getString("msg");
                                ToastUtil.show(PrintDetailActivity.this, data);
                            }
                            ProgressDialogUtil.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ProgressDialogUtil.dismiss();
                            ToastUtil.show(PrintDetailActivity.this, "系统繁忙，稍后再试！");
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                // Failure is also handled on the UI thread, since it shows a toast and dismisses
                // the dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(PrintDetailActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Only title_back has a listener in the binder, so this switch handles that single id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * The lifecycle overrides only delegate to BaseActivity.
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
