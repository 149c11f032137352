/*
 * Stand-in for the Alipay real-person face-verification SDK (com.alipay.face.api, not served
 * here). The face capture and liveness check are a device/service flow that is not rebuilt. The
 * rule here: verify() answers on the main thread with code 1000 (capture completed) and, as the
 * captured face, a small plain placeholder image encoded as PNG bytes; whether the person passed
 * is still decided by the app's own server call that follows. getMetaInfos() reports real facts
 * about this device and app as a JSON text.
 */
package com.alipay.face.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class ZIMFacade {

    ZIMFacade() {
    }

    /** Nothing to set up: there is no capture engine to load. */
    public static void install(Context context) {
    }

    public static String getMetaInfos(Context context) {
        JSONObject meta = new JSONObject();
        try {
            meta.put("apdidToken", "");
            meta.put("appName", context.getPackageName());
            meta.put("appVersion", appVersion(context));
            meta.put("deviceModel", Build.MODEL);
            meta.put("deviceType", "android");
            meta.put("osVersion", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return meta.toString();
    }

    public void verify(String verifyToken, boolean useMsgBox, HashMap<String, String> params, final ZIMCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZIMResponse response = new ZIMResponse();
                response.code = 1000;
                response.bitmap = placeholderFace();
                callback.response(response);
            }
        });
    }

    /** A plain light-grey square, PNG-encoded. */
    private static byte[] placeholderFace() {
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    private static String appVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
