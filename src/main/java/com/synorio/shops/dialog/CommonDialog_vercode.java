/*
 * Builds an update offer from the version, the release-note lines and the force flag given to the
 * constructor, plus an optional title. initView fills the views once: the version heading, the
 * title, one TextView per note line, and, for a forced update, it removes the cancel button and
 * its divider and blocks cancelling. Both buttons report to the OnCloseListener with confirm true
 * or false and leave dismissal to it. Only the title can change after show; the notes, version and
 * flag are read just once, in initView.
 */
package com.synorio.shops.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synorio.shops.R;
import com.synorio.shops.model.VerCode;
import com.synorio.shops.utils.ScreenUtils;

import java.util.List;

/**
 * App update offer: "发现新版本" with the new version, the release-note lines, and 以后再说 /
 * 立即更新. When force is "1" (the update is required) there is no 以后再说 and the dialog cannot
 * be cancelled. On 立即更新 the caller starts the download and dismisses the dialog later.
 */
public class CommonDialog_vercode extends Dialog implements View.OnClickListener {

    private TextView titleTxt;
    private TextView versionTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private View buttonLine;
    private LinearLayout linesLayout;

    private OnCloseListener listener;
    private String title;
    private List<VerCode> lines;
    private String version;
    /**
     * "1" makes the update required; any other value, including null, leaves both buttons.
     */
    private String force;

    public CommonDialog_vercode(Context context, int themeResId, List<VerCode> lines, String version, String force, OnCloseListener listener) {
        super(context, themeResId);
        this.lines = lines;
        this.version = version;
        this.force = force;
        this.listener = listener;
    }

    public CommonDialog_vercode setTitle(String title) {
        this.title = title;
        if (titleTxt != null) {
            showTitle();
        }
        return this;
    }

    private void showTitle() {
        titleTxt.setText(title);
        // Hidden when null or empty, so without setTitle the title takes no space.
        titleTxt.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commondialog_vercode);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ScreenUtils.getScreenWidth(getContext()) * 4 / 5, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        initView();
    }

    private void initView() {
        versionTxt = (TextView) findViewById(R.id.commondialog_version);
        titleTxt = (TextView) findViewById(R.id.commondialog_title);
        linesLayout = (LinearLayout) findViewById(R.id.commondialog_lines);
        submitTxt = (TextView) findViewById(R.id.commondialog_submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.commondialog_cancel);
        cancelTxt.setOnClickListener(this);
        buttonLine = findViewById(R.id.commondialog_button_line);

        // E.g. version "2.3.1" gives "发现新版本 V2.3.1"; null or empty keeps the layout's text.
        if (version != null && version.length() > 0) {
            versionTxt.setText("发现新版本 V" + version);
        }
        showTitle();
        if (lines != null) {
            for (VerCode line : lines) {
                // Each note line gets its own 14sp TextView with 1.2x line spacing, added in list
                // order below the others.
                TextView text = new TextView(getContext());
                text.setText(line.getText());
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                text.setTextColor(getContext().getResources().getColor(R.color.commondialog_sub_text));
                text.setLineSpacing(0, 1.2f);
                linesLayout.addView(text);
            }
        }
        if ("1".equals(force)) {
            cancelTxt.setVisibility(View.GONE);
            buttonLine.setVisibility(View.GONE);
            // setCancelable(false) also stops the back key from closing the dialog, so only a
            // button can act on it; touches outside are already ignored from onCreate.
            setCancelable(false);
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
     * confirm is true for 立即更新 and false for 以后再说.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
