/*
 * Wraps JSONObject.toString so its serialization time is recorded with InteractCollector; the
 * finally block records the call even when serialization throws, and the text is returned
 * unchanged.
 */
package com.welvilio.agent.android.instrumentation;

import com.welvilio.agent.android.harvest.InteractCollector;

import org.json.JSONObject;

/**
 * The app's JSON writing, made here so the agent traces it as a method of the current page.
 */
public final class JSONObjectInstrumentation {
    private JSONObjectInstrumentation() {
    }

    public static String toString(JSONObject json) {
        long start = InteractCollector.nowUs();
        try {
            return json.toString();
        } finally {
            InteractCollector.getInstance().recordMethod(null, "JSONObject#toString", start);
        }
    }
}
