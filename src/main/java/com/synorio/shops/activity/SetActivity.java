/*
 * Shows a settings screen with a title, the current version label and rows that close the screen,
 * open WebActivity or ZhuxiaoActivity, or check for an app update. The update path runs from
 * requestCode, which reads the server reply on the UI thread, to doNewVersionUpdate's dialog, then
 * permission, then downFile on a worker thread, then down or downFail posted back, and finally
 * update, which opens the system installer. m_appNameStr and downloadurl are set in requestCode
 * and read later by downFile and update, so the check must finish before a download starts.
 * m_mainHandler and m_progressDlg are created in permission's grant callback, before downFile and
 * its callbacks use them.
 */
package com.synorio.shops.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.synorio.shops.MyApplication;
import com.synorio.shops.R;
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

public class SetActivity extends BaseActivity {


    /**
     * These view fields are filled by the generated view binder during ButterKnife.bind and are
     * nulled again when it unbinds.
     */
    ImageView ibBack;
    TextView title_name;
    LinearLayout ll_lxg;
    RelativeLayout ll_shoppro;
    RelativeLayout ll_yinsipro;
    RelativeLayout ll_zhuxiao;
    TextView dqbb;
    /**
     * File name of the downloaded package: package name plus a yyyyMMddHHmmss timestamp plus
     * ".apk". downFile and update build the same path from it.
     */
    String m_appNameStr;
    /**
     * Created in the permission grant callback and used by the download thread to post its result
     * back.
     */
    Handler m_mainHandler;
    ProgressDialog m_progressDlg;
    /**
     * The package URL taken from the server reply in requestCode and read when the download
     * starts.
     */
    private String downloadurl = "";
    /**
     * The update dialog, saved by its close listener so the permission grant callback can dismiss
     * it.
     */
    Dialog dialogs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar statusBar = new StatusBar(this);
        statusBar.setColor(R.color.transparent);
        statusBar.setTextColor(false);
        setContentView(R.layout.activity_set);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and the two setText calls below need the bound fields.
        ButterKnife.bind(this);

        title_name.setText("关于理想高");
        dqbb.setText("当前版本(" + Utils.getVersion() + ")");
    }


    /**
     * Called by the view binder's debouncing listeners for five ids; the switch picks the action
     * by the clicked view's id.
     */
    public void onClick(View view) {

        Intent intent;
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_lxg:
                requestCode("https://shop.example/sapi/app/versions");
                break;
            case R.id.ll_shoppro:
                intent = new Intent();
                // The two web rows differ only in the value of the "isshang" extra passed to
                // WebActivity.
                intent.putExtra("isshang", "shang");

                intent.setClass(SetActivity.this, WebActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_yinsipro:
                intent = new Intent();
                intent.putExtra("isshang", "xieyi");

                intent.setClass(SetActivity.this, WebActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_zhuxiao:
                intent = new Intent();

                intent.setClass(SetActivity.this, ZhuxiaoActivity.class);
                startActivity(intent);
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
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts {"source":"1"} with the token stored in Hawk, which is an empty string if none is
     * saved. The reply is parsed inside runOnUiThread so that toasts and dialogs run on the main
     * thread.
     */
    public void requestCode(String url) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("source", "1");
        String content = jsonObject.toString();
        OkhttpUtils.okHttpPostaddtoken(url, content, Hawk.get("token", ""), new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The response body is read inside the posted Runnable, not in the
                            // callback thread itself.
                            JSONObject jsonObject = JSON.parseObject(response.body().string());
                            String code = jsonObject.getString("code");
                            // Codes 2001 and 2007 start a logout request instead of an update
                            // check.
                            if (code.equals("2001") || code.equals("2007")) {
                                Utils.requestlogout("https://shop.example/sapi/logout", SetActivity.this);
                            } else if (code.equals("200")) {
                                // A data value that is an empty string or "[]" means no update, so
                                // the method returns early after dismissing the progress dialog.
                                if (jsonObject.getString("data").equals("") || jsonObject.getString("data").equals("[]")) {
                                    ToastUtil.show(SetActivity.this, "当前已是最新版本！");
                                    ProgressDialogUtil.dismiss();
                                    return;
                                }
                                JSONObject object = jsonObject.getJSONObject("data");
                                // Only type "1" is treated as an offered update; any other type
                                // reports that the app is up to date.
                                if (!object.getString("type").equals("1")) {
                                    ToastUtil.show(SetActivity.this, "当前已是最新版本！");
                                    ProgressDialogUtil.dismiss();
                                    return;
                                }
                                String v = object.getString("v");
                                String url = object.getString("url");
                                // Paragraph tags become line separators. For example,
                                // "<p>a</p><p>b</p>" turns into "a|b|", which doNewVersionUpdate
                                // splits into "a" and "b" because split drops the trailing empty
                                // piece.
                                String content = object.getString("content").replaceAll("<p>", "").replaceAll("</p>", "|");
                                System.out.println("content = "+content);
                                String force = object.getString("force");
                                // new_ver1 and this_ver1 take the last dotted segment, so "1.2.15"
                                // gives 15. They are only printed, but a non-numeric segment makes
                                // Integer.valueOf throw, which sends control to the catch block.
                                String[] as = v.split("\\.");
                                String new_ver = as[as.length - 1];
                                int new_ver1 = Integer.valueOf(new_ver);
                                String[] as1 = Utils.getVersion().split("\\.");
                                String this_ver = as1[as1.length - 1];
                                int this_ver1 = Integer.valueOf(this_ver);
                                System.out.println("new_ver = " + new_ver1 + "    this_ver = " + this_ver1);
                                // A compareVersion result of zero or more, with the installed
                                // version first, is treated as up to date. Only a lower result
                                // sets the file name and URL and shows the update dialog.
                                if (Utils.compareVersion(Utils.getVersion(), v) >= 0) {
                                    ToastUtil.show(SetActivity.this, "当前已是最新版本！");
                                } else {
                                    // The timestamp gives each download its own file name, so a
                                    // new download does not reuse an earlier file's name.
                                    String timeFormatText = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                                    m_appNameStr = MyApplication.GetIntanse().getPackageName() + timeFormatText + ".apk";
                                    downloadurl = url;
                                    doNewVersionUpdate(v, content, force);
                                }
                            } else {
                                String msg = jsonObject.getString("msg");
                                ToastUtil.show(SetActivity.this, msg);
                            }
                            ProgressDialogUtil.dismiss();

                        } catch (Exception e) {
                            // Any parse failure, such as a missing field, a null code or a bad
                            // version number, shows the same up-to-date toast.
                            e.printStackTrace();
                            ProgressDialogUtil.dismiss();
                            ToastUtil.show(SetActivity.this, "当前已是最新版本！");
                        }
                    }
                });

            }

            @Override
            public void fair(Call call, Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.dismiss();
                        ToastUtil.show(SetActivity.this, e.getMessage());
                    }
                });
            }
        });
    }


    /**
     * Both branches request the same three permissions. The snackbar explanation appears only when
     * they are not all granted yet, and it is shown before the request is made.
     */
    private void permission() {

        String[] strings;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            strings = new String[]{Permission.WRITE_EXTERNAL_STORAGE, Permission.REQUEST_INSTALL_PACKAGES, Permission.READ_PHONE_STATE};
        } else {
            strings = new String[]{Permission.WRITE_EXTERNAL_STORAGE, Permission.REQUEST_INSTALL_PACKAGES, Permission.READ_PHONE_STATE};
        }
        if (!XXPermissions.isGranted(this, strings)) {
            SnackBarUtil.show(this, ll_lxg, "存储权限说明：", "用于下载并保存安装包");
        }
        XXPermissions.with(this)
                .permission(strings)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The download starts only when every requested permission is granted. A
                        // partial grant shows a toast and stops there.
                        if (all) {
                            System.out.println("vername = " + Utils.getVersion());
                            if (dialogs != null)
                                dialogs.dismiss();

                            // Handler() attaches to the calling thread's looper; downFail and down
                            // post through it, so it must exist before downFile runs.
                            m_mainHandler = new Handler();
                            m_progressDlg = new ProgressDialog(SetActivity.this);
                            m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            m_progressDlg.setIndeterminate(false);
                            m_progressDlg.setTitle("正在下载");
                            m_progressDlg.setMessage("请稍候...");
                            // Maximum and progress are set in whole megabytes, so the bar advances
                            // in steps of one MB.
                            m_progressDlg.setProgressNumberFormat("%1d /%2d MB");
                            m_progressDlg.setCancelable(false);
                            downFile(downloadurl);

                        } else {
                            Toast.makeText(SetActivity.this, "获取部分权限成功，但部分权限未正常授予", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When a permission is permanently denied, the system settings page for
                        // the app is opened instead of showing a toast.
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(SetActivity.this, permissions);
                        } else {
                            Toast.makeText(SetActivity.this, "权限获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * str is the offered version and force is passed to the dialog unchanged. Each "|"-separated
     * line becomes a VerCode whose id is its index as a string, starting at "0".
     */
    private void doNewVersionUpdate(String str, String content, String force) {
        List<VerCode> strings = new ArrayList<>();
        String[] split = content.split("\\|");
        for (int i = 0; i < split.length; i++) {
            VerCode verCode = new VerCode();
            verCode.setId(i + "");
            verCode.setText(split[i]);
            strings.add(verCode);
        }
        CommonDialog_vercode dialog = new CommonDialog_vercode(this, R.style.dialogno, strings, str, force, new CommonDialog_vercode.OnCloseListener() {
            @Override
            public void onClick(final Dialog dialog, boolean confirm) {
                // The dialog is saved before branching so that permission's grant callback can
                // dismiss it once the download begins.
                dialogs = dialog;
                if (confirm) {
                    permission();
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.setTitle("").show();


    }


    /**
     * Shows the progress dialog on the calling thread, then downloads with Apache HttpClient on a
     * new thread. The file goes into the app-specific external files directory on R and later, or
     * the external storage root before R, using the same path that update rebuilds.
     */
    private void downFile(final String url) {
        m_progressDlg.show();
        new Thread() {
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                InputStream is = null;
                FileOutputStream fileOutputStream = null;
                try {
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    // The content length can be negative when the server sends none, so the loop
                    // reports progress only when the length is positive.
                    long length = entity.getContentLength();
                    float fileMbLength = Utils.bytesToMegaBytes(length);
                    m_progressDlg.setMax((int) fileMbLength);

                    is = entity.getContent();
                    if (is != null) {
                        File folderFile = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            folderFile = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath(), m_appNameStr);
                        } else {
                            folderFile = new File(Environment.getExternalStorageDirectory(), m_appNameStr);
                        }
                        fileOutputStream = new FileOutputStream(folderFile);
                        byte[] buf = new byte[1024];
                        int ch = -1;
                        int count = 0;

                        // Bytes are copied in 1024-byte chunks, and count keeps the running total
                        // used for progress.
                        while ((ch = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, ch);
                            count += ch;
                            if (length > 0) {
                                float fileComeMbLength = Utils.bytesToMegaBytes(count);
                                m_progressDlg.setProgress((int) fileComeMbLength);
                            }
                        }
                    }

                    fileOutputStream.flush();
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    // The stream is flushed and closed before down() is posted, so the file is
                    // complete when update opens it.
                    down();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    // Both exception types end the same way: the dialog is cancelled and a failure
                    // toast is shown on the main thread.
                    downFail();
                } catch (IOException e) {
                    e.printStackTrace();
                    downFail();
                } finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    client.getConnectionManager().shutdown();
                }

            }
        }.start();
    }


    /**
     * Posts to m_mainHandler because UI calls cannot run on the download thread.
     */
    private void downFail() {
        m_mainHandler.post(new Runnable() {
            public void run() {
                m_progressDlg.cancel();
                ToastUtil.show(SetActivity.this, "下载失败");
            }
        });
    }

    /**
     * Cancels the progress dialog and then calls update on the main thread once the file is
     * written.
     */
    private void down() {
        m_mainHandler.post(new Runnable() {
            public void run() {
                m_progressDlg.cancel();
                update();
            }
        });

    }

    /**
     * Rebuilds the path chosen in downFile from m_appNameStr and opens it with the package-archive
     * MIME type.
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
                // From N onward the file is shared as a content URI with the package name plus
                // ".fileprovider" as the authority, and the read grant lets the installer open it.
                Uri uriForFile = FileProvider.getUriForFile(this, "com.synorio.shops" + ".fileprovider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Only this branch checks that the file exists; if it is missing, no installer is
            // launched.
            if (!file.exists())
                return;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
            startActivity(intent);
            // On this branch the app's own process is ended right after the installer activity is
            // started.
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }

}
