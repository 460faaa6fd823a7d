/*
 * A single static entry point that, after uploads, delegates to WebviewCollector.clearPageKeys and
 * holds no state of its own.
 */
package com.welvilio.agent.android.webview;

/**
 * What is left of uploaded web page data: the page keys the bridge kept against double reports.
 */
public final class WebviewDataManager {
    private WebviewDataManager() {
    }

    public static void clearUploaded() {
        WebviewCollector.clearPageKeys();
    }
}
