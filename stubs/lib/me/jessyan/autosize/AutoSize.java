/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize, not served here). The library rescales the
 * screen density so layouts written for one design width fit every screen: a rendering concern
 * that is not rebuilt. The app keeps the platform's own density.
 */
package me.jessyan.autosize;

import android.content.Context;

public final class AutoSize {

    private AutoSize() {
    }

    /** Makes the shared configuration ready; no density is changed. */
    public static void initCompatMultiProcess(Context context) {
        AutoSizeConfig.getInstance();
    }
}
