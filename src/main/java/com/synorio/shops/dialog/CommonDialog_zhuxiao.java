package com.synorio.shops.dialog;

import android.content.Context;

import com.synorio.shops.R;

/**
 * Confirmation of the account cancellation: the question (title) and a warning that it cannot
 * be undone; 取消 / 确定.
 */
public class CommonDialog_zhuxiao extends CommonDialog_del {

    public CommonDialog_zhuxiao(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId, listener);
    }

    @Override
    public CommonDialog_zhuxiao setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    protected int layout() {
        return R.layout.commondialog_zhuxiao;
    }
}
