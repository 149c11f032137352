/*
 * Shows a shop's audit state and keeps checking it. Pull-to-refresh, which also fires once on
 * creation, posts to the verify endpoint, stores the returned audit value in Hawk and switches to
 * MainActivity once that value is not "0". Also on creation, a version check may open an update
 * dialog. Accepting it requests permissions, downloads the APK on a worker thread behind a
 * progress dialog and then launches the installer. Shared fields carry the update flow:
 * requestCode sets downloadurl and m_appNameStr, the permission grant creates m_mainHandler and
 * m_progressDlg, and downFile, down, downFailed and update read them. Buttons open the identity or
 * enterprise auth screens, or log out after a confirmation dialog.
 */
package com.synorio.shops.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.synorio.shops.MyApplication;
import com.synorio.shops.R;
import com.synorio.shops.dialog.CommonDialog_del;
import com.synorio.shops.dialog.CommonDialog_vercode;
import com.synorio.shops.listener.OkhttpListener;
import com.synorio.shops.model.VerCode;
import com.synorio.shops.utils.OkhttpUtils;
import com.synorio.shops.utils.ProgressDialogUtil;
import com.synorio.shops.utils.SnackBarUtil;
import com.synorio.shops.utils.StatusBar;
import com.synorio.shops.utils.ToastUtil;
import com.synorio.shops.utils.Utils;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ShopAuditActivity extends AppCompatActivity {

    TextView tv_regis;

    TextView tv_qy_regis;

    TextView reject_login_out;

    SmartRefreshLayout srlRefresh;

    /**
     * The dialog last passed to the update dialog's listener; it is dismissed once every requested
     * permission is granted.
     */
    Dialog dialogs;

    /**
     * APK file name, set only when a newer version is found; it is used both to write the download
     * and to locate it for installation.
     */
    String m_appNameStr;
    String m_appNameStr_new;
    /**
     * Created on the UI thread in the permission grant callback, so the download thread can post
     * its completion back to the main thread.
     */
    Handler m_mainHandler;
    ProgressDialog m_progressDlg;
    /**
     * Filled from the version response's url before the update dialog is shown, then read by
     * downFile.
     */
    private String downloadurl = "";
    /**
     * Request code passed along with the CALL_PHONE permission request.
     */
    private final int CALL_PHONE_REQUEST_CODE = 10001;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBar statusBar = new StatusBar(ShopAuditActivity.this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.shoprejectaudit_layout);
        // Binding has to follow setContentView, because the views it looks up exist only after
        // inflation; the fields used below are null until then.
        ButterKnife.bind(this);


        srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestdata("https://shop-api.example/sapi/shop/get-verify");
            }
        });
        // autoRefresh triggers the listener above, so the audit status is fetched once when the
        // screen opens, with no separate call.
        srlRefresh.autoRefresh();

        // The version check runs alongside the audit fetch; neither waits for the other.
        requestCode("https://shop-api.example/sapi/app/versions");

    }

    /**
     * Receives the clicks that the view binder forwards for the three bound ids.
     */
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_regis:
                Intent intent_ = new Intent();
                // Both auth screens get the same two extras; only the target class differs.
                intent_.putExtra("isrenzheng", "\u672a\u8ba4\u8bc1");
                intent_.putExtra("from_to", "aidot");
                intent_.setClass(ShopAuditActivity.this, IdentityAuthActivity.class);
                startActivity(intent_);

                break;

            case R.id.reject_login_out:
                // Logout starts only if the user confirms. The progress dialog shown here is
                // dismissed in requestlogout's callbacks.
                new CommonDialog_del(ShopAuditActivity.this, R.style.dialogno, new CommonDialog_del.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            ProgressDialogUtil.showProgressDialog(ShopAuditActivity.this);
                            requestlogout("https://shop-api.example/sapi/logout");
                        }
                        // The dialog is closed whether or not the user confirmed.
                        dialog.dismiss();
                    }
                }).setTitle("\u662f\u5426\u9000\u51fa\u767b\u5f55").setPositiveButton("\u786e\u5b9a").show();


                break;

            case R.id.tv_qy_regis:
                Intent intent__ = new Intent();
                intent__.putExtra("isrenzheng", "\u672a\u8ba4\u8bc1");
                intent__.putExtra("from_to", "aidot");
                intent__.setClass(ShopAuditActivity.this, EnterpriseAuthActivity.class);
                startActivity(intent__);

                break;
        }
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
     * Posts an empty JSON body together with the stored token. Each response is handled on the UI
     * thread: code 2001 or 2007 hands off to Utils.requestlogout, 200 reads data.audit, and any
     * other code shows the server's msg.
     */
    public void requestdata(String url_get) {
        JSONObject loginobj = new JSONObject();
        OkhttpUtils.okHttpPostaddtoken(url_get, loginobj.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                ShopAuditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String body = response.body().string();
                            JSONObject json = JSON.parseObject(body);
                            String code = json.getString("code");
                            // For example, code "2007" only triggers Utils.requestlogout, and the
                            // audit value is not read.
                            if (code.equals("2001") || code.equals("2007")) {
                                //logout
                                Utils.requestlogout("https://shop-api.example/sapi/logout", ShopAuditActivity.this);
                            } else {
                                if (code.equals("200")) {
                                    String audit = json.getJSONObject("data").getString("audit");
                                    Hawk.put("audit", audit);

                                    // For example, an audit value of "0" keeps this screen open,
                                    // while "1" opens MainActivity and finishes this activity so
                                    // back does not return here.
                                    if (!audit.equals("0")) {
                                        Intent intent = new Intent();
                                        intent.setClass(ShopAuditActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                } else {
                                    String msg = json.getString("msg");
                                    ToastUtil.show(ShopAuditActivity.this, msg);
                                }
                            }
                            // Every successfully parsed response stops the refresh indicator and
                            // closes any progress dialog.
                            srlRefresh.finishRefresh();
                            srlRefresh.finishLoadMore();
                            ProgressDialogUtil.dismiss();
                        } catch (Exception e) {
                            srlRefresh.finishRefresh();
                            srlRefresh.finishLoadMore();
                            e.printStackTrace();
                            ProgressDialogUtil.dismiss();
                            ToastUtil.show(ShopAuditActivity.this, "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u7a0d\u540e\u518d\u8bd5\uff01");
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                ShopAuditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                        ToastUtil.show(ShopAuditActivity.this, e.getMessage());
                        ProgressDialogUtil.dismiss();
                    }
                });
            }
        });
    }

    /**
     * The body always carries the token, and carries cid only when Hawk holds a non-empty one. The
     * token is also passed separately to okHttpPostaddtoken.
     */
    public void requestlogout(String url_get) {
        JSONObject loginobj = new JSONObject();
        if (Hawk.get("cid", "") != null && !Hawk.get("cid", "").equals("")) {

            loginobj.put("cid", Hawk.get("cid", ""));
            loginobj.put("token", Hawk.get("token", ""));
        } else {
            loginobj.put("token", Hawk.get("token", ""));

        }

        OkhttpUtils.okHttpPostaddtoken(url_get, loginobj.toString(), Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                ShopAuditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            String body = response.body().string();
                            JSONObject json = JSON.parseObject(body);
                            String code = json.getString("code");
                            if (code.equals("2001") || code.equals("2007")) {
                                //logout
                                Utils.requestlogout("https://shop-api.example/sapi/logout", ShopAuditActivity.this);
                            } else {
                                if (code.equals("200")) {

                                    // The stored token is cleared before finish, so the session is
                                    // no longer present in Hawk when this screen closes.
                                    Hawk.put("token", "");
                                    finish();
                                    ToastUtil.show(ShopAuditActivity.this, "\u9000\u51fa\u6210\u529f");

                                } else {
                                    String msg = json.getString("msg");
                                    ToastUtil.show(ShopAuditActivity.this, msg);
                                }
                            }
                            // Closes the progress dialog that onClick opened before this request.
                            ProgressDialogUtil.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ProgressDialogUtil.dismiss();
                            ToastUtil.show(ShopAuditActivity.this, "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u7a0d\u540e\u518d\u8bd5\uff01");
                        }
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                ShopAuditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismiss();
                        ToastUtil.show(ShopAuditActivity.this, e.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Opens the dialer only when CALL_PHONE is already granted. Otherwise this call just triggers
     * the permission request and sends no intent.
     */
    private void callPhoneUI(String phoneNum) {

        if (ifHaveCallPhonePermission()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("tel:" + phoneNum));
            startActivity(intent);
        }
    }


    // Requests CALL_PHONE if it is not yet granted
    private boolean ifHaveCallPhonePermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CALL_PHONE
            }, CALL_PHONE_REQUEST_CODE);
            // The request result arrives asynchronously, so the caller sees false right away.
            return false;
        }
        return true;
    }

    /**
     * Posts {"source":"1"} without a token. An update dialog follows only when the code is 200,
     * data is a non-empty object with type "1", and compareVersion reports the server version as
     * greater than the installed one.
     */
    public void requestCode(String url_get) {
        JSONObject loginobj = new JSONObject();
        loginobj.put("source", "1");
        OkhttpUtils.okHttpPost(url_get, loginobj.toString(), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                ShopAuditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String body = response.body().string();
                            JSONObject json = JSON.parseObject(body);
                            String ja_data = json.getString("data");
                            String code = json.getString("code");

                            System.out.println("code = " +  code  +"   data = " + ja_data);
                            if (code.equals("200")) {
                                // An empty string or "[]" as data means there is nothing to offer.
                                // These returns, like the one for other types, leave before the
                                // ProgressDialogUtil.dismiss call below.
                                if (json.getString("data").equals("") || json.getString("data").equals("[]")) {
                                    return;
                                } else {
                                    JSONObject json_2 = json.getJSONObject("data");
                                    String ret = json_2.getString("type");
                                    if (ret.equals("1")) {
                                        String v = json_2.getString("v");
                                        String url_ = json_2.getString("url");
                                        String content = json_2.getString("content");
                                        // Turns the HTML content into a pipe-separated list. For
                                        // example, "<p>Fix A</p><p>Fix B</p>" becomes "Fix A|Fix
                                        // B|", which doNewVersionUpdate splits on the pipe.
                                        content = content.replaceAll("<p>", "");
                                        content = content.replaceAll("</p>", "|");
                                        System.out.println("content = " + content);
                                        String force = json_2.getString("force");
                                        // Version strings are compared segment by segment
                                        String[] new_vers = v.split("\\.");
                                        // Only the last dot-separated segment is parsed here; for
                                        // example, "1.2.10" gives 10. A non-numeric segment throws
                                        // NumberFormatException into the catch below, which skips
                                        // the update check.
                                        String this_new_ver = new_vers[new_vers.length - 1];
                                        int new_ver = Integer.valueOf(this_new_ver);
                                        String[] this_vers = Utils.getVersion().split("\\.");
                                        String this_this_ver = this_vers[this_vers.length - 1];
                                        int this_ver = Integer.valueOf(this_this_ver);
                                        System.out.println("new_ver = " +  new_ver + "    this_ver = " +this_ver);

                                        if (Utils.compareVersion(v, Utils.getVersion()) > 0) {
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                                            // The name is the package name followed by a 14-digit
                                            // yyyyMMddHHmmss timestamp and ".apk", so each
                                            // download gets a distinct file.
                                            m_appNameStr = MyApplication.GetIntanse().getPackageName() + sdf.format(new Date()) + ".apk";

                                            System.out.println("m_appNameStr = " + m_appNameStr);
                                            // Set before the dialog appears, because accepting it
                                            // leads to permission() and then downFile, which reads
                                            // this field.
                                            downloadurl = url_;
                                            doNewVersionUpdate(v, content, force);
                                        }
                                    } else {
                                        return;
                                    }
                                }
                            } else {
                                String msg = json.getString("msg");
                                ToastUtil.show(ShopAuditActivity.this, msg);
                            }
                            ProgressDialogUtil.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ProgressDialogUtil.dismiss();

                        }
                    }
                });
            }

            @Override
            public void fair(Call call, Exception e) {
                ShopAuditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismiss();
                        ToastUtil.show(ShopAuditActivity.this, e.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Requests storage, package-install and phone-state permissions through XXPermissions. Only a
     * full grant prepares the handler and progress dialog and starts downFile. If the permissions
     * are not yet held, an explanatory snackbar anchored to reject_login_out is shown first.
     */
    private void permission() {
        String[] PERMISSION = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PERMISSION = new String[]{
                    Permission.WRITE_EXTERNAL_STORAGE,
                    Permission.REQUEST_INSTALL_PACKAGES,
                    Permission.READ_PHONE_STATE
            };
        } else {
            PERMISSION = new String[]{
                    Permission.WRITE_EXTERNAL_STORAGE,
                    Permission.REQUEST_INSTALL_PACKAGES,
                    Permission.READ_PHONE_STATE
            };
        }

        if (!XXPermissions.isGranted(this, PERMISSION)) {

            SnackBarUtil.show(ShopAuditActivity.this, reject_login_out, "\u5b58\u50a8\u6743\u9650\u8bf4\u660e\uff1a", "\u7528\u4e8e\u4e0b\u8f7d\u5e76\u4fdd\u5b58\u5b89\u88c5\u5305");
        }

        XXPermissions.with(this).permission(PERMISSION).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    System.out.println("vername = " + Utils.getVersion());
                    if (dialogs != null) {
                        dialogs.dismiss();
                    }
                    // The Handler is created on the UI thread here, so down and downFailed post
                    // their Runnables to the main thread; downFile relies on both objects
                    // existing.
                    m_mainHandler = new Handler();
                    m_progressDlg = new ProgressDialog(ShopAuditActivity.this);
                    m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    m_progressDlg.setIndeterminate(false);
                    m_progressDlg.setTitle("\u6b63\u5728\u4e0b\u8f7d");
                    m_progressDlg.setMessage("\u8bf7\u7a0d\u5019...");
                    // Progress is shown in MB, because downFile converts byte counts with
                    // bytesToMegaBytes before calling setMax and setProgress.
                    m_progressDlg.setProgressNumberFormat("%1d /%2d MB");
                    // The dialog is not cancelable, so only down or downFailed can close it.
                    m_progressDlg.setCancelable(false);

                    downFile(downloadurl);

                } else {

                    Toast.makeText(ShopAuditActivity.this, "\u83b7\u53d6\u90e8\u5206\u6743\u9650\u6210\u529f\uff0c\u4f46\u90e8\u5206\u6743\u9650\u672a\u6b63\u5e38\u6388\u4e88", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // never is true when a permission is permanently denied; the user is then sent to
                // the settings screen for those permissions.
                if (never) {
                    XXPermissions.startPermissionActivity(ShopAuditActivity.this, permissions);
                } else {
                    Toast.makeText(ShopAuditActivity.this, "\u6743\u9650\u83b7\u53d6\u5931\u8d25", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Splits the pipe-separated notes into VerCode items numbered from 0. For example, "Fix A|Fix
     * B|" yields ids "0" and "1", because String.split drops trailing empty strings. The items,
     * the version string and force are then passed to the update dialog.
     */
    private void doNewVersionUpdate(String s, String content1, String force) {
        List<VerCode> verCodeList = new ArrayList<>();
        String[] content_arr = content1.split("\\|");
        for (int i = 0; i < content_arr.length; i++) {
            VerCode verCode = new VerCode();
            verCode.setId("" + i);
            verCode.setText(content_arr[i]);
            verCodeList.add(verCode);
        }

        new CommonDialog_vercode(ShopAuditActivity.this, R.style.dialogno, verCodeList, s, force, new CommonDialog_vercode.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // The dialog is kept so that the permission grant can close it once the download
                // starts; declining closes it right away.
                dialogs = dialog;
                if (confirm) {
                    permission();

                } else {
                    dialog.dismiss();
                }

            }
        }).setTitle("").show();
    }


    /**
     * Shows the progress dialog, then downloads on a new thread with DefaultHttpClient and writes
     * the file under the same name and path rule that update uses. Success calls down; a
     * ClientProtocolException or IOException calls downFailed.
     */
    private void downFile(final String url) {
        m_progressDlg.show();
        new Thread() {
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                try {
                    response = client.execute(get);


                    HttpEntity entity = response.getEntity();


                    // When the server sends no length, the value is negative and the per-chunk
                    // progress updates below are skipped.
                    long length = entity.getContentLength();


                    float f = Utils.bytesToMegaBytes(length);


                    m_progressDlg.setMax((int) f);

                    InputStream is = entity.getContent();


                    FileOutputStream fileOutputStream = null;
                    try {
                    if (is != null) {

                        File file = null;

                        // This path choice must match the one in update, otherwise the installer
                        // is handed a file that does not exist.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                            file = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath(), m_appNameStr);

                        } else {
                            file = new File(Environment.getExternalStorageDirectory(), m_appNameStr);
                        }


                        fileOutputStream = new FileOutputStream(file);
                        // Reads in 1 KB chunks, and count keeps the running byte total; for
                        // example, after three full reads count is 3072.
                        byte[] buf = new byte[1024];
                        int ch = -1;
                        int count = 0;
                        while ((ch = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, ch);
                            count += ch;
                            if (length > 0) {
                                float f_ = Utils.bytesToMegaBytes(count);

                                m_progressDlg.setProgress((int) f_);
                            }
                        }

                    }


                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                    }
                    } finally {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    }

                    // down runs only after the streams are closed, so the installer sees the
                    // complete file.
                    down();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    downFailed();
                } catch (IOException e) {
                    e.printStackTrace();
                    downFailed();
                }

            }
        }.start();
    }

    private void down() {
        // Posted through the handler because this is called from the download thread; the dialog
        // is cancelled before the installer starts.
        m_mainHandler.post(new Runnable() {
            public void run() {
                m_progressDlg.cancel();
                update();
            }
        });

    }

    private void downFailed() {
        // A failed download only closes the progress dialog; the user gets no message.
        m_mainHandler.post(new Runnable() {
            public void run() {
                m_progressDlg.dismiss();
            }
        });
    }

/**
 * Rebuilds the download path, then opens the package installer. On Android N and above it passes a
 * FileProvider content URI with read permission granted, since file URIs cannot be shared with
 * other apps there. Below N it uses a file URI.
 */
void update() {
        File file = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            file = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath(), m_appNameStr);
        } else {
            file = new File(Environment.getExternalStorageDirectory(), m_appNameStr);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Uri contentUri = FileProvider.getUriForFile(this, "com.synorio.shops" + ".fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);

            } catch (Exception e) {

                e.printStackTrace();
            }


        } else {
            // On the pre-N path a missing file ends the call silently.
            if (!file.exists())
                return;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
            startActivity(intent);
            // The app's own process ends here, right after the installer has been started.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


}
