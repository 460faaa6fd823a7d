/*
 * Stores one static context, preferring the application context so an activity handed in is not
 * the one held; null clears it.
 */
package com.welvilio.agent.android.util;

import android.content.Context;

/**
 * The application context the agent was started with.
 */
public final class ContextHolder {
    private static Context context;

    private ContextHolder() {
    }

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context getContext() {
        return context;
    }
}
