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
 * Notice (title, e.g. "提示") that receipt can be confirmed only after the purchase order has
 * shipped; its one button just reports back.
 */
public class CommonDialog_close extends Dialog implements View.OnClickListener {

    private TextView titleTxt;
    private TextView submitTxt;

    private OnCloseListener listener;
    private String title;

    public CommonDialog_close(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    public CommonDialog_close setTitle(String title) {
        this.title = title;
        if (titleTxt != null) {
            titleTxt.setText(title);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ScreenUtils.getScreenWidth(getContext()) * 4 / 5, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        initView();
    }

    /** The dialog's layout: a title and one button. */
    protected int layout() {
        return R.layout.commondialog_close;
    }

    private void initView() {
        titleTxt = (TextView) findViewById(R.id.commondialog_title);
        submitTxt = (TextView) findViewById(R.id.commondialog_submit);
        submitTxt.setOnClickListener(this);
        if (title != null) {
            titleTxt.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commondialog_submit) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        }
    }

    /**
     * Called with confirm true when the only button is pressed; the listener dismisses the
     * dialog.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
