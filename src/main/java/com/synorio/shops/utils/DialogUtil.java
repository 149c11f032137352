package com.synorio.shops.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * A loading dialog of the caller's own (not the shared one of ProgressDialogUtil); the caller
 * shows and dismisses it.
 */
public class DialogUtil {

    public static Dialog getLoadingDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
