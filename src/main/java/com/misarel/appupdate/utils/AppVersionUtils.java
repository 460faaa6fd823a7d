/*
 * Reads device facts from Build and the connectivity service, and the version code from
 * AppUpdateManager, for the fields of an update check.
 */
package com.misarel.appupdate.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Facts about the device and the running app version that go with an update check.
 */
public class AppVersionUtils {

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId() {
        return Build.SERIAL;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** "wifi", "mobile", or "disconnection" when there is no connected network. */
    public static String getNetworkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "disconnection";
        }
        // Any connected type other than wifi, ethernet included, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** The version the app runs: the installed one, or a newer one updated in place. */
    public static int getVersionCode(Context context) {
        return AppUpdateManager.getEffectiveVersionCode(context);
    }

    /**
     * Returns the same value as getVersionCode.
     */
    public static int getCurrentVersion(Context context) {
        return getVersionCode(context);
    }
}
