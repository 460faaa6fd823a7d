/*
 * Holds the options passed to Agent; only the app key comes from the caller, and Agent.start hands
 * it to AgentConfig as the token.
 */
package com.welvilio.config;

/**
 * What the app chose when it started the agent: its application token (the app key) and which
 * collections it wants.
 */
public final class UserOptions {
    private final String appKey;
    /**
     * Fixed at 1024 KB, and both collection flags are fixed to true; no constructor or setter
     * changes them.
     */
    private final int maxCacheSizeKb = 1024;
    private final boolean interactTraceEnabled = true;
    private final boolean customEventEnabled = true;

    public UserOptions(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    /** Unsent uploads are kept up to this size; the oldest are dropped first. */
    public int getMaxCacheSizeKb() {
        return maxCacheSizeKb;
    }

    public boolean isInteractTraceEnabled() {
        return interactTraceEnabled;
    }

    public boolean isCustomEventEnabled() {
        return customEventEnabled;
    }
}
