package com.synorio.shops.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.synorio.shops.MyApplication;

/**
 * Short toasts. Callers pass an Activity, a possibly-null getActivity() or a plain Context, and
 * some call from a WebView JavaScript thread, so the toast is always shown on the main thread
 * with the application Context.
 */
public class ToastUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(Context context, final String msg) {
        Context app = context != null ? context.getApplicationContext() : null;
        if (app == null) {
            app = MyApplication.getContext();
        }
        if (app == null) {
            return;
        }
        final Context toastContext = app;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(toastContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(toastContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
