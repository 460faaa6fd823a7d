// Stand-in for Tencent Bugly crash reporting (com.tencent.bugly.crashreport.CrashReport): nothing is reported anywhere.
package com.tencent.bugly.crashreport;

public class CrashReport {
    private static boolean crashReportOpen = true;
    private static boolean nativeReportOpen = true;

    public static void closeCrashReport() {
        crashReportOpen = false;
    }

    public static void closeNativeReport() {
        nativeReportOpen = false;
    }
}
