/*
 * Holds the fixed limits of method tracing. The only one is the longest method duration, in
 * microseconds, that may still be reported.
 */
package com.welvilio.trace;

/**
 * Limits of method tracing.
 */
public final class TraceSettings {
    /** A traced method longer than this (10 s) is taken for a broken trace and not reported. */
    private static final long METHOD_DURATION_LIMIT_US = 10L * 1000 * 1000;

    private TraceSettings() {
    }

    /**
     * 10 * 1000 * 1000 gives 10,000,000 us.
     */
    public static long getMethodDurationLimitUs() {
        return METHOD_DURATION_LIMIT_US;
    }
}
