// Stand-in for Tencent Bugly Beta (com.tencent.bugly.beta.Beta): the patch/upgrade service. No patch server exists here,
// so no patch is ever received; the settings the app makes are kept as plain fields.
package com.tencent.bugly.beta;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;

public class Beta {
    public static boolean canNotifyUserRestart;
    public static boolean enableHotfix;
    public static boolean canAutoDownloadPatch;
    public static boolean canAutoPatch;
    public static String strNotificationDownloading = "正在下载";
    public static BetaPatchListener betaPatchListener;

    private static Object applicationLike;

    /** Keeps the Tinker application delegate; Tinker itself (the real library) loads at start. */
    public static void installTinker(Object like) {
        applicationLike = like;
    }
}
