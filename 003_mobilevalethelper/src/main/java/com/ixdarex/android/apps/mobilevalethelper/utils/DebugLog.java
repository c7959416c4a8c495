/*
 * Logging facade with the level names of android.util.Log. Every method body is empty, so calls
 * produce no output.
 */
package com.ixdarex.android.apps.mobilevalethelper.utils;

public class DebugLog {

    public DebugLog() {
    }

    public static void i(String TAG, String message) {
    }

    public static void e(String TAG, String message) {
    }

    public static void d(String TAG, String message) {
    }

    public static void w(String TAG, String message) {
    }

    public static void v(String TAG, String message) {
    }
}
