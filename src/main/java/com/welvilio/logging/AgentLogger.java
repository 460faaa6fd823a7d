/*
 * A static switch gates debug lines for every logger that does not override isDebugEnabled. Info,
 * warn and error lines always go to android.util.Log under the one tag.
 */
package com.welvilio.logging;

import android.util.Log;

/**
 * The agent's log, written to the Android log under the tag "Welvilio". Debug lines are written
 * only while debug output is on (AgentConfig.debugMode, handed on by the agent at start).
 */
public class AgentLogger {
    static final String TAG = "Welvilio";
    /**
     * Volatile, so a change made on one thread is seen by loggers on other threads.
     */
    private static volatile boolean debugEnabled = false;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    protected boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void debug(String message) {
        if (isDebugEnabled()) {
            Log.d(TAG, message);
        }
    }

    public void info(String message) {
        Log.i(TAG, message);
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }

    public void error(String message) {
        Log.e(TAG, message);
    }

    public void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public void exception(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    /**
     * The tag argument becomes the message text; the log tag stays TAG.
     */
    public void logException(String tag, Throwable t) {
        Log.e(TAG, tag, t);
    }
}
