/*
 * A mutable record of one app-reported activity, tied to its store, with start and end times and a
 * reported flag.
 */
package com.welvilio.reporter;

/**
 * An activity the app reported itself, open until its end is told.
 */
final class ActivityRecord {
    final BaseStore store;
    String activityId;
    String activityName;
    long startTimeUs;
    long endTimeUs;
    boolean reported;

    ActivityRecord(BaseStore store) {
        this.store = store;
    }
}
