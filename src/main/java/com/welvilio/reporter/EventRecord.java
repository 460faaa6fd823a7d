/*
 * A mutable record of one app-reported event, tied to its store, with its id, name, key-value map
 * and start time.
 */
package com.welvilio.reporter;

import java.util.Map;

/**
 * An event the app reported itself.
 */
final class EventRecord {
    final BaseStore store;
    String eventId;
    String eventName;
    Map<String, Object> keyValue;
    long startTimeUs;

    EventRecord(BaseStore store) {
        this.store = store;
    }
}
