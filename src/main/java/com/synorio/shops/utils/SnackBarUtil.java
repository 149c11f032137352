package com.synorio.shops.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shows why a permission is about to be asked for (title plus explanation) in a Snackbar. With
 * no anchor view the screen's content view is used.
 */
public class SnackBarUtil {

    public static void show(Activity activity, View anchor, String title, String content) {
        View view = anchor != null ? anchor : activity.findViewById(android.R.id.content);
        if (view == null) {
            return;
        }
        Snackbar snackbar = Snackbar.make(view, title + "\n" + content, Snackbar.LENGTH_LONG);
        TextView text = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        if (text != null) {
            text.setMaxLines(6);
        }
        snackbar.show();
    }
}
