/*
 * Maps request URLs to protocol codes by their scheme prefix, and maps an error code plus an id to
 * the error id a record carries. All methods are static and accept a null URL.
 */
package com.welvilio.report;

/**
 * The codes net records carry: the protocol of a request and its error id.
 */
public final class LogUtil {
    public static final int PROTOCOL_WS = 1;
    public static final int PROTOCOL_WSS = 2;
    public static final int PROTOCOL_HTTP = 3;
    public static final int PROTOCOL_HTTPS = 4;
    public static final int PROTOCOL_H2C = 5;
    public static final int PROTOCOL_H2 = 6;

    private LogUtil() {
    }

    private static boolean secure(String url, String scheme) {
        return url != null && url.startsWith(scheme);
    }

    public static int getHttpProtocolType(String url) {
        return secure(url, "https://") ? PROTOCOL_HTTPS : PROTOCOL_HTTP;
    }

    public static int getStreamProtocolType(String url) {
        return url != null && (url.startsWith("h2c://") || url.startsWith("http://")) ? PROTOCOL_H2C : PROTOCOL_H2;
    }

    public static int getWebSocketProtocolType(String url) {
        return secure(url, "wss://") ? PROTOCOL_WSS : PROTOCOL_WS;
    }

    /** 0 for no error; an error is reported by the id given for its kind (an HTTP status by itself). */
    public static int toErrorId(int errorCode, int errorId) {
        // For example, toErrorId(0, 404) is 0 and toErrorId(5, 404) is 404.
        return errorCode == 0 ? 0 : errorId;
    }
}
