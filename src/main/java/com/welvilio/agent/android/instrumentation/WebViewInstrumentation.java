/*
 * Hook called when a web view has finished loading a page. It always records the event with
 * InteractCollector under the owning class's simple name. Then, only when the agent is running,
 * web view reporting is enabled and a web view was given, it names the bridge's current web view
 * after the owner and runs a timing script in the page. The script's result comes back
 * asynchronously to the callback, which unwraps it and hands it to WebviewCollector together with
 * the owner's full class name.
 */
package com.welvilio.agent.android.instrumentation;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.welvilio.agent.android.harvest.InteractCollector;
import com.welvilio.agent.android.webview.WebviewCollector;
import com.welvilio.agent.android.webview.WelvilioJavaScriptBridge;
import com.welvilio.config.Agent;
import com.welvilio.config.AgentConfig;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Told by the app's web view clients when a page has loaded: traced as a method of the owning
 * view, and, where web view reporting is on, the page's navigation and resource timing is read by
 * a script and handed to the agent's web view collector.
 */
public final class WebViewInstrumentation {
    /**
     * The script returns an empty string when the page has no performance timing; otherwise it
     * returns JSON text holding a PD object of navigation marks (pvid is the navigation start as
     * text), an RD array of resource entries with missing sizes set to 0, and an empty ED array.
     */
    private static final String TIMING_SCRIPT = "(function(){var p=window.performance;if(!p||!p.timing)return '';"
            + "var t=p.timing,r=(p.getEntriesByType?p.getEntriesByType('resource'):[]).map(function(e){"
            + "return {name:e.name,rt:e.initiatorType,st:e.startTime,dr:e.duration,fs:e.fetchStart,"
            + "dls:e.domainLookupStart,dle:e.domainLookupEnd,cs:e.connectStart,ce:e.connectEnd,"
            + "scs:e.secureConnectionStart,reqs:e.requestStart,rsps:e.responseStart,rspe:e.responseEnd,"
            + "ts:e.transferSize||0,ens:e.encodedBodySize||0,des:e.decodedBodySize||0};});"
            + "return JSON.stringify({PD:{ns:t.navigationStart,fs:t.fetchStart,reqs:t.requestStart,"
            + "rsps:t.responseStart,rspe:t.responseEnd,dcles:t.domContentLoadedEventStart,"
            + "dclee:t.domContentLoadedEventEnd,di:t.domInteractive,dc:t.domComplete,dl:t.domLoading,"
            + "les:t.loadEventStart,lee:t.loadEventEnd,ues:t.unloadEventStart,uee:t.unloadEventEnd,"
            + "cs:t.connectStart,ce:t.connectEnd,dls:t.domainLookupStart,dle:t.domainLookupEnd,"
            + "rds:t.redirectStart,rde:t.redirectEnd,scs:t.secureConnectionStart||0,"
            + "pvid:String(t.navigationStart),url:location.href,jen:0},RD:r,ED:[]});})()";

    private WebViewInstrumentation() {
    }

    public static void webViewPageFinished(Class<?> owner, WebView webView) {
        InteractCollector.getInstance().recordMethod(owner.getSimpleName(), "onPageFinished", InteractCollector.nowUs());
        if (Agent.getRunning() == null || !AgentConfig.getInstance().isWebViewReportEnabled() || webView == null) {
            return;
        }
        final String name = owner.getName();
        // Set before the script runs, so bridge reports that carry no name of their own are filed
        // under this web view.
        WelvilioJavaScriptBridge.getInstance().setWebviewName(name);
        webView.evaluateJavascript(TIMING_SCRIPT, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                try {
                    // evaluateJavascript delivers the script's result JSON-encoded, so the
                    // returned string arrives quoted and nextValue unwraps it into a String; an
                    // empty string (no timing) or a non-string result is dropped.
                    Object data = value == null ? null : new JSONTokener(value).nextValue();
                    if (data instanceof String && ((String) data).length() > 0) {
                        WebviewCollector.reportResourceData((String) data, name);
                    }
                } catch (JSONException e) {
                    // the page gave no timing
                }
            }
        });
    }
}
