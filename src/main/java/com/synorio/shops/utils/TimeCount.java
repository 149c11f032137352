package com.synorio.shops.utils;

import android.app.Activity;
import android.widget.Button;

/**
 * The same SMS-code countdown as TimeCount_New, for a Button.
 */
public class TimeCount extends TimeCount_New {

    public TimeCount(long millisInFuture, long countDownInterval, Button button, Activity activity) {
        super(millisInFuture, countDownInterval, button, activity);
    }
}
