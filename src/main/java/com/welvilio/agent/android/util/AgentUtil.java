/*
 * Provides a null-or-empty text test and a helper that always logs a message as a warning and,
 * only when a context is held and toasts are enabled, also shows it as a long toast.
 */
package com.welvilio.agent.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.welvilio.config.AgentConfig;

/**
 * Small helpers of the agent.
 */
public final class AgentUtil {
    private AgentUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Shows the developer a message of the agent, where toasts are on (AgentConfig). */
    public static void showMessage(final String message) {
        AgentConfig.consoleLogger.warn(message);
        final Context context = ContextHolder.getContext();
        if (context == null || !AgentConfig.getInstance().isToastEnabled()) {
            return;
        }
        // The toast is posted to the main looper so showMessage can be called from any thread,
        // including the agent's background threads.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
