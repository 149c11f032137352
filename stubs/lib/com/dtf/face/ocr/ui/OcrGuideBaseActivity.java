/*
 * Stand-in for the DTF face / OCR SDK (com.dtf.face, not served here): the base of its OCR guide
 * screens. a(zcode) ends the OCR flow with the given result code, handing the code back to the
 * screen that started it (extra "zcode").
 */
package com.dtf.face.ocr.ui;

import android.app.Activity;
import android.content.Intent;

public class OcrGuideBaseActivity extends Activity {

    public void a(String zcode) {
        setResult(RESULT_CANCELED, new Intent().putExtra("zcode", zcode));
        finish();
    }
}
