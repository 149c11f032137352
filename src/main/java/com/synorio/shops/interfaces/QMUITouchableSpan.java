package com.synorio.shops.interfaces;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span drawn in its own text and background colours, without underline. Taps go to
 * onSpanClick; the TextView needs a LinkMovementMethod. The pressed colours are taken for the
 * constructor's shape, but LinkMovementMethod reports no pressed state, so the normal ones show.
 */
public abstract class QMUITouchableSpan extends ClickableSpan {

    private int mNormalTextColor;
    private int mNormalBackgroundColor;

    public QMUITouchableSpan(int normalTextColor, int pressedTextColor, int normalBackgroundColor, int pressedBackgroundColor) {
        mNormalTextColor = normalTextColor;
        mNormalBackgroundColor = normalBackgroundColor;
    }

    public abstract void onSpanClick(View widget);

    @Override
    public void onClick(View widget) {
        onSpanClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mNormalTextColor);
        ds.bgColor = mNormalBackgroundColor;
        ds.setUnderlineText(false);
    }
}
