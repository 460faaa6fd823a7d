/*
 * Header reading takes the first line that starts with the name and a colon, ignoring case, and
 * returns the trimmed rest, or an empty string. getLocalDns asks the active network for its DNS
 * servers, packs the first IPv4 one into a long and keeps the result for one session id at a time.
 */
package com.welvilio.netdata;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import com.welvilio.agent.android.util.ContextHolder;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * What the net records read from headers (MIME type, trace ids) and from the device (its DNS
 * server).
 */
public final class NetDataUtil {
    /** The header a server or the app may use to name a request for tracing. */
    private static final String GUID_HEADER = "X-Request-Id";
    /**
     * Holds at most one entry, because getLocalDns clears it before storing; a new session id
     * reads the device again. It is accessed only under the class lock.
     */
    private static final Map<String, Long> localDnsBySession = new HashMap<String, Long>();

    private NetDataUtil() {
    }

    private static String headerValue(String header, String name) {
        if (header == null) {
            return "";
        }
        // Only CRLF separates lines here; a null header gives an empty string.
        for (String line : header.split("\r\n")) {
            // The colon is part of the match, so a line starting Content-Type-X: does not match
            // Content-Type.
            if (line.regionMatches(true, 0, name + ":", 0, name.length() + 1)) {
                return line.substring(name.length() + 1).trim();
            }
        }
        return "";
    }

    public static String getMimeType(String responseHeader) {
        String type = headerValue(responseHeader, "Content-Type");
        int semicolon = type.indexOf(';');
        // Parameters are cut off: "text/html; charset=utf-8" gives "text/html"; without the header
        // the result is empty.
        return semicolon >= 0 ? type.substring(0, semicolon).trim() : type;
    }

    public static String getRequestHeaderGuid(String requestHeader) {
        return headerValue(requestHeader, GUID_HEADER);
    }

    public static String getResponseHeaderGuid(String responseHeader) {
        return headerValue(responseHeader, GUID_HEADER);
    }

    /** The device's first IPv4 DNS server (as int, first octet high), read once per session; 0 if none. */
    public static synchronized long getLocalDns(String sessionId) {
        Long known = localDnsBySession.get(sessionId);
        // A repeat call for the same session returns the stored value, even when that value is 0.
        if (known != null) {
            return known;
        }
        long dns = 0;
        Context context = ContextHolder.getContext();
        try {
            ConnectivityManager cm = context == null ? null
                    : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm == null ? null : cm.getActiveNetwork();
            LinkProperties link = network == null ? null : cm.getLinkProperties(network);
            if (link != null) {
                for (InetAddress server : link.getDnsServers()) {
                    if (server instanceof Inet4Address) {
                        for (byte b : server.getAddress()) {
                            dns = (dns << 8) | (b & 0xff);
                        }
                        // Only the first IPv4 server is used; IPv6 servers are passed over.
                        break;
                    }
                }
            }
        } catch (SecurityException e) {
            // Without permission the result is 0, and it is stored for the session like any other
            // value.
            dns = 0;
        }
        localDnsBySession.clear();
        localDnsBySession.put(sessionId, dns);
        return dns;
    }
}
