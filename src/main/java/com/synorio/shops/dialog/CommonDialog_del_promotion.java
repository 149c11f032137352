/*
 * Confirmation dialog that reuses its parent's title, text and two buttons, only renaming the text
 * setter to setMessage.
 */
package com.synorio.shops.dialog;

import android.content.Context;

/**
 * Confirmation for deleting a promoter: title and message (setMessage); 取消 / 确定.
 */
public class CommonDialog_del_promotion extends CommonDialog_del_context {

    public CommonDialog_del_promotion(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId, listener);
    }

    @Override
    public CommonDialog_del_promotion setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    public CommonDialog_del_promotion setMessage(String message) {
        setContext(message);
        return this;
    }
}
