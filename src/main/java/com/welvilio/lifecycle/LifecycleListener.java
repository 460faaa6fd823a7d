/*
 * LifecycleRegistry calls one of the two methods on each registered listener.
 */
package com.welvilio.lifecycle;

/**
 * Told when the app goes to the background (its last started activity stopped) and back.
 */
public interface LifecycleListener {
    void onForeground();

    void onBackground();
}
