/*
 * A static holder of listeners. register ignores null and listeners already held, and dispatch
 * calls each listener in the order it was registered.
 */
package com.welvilio.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of the app's foreground/background changes (AppStateTracker tells them).
 */
public final class LifecycleRegistry {
    /**
     * Copy-on-write, so a listener may register or unregister during dispatch without breaking the
     * loop; the change takes effect from the next dispatch.
     */
    private static final List<LifecycleListener> listeners = new CopyOnWriteArrayList<LifecycleListener>();

    private LifecycleRegistry() {
    }

    public static void register(LifecycleListener listener) {
        // A listener equal to one already held is ignored, so each listener is told once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(LifecycleListener listener) {
        listeners.remove(listener);
    }

    public static void dispatch(boolean foreground) {
        for (LifecycleListener listener : listeners) {
            if (foreground) {
                listener.onForeground();
            } else {
                listener.onBackground();
            }
        }
    }
}
