// Stand-in for Sobot's screen helpers (com.sobot.chat.utils.ScreenUtils).
package com.sobot.chat.utils;

import android.content.Context;

public class ScreenUtils {
    public static float dpToPixel(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
