/*
 * Stores and reads boolean, string and int values by key in one private SharedPreferences file,
 * through static methods. Each method opens that file from the static application context on first
 * use and caches it, so mAppContext must be set before any call. Writes use apply(), which updates
 * the in-memory copy at once and saves to disk in the background. Reads return a default when the
 * key is absent.
 */
package com.ixdarex.android.apps.mobilevalethelper;

import android.content.Context;
import android.content.SharedPreferences;

class BaseManager {
    /**
     * Read only while the cached store is still null; if it is unset then, the first call fails
     * with a NullPointerException.
     */
    static Context mAppContext;

    /**
     * Shared cache for all six methods, filled by whichever runs first.
     */
    private static SharedPreferences sharedPreferences;

    static void SaveBooleanPreferences(String preferenceName, boolean val) {
        if (sharedPreferences == null) {
            sharedPreferences = BaseManager.mAppContext.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(preferenceName, val);
        edit.apply();
    }

    static void SaveStringPreferences(String preferenceName, String val) {
        if (sharedPreferences == null) {
            sharedPreferences = BaseManager.mAppContext.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(preferenceName, val);
        edit.apply();
    }

    static boolean getBooleanPreferences(String preferenceName) {
        if (sharedPreferences == null) {
            sharedPreferences = BaseManager.mAppContext.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        }
        // An absent key yields false, so a missing entry looks the same as a stored false.
        return sharedPreferences.getBoolean(preferenceName, false);
    }

    static String getStringPreferences(String preferenceName) {
        if (sharedPreferences == null) {
            sharedPreferences = BaseManager.mAppContext.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        }
        // Returns null for an absent key; callers must handle it.
        return sharedPreferences.getString(preferenceName, null);
    }

    static void SaveIntPreferences(String preferenceName, int val) {
        if (sharedPreferences == null) {
            sharedPreferences = BaseManager.mAppContext.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(preferenceName, val);
        edit.apply();
    }

    static int getIntPreferences(String preferenceName) {
        if (sharedPreferences == null) {
            sharedPreferences = BaseManager.mAppContext.getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        }
        // An absent key yields 0, so a missing entry looks the same as a stored 0.
        return sharedPreferences.getInt(preferenceName, 0);
    }
}
