/*
 * Stand-in for the DTF face / OCR SDK (com.dtf.face, not served here): its event recorder. The
 * SDK's upload of these records to its service is not rebuilt; events go to the Android log.
 */
package com.dtf.face.log;

import android.util.Log;

public final class RecordService {

    private static final String TAG = "RecordService";
    private static final RecordService INSTANCE = new RecordService();

    private RecordService() {
    }

    public static RecordService getInstance() {
        return INSTANCE;
    }

    /** Records an event with key/value pairs given one after the other (key1, value1, key2, ...). */
    public void recordEvent(RecordLevel level, String event, String... keyValues) {
        StringBuilder text = new StringBuilder(event);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            text.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        Log.i(TAG, level + " " + text);
    }
}
