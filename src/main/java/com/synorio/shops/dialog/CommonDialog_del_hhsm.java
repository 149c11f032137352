package com.synorio.shops.dialog;

import android.content.Context;

import com.synorio.shops.R;

/**
 * The exchange (换货) rules under the caller's title; the rules text is in the layout. One
 * button that just reports back.
 */
public class CommonDialog_del_hhsm extends CommonDialog_close {

    public CommonDialog_del_hhsm(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId, listener);
    }

    @Override
    public CommonDialog_del_hhsm setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    protected int layout() {
        return R.layout.commondialog_del_hhsm;
    }
}
