package com.synorio.shops.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView with a thin loading bar along its top edge. The bar follows the page progress and
 * hides when the page has loaded; setProgressVisibility switches it off (or on) for good.
 * A page that sets its own WebChromeClient keeps the bar moving through updateProgress
 * (MyWebChomeClient does).
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;
    private boolean progressEnabled = true;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                context.getResources().getDisplayMetrics());
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
        progressBar.setMax(100);
        addView(progressBar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                updateProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /** Shows (View.VISIBLE) or hides (View.GONE) the loading bar. */
    public void setProgressVisibility(int visibility) {
        progressEnabled = visibility == VISIBLE;
        progressBar.setVisibility(visibility);
    }

    /** Moves the bar to the page's load progress (0-100); it hides at 100. */
    public void updateProgress(int newProgress) {
        if (!progressEnabled) {
            return;
        }
        if (newProgress >= 100) {
            progressBar.setVisibility(GONE);
        } else {
            progressBar.setVisibility(VISIBLE);
            progressBar.setProgress(newProgress);
        }
    }
}
