/*
 * Shows the bind status and default flag for the "alipay" and "wxpay" payout types returned by the
 * paylist endpoint, and lets the user mark one with the check boxes or start binding it. onCreate
 * posts paylist. Tapping the alipay status opens BindAlipayActivity and reloads paylist when that
 * screen returns with request code 1111. Tapping the wxpay status while it reads unbound chains
 * two posts: aliinfo stores real_name and card_num, then wxCode returns an image URL that a
 * full-screen popup shows with those two values. Every request sends an empty JSON body with the
 * stored token, and each response is parsed inside runOnUiThread and routed by its code field.
 */
package com.synorio.shops.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.synorio.shops.R;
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

public class TixianBindActivity extends AppCompatActivity {

    /**
     * Assigned in showPopupWindowShop and then read by the close handler and by the dismiss
     * listener that setBackgroundAlpha registers.
     */
    private PopupWindow mPopWindow;
    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.title_name)
    TextView title_name;
    @BindView(R.id.zhifubao_rl)
    RelativeLayout zhifubao_rl;
    @BindView(R.id.weixin_rl)
    RelativeLayout weixin_rl;
    @BindView(R.id.check_zhifubao)
    CheckBox check_zhifubao;
    @BindView(R.id.check_weixin)
    CheckBox check_weixin;
    @BindView(R.id.is_bind_text_zhifubao)
    TextView is_bind_text_zhifubao;
    @BindView(R.id.is_bind_text_weixin)
    TextView is_bind_text_weixin;
    /**
     * Filled only by a successful aliinfo response and read when the popup text is built. Both
     * stay null until then.
     */
    private String real_name;
    private String card_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is styled before the layout is set.
        StatusBar statusBar = new StatusBar(TixianBindActivity.this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_tixianbind);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout. Until then every @BindView field is null.
        ButterKnife.bind(this);
        title_name.setText("提现账号管理");
        requestdata("https://api.shop.example/sapi/bind/paylist");
    }

    //paylist接口
    public void requestdata(String url) {
        // The body is an empty JSON object, so only the token header identifies the caller.
        JSONObject json = new JSONObject();
        String jsonString = json.toString();
        // Hawk returns the saved token, or an empty string when none is stored.
        OkhttpUtils.okHttpPostaddtoken(url, jsonString, Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {

                TixianBindActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        JSONObject jsonObject1 = null;
                        try {
                            // The body is read inside the UI Runnable. OkHttp's string() consumes
                            // the body, so it can be read only this once.
                            jsonObject1 = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String code = jsonObject1.getString("code");
                        // Routing is by string comparison. fastjson's getString turns a numeric
                        // code into text, so 200 and "200" both match the success branch.
                        if (code.equals("2001") || code.equals("2007")) {
                            Utils.requestlogout("https://api.shop.example/sapi/logout",TixianBindActivity.this);
                        } else if (code.equals("2034")){ //未审核
                            Utils.requestAudit(TixianBindActivity.this);
                        } else if (code.equals("200")) {
                            JSONArray jsonArray = jsonObject1.getJSONArray("data");
                            // Each entry updates the views of its own paytype, and entries with
                            // any other paytype are skipped. For example,
                            // [{"paytype":"alipay","isbind":"1","isdefault":"0"}] sets the alipay
                            // label to the bound text in maincolor and unchecks check_zhifubao,
                            // while the wxpay views keep their current state.
                            for (int i=0;i<jsonArray.size();i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String paytype = jsonObject.getString("paytype");
                                if (paytype.equals("wxpay")){
                                    String isbind = jsonObject.getString("isbind");
                                    // Any isbind value other than "0" counts as bound. The same
                                    // rule applies to isdefault below.
                                    if (isbind.equals("0")){
                                        is_bind_text_weixin.setText("未绑定");
                                        is_bind_text_weixin.setTextColor(getResources().getColor(R.color.qianblack));
                                    }else {
                                        is_bind_text_weixin.setText("已绑定");
                                        is_bind_text_weixin.setTextColor(getResources().getColor(R.color.maincolor));
                                    }
                                    String isdefault = jsonObject.getString("isdefault");
                                    if (isdefault.equals("0")){
                                        check_weixin.setChecked(false);
                                    }else {
                                        check_weixin.setChecked(true);
                                    }
                                }else if (paytype.equals("alipay")){
                                    String isbind = jsonObject.getString("isbind");
                                    if (isbind.equals("0")){
                                        is_bind_text_zhifubao.setText("未绑定");
                                        is_bind_text_zhifubao.setTextColor(getResources().getColor(R.color.qianblack));
                                    }else {
                                        is_bind_text_zhifubao.setText("已绑定");
                                        is_bind_text_zhifubao.setTextColor(getResources().getColor(R.color.maincolor));
                                    }
                                    String isdefault = jsonObject.getString("isdefault");
                                    if (isdefault.equals("0")){
                                        check_zhifubao.setChecked(false);
                                    }else {
                                        check_zhifubao.setChecked(true);
                                    }
                                }
                            }
                        } else {
                            //请求失败
                            String msg = jsonObject1.getString("msg");
                            ToastUtil.show(TixianBindActivity.this, msg);
                        }


                    }
                });
            }

            // Failure callback: it shows the exception message on the UI thread.
            public void fair(Call call, final Exception e) {
                TixianBindActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtil.show(TixianBindActivity.this, e.getMessage());
                    }
                });
            }
        });
    }
    //Aliinfo接口
    public void requestdatanameandcardnum(String url) {
        // First step of wxpay binding, started from onViewClicked with the progress dialog already
        // showing. The success branch leaves the dialog open for the next request, while the
        // error-message and failure branches close it.
        JSONObject json = new JSONObject();
        String jsonString = json.toString();
        OkhttpUtils.okHttpPostaddtoken(url, jsonString, Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {

                TixianBindActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        JSONObject jsonObject1 = null;
                        try {
                            jsonObject1 = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String code = jsonObject1.getString("code");
                        if (code.equals("2001") || code.equals("2007")) {
                            Utils.requestlogout("https://api.shop.example/sapi/logout",TixianBindActivity.this);
                        } else if (code.equals("2034")){ //未审核
                            Utils.requestAudit(TixianBindActivity.this);
                        } else if (code.equals("200")) {
                            JSONObject jsonObject = jsonObject1.getJSONObject("data");
                            // Both values must be stored before the wxCode request, because the
                            // popup text built after it reads these fields.
                            real_name = jsonObject.getString("real_name");
                            card_num = jsonObject.getString("card_num");
                            // Chains the second request, so the popup only ever follows a
                            // successful aliinfo response.
                            requestdatacodeurl("https://api.shop.example/sapi/bind/wxCode");
                        } else {
                            //请求失败
                            String msg = jsonObject1.getString("msg");
                            ToastUtil.show(TixianBindActivity.this, msg);
                            ProgressDialogUtil.dismiss();
                        }


                    }
                });
            }

            public void fair(Call call, final Exception e) {
                TixianBindActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtil.show(TixianBindActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }
    //微信绑定接口
    public void requestdatacodeurl(String url) {
        // Second step of wxpay binding. Its success branch closes the progress dialog that
        // onViewClicked opened and then shows the popup.
        JSONObject json = new JSONObject();
        String jsonString = json.toString();
        OkhttpUtils.okHttpPostaddtoken(url, jsonString, Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {

                TixianBindActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        JSONObject jsonObject1 = null;
                        try {
                            jsonObject1 = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String code = jsonObject1.getString("code");
                        if (code.equals("2001") || code.equals("2007")) {
                            Utils.requestlogout("https://api.shop.example/sapi/logout",TixianBindActivity.this);
                        } else if (code.equals("2034")){ //未审核
                            Utils.requestAudit(TixianBindActivity.this);
                        } else if (code.equals("200")) {
                            JSONObject jsonObject = jsonObject1.getJSONObject("data");
                            String codeurl = jsonObject.getString("codeurl");
                            // The dialog is dismissed before the popup appears so that the two do
                            // not overlap.
                            ProgressDialogUtil.dismiss();
                            showPopupWindowShop(codeurl);
                        } else {
                            //请求失败
                            String msg = jsonObject1.getString("msg");
                            ToastUtil.show(TixianBindActivity.this, msg);
                            ProgressDialogUtil.dismiss();
                        }


                    }
                });
            }

            public void fair(Call call, final Exception e) {
                TixianBindActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtil.show(TixianBindActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }
    private void showPopupWindowShop(String codeurl) {
        // Inflated with no parent. The popup fills the screen and is created focusable, so it
        // takes touches and back presses.
        View contentView = LayoutInflater.from(TixianBindActivity.this).inflate(R.layout.popuplayout_wxbind, null);
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ImageView close_img = (ImageView) contentView.findViewById(R.id.close_img);
        TextView textinfo = (TextView) contentView.findViewById(R.id.textinfo);
        // Built from the fields set by aliinfo. String concatenation turns a null value into the
        // text "null".
        textinfo.setText("使用法人（"+real_name+"）身份证号（"+card_num+"）实名认证的微信扫描该授权码即可绑定成功！该码5分钟有效，且只能扫描一次，请妥善管理！");
        ImageView bindcodeimg = (ImageView) contentView.findViewById(R.id.bindcodeimg);
        // Glide loads codeurl asynchronously into the image and ties the request to this
        // activity's lifecycle.
        Glide.with(TixianBindActivity.this).load(codeurl)
                .into(bindcodeimg);
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss also fires the listener registered in setBackgroundAlpha, which resets
                // alpha a second time.
                mPopWindow.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        //设置背景半透明
        setBackgroundAlpha(0.5f);
        // 设置好参数之后再show
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        //popupWindow在父控件的位置
        mPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    //设置蒙版pop的透明度
    private void setBackgroundAlpha(float bgAlpha) {

        // Window alpha and dimAmount take the same value. An exact 1 clears FLAG_DIM_BEHIND and
        // any other value adds it. For example, 0.5 gives alpha 0.5 and dimAmount 0.5 with the dim
        // flag on.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        lp.dimAmount=bgAlpha;
        if (bgAlpha==1){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
        //添加pop窗口关闭事件
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // On dismiss, only alpha is restored to 1. dimAmount and the dim flag keep their
                // last values.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @OnClick({R.id.title_back, R.id.zhifubao_rl, R.id.weixin_rl,R.id.is_bind_text_zhifubao,R.id.is_bind_text_weixin})
    public void onViewClicked(View view) {
        // A single handler serves all five bound views, so the case is chosen by view id.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.zhifubao_rl:
                // Selecting a row checks its box and unchecks the other. This happens only in the
                // UI, with no request sent.
                check_zhifubao.setChecked(true);
                check_weixin.setChecked(false);
                break;
            case R.id.weixin_rl:
                check_zhifubao.setChecked(false);
                check_weixin.setChecked(true);
                break;
            case R.id.is_bind_text_zhifubao:
                Intent intent = new Intent();
                intent.setClass(TixianBindActivity.this, BindAlipayActivity.class);
                intent.putExtra("paytype","alipay");
                // The request code 1111 is matched in onActivityResult to reload the bind status.
                startActivityForResult(intent,1111);
                break;
            case R.id.is_bind_text_weixin:
                // The dialog is shown before the branch. The unbound path leaves it for the
                // request chain to close, and the bound path closes it at once.
                ProgressDialogUtil.showProgressDialog(TixianBindActivity.this);
               String txt = is_bind_text_weixin.getText().toString();
               // The choice rests on the label text set by requestdata, so before paylist answers
               // the label holds the layout's text.
               if (txt.equals("未绑定")){
                   requestdatanameandcardnum("https://api.shop.example/sapi/bind/aliinfo");
               }else{
                   ProgressDialogUtil.dismiss();
                   ToastUtil.show(TixianBindActivity.this,"已绑定");
               }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, triggers the reload. The returned Intent is not
        // read.
        if (requestCode == 1111) {
            //刷新数据
            requestdata("https://api.shop.example/sapi/bind/paylist");
        }
    }

    /**
     * This and the following lifecycle overrides only call super and add no behavior.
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
