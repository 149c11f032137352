/*
 * Callback for a click on a view, with item position and typed object.
 */
package com.synorio.shops.listener;

import android.view.View;

public interface OnAdapterViewClickListener<T> {
    void onAdapterViewClick(View v, int position, T o);
}
