package com.synorio.shops.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.hawk.Hawk;
import com.synorio.shops.MyApplication;
import com.synorio.shops.activity.LoginActivity;
import com.synorio.shops.activity.ShopAuditActivity;
import com.synorio.shops.listener.OkhttpListener;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Assorted helpers shared by the screens: session end (logout) and the audit gate, number and
 * money formatting, input checks, and small device actions (clipboard, phone, pictures).
 */
public class Utils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The server said the session is no longer valid (code 2001/2007). Tells the server to log
     * out, and whatever it answers, clears the stored token, closes the open screens and opens
     * the login screen.
     */
    public static void requestlogout(String url, Context context) {
        final Context ctx = context != null ? context : MyApplication.getContext();
        JSONObject loginobj = new JSONObject();
        String cid = Hawk.get("cid", "");
        if (cid != null && !cid.equals("")) {
            loginobj.put("cid", cid);
        }
        String token = Hawk.get("token", "");
        loginobj.put("token", token);
        OkhttpUtils.okHttpPostaddtoken(url, loginobj.toString(), token, new OkhttpListener() {
            @Override
            public void success(Call call, Response response) {
                backToLogin(ctx);
            }

            @Override
            public void fair(Call call, Exception e) {
                backToLogin(ctx);
            }
        });
    }

    private static void backToLogin(final Context ctx) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Hawk.put("token", "");
                ActivityCollector.finishAll();
                if (ctx == null) {
                    return;
                }
                Intent intent = new Intent(ctx, LoginActivity.class);
                if (!(ctx instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ctx.startActivity(intent);
            }
        });
    }

    /**
     * The shop is not audited yet (code 2034): opens the shop audit page.
     */
    public static void requestAudit(Context context) {
        Context ctx = context != null ? context : MyApplication.getContext();
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(ctx, ShopAuditActivity.class);
        intent.putExtra("isrenzheng", "未认证");
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /** Mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && mobile.matches("^1\\d{10}$");
    }

    /** The Bluetooth device with this MAC address, or null for an empty or invalid address. */
    public static BluetoothDevice buildInstance(String mac) {
        if (TextUtils.isEmpty(mac) || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return null;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return null;
        }
        try {
            return adapter.getRemoteDevice(mac);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Integer value of the text ("3", " 3 ", "3.0"), or def when it is not a number. */
    public static Integer convertToInt(String value, int def) {
        if (value == null) {
            return def;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e1) {
                return def;
            }
        }
    }

    /** Decimal value of the text, or def when it is not a number. */
    public static double convertToDouble(String value, double def) {
        if (value == null) {
            return def;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The amount with two decimals, e.g. 7.5 → "7.50". */
    public static String twolenght(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * True while less than two hours have passed since the given time ("yyyy-MM-dd HH:mm:ss",
     * e.g. the update_date of a received purchase order). False for an empty or unreadable time.
     */
    public static boolean beforeTwiHours(String date) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        try {
            Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date.trim());
            return System.currentTimeMillis() - time.getTime() < 2 * 60 * 60 * 1000L;
        } catch (ParseException e) {
            return false;
        }
    }

    public static float bytesToMegaBytes(long bytes) {
        return bytes / (1024f * 1024f);
    }

    /**
     * Compares two dotted version strings number by number, a missing number counting as 0:
     * negative if a is older than b, 0 if equal, positive if newer. "1.1.0" is newer than "1.0.9".
     */
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.valueOf(x[i]) : 0;
            int q = i < y.length ? Integer.valueOf(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    /** The installed versionName, e.g. "1.0.20250102". */
    public static String getVersion() {
        Context context = MyApplication.getContext();
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Makes the field a money input: digits and one decimal point, at most two decimals, and a
     * leading "." becomes "0.".
     */
    public static void EditTextSet(final EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.startsWith(".")) {
                    s.insert(0, "0");
                    return;
                }
                int dot = text.indexOf(".");
                if (dot >= 0 && text.length() - dot - 1 > 2) {
                    s.delete(dot + 3, text.length());
                }
            }
        });
    }

    /** True when the text holds characters outside the plain text range, such as emoji. */
    public static boolean isEmoji(String string) {
        if (string == null) {
            return false;
        }
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            boolean plain = c == 0x0 || c == 0x9 || c == 0xA || c == 0xD
                    || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD);
            if (!plain) {
                return true;
            }
        }
        return false;
    }

    /** True when the path names a video file (by its extension). */
    public static boolean isNetworkVideo(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        String[] videos = {".mp4", ".3gp", ".avi", ".mkv", ".mov", ".wmv", ".flv", ".rmvb", ".rm",
                ".mpeg", ".mpg", ".m4v", ".webm", ".ts"};
        for (String ext : videos) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the picture at srcPath to outPath, scaled down and re-compressed until it is at
     * most size KB (or the lowest quality is reached).
     */
    public static void compressBitmap(String srcPath, int size, String outPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longest / sample > 1920) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return;
        }
        Bitmap.CompressFormat format = srcPath.toLowerCase(Locale.ROOT).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(format, quality, baos);
        while (format == Bitmap.CompressFormat.JPEG && baos.size() / 1024 > size && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(format, quality, baos);
        }
        bitmap.recycle();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outPath);
            baos.writeTo(out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void copyTextToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * Asks (dialog with the title and the number) and then opens the dialer with the number.
     * Safe to call from a WebView JavaScript thread.
     */
    public static void dialPhone(final Context context, final String title, final String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!(context instanceof Activity)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                }
                if (((Activity) context).isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(phone)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                context.startActivity(intent);
                            }
                        })
                        .show();
            }
        });
    }
}
