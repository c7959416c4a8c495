/*
 * Static logging calls that each take a tag and a message; every method body is empty, so calls
 * write nothing.
 */
package com.ixdarex.android.apps.utils;

public class DebugLog {

    public DebugLog() {
    }

    public static void d(String TAG, String message) {

    }

    public static void e(String TAG, String message) {

    }

    public static void i(String TAG, String message) {

    }

    public static void w(String TAG, String message) {

    }

    public static void v(String TAG, String message) {

    }
}
