package com.synorio.shops.bleutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.synorio.shops.MyApplication;

/**
 * Small key/value store kept in SharedPreferences, so values such as the connected printer's
 * address ("connectedBluetooth") and the print count ("printCount") survive restarts.
 */
public class ValueStoreUtil {

    private static final String PREFS_NAME = "value_store";
    private static ValueStoreUtil instance;

    private ValueStoreUtil() {
    }

    public static synchronized ValueStoreUtil getInstance() {
        if (instance == null) {
            instance = new ValueStoreUtil();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored String, or null when the key has none.
     */
    public Object getValue(String key) {
        return prefs().getString(key, null);
    }

    public void putValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void deleteValue(String key) {
        prefs().edit().remove(key).apply();
    }
}
