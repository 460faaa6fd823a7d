/*
 * A process-wide, synchronized store of the addresses the app requested, each with its time in
 * microseconds. find matches a DNS lookup or socket by host, address and port to the latest
 * request begun no later than one second after it. prepare prunes entries more than five minutes
 * older than the newest request. It also keeps a separate, duplicate-free list of addresses
 * already reported as page loads.
 */
package com.welvilio.urlcache;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The addresses the app asked for (HttpInstrumentation tells them, with the time), so a DNS lookup
 * or connection the hook saw can be named by its full address; and the addresses already reported
 * as web page loads.
 */
public final class UrlCache {
    /** Requests older than this (5 min) name no record. */
    private static final long KEEP_US = 5L * 60 * 1000 * 1000;
    /**
     * A request logged up to 1 s after a lookup's start still matches it. Example: a lookup at
     * 10,000,000 us matches a request at 10,900,000 us but not one at 11,200,000 us.
     */
    private static final long LATE_US = 1000 * 1000;
    private static final UrlCache INSTANCE = new UrlCache();

    private static final class Request {
        final URL url;
        final long timeUs;

        Request(URL url, long timeUs) {
            this.url = url;
            this.timeUs = timeUs;
        }
    }

    /**
     * Requests are kept in the order they were added, and find returns the last match in this
     * order.
     */
    private final LinkedList<Request> requests = new LinkedList<Request>();
    private final List<String> knownUrls = new ArrayList<String>();
    /**
     * The newest request time seen; prepare measures age against it rather than against the clock,
     * so nothing is pruned until newer requests arrive.
     */
    private long latestUs;

    private UrlCache() {
    }

    public static UrlCache getInstance() {
        return INSTANCE;
    }

    public synchronized void addRequest(String url, long timeUs) {
        try {
            // A URL that cannot be parsed is dropped before latestUs changes.
            requests.add(new Request(new URL(url), timeUs));
            latestUs = Math.max(latestUs, timeUs);
        } catch (MalformedURLException e) {
            // not an address a record could be named by
        }
    }

    /** Drops the requests too old to name a record. */
    public synchronized void prepare() {
        Iterator<Request> it = requests.iterator();
        while (it.hasNext()) {
            // Example: with latestUs at 400 s, a request from 90 s is 310 s old, more than 300 s,
            // and is removed.
            if (latestUs - it.next().timeUs > KEEP_US) {
                it.remove();
            }
        }
    }

    public synchronized List<String> getKnownUrls() {
        // Returns a copy, so callers can iterate it while other threads add URLs.
        return new ArrayList<String>(knownUrls);
    }

    public synchronized void addUrls(List<String> urls) {
        for (String url : urls) {
            // Duplicates are skipped with a linear search, so the list keeps its first-seen order.
            if (!knownUrls.contains(url)) {
                knownUrls.add(url);
            }
        }
    }

    /** The last request to this host begun by startUs (a little after); else the host. */
    public synchronized String findDnsUrl(String host, long startUs) {
        // A port of -1 accepts any port, and a null ip matches nothing, so only the host decides.
        Request found = find(host, null, -1, startUs);
        return found != null ? found.url.toString() : host;
    }

    /** The last request to this host (or address) and port begun by startUs; else the fallback. */
    public synchronized String findSocketUrl(String fallback, String ip, int port, long startUs) {
        String host = fallback;
        if (host != null) {
            int scheme = host.indexOf("://");
            host = scheme >= 0 ? host.substring(scheme + 3) : host;
            int colon = host.indexOf(':');
            host = colon >= 0 ? host.substring(0, colon) : host;
        }
        Request found = find(host, ip, port, startUs);
        return found != null ? found.url.toString() : fallback;
    }

    private Request find(String host, String ip, int port, long startUs) {
        Request found = null;
        for (Request request : requests) {
            URL url = request.url;
            // A URL without an explicit port uses its scheme's default, such as 80 for http and
            // 443 for https.
            int urlPort = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
            // url.getHost() is never null, so a null host or ip simply fails to match.
            boolean hostMatches = url.getHost().equals(host) || url.getHost().equals(ip);
            // Later matches overwrite earlier ones, so the last added request that passes all
            // checks wins.
            if (hostMatches && (port < 0 || urlPort == port) && request.timeUs <= startUs + LATE_US) {
                found = request;
            }
        }
        return found;
    }
}
