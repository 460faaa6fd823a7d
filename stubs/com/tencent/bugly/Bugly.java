// Stand-in for Tencent Bugly (com.tencent.bugly.Bugly): the crash/upgrade service is not rebuilt here; it only keeps its flag.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    private static boolean developmentDevice;

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }
}
