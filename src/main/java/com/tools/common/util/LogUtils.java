/*
 * Thin wrappers over android.util.Log; the one-argument forms log under the fixed TAG.
 */
package com.tools.common.util;

import android.util.Log;

/**
 * Log lines of the app, under its own tag when no tag is given.
 */
public class LogUtils {

    private static final String TAG = "Na517";

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text null, since Log rejects a null
        // message.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
