/*
 * Shows a form for binding an Alipay account. On creation it fetches the saved name, card number
 * and account, fills the form with them, and locks the name and card number fields. Submitting
 * checks that all three fields are non-empty, then posts them and shows the returned URL in a
 * dialog. Both requests send the token stored in Hawk, parse the JSON reply on the UI thread and
 * branch on its "code" string: "2001" or "2007" call the logout helper, "2034" calls
 * Utils.requestAudit, "200" uses the payload, and any other code shows the server's "msg".
 */
package com.synorio.shops.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.dialog.CommonDialog_api_url;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class BindAlipayActivity extends AppCompatActivity {

    /**
     * The view fields are package-private, not private, because the generated view binder in the
     * same package assigns them directly.
     */
    ImageView title_back;
    TextView title_name;
    EditText ali_name;
    EditText ali_cardnum;
    EditText ali_phonenum;
    Button tv_submit;
    Dialog dialogs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_tixianbind_alipay);
        // This must follow setContentView, since the binder looks the views up in the inflated
        // layout; every view field stays null until it runs.
        ButterKnife.bind(this);
        title_name.setText("支付宝账号绑定");
        // Only the server response fills the name and card number; the account field stays
        // editable.
        ali_name.setEnabled(false);
        ali_cardnum.setEnabled(false);

        String verify_url="https://mall.example/sapi/bind/aliinfo";

        requestdatanameandcardnum(verify_url);
    }


    /**
     * 获取用户信息.
     */
    public void requestdatanameandcardnum(String url) {

        String str = new JSONObject().toString();
        OkhttpUtils.okHttpPostaddtoken(url, str, Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                // Parsing and view updates are posted to the UI thread, because Android views may
                // only be touched there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject datas = null;
                        try {
                            // If reading the body throws IOException, datas stays null and the
                            // callback returns without any feedback to the user.
                            datas = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (datas == null) {
                            return;
                        }
                        String code = datas.getString("code");
                        datas.getString("data");
                        if (code.equals("2001")||code.equals("2007")) {
                            Utils.requestlogout("https://mall.example/sapi/logout",BindAlipayActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(BindAlipayActivity.this);
                        } else if (code.equals("200")) {
                            // Here the payload is nested two levels deep, e.g.
                            // {"code":"200","data":{"data":{"real_name":...,"card_num":...,"ali_account":...}}}.
                            JSONObject obj = datas.getJSONObject("data").getJSONObject("data");
                            ali_name.setText(obj.getString("real_name"));
                            ali_cardnum.setText(obj.getString("card_num"));
                            // The "ali_account" value goes into the field the form labels as the
                            // phone number.
                            ali_phonenum.setText(obj.getString("ali_account"));
                        }else{
                            String msg = datas.getString("msg");
                            ToastUtil.show(BindAlipayActivity.this, msg);
                            // The error branch here also dismisses ProgressDialogUtil's dialog;
                            // the success branches leave it as it is.
                            ProgressDialogUtil.dismiss();
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a transport failure, the toast shows the exception's message.
                        ToastUtil.show(BindAlipayActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 生成二维码.
     */
    public void requestdata(String url) {
        // The request keys match the ones read in requestdatanameandcardnum. A submit therefore
        // sends back the loaded name and card number along with the current account text.
        JSONObject object = new JSONObject();
        object.put("real_name", ali_name.getText().toString());
        object.put("card_num", ali_cardnum.getText().toString());
        object.put("ali_account", ali_phonenum.getText().toString());
        OkhttpUtils.okHttpPostaddtoken(url, object.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject datas = null;
                        try {
                            datas = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (datas == null) {
                            return;
                        }
                        String code = datas.getString("code");
                        datas.getString("data");
                        if (code.equals("2001")||code.equals("2007")) {
                            Utils.requestlogout("https://mall.example/sapi/logout",BindAlipayActivity.this);
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(BindAlipayActivity.this);
                        } else if (code.equals("200")) {
                            // Unlike the prefill reply, codeurl sits directly under "data", one
                            // level deep.
                            String codeurl = datas.getJSONObject("data").getString("codeurl");
                            new CommonDialog_api_url(BindAlipayActivity.this, R.style.dialogno, new CommonDialog_api_url.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    dialog.dismiss();
                                }
                            }).setUrl(codeurl).setTitle("请扫码绑定支付宝").show();
                        } else {
                            String msg = datas.getString("msg");
                            ToastUtil.show(BindAlipayActivity.this, msg);
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(BindAlipayActivity.this, e.getMessage());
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

    /**
     * Both bound click listeners call this method; it chooses the action by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_submit:

                // The checks run in order, and only the first empty field is reported. For
                // example, a filled name with an empty card number shows the second toast and
                // sends nothing. requestdata runs only when all three fields are non-empty.
                if (TextUtils.isEmpty(ali_name.getText().toString())) {
                    ToastUtil.show(this, "姓名不能为空");
                } else if (TextUtils.isEmpty(ali_cardnum.getText().toString())) {
                    ToastUtil.show(this, "身份证号不能为空");
                } else if (TextUtils.isEmpty(ali_phonenum.getText().toString())) {
                    ToastUtil.show(this, "手机号不能为空");
                } else {

                    String verify_url = "https://mall.example/sapi/bind/alibindverify";

                    requestdata(verify_url);

                }
                break;
        }
    }
}
