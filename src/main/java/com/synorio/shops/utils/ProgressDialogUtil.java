package com.synorio.shops.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one shared "loading" dialog. showProgressDialog opens it over the given screen; dismiss()
 * closes it from anywhere (often another screen or a receiver), and does nothing when nothing is
 * showing or the owning screen is already gone.
 */
public class ProgressDialogUtil {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // A dialog still open from an earlier request is replaced, so only one exists at a time.
        dismiss();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void dismiss() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The window went away with its Activity.
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }
}
