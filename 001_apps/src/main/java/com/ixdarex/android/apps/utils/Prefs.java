/*
 * Wraps one SharedPreferences file, named after the package plus "_preferences" and private to the
 * app, in a static handle that every getter and putter uses. Calling any of them before initPrefs
 * throws NullPointerException, because the handle is still null. Writes go through apply, which
 * updates memory at once and saves to disk in the background.
 */
package com.ixdarex.android.apps.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept across restarts in the application's SharedPreferences; initPrefs comes first.
 */
public class Prefs {

    private static SharedPreferences sPrefs;

    public static void initPrefs(Context context) {
        // The application context is taken so the static handle does not keep the caller's own
        // context alive.
        Context appContext = context.getApplicationContext();
        sPrefs = appContext.getSharedPreferences(appContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sPrefs.getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sPrefs.getInt(key, defValue);
    }

    public static void putString(String key, String value) {
        sPrefs.edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        sPrefs.edit().putInt(key, value).apply();
    }
}
