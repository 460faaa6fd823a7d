/*
 * of returns an agent exception unchanged; for any other exception it builds a new one that
 * carries the same message only.
 */
package com.welvilio.json;

/**
 * The agent's JSON error; the work is Android's org.json, whose errors are handed on as this.
 */
public class JSONException extends org.json.JSONException {
    public JSONException(String message) {
        super(message);
    }

    static JSONException of(org.json.JSONException e) {
        return e instanceof JSONException ? (JSONException) e : new JSONException(e.getMessage());
    }
}
