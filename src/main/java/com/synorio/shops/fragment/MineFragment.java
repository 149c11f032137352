/*
 * Shows the shop's profile page: shop name, logo, a business-status label, a verification label
 * and rows that open other screens. Each time the page becomes visible while resumed, it shows a
 * progress dialog and requests shop details. A reply with code "200" fills the header, saves
 * several values to Hawk and chains a second request for verification status, whose callback
 * dismisses the dialog. Every network callback hops to the UI thread, returns early if the
 * fragment has no activity, and branches on the reply's "code" string the same way. A status popup
 * posts the chosen business status, and a confirmation dialog leads to a logout request that
 * clears the stored token and opens the login screen.
 */
package com.synorio.shops.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synorio.shops.R;
import com.synorio.shops.activity.CloudPrintSetting;
import com.synorio.shops.activity.EnterpriseAuthActivity;
import com.synorio.shops.activity.IdentityAuthActivity;
import com.synorio.shops.activity.LoginActivity;
import com.synorio.shops.activity.ManagerSonActivity;
import com.synorio.shops.activity.PrintSettingActivity;
import com.synorio.shops.activity.SetActivity;
import com.synorio.shops.activity.TixianBindActivity;
import com.synorio.shops.activity.WebActivity;
import com.synorio.shops.dialog.CommonDialog_del;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.utils.ActivityCollector;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.synorio.shops.widget.RoundImageView;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class MineFragment extends Fragment {


    /**
     * Result of ButterKnife.bind in onCreateView; it carries the references needed to detach the
     * click listeners.
     */
    private Unbinder unbinder;
    /**
     * Only the most recently shown popup is held here; each show method replaces it, and
     * setBackgroundAlpha attaches its dismiss listener to whatever this field holds at that
     * moment.
     */
    private PopupWindow mPopWindow;

    /**
     * The view fields are package-visible because MineFragment$$ViewBinder assigns them directly
     * by these names; renaming or privatizing them breaks binding.
     */
    TextView shop_name;
    TextView shopstatustext;

    RoundImageView iv_head;

    RelativeLayout ll_shopstatus;
    RelativeLayout ll_yunprint;
    RelativeLayout ll_bluetoothprint;
    RelativeLayout ll_zizhanghao;
    RelativeLayout ll_tixianzhanghao;
    ImageView qiehuan_img;
    Button logout;
    TextView idcardstatustext;
    RelativeLayout ll_lxg;
    /**
     * Empty until the verification reply sets it; onClick compares it with "2" to pick which
     * verification screen to open.
     */
    private String audit_type = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent and returned for the fragment manager to attach;
        // bind then fills every view field and attaches the click handlers.
        View v = inflater.inflate(R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Page containers use this hint to mark the visible page; refreshing only when already
        // resumed covers switching to this page after it resumed.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            resume();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Covers the other order: returning to the foreground while this page is the visible one.
        // Together with setUserVisibleHint, a resumed but hidden page does not refresh.
        if (getUserVisibleHint()) {
            resume();
        }
    }

    private void resume() {
        // The dialog shown here is dismissed by whichever callback ends the chain: requestdata's
        // failure or non-"200" branches, or requestisrenzheng's reply.
        ProgressDialogUtil.showProgressDialog(getActivity());
        requestdata("https://api.example/sapi/shop/detail");
    }


    public void requestdata(String url) {
        JSONObject jsonobj = new JSONObject();
        // Posts an empty JSON object as the body; the token comes from Hawk, with an empty string
        // if none is stored.
        OkhttpUtils.okHttpPostaddtoken(url, jsonobj.toString(),
                Hawk.get("token", ""), new OkhttpListener() {
                    @Override
                    public void success(Call call, final Response response) {
                        final Activity activity = getActivity();
                        // The reply arrives off the UI thread and possibly after the fragment was
                        // detached, so it stops here without touching views.
                        if (activity == null) return;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again inside the runnable because the fragment can
                                // detach between posting and running; this path also closes the
                                // dialog.
                                if (getActivity() == null) { ProgressDialogUtil.dismiss(); return; }
                                JSONObject obj = null;
                                try {
                                    // An OkHttp body can be read only once, so the whole string is
                                    // read here and parsed with fastjson.
                                    obj = JSON.parseObject(response.body().string());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (ClassCastException e) {
                                    e.printStackTrace();
                                }
                                String code = obj.getString("code");
                                if (code.equals("2001") || code.equals("2007")) {
                                    // The dialog is dismissed first because this branch hands off
                                    // to Utils.requestlogout and does not continue the chain.
                                    ProgressDialogUtil.dismiss();
                                    Utils.requestlogout("https://api.example/sapi/logout", getActivity());
                                } else if (code.equals("2034")) {
                                    Utils.requestAudit(getActivity());
                                } else if (code.equals("200")) {
                                    // Fields of "data" are saved to Hawk for other screens;
                                    // "shop_name_new" is read back by showPopupWindowShop.
                                    JSONObject data = obj.getJSONObject("data");
                                    String title = data.getString("title");
                                    String business_status = data.getString("business_status");
                                    shop_name.setText(title);
                                    Hawk.put("shop_name_new", title);
                                    Hawk.put("contact", data.getString("contact"));
                                    Hawk.put("idcard", data.getString("idcard"));
                                    String logo = data.getString("logo");
                                    // Glide loads the logo into the round header image and shows
                                    // the launcher icon when the load fails.
                                    Glide.with(getActivity())
                                            .load(logo)
                                            .apply(new RequestOptions().error(R.mipmap.ic_launcher))
                                            .into(iv_head);
                                    // Status "1" selects the first label and any other value
                                    // selects the second; showPopupWindow later compares the label
                                    // text with that first string, so the two must stay identical.
                                    if (business_status.equals("1")) {
                                        shopstatustext.setText("营业中");
                                    } else {
                                        shopstatustext.setText("已打烊");
                                    }

                                    final String auto_take_orders = data.getString("auto_take_orders");
                                    Hawk.put("auto_take_orders", auto_take_orders);
                                    // The dialog stays open; the verification reply dismisses it,
                                    // so the header and verification label finish together.
                                    requestisrenzheng("https://api.example/sapi/shop/get-verify");
                                } else {
                                    // Any unmatched code shows the server's "msg" and ends the
                                    // chain here.
                                    String msg = obj.getString("msg");
                                    ToastUtil.show(getActivity(), msg);
                                    ProgressDialogUtil.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void fair(Call call, final Exception e) {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(getActivity(), e.getMessage());
                                ProgressDialogUtil.dismiss();
                            }
                        });
                    }
                });
    }


    /**
     * Fetches verification state for the header. Every branch of the reply handler falls through
     * to the dismiss at its end, closing the dialog opened in resume.
     */
    public void requestisrenzheng(String url) {
        JSONObject jsonobj = new JSONObject();
        OkhttpUtils.okHttpPostaddtoken(url, jsonobj.toString(),
                Hawk.get("token", ""), new OkhttpListener() {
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
                                } catch (ClassCastException e) {
                                    e.printStackTrace();
                                }
                                String code = obj.getString("code");
                                if (code.equals("2001") || code.equals("2007")) {
                                    Utils.requestlogout("https://api.example/sapi/logout", getActivity());
                                } else if (code.equals("2034")) {
                                    Utils.requestAudit(getActivity());
                                } else if (code.equals("200")) {
                                    JSONObject data = obj.getJSONObject("data");
                                    // Stored before the audit check so the verification-row click
                                    // can choose a screen even when "audit" is absent.
                                    audit_type = data.getString("type");
                                    // When "audit" is missing the label keeps its previous text
                                    // and nothing is saved to Hawk.
                                    if (data.getString("audit") != null) {
                                        String audit = data.getString("audit");
                                        Hawk.put("audit", audit);
                                        // "0" gives the first label in grey; any other value gives
                                        // the second in the main color. This label text is later
                                        // passed on as the "isrenzheng" extra.
                                        if (audit.equals("0")) {
                                            idcardstatustext.setText("未认证");
                                            idcardstatustext.setTextColor(getActivity().getResources().getColor(R.color.color_999999));
                                        } else {
                                            idcardstatustext.setText("已认证");
                                            idcardstatustext.setTextColor(getActivity().getResources().getColor(R.color.maincolor));
                                        }
                                    }
                                } else {
                                    String msg = obj.getString("msg");
                                    ToastUtil.show(getActivity(), msg);
                                }
                                ProgressDialogUtil.dismiss();
                            }
                        });
                    }

                    @Override
                    public void fair(Call call, final Exception e) {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(getActivity(), e.getMessage());
                                ProgressDialogUtil.dismiss();
                            }
                        });
                    }
                });
    }


    /**
     * Posts {"business_status": value} and, only on code "200", sets the label from the value that
     * was sent, because the reply is not read for a status; the popup stays open.
     */
    public void editshopinfodata(String url, final String business_status) {
        JSONObject jsonobj = new JSONObject();
        jsonobj.put("business_status", business_status);
        OkhttpUtils.okHttpPostaddtoken(url, jsonobj.toString(),
                Hawk.get("token", ""), new OkhttpListener() {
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
                                } catch (ClassCastException e) {
                                    e.printStackTrace();
                                }
                                String code = obj.getString("code");
                                if (code.equals("2001") || code.equals("2007")) {
                                    Utils.requestlogout("https://api.example/sapi/logout", getActivity());
                                } else if (code.equals("2034")) {
                                    Utils.requestAudit(getActivity());
                                } else if (code.equals("200")) {
                                    // Same mapping as requestdata: "1" selects the first label and
                                    // the popup's "2" selects the second.
                                    if (business_status.equals("1")) {
                                        shopstatustext.setText("营业中");
                                    } else {
                                        shopstatustext.setText("已打烊");
                                    }
                                    ToastUtil.show(getActivity(), "修改成功");

                                } else {
                                    String msg = obj.getString("msg");
                                    ToastUtil.show(getActivity(), msg);
                                }
                                ProgressDialogUtil.dismiss();
                            }
                        });
                    }

                    @Override
                    public void fair(Call call, final Exception e) {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(getActivity(), e.getMessage());
                                ProgressDialogUtil.dismiss();
                            }
                        });
                    }
                });
    }


    /**
     * Server logout, reached only after the user confirms in the dialog built by onClick.
     */
    public void requestlogout(String url) {
        JSONObject jsonobj = new JSONObject();
        OkhttpUtils.okHttpPostaddtoken(url, jsonobj.toString(),
                Hawk.get("token", ""), new OkhttpListener() {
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
                                } catch (ClassCastException e) {
                                    e.printStackTrace();
                                }
                                String code = obj.getString("code");
                                if (code.equals("2001") || code.equals("2007")) {
                                    Utils.requestlogout("https://api.example/sapi/logout", getActivity());
                                } else if (code.equals("2034")) {
                                    Utils.requestAudit(getActivity());
                                } else if (code.equals("200")) {
                                    // Overwrites the token with an empty string, the same default
                                    // every request falls back to, before closing the tracked
                                    // activities and opening LoginActivity.
                                    Hawk.put("token", "");
                                    ActivityCollector.finishAll();
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                    ToastUtil.show(getActivity(), "退出成功");
                                } else {
                                    String msg = obj.getString("msg");
                                    ToastUtil.show(getActivity(), msg);
                                }
                                ProgressDialogUtil.dismiss();
                            }
                        });
                    }

                    @Override
                    public void fair(Call call, final Exception e) {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogUtil.dismiss();
                                ToastUtil.show(getActivity(), e.getMessage());
                            }
                        });
                    }
                });
    }


    /**
     * Receives clicks from the nine views the binder wires up and dispatches on the clicked view's
     * id; most rows just start another activity.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_lxg:
                Intent intentset = new Intent();
                intentset.setClass(getActivity(), SetActivity.class);
                startActivity(intentset);
                break;
            case R.id.ll_shopstatus:
                showPopupWindow();
                break;
            case R.id.ll_yunprint:
                Intent intentyun = new Intent();
                intentyun.setClass(getActivity(), CloudPrintSetting.class);
                startActivity(intentyun);
                break;
            case R.id.ll_bluetoothprint:
                Intent intentbluetooth = new Intent();
                intentbluetooth.setClass(getActivity(), PrintSettingActivity.class);
                startActivity(intentbluetooth);
                break;
            case R.id.ll_zizhanghao:
                Intent intentzi = new Intent();
                intentzi.setClass(getActivity(), ManagerSonActivity.class);
                startActivity(intentzi);
                break;
            case R.id.ll_tixianzhanghao:
                Intent intenttx = new Intent();
                intenttx.setClass(getActivity(), TixianBindActivity.class);
                startActivity(intenttx);
                break;
            case R.id.ll_shoppro:
                Intent intentshop = new Intent();
                intentshop.putExtra("isshang", "shang");
                intentshop.setClass(getActivity(), WebActivity.class);
                startActivity(intentshop);
                break;
            case R.id.ll_yinsipro:
                Intent intentyinsi = new Intent();
                intentyinsi.putExtra("isshang", "xieyi");
                intentyinsi.setClass(getActivity(), WebActivity.class);
                startActivity(intentyinsi);
                break;
            case R.id.qiehuan_img:
                showPopupWindowShop();
                break;
            case R.id.logout:
                // Logs out on the server. The dialog is dismissed whether or not the user confirmed.
                new CommonDialog_del(getActivity(), R.style.dialogno, new CommonDialog_del.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // This dialog is dismissed by requestlogout's callbacks.
                            ProgressDialogUtil.showProgressDialog(getActivity());
                            requestlogout("https://api.example/sapi/logout");
                        }
                        dialog.dismiss();


                    }
                }).setTitle("是否退出登录").show();
                break;
            case R.id.ll_idcardstatus:
                // Type "2" opens EnterpriseAuthActivity; any other value, including the empty
                // default before the verification reply, opens IdentityAuthActivity. Both receive
                // the trimmed label text as "isrenzheng".
                if (audit_type.equals("2")) {
                    Intent intent_auth_company = new Intent();
                    intent_auth_company.setClass(getActivity(), EnterpriseAuthActivity.class);
                    intent_auth_company.putExtra("isrenzheng", idcardstatustext.getText().toString().trim());
                    startActivity(intent_auth_company);
                } else {
                    Intent intent_auth = new Intent();
                    intent_auth.setClass(getActivity(), IdentityAuthActivity.class);
                    intent_auth.putExtra("isrenzheng", idcardstatustext.getText().toString().trim());
                    startActivity(intent_auth);
                }
                break;
        }
    }


    /**
     * Builds the business-status popup: two checkboxes act as a radio pair, and each checkbox and
     * its surrounding row send the same value, "1" for the first and "2" for the second.
     */
    private void showPopupWindow() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.popuplayout_mine_yingyeset, null);
        // The final argument makes the popup focusable at construction; it is set focusable again
        // before showing.
        mPopWindow = new PopupWindow(v, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        ImageView close_img = v.findViewById(R.id.close_img);

        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores full window opacity; the dismiss listener from setBackgroundAlpha does
                // the same for other ways of closing.
                mPopWindow.dismiss();
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        final  CheckBox checkBox=v.findViewById(R.id.checkBox);
        final  CheckBox checkBox1=v.findViewById(R.id.checkBox1);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The states are forced because clicking a CheckBox toggles it; without this, a
                // second tap would uncheck the chosen box while still sending "1".
                checkBox.setChecked(true);
                checkBox1.setChecked(false);
                ProgressDialogUtil.showProgressDialog(getActivity());
                editshopinfodata("https://api.example/sapi/shop/edit","1");
            }
        });

        checkBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(false);
                checkBox1.setChecked(true);
                ProgressDialogUtil.showProgressDialog(getActivity());
                editshopinfodata("https://api.example/sapi/shop/edit","2");
            }
        });
        RelativeLayout checkre1=v.findViewById(R.id.checkre1);
        RelativeLayout checkre2=v.findViewById(R.id.checkre2);

        checkre1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(true);
                checkBox1.setChecked(false);
                ProgressDialogUtil.showProgressDialog(getActivity());
                editshopinfodata("https://api.example/sapi/shop/edit","1");
            }
        });

        checkre2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(false);
                checkBox1.setChecked(true);
                ProgressDialogUtil.showProgressDialog(getActivity());
                editshopinfodata("https://api.example/sapi/shop/edit","2");
            }
        });

        // Preselects from the label text: only an exact match with the status-"1" label checks the
        // first box, and any other text, including the label's text before details load, checks
        // the second.
        if (shopstatustext.getText().toString().equals("营业中")){
            checkBox.setChecked(true);
            checkBox1.setChecked(false);
        }else {
            checkBox.setChecked(false);
            checkBox1.setChecked(true);
        }



        // Must run after mPopWindow is assigned, since it attaches the dismiss listener to the
        // current popup.
        setBackgroundAlpha(0.5f);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    private void showPopupWindowShop() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.popuplayout_mine_guanlianshop, null);
        // Full-screen popup shown from the bottom with the shop name saved by requestdata, or an
        // empty string if details never loaded.
        mPopWindow = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        ImageView close_img = v.findViewById(R.id.close_img);
        TextView shopname = v.findViewById(R.id.shopname);
        shopname.setText(Hawk.get("shop_name_new", ""));
        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        setBackgroundAlpha(0.5f);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returns false only when fastjson throws JSONException while parsing; other exception types
     * propagate to the caller.
     */
    public static boolean isValidJson(String json) {
        try {
            JSON.parse(json);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // Sets both window alpha and dim amount to the argument; for 0.5 the window is half
        // transparent with dimming behind, while exactly 1 clears the dim flag instead of adding
        // it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        lp.dimAmount = bgAlpha;
        if (bgAlpha == 1) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
        // Covers dismissals not made through the close button, such as an outside touch, by
        // restoring alpha to 1.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }
}
