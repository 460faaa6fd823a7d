package com.welvilio.agent.android.instrumentation;

import com.welvilio.agent.android.harvest.InteractCollector;

import java.net.URLConnection;

/**
 * The app's URL connections pass here; the agent traces the opening as a method of the current page.
 */
public final class HttpInstrumentation {
    private HttpInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        InteractCollector.getInstance().recordMethod(null, "URL#openConnection", InteractCollector.nowUs());
        return connection;
    }
}
