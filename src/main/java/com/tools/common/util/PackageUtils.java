/*
 * Queries the PackageManager about this app's version and whether other apps are present, reads
 * running tasks from ActivityManager, and hands an apk to the installer. Lookups that fail with
 * NameNotFoundException turn into defaults: an empty version name, version code 0, or false.
 */
package com.tools.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.List;

/**
 * Facts about this app and the apps installed beside it.
 */
public class PackageUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package record only, which is enough for the version
            // fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkQQApkExist(Context context) {
        // Checks one fixed package name through isAppInstalled.
        return isAppInstalled(context, "com.tencent.mobileqq");
    }

    /**
     * @return the id of a running task whose root or top activity belongs to packageName, -1 if none
     */
    public static int isAppRunning(ActivityManager am, String packageName) {
        // Only the first 100 tasks returned are looked at. packageName must not be null, because
        // equals is called on it. The first matching task wins, and each task is checked on its
        // root activity before its top one.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks != null) {
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if ((task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName()))
                        || (task.topActivity != null && packageName.equals(task.topActivity.getPackageName()))) {
                    return task.id;
                }
            }
        }
        return -1;
    }

    /**
     * Hands the apk file to the system installer.
     */
    public static void installAPK(File apkFile, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-activity context start the installer, and the grant flag gives it
        // read access to the data uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
