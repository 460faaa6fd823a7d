/*
 * Converts using the density of the context's resources, rounding to nearest: 47 px at density 3
 * is 15.67, and adding 0.5 before truncating gives 16 dp.
 */
package com.tools.common.util;

import android.content.Context;

/**
 * dp / px conversion on the given context's density.
 */
public class PixelUtil {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
