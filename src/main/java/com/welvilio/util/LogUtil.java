/*
 * Reads single values from an uploaded record's JSON for a table row. Each read falls back to an
 * empty value when the key is missing, so the row builder needs no null checks.
 */
package com.welvilio.util;

import com.welvilio.json.JSONObject;

/**
 * Reads one value of an uploaded record for its table row; a key the record lacks (Gson leaves out
 * null fields) reads as the type's empty value.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static long getLong(JSONObject json, String key) {
        return json.optLong(key);
    }

    public static int getInt(JSONObject json, String key) {
        return json.optInt(key);
    }

    public static float getFloat(JSONObject json, String key) {
        // The fallback is given as 0 explicitly, so a missing key gives 0.0f; the double is
        // narrowed to float.
        return (float) json.optDouble(key, 0);
    }

    public static boolean getBoolean(JSONObject json, String key) {
        return json.optBoolean(key);
    }

    public static String getString(JSONObject json, String key) {
        return json.optString(key);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        // opt does not throw on a missing key.
        Object value = json.opt(key);
        // Both a missing key and a value of another type, such as a string or array, give null.
        return value instanceof JSONObject ? (JSONObject) value : null;
    }
}
