/*
 * Stand-in for the multi-image-selector library (me.nereo.multi_image_selector, not served here).
 * start() opens MultiImageSelectorActivity, which lets the user pick images in the system's own
 * picker, copies them into the app's cache and answers the caller's onActivityResult with RESULT_OK
 * and the file paths as a String list under EXTRA_RESULT ("select_result").
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MultiImageSelector {

    public static final String EXTRA_RESULT = "select_result";

    private int count = 9;
    private boolean single;
    // The system picker offers no camera tile; the setting is only kept.
    private boolean showCamera = true;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    public MultiImageSelector single() {
        single = true;
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, single ? 1 : count);
        activity.startActivityForResult(intent, requestCode);
    }
}
