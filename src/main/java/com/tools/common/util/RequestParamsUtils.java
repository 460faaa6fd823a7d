/*
 * Builds the header map for a signed gateway call. The caller's parameters are copied first, so
 * the fixed keys pid, timestamp, userInfo and sign, written after them, always replace same-named
 * caller entries.
 */
package com.tools.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers of a gateway request (NetworkRequest.startByGateway): the caller's own parameters, then
 * pid (the gateway service code), timestamp (ms), userInfo, and sign = MD5(pid + timestamp + body +
 * secret), which ties the signature to the exact body sent.
 */
public class RequestParamsUtils {

    public static Map<String, String> createStartByGatewayHeaders(Map<String, String> requestParams, String pid,
                                                                  String secret, String body, String userInfo) {
        Map<String, String> headers = new HashMap<>();
        if (requestParams != null) {
            headers.putAll(requestParams);
        }
        // The timestamp is read once and used in both the header and the signed text, so the two
        // always match. A null pid, body or secret counts as empty text in the signature.
        String timestamp = String.valueOf(System.currentTimeMillis());
        headers.put("pid", pid == null ? "" : pid);
        headers.put("timestamp", timestamp);
        headers.put("userInfo", userInfo == null ? "" : userInfo);
        headers.put("sign", Md5Sign.md5((pid == null ? "" : pid) + timestamp + (body == null ? "" : body)
                + (secret == null ? "" : secret)));
        return headers;
    }
}
