/*
 * Holds the single ActivityActionTracker, created when this holder class is first used.
 */
package com.welvilio.reporter;

final class ActivityTrackerHolder {
    static final ActivityActionTracker INSTANCE = new ActivityActionTracker();
}
