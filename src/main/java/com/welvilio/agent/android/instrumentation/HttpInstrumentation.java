/*
 * Hook run when the app opens a URL connection: it records the opening with InteractCollector and,
 * only while the agent is running, logs the connection's address and time in UrlCache, then hands
 * the same connection back.
 */
package com.welvilio.agent.android.instrumentation;

import com.welvilio.agent.android.harvest.InteractCollector;
import com.welvilio.config.Agent;
import com.welvilio.urlcache.UrlCache;

import java.net.URLConnection;

/**
 * The app's URL connections pass here: the agent traces the opening as a method of the current page
 * and keeps the address, which names the connection its network hook sees (UrlCache).
 */
public final class HttpInstrumentation {
    private HttpInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        // One timestamp serves both as the recorded method's start and as the request time given
        // to UrlCache.
        long now = InteractCollector.nowUs();
        InteractCollector.getInstance().recordMethod(null, "URL#openConnection", now);
        if (Agent.getRunning() != null) {
            UrlCache.getInstance().addRequest(connection.getURL().toString(), now);
        }
        return connection;
    }
}
