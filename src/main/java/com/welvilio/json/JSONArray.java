/*
 * Values read or put go through JSONObject.wrapValue, so plain org.json objects and arrays come
 * back in the agent's types. Errors from org.json are rethrown as the agent's JSONException.
 */
package com.welvilio.json;

/**
 * The agent's JSON array: Android's org.json.JSONArray, with nested values in the agent's types;
 * a Java array put in becomes a nested JSON array.
 */
public class JSONArray extends org.json.JSONArray {
    public JSONArray() {
    }

    JSONArray(org.json.JSONArray source) throws JSONException {
        try {
            for (int i = 0; i < source.length(); i++) {
                // Copies the elements one by one and wraps each, so nested objects and arrays are
                // converted too.
                super.put(JSONObject.wrapValue(source.get(i)));
            }
        } catch (org.json.JSONException e) {
            throw JSONException.of(e);
        }
    }

    @Override
    public Object get(int index) throws JSONException {
        try {
            return JSONObject.wrapValue(super.get(index));
        } catch (org.json.JSONException e) {
            throw JSONException.of(e);
        }
    }

    @Override
    public JSONObject getJSONObject(int index) throws JSONException {
        Object value = get(index);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        throw new JSONException("Value at " + index + " is not a JSONObject");
    }

    @Override
    public JSONArray put(Object value) {
        try {
            super.put(JSONObject.wrapValue(value));
        } catch (JSONException e) {
            // If wrapping fails, the value is stored unwrapped rather than dropped.
            super.put(value);
        }
        return this;
    }
}
