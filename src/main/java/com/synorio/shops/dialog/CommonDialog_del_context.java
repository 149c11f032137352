/*
 * Shows a confirmation dialog with a title, an optional explanatory text and two buttons that
 * report true or false to the OnCloseListener, leaving dismissal to it. Title and text follow the
 * same store-then-apply pattern: setters keep the value and touch the views only after onCreate
 * has found them, while initView copies in what was set before show. The text view is hidden when
 * there is no text, so a title-only dialog takes no extra space for it. Subclasses may override
 * layout(), but it must carry the title, content, submit and cancel ids.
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
 * Confirmation with a title and an explanatory text (setContext); 取消 / 确定.
 */
public class CommonDialog_del_context extends Dialog implements View.OnClickListener {

    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView contentTxt;
    /**
     * Explanatory text; null or empty hides its view.
     */
    private String content;

    private OnCloseListener listener;
    private String title;

    public CommonDialog_del_context(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    public CommonDialog_del_context setTitle(String title) {
        this.title = title;
        if (titleTxt != null) {
            titleTxt.setText(title);
        }
        return this;
    }

    public CommonDialog_del_context setContext(String content) {
        this.content = content;
        // contentTxt exists only after onCreate; earlier calls just store the text for initView.
        if (contentTxt != null) {
            showContent();
        }
        return this;
    }

    /** The dialog's layout: a title, the text and 取消 / 确定. */
    protected int layout() {
        return R.layout.commondialog_del_context;
    }

    /**
     * Sets the text before choosing visibility: null or "" gives GONE, while "x" gives VISIBLE.
     */
    private void showContent() {
        contentTxt.setText(content);
        contentTxt.setVisibility(content == null || content.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // Width is 4/5 of the screen, e.g. 1080 px gives 864 px.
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
        contentTxt = (TextView) findViewById(R.id.commondialog_content);
        showContent();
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
