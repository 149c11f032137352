package com.synorio.shops.utils;

import com.synorio.shops.MyApplication;

/**
 * Toast without a Context, for code that has none at hand (e.g. JavaScript interfaces). Same job
 * as ToastUtil.show, to which it delegates with the application Context.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        ToastUtil.show(MyApplication.getContext(), msg);
    }
}
