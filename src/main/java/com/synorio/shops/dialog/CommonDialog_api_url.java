/*
 * Shows a titled dialog with one image, loaded from an address by Glide, and a single button whose
 * press goes to the OnCloseListener with confirm true. Title and address may be set before or
 * after the dialog is shown: each setter stores its value and, once onCreate has found the views,
 * also applies it directly, while initView applies whatever was stored earlier. The dialog is 4/5
 * of the screen wide and ignores touches outside it.
 */
package com.synorio.shops.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.synorio.shops.R;
import com.synorio.shops.utils.ScreenUtils;

/**
 * Shows the code picture at an address (e.g. the Alipay binding code) under the title, to scan.
 * One button that just reports back.
 */
public class CommonDialog_api_url extends Dialog implements View.OnClickListener {

    private TextView titleTxt;
    private TextView submitTxt;
    private ImageView codeImg;
    /**
     * Address handed to Glide; null or empty hides the image.
     */
    private String url;

    private OnCloseListener listener;
    private String title;

    public CommonDialog_api_url(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    public CommonDialog_api_url setTitle(String title) {
        this.title = title;
        // titleTxt is null until onCreate runs on the first show, so before that the title is only
        // stored and initView sets it.
        if (titleTxt != null) {
            titleTxt.setText(title);
        }
        return this;
    }

    public CommonDialog_api_url setUrl(String url) {
        this.url = url;
        if (codeImg != null) {
            showContent();
        }
        return this;
    }

    private void showContent() {
        // GONE for a null or empty address, so the image takes no space; the Glide load runs in
        // both cases.
        codeImg.setVisibility(url == null || url.length() == 0 ? View.GONE : View.VISIBLE);
        Glide.with(getContext()).load(url).into(codeImg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commondialog_api_url);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // E.g. a 1080 px wide screen gives 1080 * 4 / 5 = 864 px; the height follows the
            // content.
            window.setLayout(ScreenUtils.getScreenWidth(getContext()) * 4 / 5, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        initView();
    }

    private void initView() {
        titleTxt = (TextView) findViewById(R.id.commondialog_title);
        submitTxt = (TextView) findViewById(R.id.commondialog_submit);
        submitTxt.setOnClickListener(this);
        if (title != null) {
            titleTxt.setText(title);
        }
        codeImg = (ImageView) findViewById(R.id.commondialog_code);
        showContent();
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
