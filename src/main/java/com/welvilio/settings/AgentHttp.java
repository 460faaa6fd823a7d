/*
 * Carries the agent's own HTTP traffic. target rewrites any address to the server named by the
 * app's system property while keeping its path and query. post sends a JSON body with 15-second
 * timeouts and returns the reply as UTF-8 text. Every post goes through target, so callers may
 * pass either the original or an already rewritten address.
 */
package com.welvilio.settings;

import com.tools.common.network.OkHttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * The agent's own HTTP. Its server addresses go through the app's server setting (the system
 * property OkHttpUtils.SERVER_PROPERTY, host:port): when it is set, every address of the agent
 * points at that server instead.
 */
public final class AgentHttp {
    /**
     * This timeout applies separately to connecting and to each read.
     */
    private static final int TIMEOUT_MS = 15000;

    private AgentHttp() {
    }

    /** The address the agent really uses for this one. */
    public static String target(String url) {
        String server = System.getProperty(OkHttpUtils.SERVER_PROPERTY);
        // With the property unset or empty, the address passes through unchanged.
        if (server == null || server.length() == 0) {
            return url;
        }
        try {
            URL u = new URL(url);
            return "http://" + server + u.getFile();
        } catch (MalformedURLException e) {
            // An address URL cannot parse is returned as is, rather than failing.
            return url;
        }
    }

    /** Posts the body and gives the reply's text; an answer other than 2xx is an IOException. */
    static String post(String url, byte[] body, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(target(url)).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // This is set before the caller's headers, so a caller header with the same name
            // replaces it.
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // The body is written and closed before the response code is read, which is what sends
            // the request.
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            // Example: 204 passes, while 301 and 404 throw; a response that getResponseCode cannot
            // read (-1) also throws, since -1/100 is 0.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The loop reads until the stream reports no more bytes (-1).
            while ((n = in.read(buffer)) > 0) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } finally {
            // This runs on success and on every exception, so no connection is left open.
            conn.disconnect();
        }
    }
}
