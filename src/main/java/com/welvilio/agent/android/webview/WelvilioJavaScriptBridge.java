/*
 * Receives page load timing and script errors reported from web pages, converts them into
 * WebviewPageData and WebviewJsError, and passes them to WebviewCollector. Page loads are
 * deduplicated by a key of address and navigation start kept in mPageKeyList, a copy-on-write list
 * that many threads can read without a lock. Reports without a web view name fall back to the name
 * last set by setWebviewName, which WebViewInstrumentation sets before running its timing script.
 */
package com.welvilio.agent.android.webview;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Turns what a web page reported into the collector's page loads and script errors. A page load is
 * reported once: its key (address and navigation start) is kept until its data was uploaded.
 */
public final class WelvilioJavaScriptBridge {
    private static final WelvilioJavaScriptBridge INSTANCE = new WelvilioJavaScriptBridge();

    /**
     * Public, and only ever added to in this class: it grows by one key per new page load, and
     * nothing here removes keys.
     */
    public final List<String> mPageKeyList = new CopyOnWriteArrayList<String>();
    /**
     * volatile so a name set on one thread is seen by reports arriving on another.
     */
    private volatile String webviewName = "";

    private WelvilioJavaScriptBridge() {
    }

    public static WelvilioJavaScriptBridge getInstance() {
        return INSTANCE;
    }

    /** The web view whose page is reported next (set when its page has loaded). */
    public void setWebviewName(String name) {
        webviewName = name;
    }

    private String nameOr(String name) {
        // A null or empty name takes the last set web view name, which starts out empty.
        return name == null || name.length() == 0 ? webviewName : name;
    }

    private static long after(long mark, long navigationStart) {
        // Turns an absolute mark into an offset from navigation start; a zero or negative mark,
        // for a phase the page never reached, becomes 0 rather than a large negative number.
        // Example: ns 1000 and mark 1012 give 12; mark 0 gives 0.
        return mark > 0 ? mark - navigationStart : 0;
    }

    /**
     * A page load: navigation start and load end (ms since the epoch), the address, the first paint
     * mark, the phase durations (ms, as text), and the timing marks (ms since the epoch).
     */
    public void logView(long ns, long lee, String url, String firstPaintMark, String unloadTime, String redirectTime,
                        String cacheTime, String dnsTime, String connectTime, String requestTime, String responseTime,
                        String domLoadingTime, String renderTime, long dc, long dcles, long dclee, String name,
                        String userAgent, long uee, long ues, long rds, long rde, long dls, long dle, long fs, long reqs,
                        long cs, long ce, long rsps, long rspe, long dl, long scs, long di, long les) {
        // Key example: address page and ns 1000 give page@1000; a second report of the same load
        // finds the key and is dropped.
        String key = url + "@" + ns;
        // A report without a navigation start (0 or below) returns before its key is stored, so it
        // never takes a place in the list.
        if (ns <= 0 || mPageKeyList.contains(key)) {
            return;
        }
        mPageKeyList.add(key);
        // Each argument is placed by its L_ constant, not by its position in the parameter list,
        // whose order differs from the slot order.
        long[] marks = new long[WebviewPageData.LONGS];
        marks[WebviewPageData.L_Timestamp] = ns;
        marks[WebviewPageData.L_LoadTime] = after(lee, ns);
        marks[WebviewPageData.L_UnloadEventStart] = after(ues, ns);
        marks[WebviewPageData.L_UnloadEventEnd] = after(uee, ns);
        marks[WebviewPageData.L_RedirectStart] = after(rds, ns);
        marks[WebviewPageData.L_RedirectEnd] = after(rde, ns);
        marks[WebviewPageData.L_FetchStart] = after(fs, ns);
        marks[WebviewPageData.L_DomainLookupStart] = after(dls, ns);
        marks[WebviewPageData.L_DomainLookupEnd] = after(dle, ns);
        marks[WebviewPageData.L_ConnectStart] = after(cs, ns);
        marks[WebviewPageData.L_ConnectEnd] = after(ce, ns);
        marks[WebviewPageData.L_SecureConnectionStart] = after(scs, ns);
        marks[WebviewPageData.L_RequestStart] = after(reqs, ns);
        marks[WebviewPageData.L_ResponseStart] = after(rsps, ns);
        marks[WebviewPageData.L_ResponseEnd] = after(rspe, ns);
        marks[WebviewPageData.L_DomLoading] = after(dl, ns);
        marks[WebviewPageData.L_DomInteractive] = after(di, ns);
        marks[WebviewPageData.L_DomContentLoadedEventStart] = after(dcles, ns);
        marks[WebviewPageData.L_DomContentLoadedEventEnd] = after(dclee, ns);
        marks[WebviewPageData.L_DomComplete] = after(dc, ns);
        marks[WebviewPageData.L_LoadEventStart] = after(les, ns);
        String firstPaint;
        try {
            // The first paint mark is offset like the others when it parses as a number (ns 1000
            // and mark 1200 give 200); otherwise, including null, the text is kept as given.
            firstPaint = String.valueOf(after(Long.parseLong(firstPaintMark), ns));
        } catch (NumberFormatException e) {
            firstPaint = firstPaintMark;
        }
        String[] texts = new String[WebviewPageData.TEXTS];
        texts[WebviewPageData.S_WebviewName] = nameOr(name);
        texts[WebviewPageData.S_RequestUrl] = url;
        texts[WebviewPageData.S_FirstPaintTime] = firstPaint;
        // Phase durations arrive already computed and are stored as the page sent them.
        texts[WebviewPageData.S_UnloadTime] = unloadTime;
        texts[WebviewPageData.S_RedirectTime] = redirectTime;
        texts[WebviewPageData.S_CacheTime] = cacheTime;
        texts[WebviewPageData.S_DnsTime] = dnsTime;
        texts[WebviewPageData.S_ConnectTime] = connectTime;
        texts[WebviewPageData.S_RequestTime] = requestTime;
        texts[WebviewPageData.S_ResponseTime] = responseTime;
        texts[WebviewPageData.S_DomLoadingTime] = domLoadingTime;
        texts[WebviewPageData.S_PageRenderingTime] = renderTime;
        WebviewCollector.reportPage(new WebviewPageData(marks, texts));
    }

    /** A script error: message, address, line, column, stack, user agent, time (ms), web view. */
    public void javascriptError(String message, String url, String line, String column, String stack,
                                String userAgent, long timeMs, String name) {
        // The dump is the message alone when there is no stack, otherwise the message, a newline
        // and the stack.
        String dump = message + (stack == null || stack.length() == 0 ? "" : "\n" + stack);
        String causedBy = message + " (" + url + ":" + line + ":" + column + ")";
        WebviewCollector.reportJsError(new WebviewJsError(dump, timeMs, nameOr(name), url, causedBy, userAgent));
    }
}
