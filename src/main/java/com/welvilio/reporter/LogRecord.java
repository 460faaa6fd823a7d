/*
 * Builds an immutable log record from one key and value. The pair is serialized as a one-entry
 * JSON object, and the current member id is captured when the record is made.
 */
package com.welvilio.reporter;

import com.welvilio.json.JSONException;
import com.welvilio.json.JSONObject;
import com.welvilio.session.SessionInfo;

/**
 * A log line the app reported itself: {key: value} as JSON, with the app's member at the time.
 */
final class LogRecord {
    final BaseStore store;
    final long startTimeUs;
    final String defineInfo;
    final String memberId;

    LogRecord(BaseStore store, long startTimeUs, String key, String value) {
        this.store = store;
        this.startTimeUs = startTimeUs;
        String info;
        try {
            // Example: key "k" and value "v" give {"k":"v"}.
            info = new JSONObject().put(key, value).toString();
        } catch (JSONException e) {
            // If the JSON library rejects the pair, the fallback is plain "key:value" text, so
            // defineInfo is always set.
            info = key + ":" + value;
        }
        this.defineInfo = info;
        // The member id is read once here, so a later setMemberId does not change this record.
        this.memberId = SessionInfo.getMemberId();
    }
}
