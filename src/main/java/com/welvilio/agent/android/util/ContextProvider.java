/*
 * Read-only access to the context ContextHolder holds; it returns null until a context has been
 * set.
 */
package com.welvilio.agent.android.util;

import android.content.Context;

/**
 * The application context the agent was started with (the one ContextHolder keeps).
 */
public final class ContextProvider {
    private ContextProvider() {
    }

    public static Context getContext() {
        return ContextHolder.getContext();
    }
}
