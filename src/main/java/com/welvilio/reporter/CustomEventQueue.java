/*
 * Queues custom events, each stamped with the current uptime in microseconds, in a
 * ConcurrentLinkedQueue that the reporter drains.
 */
package com.welvilio.reporter;

import com.welvilio.config.AgentConfig;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

final class CustomEventQueue extends BaseStore{
    private Queue<EventRecord> eventQueue = null;

    CustomEventQueue() {
        eventQueue = new ConcurrentLinkedQueue<EventRecord>();
    }

    public final boolean offerEvent(String mEventId, String mEventName, Map<String, Object> mKeyValue) {
        EventRecord event;
        boolean isSuccess = false;

        // Only the event id must be non-empty; the name and the map may be null. The record keeps
        // a reference to the caller's map, not a copy.
        if (null != mEventId && mEventId.length() > 0) {
            event = new EventRecord(this);
            event.eventId = mEventId;
            event.eventName = mEventName;
            event.keyValue = mKeyValue;
            event.startTimeUs = AgentConfig.getUptimeMicros();
            isSuccess = eventQueue.offer(event);
        }

        return isSuccess;
    }

    public final Queue<EventRecord> getEventQueue() {
        return eventQueue;
    }
}
