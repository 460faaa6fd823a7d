/*
 * Sends JSON POSTs to the update server and returns the reply body as text. requestUpdate
 * serializes the whole request and parses the reply into an UpdateResult. checkApk sends the
 * package name, version and md5 as a string map. Both go through post, which blocks until the
 * server answers.
 */
package com.misarel.appupdate.utils;

import com.misarel.appupdate.entity.UpdateRequest;
import com.misarel.appupdate.entity.UpdateResult;
import com.tools.common.network.OkHttpUtils;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls of the update server, made on the caller's (worker) thread through the app's http client.
 */
public class RemoteFileSize {
    /**
     * Base of every endpoint. The endpoint name is appended directly, so this must keep its
     * trailing slash.
     */
    static final String UPDATE_SERVER = "http://appupdate.example/appupdate/";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** Asks for the update of the request's app and version; null when there is no answer. */
    public static UpdateResult requestUpdate(UpdateRequest request) {
        try {
            String reply = post(UPDATE_SERVER + "update", JsonUtils.toJson(request));
            // A null reply from post is passed on rather than parsed. Any exception from
            // serializing, sending or parsing is logged and also gives null.
            return reply == null ? null : JsonUtils.parseUpdateResult(reply);
        } catch (Exception e) {
            LogUtils2.error("requestUpdate " + e.getMessage());
            return null;
        }
    }

    /** Asks whether the downloaded apk (its md5) is the server's one of that version. */
    public static String checkApk(String packageName, int version, String md5) throws Exception {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("packagename", packageName);
        params.put("version", String.valueOf(version));
        params.put("md5", md5);
        // Unlike requestUpdate, this lets exceptions reach the caller. A reply with an error
        // status still comes back as null rather than as an exception.
        return post(UPDATE_SERVER + "checkApk", JsonUtils.mapToJson(params));
    }

    private static String post(String url, String json) throws Exception {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        // execute runs synchronously on the calling thread. The try closes the response and its
        // body even when string() throws.
        try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
            // A non-2xx status or a missing body counts as no answer. It gives null instead of an
            // exception, so callers must test for null.
            if (!response.isSuccessful() || response.body() == null) {
                LogUtils2.error("update server answered " + response.code());
                return null;
            }
            return response.body().string();
        }
    }
}
