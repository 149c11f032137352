/*
 * Inflates, with the app theme, each R.layout resource that has an XML file under
 * src/main/res/layout. Failures are collected instead of stopping at the first one. R.layout
 * fields without such a file, like library layouts, are skipped.
 */
package com.synorio.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app (src/main/res/layout) inflates with the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (Field field : R.layout.class.getFields()) {
            if (!new File("src/main/res/layout/" + field.getName() + ".xml").exists()) {
                continue;
            }
            try {
                // A parent is passed with attachToRoot false so the root tag's layout params
                // resolve without attaching the view.
                inflater.inflate(field.getInt(null), new FrameLayout(inflater.getContext()), false);
                inflated++;
            } catch (RuntimeException e) {
                failed.add(field.getName() + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
        // The count ties the directory listing to what inflated, so a file there without a
        // matching R.layout field fails the test.
        assertEquals(new File("src/main/res/layout").list().length, inflated);
    }
}
