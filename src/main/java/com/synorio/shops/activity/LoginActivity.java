/*
 * Runs the shop-side login screen, where a phone number and an SMS code are entered, a code is
 * requested, and a login is sent once the agreement box is ticked. Every bound click goes through
 * onViewClicked, which first checks the consent state istongyi and shows the consent popup only
 * when it equals "notongyi". Login is a chain of POST requests: API_GET_THIS_SHOP lists the shops
 * for the phone, then smsLogin or requestlogin signs in and stores token, coordinates, shop id and
 * mobile in Hawk. requestisrenzheng then uses that stored token to open the audit screen or the
 * main screen. Each callback switches to the UI thread before touching views, and the progress
 * dialog shown before a request is closed in its callbacks.
 */
package com.synorio.shops.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.synorio.shops.R;
import com.synorio.shops.dialog.CommonDialog_shop_login;
import com.synorio.shops.interfaces.QMUITouchableSpan;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.Shop;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.utils.TimeCount_New;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "NewLoginActivity";
    private boolean isFirstEnter;

    private Context mContext;
    /**
     * Filled by LoginActivity$$ViewBinder during ButterKnife.bind; the fields are package-private
     * so that binder can assign them directly.
     */
    TextView text_code;
    EditText phonenum;
    EditText codenum;
    Button tv_login;
    Button tv_regis;
    CheckBox checkBox;
    private SharedPreferences sp;
    /**
     * Replaced by a new window on every showPopupWindow call; setBackgroundAlpha reads this field,
     * so it has to be assigned first.
     */
    private PopupWindow mPopWindow;
    /**
     * Written by generateSp and read back by showPopupWindow instead of using generateSp's return
     * value.
     */
    private SpannableString spannableString;
    /**
     * Consent state that a popup button sets to "tongyi" or "notongyi"; only "notongyi" blocks
     * actions in onViewClicked, so the initial empty value lets them through.
     */
    private String istongyi="";
    /**
     * Created once in onCreate with text_code and started only by sendSMS after the server reports
     * a successful send.
     */
    private TimeCount_New time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_login);
        // Must follow setContentView because the binder looks views up in the inflated layout; the
        // view fields and click routing exist only after this call.
        ButterKnife.bind(this);
        mContext=this;
        // Restores the consent choice from an earlier session; when nothing was stored the default
        // empty string keeps the gate open.
        istongyi= Hawk.get("istongyi","");
        // The popup buttons also write "key" to this file; the gate itself is istongyi, which they
        // store in Hawk and which is read from Hawk above.
        sp = getSharedPreferences("name", MODE_PRIVATE);
        time = new TimeCount_New(60000,1000,text_code,LoginActivity.this);
    }

    /**
     * Single click entry for the six views wired by the binder. Each case repeats the consent
     * check before its own work, so while consent is declined every one of these views only
     * reopens the popup.
     */
    public void onViewClicked(View view) {
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.text_code:
                if (istongyi.equals("notongyi")){
                    showPopupWindow();
                }else {
                    sendVerifyCode();

                }
                break;
            case R.id.tv_login:
                if (istongyi.equals("notongyi")){
                    showPopupWindow();
                }else if (TextUtils.isEmpty(phonenum.getText().toString().trim())||TextUtils.isEmpty(codenum.getText().toString().trim())){
                    Toast.makeText(mContext, "账号和验证码不能为空", Toast.LENGTH_SHORT).show();
                }else if (checkBox.isChecked()){
                        ProgressDialogUtil.showProgressDialog(this);
                        // Login starts by asking which shops belong to this phone; the typed code
                        // is carried along to the final sign-in request.
                        API_GET_THIS_SHOP("https://api.shop.example/sapi/get-this-shop",phonenum.getText().toString().trim(),codenum.getText().toString().trim());
                }else {
                    ToastUtil.show(this,"请勾选用户协议和隐私政策");
                }
                break;
            case R.id.tv_regis:
                if (istongyi.equals("notongyi")){
                    showPopupWindow();
                }else {
                    intent.setClass(LoginActivity.this,RegisterActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.p_protocol:
                if (istongyi.equals("notongyi")){
                    showPopupWindow();
                }else {
                Intent intent1=new Intent();
                // p_protocol sends isshang "shang" and p_yinsi sends "xieyi", the same pair the
                // popup's links send from generateSp.
                intent1.putExtra("isshang","shang");
                intent1.setClass(LoginActivity.this,WebActivity.class);
                startActivity(intent1);
            }
            break;
            case R.id.p_yinsi:
                if (istongyi.equals("notongyi")){
                    showPopupWindow();
                }else {
                Intent intent1=new Intent();
                intent1.putExtra("isshang","xieyi");
                intent1.setClass(LoginActivity.this,WebActivity.class);
                startActivity(intent1);
            }
            break;

        }
    }

    /**
     * Validates the phone before any request: empty input and input that fails
     * Utils.isMobileNumber each get their own toast, and no dialog or request follows.
     */
    public void sendVerifyCode() {
        String phone = phonenum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, getString(R.string.手机号为空));
        } else if (!Utils.isMobileNumber(phone)) {
            ToastUtil.show(this, getString(R.string.手机号长度为11位));
        } else {
            ProgressDialogUtil.showProgressDialog(this);
            sendSMS("https://api.shop.example/api/sendSms", phone, "2");
        }
    }

    /**
     * Posts mobile and type as a JSON body. The listener is called off the UI thread, so both
     * outcomes go through runOnUiThread before they show toasts or start the countdown.
     */
    public void sendSMS(String api, String mPhone, String type) {
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("mobile", mPhone);
            jsonObject2.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkhttpUtils.okHttpPost(api, jsonObject2.toString(), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Success means a code of exactly "200"; only then does the countdown tied
                        // to text_code start.
                        if (jsonObject.getString("code").equals("200")) {
                            time.start();
                            ToastUtil.show(LoginActivity.this, "短信已发送");
                        } else {
                            String str = jsonObject.getString("msg");
                            // An empty or single-space msg falls back to a fixed rate-limit
                            // message, so the user always sees some text.
                            if (!str.equals("")&&!str.equals(" ")){
                                ToastUtil.show(LoginActivity.this, str);
                            }else {
                                ToastUtil.show(LoginActivity.this, "获取验证码过于频繁，请稍后再试");
                            }
                        }
                        // Reached by both server branches, so the dialog opened in sendVerifyCode
                        // closes once a response has been parsed.
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(LoginActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }
    /**
     * Builds the consent popup anew on every call, with intro text holding clickable document
     * links and two buttons that record the choice. Either button dismisses the popup, restores
     * full window alpha and writes both stores. It also updates istongyi in memory, so the very
     * next click already follows the new choice.
     */
    private void showPopupWindow() {
        View contentView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.popuplayout, null);
        mPopWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        final PopupWindow popWindow = mPopWindow;
        Button bt1 = (Button) contentView.findViewById(R.id.submit_no);
        TextView textli=contentView.findViewById(R.id.textli);
        //链接部分实现文字超链接功能，如果不写链接式点击没有效应的
        textli.setMovementMethod(LinkMovementMethod.getInstance());
        // generateSp leaves its result in spannableString, which is displayed just below; the
        // links appear only because this text contains both bracketed titles.
        generateSp("为了更好的保护您的隐私权益，同时遵守相关的监管要求，示例商户端制定了《用户协议》和《隐私政策》请您在点击同意之前仔细阅读并充分理解相关条款，其中的重点条款已为您标注。\n" +
                "为了向您提供更好的服务，我们需要获取以下权限和信息，系统将以弹窗提示征求您的授权。");
        textli.append("\n");
        textli.setText(spannableString);
        // This button stores "tongyi" in Hawk and false under "key", which unblocks every branch
        // of onViewClicked.
        bt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;//设置值在0.0f到1.0f之间
                getWindow().setAttributes(lp);
                SharedPreferences.Editor mEditor = sp.edit();
                mEditor.putBoolean("key",false);
                mEditor.commit();
                istongyi="tongyi";
                Hawk.put("istongyi", istongyi);

            }
        });
        Button bt2 = (Button) contentView.findViewById(R.id.submit_un);
        // This button stores "notongyi" and true under "key", so the next click on any bound view
        // reopens the popup.
        bt2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;//设置值在0.0f到1.0f之间
                getWindow().setAttributes(lp);
                SharedPreferences.Editor mEditor = sp.edit();
                mEditor.putBoolean("key",true);
                mEditor.commit();
                istongyi="notongyi";
                Hawk.put("istongyi", istongyi);
            }
        });

        // Must come after mPopWindow is assigned, because setBackgroundAlpha attaches its dismiss
        // listener to that field.
        setBackgroundAlpha(0.9f);
        // With outside touches ignored, the popup closes only through its two buttons.
        mPopWindow.setOutsideTouchable(false);//点击窗外不消失弹窗
        mPopWindow.setFocusable(false);
        mPopWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

    }
    /**
     * Dims the activity window while a popup is up. bgAlpha is used as both window alpha and dim
     * amount, and FLAG_DIM_BEHIND is added for any value other than 1 and cleared at exactly 1.
     * For example 0.9 gives alpha 0.9, dimAmount 0.9 and the dim flag on.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        lp.dimAmount = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
        // Registers the alpha reset on the current popup, so closing it by any path brings the
        // window back to alpha 1.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //在dismiss中恢复透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

            }
        });

    }
    /**
     * Marks every occurrence of each bracketed title as a clickable, underlined span. Each match
     * covers [indexOf, indexOf + title length), and the search resumes at the match's end, so
     * repeated titles are all found and none is counted twice. For example, a six-character title
     * at index 40 spans 40 to 46 and the next search starts at 46. Text with neither title comes
     * back without spans.
     */
    private SpannableString generateSp(String text) {
        spannableString = new SpannableString(text);
        int fromIndex = 0;
        int indexOf;
        while ((indexOf = text.indexOf("《用户协议》", fromIndex)) > -1) {
            final int start = indexOf;
            fromIndex = indexOf + "《用户协议》".length();
            final int end = fromIndex;
            // Tapping this span opens WebActivity with isshang "shang", the same value the
            // p_protocol view sends.
            QMUITouchableSpan touchableSpan = new QMUITouchableSpan(
                    getResources().getColor(R.color.maincolor),
                    getResources().getColor(R.color.maincolor),
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.white)) {
                @Override
                public void onSpanClick(View widget) {
                    Intent intent=new Intent();
                    intent.putExtra("isshang","shang");
                    intent.setClass(LoginActivity.this,WebActivity.class);
                    startActivity(intent);
                }
            };
            spannableString.setSpan(touchableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new UnderlineSpan(), indexOf, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The second scan restarts at 0 so the privacy title is found anywhere in the text,
        // whatever position the first scan reached.
        fromIndex = 0;
        while ((indexOf = text.indexOf("《隐私政策》", fromIndex)) > -1) {
            final int start = indexOf;
            fromIndex = indexOf + "《隐私政策》".length();
            final int end = fromIndex;
            QMUITouchableSpan touchableSpan = new QMUITouchableSpan(
                    getResources().getColor(R.color.maincolor),
                    getResources().getColor(R.color.maincolor),
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.white)) {
                @Override
                public void onSpanClick(View widget) {
                    Intent intent=new Intent();
                    intent.putExtra("isshang","xieyi");
                    intent.setClass(LoginActivity.this,WebActivity.class);
                    startActivity(intent);
                }
            };
            spannableString.setSpan(touchableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), indexOf, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
    /**
     * Signs in to one chosen shop. Only login_type "0" acts on a 200 response: it stores the
     * session in Hawk and goes on to the audit check. With any other type a 200 response just
     * closes the progress dialog.
     */
    public void smsLogin(String api, String mobile, String smscode,String shop_id,String login_type) {
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("mobile", mobile);
            jsonObject2.put("smscode", smscode);
            jsonObject2.put("shop_id",shop_id);
            jsonObject2.put("login_type",login_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkhttpUtils.okHttpPost(api, jsonObject2.toString(), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (jsonObject.getString("code").equals("200")) {
                            if (login_type.equals("0")){
                                JSONObject objshop = jsonObject.getJSONObject("data");
                                String token = objshop.getString("token");
                                String lng = objshop.getString("lng");
                                String lat = objshop.getString("lat");
                                String id = objshop.getString("id");
                                // These writes must happen before requestisrenzheng, which reads
                                // the token back from Hawk.
                                Hawk.put("token", token);
                                Hawk.put("newlon", lng);
                                Hawk.put("newlat", lat);
                                Hawk.put("shopid", id);
                                Hawk.put("mobile", mobile);
                                requestisrenzheng("https://api.shop.example/sapi/shop/get-verify");
                            }
                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtil.show(LoginActivity.this, msg);
                        }
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(LoginActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }
    /**
     * Sends the same fields as smsLogin but without login_type, and on a 200 response it always
     * stores the session and runs the audit check. It is used when the shop list has one entry or
     * none.
     */
    public void requestlogin(String api, String mobile, String smscode,String shop_id) {
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("mobile", mobile);
            jsonObject2.put("smscode", smscode);
            jsonObject2.put("shop_id",shop_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkhttpUtils.okHttpPost(api, jsonObject2.toString(), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            ProgressDialogUtil.dismiss();
                        }
                        if (jsonObject.getString("code").equals("200")) {
                            JSONObject objshop = jsonObject.getJSONObject("data");
                            String token = objshop.getString("token");
                            String lng = objshop.getString("lng");
                            String lat = objshop.getString("lat");
                            String id = objshop.getString("id");
                            Hawk.put("token", token);
                            Hawk.put("newlon", lng);
                            Hawk.put("newlat", lat);
                            Hawk.put("shopid", id);
                            Hawk.put("mobile", mobile);
                            requestisrenzheng("https://api.shop.example/sapi/shop/get-verify");
                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtil.show(LoginActivity.this, msg);
                        }
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(LoginActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }
    /**
     * First login step: posts the phone and code, turns the returned data array into Shop items,
     * and picks the sign-in path by how many there are.
     */
    public void API_GET_THIS_SHOP(String api, String mobile, String smscode) {
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("mobile", mobile);
            jsonObject2.put("code", smscode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkhttpUtils.okHttpPost(api, jsonObject2.toString(), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response.body().string());
                            String code = jsonObject.getString("code");
                            String str = jsonObject.getString("data");
                            // Prints the raw data value to standard output before the code is
                            // checked.
                            System.out.println("cccc = str = " + str);
                            if (code.equals("200")){
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                List<Shop> shopList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject job = jsonArray.getJSONObject(i);
                                    Shop shop=new Shop();
                                    // The first shop is marked "0" and all later ones "1"; three
                                    // shops give "0", "1", "1".
                                    if (i == 0){
                                        shop.setIsshow("0");
                                    }else {
                                        shop.setIsshow("1");
                                    }
                                    shop.setId(job.getString("shop_id"));
                                    shop.setName(job.getString("title"));
                                    shopList.add(shop);
                                }
                                // With several shops the progress dialog closes while the user
                                // picks one in CommonDialog_shop_login. Confirm leads to
                                // login_type "0" and cancel to "1", and in both cases the string
                                // the dialog passes back is sent as shop_id.
                                if (shopList.size() > 1) {
                                    ProgressDialogUtil.dismiss();
                                    new CommonDialog_shop_login(LoginActivity.this, R.style.dialogno,
                                            new CommonDialog_shop_login.OnCloseListener() {

                                                @Override
                                                public void onClick(Dialog dialog, boolean confirm, String str) {
                                                    if (confirm) {
                                                        smsLogin("https://api.shop.example/sapi/smsLogin", mobile,smscode,str,"0");
                                                    }else {
                                                        smsLogin("https://api.shop.example/sapi/smsLogin", mobile,smscode,str,"1");
                                                    }
                                                    dialog.dismiss();
                                                }
                                            }).setTitle("选择登录的城市仓").setShopList(shopList).show();
                                } else if (shopList.size() == 1) {
                                    requestlogin("https://api.shop.example/sapi/smsLogin", mobile, smscode,shopList.get(0).getId());
                                }else {
                                    requestlogin("https://api.shop.example/sapi/smsLogin", mobile, smscode,"");
                                }
                            }else {
                                ProgressDialogUtil.dismiss();
                                String msg = jsonObject.getString("msg");
                                ToastUtil.show(LoginActivity.this, msg);
                            }
                        } catch (IOException e) {
                            ProgressDialogUtil.dismiss();
                            e.printStackTrace();
                        }
                    }
                });
            }


            @Override
            public void fair(Call call, Exception e) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(LoginActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }
    /**
     * These lifecycle overrides only call the superclass and add no behaviour of their own.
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
    /**
     * Final login step: posts an empty JSON object with the stored token attached, using an empty
     * token if none is stored. Codes "2007" and "2001" log out through Utils.requestlogout. For
     * "200", data.audit decides: "0" opens ShopAuditActivity and keeps this screen, while any
     * other value opens MainActivity and finishes this activity. Any other code shows the server's
     * msg.
     */
    public void requestisrenzheng(String api) {
        OkhttpUtils.okHttpPostaddtoken(api, new JSONObject().toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = JSON.parseObject(response.body().string());
                        } catch (IOException | ClassCastException e) {
                            e.printStackTrace();
                        }
                        String code = jsonObject.getString("code");
                        if (code.equals("2007") || code.equals("2001")){
                            Utils.requestlogout("https://api.shop.example/sapi/logout", LoginActivity.this);
                        }else
                        if (code.equals("200")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // When data has no audit value nothing is opened, and the user stays
                            // on the login screen with the session already stored.
                            if (data.getString("audit") != null) {
                                String audit = data.getString("audit");
                                Hawk.put("audit", audit);
                                if (audit.equals("0")) {
                                    Intent intent = new Intent();
                                    intent.setClass(LoginActivity.this, ShopAuditActivity.class);
                                    intent.putExtra("isrenzheng","未认证");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(LoginActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    ToastUtil.show(LoginActivity.this, "登录成功");
                                    finish();
                                }
                            }
                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtil.show(LoginActivity.this, msg);
                        }
                        // Runs for every parsed response, including the logout branch, so the
                        // dialog from the earlier steps closes here.
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(LoginActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

}
