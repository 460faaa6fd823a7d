package com.welvilio.agent.android.instrumentation;

import android.webkit.WebView;

import com.welvilio.agent.android.harvest.InteractCollector;

/**
 * Told by the app's web view clients when a page has loaded; traced as a method of the owning view.
 */
public final class WebViewInstrumentation {
    private WebViewInstrumentation() {
    }

    public static void webViewPageFinished(Class<?> owner, WebView webView) {
        InteractCollector.getInstance().recordMethod(owner.getSimpleName(), "onPageFinished", InteractCollector.nowUs());
    }
}
