/*
 * Runs a login screen that signs in with a phone number and an SMS code. Clicks on six bound views
 * go to onViewClicked. The code button checks the number and posts an SMS request through sendSMS,
 * and the login button checks both inputs and the agreement checkbox before calling requestlogin.
 * The two link views open WebActivity with different "isshang" extras. Both requests hand their
 * callbacks to the UI thread with runOnUiThread, parse a JSON body, compare its "code" with "200"
 * and dismiss the progress dialog shown before the request. A successful login opens a full-screen
 * popup that dims the window.
 */
package com.synorio.shops.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.TimeCount_New;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class SonLoginActivity extends BaseActivity {

    private static final String TAG = "NewLoginActivity";
    /**
     * Fields are package-private, not private, because the generated binder in the same package
     * assigns them directly and nulls them on unbind.
     */
    @BindView(R.id.text_code)
    TextView text_code;

    @BindView(R.id.phonenum)
    EditText phonenum;//输入手机号码
    @BindView(R.id.codenum)
    EditText codenum;
    @BindView(R.id.tv_login)
    Button tv_login;//验证码登录
    @BindView(R.id.tv_regis)
    Button tv_regis;//注册账号

    @BindView(R.id.checkBox)
    CheckBox checkBox;
    /**
     * Set to this in onCreate and used only for the empty-input Toast.
     */
    private Context mContext;
    private boolean isFirstEnter;
    /**
     * Created in onCreate and started only after a successful SMS response.
     */
    private TimeCount_New time;//计时器
    /**
     * Assigned only in showPopupWindow. setBackgroundAlpha reads it, so it must be called after
     * that assignment.
     */
    private PopupWindow mPopWindow;//弹出窗


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView so the views exist, and it must precede the timer
        // construction below, which receives text_code and would otherwise get null. The timer is
        // given 60000, 1000, the code TextView and this activity.
        ButterKnife.bind(this);
        mContext = this;
        //计时器
        time = new TimeCount_New(60000, 1000, text_code, this);


    }


    /**
     * One handler serves all six ids and branches on view.getId().
     */
    @OnClick({R.id.text_code, R.id.p_protocol, R.id.p_yinsi, R.id.tv_login, R.id.tv_regis, R.id.checkBox})
    public void onViewClicked(View view) {
        // Used only by the register branch; the two link branches build their own Intents.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.text_code:
                sendVerifyCode();
                break;
            case R.id.p_protocol://用户协议

                // Both link branches open WebActivity, and only the "isshang" extra tells them
                // apart: "shang" for the user agreement and "xieyi" for the privacy policy.
                Intent intent1 = new Intent();
                intent1.putExtra("isshang", "shang");
                intent1.setClass(this, WebActivity.class);
                startActivity(intent1);
                break;

            case R.id.p_yinsi://隐私政策

                Intent intent2 = new Intent();
                intent2.putExtra("isshang", "xieyi");
                intent2.setClass(this, WebActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_login://验证码登录
                // Both inputs are trimmed, so whitespace-only input counts as empty. For example,
                // "  " becomes "" and shows the empty-input Toast.
                String account = phonenum.getText().toString().trim();
                String password = codenum.getText().toString().trim();
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {

                    // The checkbox gates login on consent. The progress dialog is shown only when
                    // a request is actually sent, and it is dismissed in either callback.
                    if (checkBox.isChecked()) {
                        ProgressDialogUtil.showProgressDialog(this);
                        // The typed code goes in as the smsCode argument and is sent under the key
                        // "smscode".
                        requestlogin("https://shop-api.example/sapi/smsLogin", account, password);
                    } else {
                        ToastUtil.show(this, "请勾选用户协议和隐私政策");

                    }
                } else {
                    Toast.makeText(mContext, "账号和验证码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_regis://注册账号
                intent.setClass(this, RegisterActivity.class);

                startActivity(intent);

                break;

        }
    }


    //    发送验证码给用户
    public void sendVerifyCode() {
        // The empty check runs before Utils.isMobileNumber, and both failures return before the
        // progress dialog is shown, so a rejected number never leaves a dialog open.
        String phoneNum = phonenum.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.show(this, getString(R.string.手机号为空));
            return;
        } else if (!Utils.isMobileNumber(phoneNum)) {
            ToastUtil.show(this, getString(R.string.手机号长度为11位));
            return;
        }
        ProgressDialogUtil.showProgressDialog(this);
        // The literal "2" is sent unchanged as the request's "type" field.
        sendSMS("https://shop-api.example/api/sendSms", phoneNum, "2");
    }


    /**
     * 发送登录验证码
     */
    public void sendSMS(String api, String mPhone, String type) {
        //封装传未登录参数到后台
        JSONObject jsontext = new JSONObject();
        try {
            jsontext.put("mobile", mPhone);
            jsontext.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each callback body is posted with runOnUiThread because it touches the timer, toasts and
        // the progress dialog.
        OkhttpUtils.okHttpPost(api, jsontext.toString(), new OkhttpListener() {

            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject bj = null;
                        try {
                            // An OkHttp response body can be consumed only once, so it is read
                            // fully into a string here before parsing.
                            String string = response.body().string();
                            bj = JSON.parseObject(string);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String code = bj.getString("code");
                        // The code is compared as a string. A body such as {"code":200} gives
                        // "200" and starts the timer, while {"code":500,"msg":"..."} shows that
                        // msg text instead.
                        if (code.equals("200")) {
                            //                            发送验证码倒计时
                            time.start();
                            // Starting the timer hands control of text_code to TimeCount_New for
                            // the countdown.
                            ToastUtil.show(SonLoginActivity.this, "短信已发送");

                        } else {
                            String msg = bj.getString("msg");
                            ToastUtil.show(SonLoginActivity.this, msg);
                        }

                        // Placed after both branches so the dialog closes on success and on a
                        // server-side error alike.
                        ProgressDialogUtil.dismiss();

                    }
                });

            }

            @Override
            public void fair(Call call, final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(SonLoginActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });

            }
        });
    }


    public void requestlogin(String api, String mobile, String smsCode) {
        //封装传未登录参数到后台
        JSONObject jsontext = new JSONObject();
        try {
            jsontext.put("mobile", mobile);
            jsontext.put("smscode", smsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike sendSMS, this uses the token-adding post variant. Hawk.get returns the stored
        // "token", or "" when none has been saved.
        OkhttpUtils.okHttpPostaddtoken(api, jsontext.toString(), Hawk.get("token", ""), new OkhttpListener() {

            @Override
            public void success(Call call, final Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        JSONObject bj = null;
                        try {
                            String string = response.body().string();
                            bj = JSON.parseObject(string);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String code = bj.getString("code");
                        if (code.equals("200")) {

                            // On success, the popup opens and the activity stays where it is.
                            showPopupWindow();

                        } else {
                            String msg = bj.getString("msg");
                            ToastUtil.show(SonLoginActivity.this, msg);
                        }

                        ProgressDialogUtil.dismiss();

                    }
                });

            }

            @Override
            public void fair(Call call, final Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(SonLoginActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });

            }
        });
    }

    //    弹出窗
    private void showPopupWindow() {
        // Inflated with a null parent because the PopupWindow supplies its own container.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popuplayout_sonlogin, null);
        // MATCH_PARENT in both dimensions makes the popup cover the whole window, and the final
        // true makes it focusable.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ImageView close_img = contentView.findViewById(R.id.close_img);
        Button tv_qiehuan = contentView.findViewById(R.id.tv_qiehuan);
        Button tv_quxiao = contentView.findViewById(R.id.tv_quxiao);
        tv_qiehuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The cancel button and the close image both dismiss the popup and restore window alpha to
        // 1.
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // Must run after mPopWindow is assigned above, because it registers a dismiss listener on
        // it.
        setBackgroundAlpha(0.5f);

        // Touching outside the popup dismisses it, which fires the dismiss listener set in
        // setBackgroundAlpha.
        mPopWindow.setOutsideTouchable(true);

        mPopWindow.setFocusable(true);
        // Shown at the bottom with zero offsets; being full-screen, it covers the activity.
        mPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

    }


    /**
     * Applies the same value to alpha and dimAmount. For example, 0.5 makes the window half
     * transparent and adds FLAG_DIM_BEHIND, while 1f clears the flag.
     */
    private void setBackgroundAlpha(float bgAlpha) {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        lp.dimAmount = bgAlpha; //黑暗度
        if (bgAlpha == 1f) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
        // The dismiss listener resets only alpha to 1; dimAmount and the dim flag stay as set
        // here.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * These lifecycle overrides only delegate to super.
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
