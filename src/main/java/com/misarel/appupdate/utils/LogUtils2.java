/*
 * Sends messages to the Android log under one tag at debug, info or error level; a null message is
 * logged as "null".
 */
package com.misarel.appupdate.utils;

import android.util.Log;

/**
 * Log of the update SDK.
 */
public class LogUtils2 {
    private static final String TAG = "AppUpdate";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
