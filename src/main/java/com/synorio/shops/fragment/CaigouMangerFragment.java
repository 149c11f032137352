/*
 * Shows the shop's web page in a ProgressWebView and bridges it to native features. onCreateView
 * posts the stored mobile number and token to a login endpoint. A code of 200 yields a token that
 * initCitView puts, with cached coordinates, into the page URL; other codes lead to logout, an
 * audit step or a toast. The page calls native code through JsInteration, registered as "android",
 * and payment outcomes from mHandler or EventBus go back through its callJS function. File inputs
 * run through showOptions and onActivityResult, which share the two pending ValueCallback fields.
 */
package com.synorio.shops.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synorio.shops.R;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.RefreshEvent;
import com.synorio.shops.model.RefreshEventNew;
import com.synorio.shops.utils.ImageCaptureManager;
import com.synorio.shops.utils.ImageUtil;
import com.synorio.shops.utils.MyWebChomeClient;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.PayResult;
import com.synorio.shops.utils.PermissionUtil;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.ToastUtils;
import com.synorio.shops.utils.Utils;
import com.synorio.shops.widget.ProgressWebView;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaigouMangerFragment extends Fragment implements MyWebChomeClient.OpenFileChooserCallBack {

    /**
     * Set by ButterKnife.bind in onCreateView, so it is null before that call; most methods here
     * use it without a check.
     */
    @BindView(R.id.web_id)
    ProgressWebView web_id;
    @BindView(R.id.nonetlayout)
    RelativeLayout nonetlayout;

    /**
     * Values of Message.what that mHandler recognises; any other value is ignored.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means no such
     * press yet.
     */
    private long time = 0;
    /**
     * Last intent launched for gallery or camera; it is handed back to ImageUtil.retrievePath
     * together with the result data.
     */
    private Intent mSourceIntent;
    /**
     * Pending file-input callback for the pre-Lollipop chooser path; the Android 5 path uses the
     * array form below. The WebView expects each pending callback to receive a value, null when
     * nothing is chosen.
     */
    private ValueCallback<Uri> mUploadMsg;
    public ValueCallback<Uri[]> mUploadMsgForAndroid5;

    /**
     * Request code for the storage and camera permission request made in
     * requestPermissionsAndroidM.
     */
    private static final int P_CODE_PERMISSIONS = 101;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a gallery pick
     * from a camera shot.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    /**
     * Created in onCreateView; the camera branch of onActivityResult reads the photo path it
     * holds.
     */
    private ImageCaptureManager captureManager;
    private String wxappId;
    private String wxpartnerId;
    private String wxprepayId;

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates the fragment.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // For SDK_PAY_FLAG, msg.obj must be a String; PayResult splits it into a
                    // result and a status, and the status picks which message goes to the page.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        web_id.post(new Runnable() {
                            @Override
                            public void run() {
                                web_id.loadUrl("javascript:callJS('支付宝支付成功')");
                            }
                        });
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        web_id.post(new Runnable() {
                            @Override
                            public void run() {
                                web_id.loadUrl("javascript:callJS('支付宝支付结果确认中')");
                            }
                        });
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        web_id.post(new Runnable() {
                            @Override
                            public void run() {
                                web_id.loadUrl("javascript:callJS('支付宝支付失败')");
                            }
                        });
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // For SDK_CHECK_FLAG, msg.obj is turned into text and shown in a toast.
                    ToastUtil.show(getActivity(), "检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_caigoumanger, null);
        // Binding must come first, because every later step in this method uses web_id or
        // nonetlayout.
        ButterKnife.bind(this, view);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // Registered here and unregistered in onDestroy; the subscriber method is eventBusMessage.
        EventBus.getDefault().register(this);

        web_id.setVisibility(View.VISIBLE);
        nonetlayout.setVisibility(View.GONE);
        // This dialog is dismissed in both callbacks of requestdata, whatever the response code.
        ProgressDialogUtil.showProgressDialog(getActivity());
        captureManager = new ImageCaptureManager(getActivity());
        String ip = "https://api.shop.example/sapi/shop/user/login";
        // The request is asynchronous, so the view is returned before the page URL exists; the
        // page loads later from the success callback.
        requestdata(ip);
        return view;
    }


    /**
     * 用登录令牌和定位加载H5首页
     */
    private void initCitView(String token11) {

        // If either stored value is null, string concatenation writes the text null into the lat
        // or lng query parameter.
        String lon = (String) Hawk.get("newlon");
        String lat = (String) Hawk.get("newlat");
        web_id.setProgressVisibility(View.GONE);
        // Settings are applied before the first loadUrl so the initial page loads with them.
        citSettingsWebView();
        String url = "https://api.shop.example/user_h5/#/pages/index/index?token=" + token11 + "&lat=" + lat + "&lng=" + lon + "&system=android";
        web_id.loadUrl(OkhttpUtils.rewrite(url));
        web_id.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.v("jindu", "onPageStarted");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.v("jindu", "onPageFinished");
                super.onPageFinished(view, url);
                // After each finished page load, callJS is called with no argument; payment
                // results use the same function with a text argument.
                web_id.post(new Runnable() {
                    @Override
                    public void run() {
                        web_id.loadUrl("javascript:callJS()");
                    }
                });
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.v("jindu", "无网络了");
                web_id.setVisibility(View.GONE);
                nonetlayout.setVisibility(View.VISIBLE);
            }
        });
        web_id.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Passing this fragment as the OpenFileChooserCallBack sends the page's file inputs to the
        // two openFileChooser methods below.
        web_id.setWebChromeClient(new MyWebChomeClient(this));
        // Page scripts reach this object as window.android, and only its @JavascriptInterface
        // methods can be called.
        web_id.addJavascriptInterface(new JsInteration(), "android");


    }

    /**
     * Sends a JSON body holding the stored mobile number, or an empty string, along with the
     * stored token. Both callbacks return early if the fragment is detached and switch to the UI
     * thread before touching views or toasts.
     */
    public void requestdata(String ip) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", Hawk.get("mobile", ""));
        String str = jsonObject.toString();
        OkhttpUtils.okHttpPostaddtoken(ip, str, Hawk.get("token", ""), new OkhttpListener() {

            public void success(Call call, final Response response) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = null;
                        try {
                            // An OkHttp response body can be read only once, so it is parsed into
                            // a single object here.
                            jsonObject = JSON.parseObject(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String code = jsonObject.getString("code");
                        // The code selects the branch. For example
                        // {"code":"200","data":{"token":"abc"}} calls initCitView("abc"), while
                        // 2001 or 2007 goes to logout and 2034 goes to the audit step.
                        if (code.equals("2001") || code.equals("2007")) {
                            Utils.requestlogout("https://api.shop.example/sapi/logout", getActivity());
                        } else if (code.equals("2034")) {
                            Utils.requestAudit(getActivity());
                        } else if (code.equals("200")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String token = data.getString("token");
                            initCitView(token);
                        } else {
                            String msg = jsonObject.getString("msg");
                            ToastUtil.show(getActivity(), msg);
                        }
                        // Reached after every branch, so the dialog closes whatever code came
                        // back.
                        ProgressDialogUtil.dismiss();
                    }
                });
            }

            public void fair(Call call, final Exception e) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed request shows only the exception message, and the page is never
                        // loaded.
                        ToastUtil.show(getActivity(), e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }


    /**
     * LOAD_NO_CACHE makes each load fetch from the network. Compatibility mixed-content mode
     * applies only on Lollipop and later, where the setting exists, and cookies, including
     * third-party ones, are accepted for web_id.
     */
    private void citSettingsWebView() {
        WebSettings settings = web_id.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setBlockNetworkImage(false);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(web_id, true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 判断是否安装了微信
     */
    public static boolean isWxAppInstalledAndSupported(final Context context) {
        // When the SDK reports the app installed and its support level under the fixed threshold,
        // the method returns true at once. Otherwise it scans the installed packages for the
        // com.tencent.mm package and returns true only if it is found.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        boolean isPay = api.isWXAppInstalled() && api.getWXAppSupportAPI() < 570425345;
        if (!isPay) {
            final PackageManager packageManager = context.getPackageManager();
            //在已安装的应用中查找微信
            final List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
            boolean isWeChat = false;
            if (packageInfos != null) {
                for (int index = 0; index < packageInfos.size(); index++) {
                    final PackageInfo packageInfo = packageInfos.get(index);
                    final String packageName = packageInfo.packageName;
                    if (packageName.equals("com.tencent.mm")) {
                        isWeChat = true;
                        break;
                    }
                }
            }
            // Example: the SDK check is false but com.tencent.mm is in the list, so isWeChat
            // becomes true and is returned.
            return isWeChat;
        }
        return true;
    }

    private static final String ALIPAY_PACKAGE_NAME = "alipays://platformapi/startApp";

    /**
     * 判断是否安装支付宝
     */
    public static boolean checkAliPayInstalled(Context context) {
        // Returns true when any installed activity can handle a VIEW intent for the
        // ALIPAY_PACKAGE_NAME URI, and false otherwise.
        Uri uri = Uri.parse(ALIPAY_PACKAGE_NAME);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    private void requestPermissionsAndroidM() {
        // Runtime permissions exist only from Marshmallow on, so older versions return without
        // asking.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return;
        }
        List<String> lstPermissions = new ArrayList();
        lstPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        lstPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        lstPermissions.add(Manifest.permission.CAMERA);
        // All three permissions are requested together under P_CODE_PERMISSIONS through the
        // hosting activity.
        PermissionUtil.requestPermissions(getActivity(), P_CODE_PERMISSIONS, lstPermissions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick or shot answers each pending callback with null, so the
        // page's file input can be opened again.
        if (resultCode != Activity.RESULT_OK) {
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(null);
            }
            if (mUploadMsgForAndroid5 != null) {
                mUploadMsgForAndroid5.onReceiveValue(null);
            }
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
                try {
                    // Before Lollipop the single-Uri callback is the one that is waiting; from
                    // Lollipop on, the array callback is.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("onActivityResult", "onActivityResult: 5");
                        if (mUploadMsg == null) {
                            Log.e("onActivityResult", "onActivityResult: 6");
                            return;
                        }
                        // The path is worked out from both the launching intent and the returned
                        // data.
                        String sourcePath = ImageUtil.retrievePath(getActivity(), mSourceIntent,
                                data);
                        if (TextUtils.isEmpty(sourcePath)
                                || !new File(sourcePath).exists()) {
                            Log.e("onActivityResult", "onActivityResult: 7");
                            return;
                        }
                        Uri uri = Uri.fromFile(new File(sourcePath));
                        mUploadMsg.onReceiveValue(uri);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("onActivityResult", "onActivityResult: 8");
                        if (mUploadMsgForAndroid5 == null) {
                            Log.e("onActivityResult", "onActivityResult: 9");
                            return;
                        }
                        String sourcePath = ImageUtil.retrievePath(getActivity(), mSourceIntent,
                                data);
                        Log.e("onActivityResult", "onActivityResult: " + sourcePath);
                        // A missing path or a file that does not exist makes restoreUploadMsg
                        // answer null instead of passing a bad Uri.
                        if (TextUtils.isEmpty(sourcePath)
                                || !new File(sourcePath).exists()) {
                            Log.e("onActivityResult", "onActivityResult: 10");
                            restoreUploadMsg();
                            return;
                        }
                        Uri uri = Uri.fromFile(new File(sourcePath));
                        mUploadMsgForAndroid5.onReceiveValue(new Uri[]{uri});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    restoreUploadMsg();
                }
                break;

            case REQUEST_CODE_IMAGE_CAPTURE:
                try {
                    // The photo path comes from captureManager rather than from data, since the
                    // camera writes to the path the manager prepared.
                    String currentPhotoPath = captureManager.getCurrentPhotoPath();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        Uri uri = Uri.fromFile(new File(currentPhotoPath));
                        mUploadMsg.onReceiveValue(uri);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Uri uri = Uri.fromFile(new File(currentPhotoPath));
                        mUploadMsgForAndroid5.onReceiveValue(new Uri[]{uri});
                    }
                } catch (Exception e) {
                    // Exceptions in this branch are only logged, and the pending callback is not
                    // answered here.
                    Log.v("asd", e.getMessage());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Cancelling the dialog by back press or an outside touch answers the pending callback with
     * null.
     */
    private class DialogOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            restoreUploadMsg();
        }
    }

    /**
     * Item 0 opens the gallery and item 1 the camera. On Marshmallow and later, a missing
     * permission shows a toast, answers the callback with null and requests permissions, so the
     * user must tap the file input again after granting them.
     */
    public void showOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setOnCancelListener(new DialogOnCancelListener());
        builder.setTitle("请选择操作");
        builder.setItems(new String[]{"相册", "拍照"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            if (PermissionUtil.isOverMarshmallow()) {
                                if (!PermissionUtil.isPermissionValid(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    Toast.makeText(getActivity(), "请去\"设置\"中开启本应用的图片媒体访问权限", Toast.LENGTH_SHORT).show();
                                    restoreUploadMsg();
                                    requestPermissionsAndroidM();
                                    return;
                                }
                            }
                            try {
                                mSourceIntent = ImageUtil.choosePicture();
                                startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "请去\"设置\"中开启本应用的图片媒体访问权限", Toast.LENGTH_SHORT).show();
                                restoreUploadMsg();
                            }
                        } else {
                            if (PermissionUtil.isOverMarshmallow()) {
                                // The camera path needs both storage write access and camera
                                // access, and they are checked one after the other.
                                if (!PermissionUtil.isPermissionValid(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    Toast.makeText(getActivity(), "请去\"设置\"中开启本应用的图片媒体访问权限", Toast.LENGTH_SHORT).show();
                                    restoreUploadMsg();
                                    requestPermissionsAndroidM();
                                    return;
                                }
                                if (!PermissionUtil.isPermissionValid(getActivity(), Manifest.permission.CAMERA)) {
                                    Toast.makeText(getActivity(), "请去\"设置\"中开启本应用的相机权限", Toast.LENGTH_SHORT).show();
                                    restoreUploadMsg();
                                    requestPermissionsAndroidM();
                                    return;
                                }
                            }
                            try {
                                mSourceIntent = captureManager.dispatchTakePictureIntent();
                                startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_CAPTURE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "请去\"设置\"中开启本应用的相机和图片媒体访问权限", Toast.LENGTH_SHORT).show();
                                restoreUploadMsg();
                            }
                        }
                    }
                });
        builder.show();
    }

    /**
     * Answers one pending callback with null and clears it, checking the older callback first; if
     * both are set, the array callback needs a second call.
     */
    private void restoreUploadMsg() {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        } else if (mUploadMsgForAndroid5 != null) {
            mUploadMsgForAndroid5.onReceiveValue(null);
            mUploadMsgForAndroid5 = null;
        }
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // The callback is stored before the dialog opens, because the dialog and activity-result
        // paths read it from the field.
        mUploadMsg = uploadMsg;
        showOptions();
    }

    @Override
    public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        mUploadMsgForAndroid5 = filePathCallback;
        showOptions();
        // Returning true tells the WebView that this code will answer filePathCallback.
        return true;
    }

    /**
     * Back goes to the previous page when there is history. Otherwise two presses within 2000 ms
     * finish the activity: a press at 10000 sets time, and one at 11500 gives 1500, which
     * finishes. One at 12500 instead gives 2500, which stores the new time and shows the toast
     * again.
     */
    public void onKeyDownChild(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (web_id != null) {
                if (web_id.canGoBack()) {
                    web_id.goBack();
                } else {
                    long now = System.currentTimeMillis();
                    // 两秒内再次按返回键才退出
                    if (time != 0 && now - time <= 2000) {
                        getActivity().finish();
                    } else {
                        time = now;
                        ToastUtil.show(getActivity(), getString(R.string.再按一次退出程序));
                    }
                }
            }
        }
    }

    /**
     * Methods here are called from page JavaScript on a WebView background thread, and each
     * returned String becomes the value of the JavaScript call.
     */
    public class JsInteration {
        @JavascriptInterface
        public String JsAliPay(String out_trade_no) {
            Intent i = new Intent();
            i.setAction("android.intent.action.VIEW");
            i.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri uri = Uri.parse(out_trade_no);
            i.setData(uri);
            startActivity(i);
            return "调用JsCallJava1成功";
        }

        @JavascriptInterface
        public String JsCallJava2() {
            // Posts a RefreshEvent; eventBusMessage here also receives it but matches none of its
            // strings, so it does nothing.
            EventBus.getDefault().post(new RefreshEvent("yincangtab"));
            Log.v("isyincang","隐藏1");
            return "隐藏底部导航栏";
        }

        @JavascriptInterface
        public String JsCallJava3() {
            // Posts a RefreshEventNew, a different event type from the one eventBusMessage
            // subscribes to.
            EventBus.getDefault().post(new RefreshEventNew("xianshitab"));
            Log.v("isyincang","显示1");
            return "显示底部导航栏";
        }

        @JavascriptInterface
        public String JsCallJava4(String phone) {
            Log.v("isyincang","好使");
            // An empty or null number shows a toast instead of dialing.
            if (!TextUtils.isEmpty(phone)){
                Utils.dialPhone(getContext(), "拨打电话", phone);
            }else {
                ToastUtils.showToast("电话繁忙，请您稍后尝试！");
            }
            return "调用JsCallJava4成功";
        }

        @JavascriptInterface
        public String JsWechatPay(String wechat) {
            boolean weChatValue = isWxAppInstalledAndSupported(getActivity());
            if (weChatValue) {
                if (!TextUtils.isEmpty(wechat)){
                    IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
                    JsonParser parser = new JsonParser();
                    // The argument must be a JSON object string; each field below is read from it
                    // by name.
                    JsonObject objin = parser.parse(wechat).getAsJsonObject();
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    PayReq req = new PayReq();
                    // toString on a JSON element returns JSON text, so the regex strips double
                    // quotes, square brackets and spaces. For example "wx12 34" with its quotes
                    // becomes wx1234; spaces inside values are removed too.
                    req.appId = objin.get("appid").toString().replaceAll("[\"\\[ \\]]", "");
                    req.partnerId = objin.get("partnerid").toString().replaceAll("[\"\\[ \\]]", "");
                    req.prepayId = objin.get("prepayid").toString().replaceAll("[\"\\[ \\]]", "");
                    req.packageValue = objin.get("wxpackage").toString().replaceAll("[\"\\[ \\]]", "");
                    req.nonceStr = objin.get("noncestr").toString().replaceAll("[\"\\[ \\]]", "");
                    req.timeStamp = objin.get("timestamp").toString().replaceAll("[\"\\[ \\]]", "");
                    req.sign = objin.get("sign").toString().replaceAll("[\"\\[ \\]]", "");
                    // Sends the filled PayReq through the SDK; its result reaches this fragment
                    // later as a RefreshEvent message handled in eventBusMessage.
                    api.sendReq(req);
                }else {
                    ToastUtils.showToast("参数异常");
                }
            } else {
                ToastUtils.showToast("请先安装微信");
            }
            // The same text is returned on every path, so the return value does not show whether a
            // payment was started.
            return "调用微信支付成功";
        }

        @JavascriptInterface
        public String JsAliPayDD(final String str) {
            // Each path returns the same text, whether the app is missing, the argument is empty
            // or the JSON was parsed.
            boolean alipInstallValue = checkAliPayInstalled(getActivity());
            if (!alipInstallValue) {
                ToastUtil.show(getActivity(), "请先安装支付宝");
                return "调用支付宝支付成功";
            }
            if (!TextUtils.isEmpty(str)){
                // The argument must be a JSON object containing order_id.
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(str);
                String order_id = jsonObject.get("order_id").toString();
            }else {
                ToastUtils.showToast("参数异常");
            }
            return "调用支付宝支付成功";
        }

        @JavascriptInterface
        public String JsWechatPayDD(String str) {
            // Uses the same install check as JsWechatPay and returns the same text on every path.
            boolean weChatValue = isWxAppInstalledAndSupported(getActivity());
            if (!weChatValue) {
                ToastUtils.showToast("请先安装微信");
                return "调用微信支付成功";
            }
            if (!TextUtils.isEmpty(str)) {
                if (!TextUtils.isEmpty(str)){
                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(str);
                    String order_id = jsonObject.get("order_id").toString();
                }else {
                    ToastUtils.showToast("参数异常");
                }
            }else {
                ToastUtils.showToast("参数异常");
            }
            return "调用微信支付成功";
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMessage(RefreshEvent myMessage) {
        if (myMessage.getmMsg().equals("weixinzhifusuccess")) {
            web_id.post(new Runnable() {
                @Override
                public void run() {
                    // The text argument lets the page's callJS tell a payment result apart from
                    // the argument-less call made when a page finishes loading.
                    web_id.loadUrl("javascript:callJS('微信支付成功')");
                }
            });
        }
        if (myMessage.getmMsg().equals("weixinzhifufail")) {
            web_id.post(new Runnable() {
                @Override
                public void run() {
                    web_id.loadUrl("javascript:callJS('微信支付失败')");
                }
            });
        }
        if (myMessage.getmMsg().equals("weixinzhifufail1")) {
            web_id.post(new Runnable() {
                @Override
                public void run() {
                    web_id.loadUrl("javascript:callJS('微信支付失败')");
                }
            });
        }
        if (myMessage.getmMsg().equals("weixinzhifuquxiao")) {
            web_id.post(new Runnable() {
                @Override
                public void run() {
                    web_id.loadUrl("javascript:callJS('微信支付取消')");
                }
            });
        }

    }
}
