/*
 * Parsing goes through a plain org.json object, whose entries are copied in raw. Values are
 * converted by wrapValue when they are read through get or opt and when they are put. Nested
 * objects and arrays therefore come back as the agent's JSONObject and JSONArray, and the typed
 * getters can match on them. Errors from org.json are rethrown as the agent's JSONException.
 */
package com.welvilio.json;

/**
 * The agent's JSON object: Android's org.json.JSONObject, with the nested values the agent reads
 * given back in the agent's own types.
 */
public class JSONObject extends org.json.JSONObject {
    public JSONObject() {
    }

    public JSONObject(String json) throws JSONException {
        this(parse(json));
    }

    private JSONObject(org.json.JSONObject source) throws JSONException {
        try {
            java.util.Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // super.put stores the raw value, skipping this class's put; the value is wrapped
                // later, when it is read.
                super.put(key, source.get(key));
            }
        } catch (org.json.JSONException e) {
            throw JSONException.of(e);
        }
    }

    private static org.json.JSONObject parse(String json) throws JSONException {
        try {
            return new org.json.JSONObject(json);
        } catch (org.json.JSONException e) {
            throw JSONException.of(e);
        }
    }

    static Object wrapValue(Object value) throws JSONException {
        try {
            // The second instanceof check skips values already in the agent's types, so wrapping
            // such a value again returns the same object.
            if (value instanceof org.json.JSONObject && !(value instanceof JSONObject)) {
                return new JSONObject((org.json.JSONObject) value);
            }
            if (value instanceof org.json.JSONArray && !(value instanceof JSONArray)) {
                return new JSONArray((org.json.JSONArray) value);
            }
            if (value != null && value.getClass().isArray()) {
                // A Java array such as int[]{1,2} becomes an org.json array first, and then the
                // agent's array.
                return new JSONArray(new org.json.JSONArray(value));
            }
            return value;
        } catch (org.json.JSONException e) {
            throw JSONException.of(e);
        }
    }

    @Override
    public Object get(String name) throws JSONException {
        try {
            // A missing name still throws, now as the agent's JSONException.
            return wrapValue(super.get(name));
        } catch (org.json.JSONException e) {
            throw JSONException.of(e);
        }
    }

    @Override
    public Object opt(String name) {
        try {
            return wrapValue(super.opt(name));
        } catch (JSONException e) {
            // When wrapping fails, opt gives null, the same as for a missing name.
            return null;
        }
    }

    @Override
    public JSONObject getJSONObject(String name) throws JSONException {
        // Because get wraps, a nested object left raw by parsing still passes this check.
        Object value = get(name);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("Value at " + name + " is not a JSONObject");
    }

    @Override
    public JSONArray getJSONArray(String name) throws JSONException {
        Object value = get(name);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("Value at " + name + " is not a JSONArray");
    }

    @Override
    public JSONArray optJSONArray(String name) {
        Object value = opt(name);
        // Anything but an array, including a missing name, gives null.
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    @Override
    public JSONObject put(String name, Object value) throws JSONException {
        try {
            // The value is converted before it is stored, so a later read finds it already in the
            // agent's types.
            super.put(name, wrapValue(value));
        } catch (org.json.JSONException e) {
            throw JSONException.of(e);
        }
        return this;
    }
}
