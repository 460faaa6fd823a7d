/*
 * Shows toasts on the application context. All text toasts share one static Toast, so each new
 * message cancels the one before it. Custom-view toasts are created on their own and are never
 * cancelled this way.
 */
package com.tools.common.util;

import android.app.ActivityThread;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts shown on the application's context, so callers need no context of their own.
 */
public class ToastUtils {

    /**
     * The latest text toast, kept only so that the next show can cancel it.
     */
    private static Toast sToast;

    private static Context appContext() {
        return ActivityThread.currentApplication();
    }

    /**
     * Shows msg for a short time; a new message replaces the one still showing.
     */
    public static void showMessage(String msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    /**
     * Shows the string resource resId.
     */
    public static void showMessage(int resId) {
        show(appContext().getString(resId), Toast.LENGTH_SHORT, false);
    }

    /**
     * @param duration Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1)
     */
    public static void showMessage(String msg, int duration) {
        show(msg, duration, false);
    }

    public static void showMessageLong(String msg) {
        show(msg, Toast.LENGTH_LONG, false);
    }

    public static void showCenterMessage(String msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    /**
     * Shows the given view as a toast in the middle of the screen for about millis milliseconds
     * (a toast lasts at most the long duration).
     */
    public static void showMessage(View view, int millis) {
        Toast toast = new Toast(appContext());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Only two durations exist, so millis just chooses between them: 2000 or less gives short,
        // and anything more gives long. A value of 5000 still lasts only as long as LENGTH_LONG.
        toast.setDuration(millis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    private static void show(String msg, int duration, boolean center) {
        // Null or empty text shows nothing and leaves the current toast up.
        if (msg == null || msg.length() == 0) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(appContext(), msg, duration);
        if (center) {
            sToast.setGravity(Gravity.CENTER, 0, 0);
        }
        sToast.show();
    }
}
