/*
 * Blocks finger paging: both touch entry points return false unless setScanScroll(true) was
 * called, so by default the pager changes page only through setCurrentItem.
 */
package com.synorio.shops.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages change only through setCurrentItem (the tabs) unless swiping is turned
 * on with setScanScroll(true).
 */
public class NoSlideViewPager extends ViewPager {

    private boolean isCanScroll = false;

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit keeps the superclass from seeing the event at all while swiping is
        // off, so drags are not intercepted and reach the child views.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
