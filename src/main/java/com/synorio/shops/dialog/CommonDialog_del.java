/*
 * Shows a yes/no dialog whose title is the question and whose two buttons report true or false to
 * the OnCloseListener without closing the dialog. setTitle and setPositiveButton can be chained
 * before or after show: each stores its value and writes it to the view only once onCreate has
 * looked the views up, and initView applies anything stored earlier. Subclasses change the look by
 * overriding layout(), which must still hold the title, submit and cancel ids that initView looks
 * up.
 */
package com.synorio.shops.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.synorio.shops.R;
import com.synorio.shops.utils.ScreenUtils;

/**
 * Yes/no confirmation: the question is the title; 取消 / 确定 (the confirm text can be changed
 * with setPositiveButton). Reports the answer to the OnCloseListener.
 */
public class CommonDialog_del extends Dialog implements View.OnClickListener {

    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    /**
     * Replacement text for the confirm button; null keeps the layout's own text.
     */
    private String positiveName;

    private OnCloseListener listener;
    private String title;

    public CommonDialog_del(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    public CommonDialog_del setTitle(String title) {
        this.title = title;
        if (titleTxt != null) {
            titleTxt.setText(title);
        }
        return this;
    }

    public CommonDialog_del setPositiveButton(String name) {
        this.positiveName = name;
        // Null until onCreate, so before show the name is kept for initView.
        if (submitTxt != null) {
            submitTxt.setText(name);
        }
        return this;
    }

    /** The dialog's layout: the question and 取消 / 确定. */
    protected int layout() {
        return R.layout.commondialog_del;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls layout() so a subclass's layout is used; it must contain every id initView finds,
        // or findViewById returns null and setting the click listener throws.
        setContentView(layout());
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // Width is 4/5 of the screen, e.g. 720 px gives 576 px.
            window.setLayout(ScreenUtils.getScreenWidth(getContext()) * 4 / 5, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        initView();
    }

    private void initView() {
        titleTxt = (TextView) findViewById(R.id.commondialog_title);
        submitTxt = (TextView) findViewById(R.id.commondialog_submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.commondialog_cancel);
        cancelTxt.setOnClickListener(this);
        if (title != null) {
            titleTxt.setText(title);
        }
        if (positiveName != null) {
            submitTxt.setText(positiveName);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commondialog_submit) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        } else if (v.getId() == R.id.commondialog_cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
        }
    }

    /**
     * confirm is true for the confirm button and false for the cancel button. The dialog stays
     * open: the listener dismisses it.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
