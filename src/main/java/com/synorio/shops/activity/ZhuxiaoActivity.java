/*
 * Lets a logged-in user close their shop account. The confirm button opens a confirmation dialog,
 * and only a confirmed choice shows a progress dialog and calls requestdestroy. requestdestroy
 * posts an empty JSON body with the stored token to the close endpoint. On a 200 response it
 * blanks the stored token, finishes the activities tracked by ActivityCollector and opens the
 * login screen. The server's msg is then shown as a toast for every response that parses.
 */
package com.synorio.shops.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.dialog.CommonDialog_zhuxiao;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.utils.ActivityCollector;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.orhanobut.hawk.Hawk;

import okhttp3.Call;
import okhttp3.Response;

public class ZhuxiaoActivity extends BaseActivity {


    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.save)
    TextView save;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_zhuxiao);
        ButterKnife.bind(this);
        title_name.setText("账号注销");
    }


    @OnClick({R.id.title_back, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.save:
                // The dialog is dismissed whether the user confirms or cancels; a cancel sends no
                // request.
                new CommonDialog_zhuxiao(this, R.style.dialogno, new CommonDialog_zhuxiao.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            ProgressDialogUtil.showProgressDialog(ZhuxiaoActivity.this);
                            requestdestroy("https://api.shop.example/sapi/shop/close");
                        }
                        dialog.dismiss();
                    }
                }).setTitle("确定注销账号吗？").show();
                break;
        }
    }


    public void requestdestroy(String url) {
        JSONObject jsonObject = new JSONObject();
        String data = jsonObject.toString();
        // The token defaults to an empty string when none is stored.
        OkhttpUtils.okHttpPostaddtoken(url, data, Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, final Response response) {
                ZhuxiaoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String result = response.body().string();
                            JSONObject resultJson = JSON.parseObject(result);
                            String code = "";
                            String msg = "";
                            code = resultJson.getString("code");
                            // Codes 2001 and 2007 go to Utils.requestlogout. Any other non-200
                            // code just falls through to the msg toast below.
                            if (code.equals("2001") || code.equals("2007")) {
                                Utils.requestlogout("https://api.shop.example/sapi/logout", ZhuxiaoActivity.this);
                            } else {
                                if (code.equals("200")) {
                                    // The order is: blank the token, finish the tracked
                                    // activities, then start the login screen from this activity.
                                    Hawk.put("token","");
                                    ActivityCollector.finishAll();
                                    startActivity(new Intent(ZhuxiaoActivity.this, LoginActivity.class));
                                }
                            }
                            msg = resultJson.getString("msg");
                            ToastUtil.show(ZhuxiaoActivity.this, msg);
                            ProgressDialogUtil.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ProgressDialogUtil.dismiss();
                            ToastUtil.show(ZhuxiaoActivity.this, "系统繁忙，稍后再试！");
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, final Exception e) {
                ZhuxiaoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(ZhuxiaoActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * The lifecycle overrides only delegate to BaseActivity; this screen loads nothing when it
     * resumes.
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
