/*
 * Tracks whether the app is in the foreground by counting started activities under the class lock,
 * and records when that count dropped to zero. Each transition is worked out inside the lock, but
 * LifecycleRegistry.dispatch is called only after the lock is released, so listeners run without
 * holding it.
 */
package com.welvilio.appstate;

import android.os.SystemClock;

import com.welvilio.lifecycle.LifecycleRegistry;

/**
 * Counts the started activities (the onStart and onStop hooks): with none the app is in the
 * background. Each change is told to the LifecycleRegistry's listeners.
 */
public final class AppStateTracker {
    private static int startedCount;
    /**
     * -1 means foreground; any other value is the elapsedRealtime at which the last started
     * activity stopped.
     */
    private static long backgroundSinceMs = -1;

    private AppStateTracker() {
    }

    public static void onActivityStarted() {
        boolean changed;
        synchronized (AppStateTracker.class) {
            startedCount++;
            // The very first start finds -1 and dispatches nothing; only a return from the
            // background reports true.
            changed = startedCount == 1 && backgroundSinceMs >= 0;
            backgroundSinceMs = -1;
        }
        if (changed) {
            LifecycleRegistry.dispatch(true);
        }
    }

    public static void onActivityStopped() {
        boolean changed;
        synchronized (AppStateTracker.class) {
            // A stop with no matching start is ignored, so the count never goes negative.
            if (startedCount == 0) {
                return;
            }
            startedCount--;
            changed = startedCount == 0;
            if (changed) {
                backgroundSinceMs = SystemClock.elapsedRealtime();
            }
        }
        if (changed) {
            LifecycleRegistry.dispatch(false);
        }
    }

    public static synchronized boolean isInBackground() {
        return backgroundSinceMs >= 0;
    }

    /** Milliseconds since the app went to the background, 0 while in the foreground. */
    public static synchronized long getBackgroundDuration() {
        // Example: background since 5000 and now 8000 give 3000.
        return backgroundSinceMs < 0 ? 0 : SystemClock.elapsedRealtime() - backgroundSinceMs;
    }
}
