/*
 * Restyles the status bar of one Activity's window. setColor and setTextColor change separate
 * window settings, so they can be called in either order.
 */
package com.synorio.shops.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status bar styling, applied before setContentView: the bar colour (a colour resource) and
 * whether its icons and text are white (true) or dark (false).
 */
public class StatusBar {

    private Activity activity;

    public StatusBar(Activity activity) {
        this.activity = activity;
    }

    public void setColor(int colorResId) {
        Window window = activity.getWindow();
        // Translucent status has to be cleared and system-bar backgrounds enabled, or the
        // setStatusBarColor call below shows no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorResId));
    }

    public void setTextColor(boolean white) {
        // The light-status-bar flag exists only from API 23, so older devices keep their default
        // icon colour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Starts from the current flags so that only the light-status-bar bit changes and all
        // other UI flags stay as they were.
        int flags = decor.getSystemUiVisibility();
        if (white) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
