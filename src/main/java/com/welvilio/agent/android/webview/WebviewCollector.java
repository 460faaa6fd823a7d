/*
 * Collects WebView page timings, resource lists and JavaScript errors into queues that other code
 * drains. Static report methods pass data to the shared dispatcher, which replays it on its
 * handler thread into the handle methods of whichever collector startCollector attached.
 * handleResourceData fills a static resource summary that the next handlePageTiming turns into
 * element entries and then clears, so resource data must arrive before its page timing to be
 * attached to it. Crash and result queues are emptied by drainCrashes and drainResults, and view
 * infos and JSON-reported errors by getViewInfos and getJsErrors.
 */
package com.welvilio.agent.android.webview;

import android.os.SystemClock;

import com.welvilio.agent.android.comm.data.ReceivedData;
import com.welvilio.agent.android.comm.data.WebViewErrorBean;
import com.welvilio.agent.android.comm.data.WebViewInfoBean;
import com.welvilio.agent.android.comm.data.WebviewCrashBean;
import com.welvilio.agent.android.comm.data.WebviewElementsBean;
import com.welvilio.agent.android.comm.data.WebviewPerformanceTiming;
import com.welvilio.agent.android.comm.data.WebviewPerformanceTimingBean;
import com.welvilio.agent.android.comm.data.WebviewResourceBean;
import com.welvilio.agent.android.comm.data.WebviewResultBean;
import com.welvilio.agent.android.util.StringConstants;
import com.welvilio.config.Agent;
import com.welvilio.config.AgentConfig;
import com.welvilio.config.BaseModule;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class WebviewCollector extends BaseModule {
    /**
     * pvid, url, jsEntryNum and timing hold the values from the most recent handleResourceData
     * call and are overwritten by the next one.
     */
    private String pvid;
    private String url;
    private int jsEntryNum;
    private WebviewPerformanceTiming timing;
    /**
     * Every queue is a ConcurrentLinkedQueue, so adds on the handler thread and polls by the
     * public drain methods need no shared lock.
     */
    private Queue<WebviewResultBean> resultQueue = null;
    private Queue<WebviewCrashBean> crashQueue = null;
    /**
     * Set from resourceData[1] of the latest resource batch and copied into each view info.
     */
    private String webviewName;
    private Queue<WebViewInfoBean> viewInfoQueue;
    private Queue<WebviewResourceBean> resourceQueue;
    private Queue<WebViewErrorBean> errorEntryQueue;
    private Queue<WebViewErrorBean> jsErrorQueue;

    public WebviewCollector(Agent agent) {
        super(agent);
        this.resultQueue = new ConcurrentLinkedQueue();
        this.crashQueue = new ConcurrentLinkedQueue();
        this.viewInfoQueue = new ConcurrentLinkedQueue();
        this.resourceQueue = new ConcurrentLinkedQueue();
        this.errorEntryQueue = new ConcurrentLinkedQueue();
        this.jsErrorQueue = new ConcurrentLinkedQueue();
    }

    /**
     * The check and the attach sit under the lock so concurrent starts attach only once. Returns
     * true even when the collector was already started.
     */
    public final boolean startCollector() {
        logger.debug("Webview started...isCollectorStarted == " + this.collectorStarted);
        synchronized(this) {
            if(!this.collectorStarted) {
                DispatcherHolder.instance.attachCollector(this);
                this.collectorStarted = true;
            }

            return true;
        }
    }

    /**
     * Detaches whichever collector is attached, without taking the lock. Messages already queued
     * are then dropped because the handler finds no collector, while the handler thread keeps
     * running.
     */
    public final boolean stopCollector() {
        logger.debug("Webview stopped...");
        DispatcherHolder.instance.detachCollector();
        this.collectorStarted = false;
        return true;
    }

    /**
     * The static report methods only post to the dispatcher. Until some collector has been
     * attached the dispatcher has no handler, so the data is discarded.
     */
    public static void reportJsError(WebviewJsError webviewJsError) {
        DispatcherHolder.instance.sendJsError(webviewJsError);
    }

    public static void reportPage(WebviewPageData webviewPageData) {
        DispatcherHolder.instance.sendPage(webviewPageData);
    }

    /**
     * Shared by all instances: written by handleResourceData or setResourceSummary, then read and
     * reset to empty by handlePageTiming. Entries have the form name@rt@dr@fs@rspe and are joined
     * with StringConstants.SEPARATOR.
     */
    private static String resourceSummary = "";

    public static void setResourceSummary(String summary) {
        resourceSummary = summary;
    }

    /**
     * Moves every queued crash into a new list, so each crash is returned by one call only, and an
     * empty queue yields an empty list. The null check covers a poll that loses a race with
     * another drain after isEmpty returned false.
     */
    public final List<WebviewCrashBean> drainCrashes() {
        ArrayList list = new ArrayList();

        while(!this.crashQueue.isEmpty()) {
            WebviewCrashBean webviewCrashBean = this.crashQueue.poll();
            if(webviewCrashBean != null) {
                list.add(webviewCrashBean);
            }
        }

        return list;
    }

    /**
     * Drains the same way as drainCrashes, for the page timing results queued by handlePageTiming.
     */
    public final List<WebviewResultBean> drainResults() {
        ArrayList list = new ArrayList();

        while(!this.resultQueue.isEmpty()) {
            WebviewResultBean webviewResultBean = this.resultQueue.poll();
            if(webviewResultBean != null) {
                list.add(webviewResultBean);
            }
        }

        return list;
    }

    /**
     * Clears the bridge's page key list. Any exception from getting the bridge or from the clear
     * is swallowed.
     */
    public static void clearPageKeys() {
        try {
            WelvilioJavaScriptBridge bridge = WelvilioJavaScriptBridge.getInstance();
            bridge.mPageKeyList.clear();
        } catch (Exception ignored) {
        }

    }

    /**
     * Runs on the handler thread. Turns one JS error into a crash bean whose start time is in
     * microseconds (1500 ms gives 1500000), and swaps every null text field for a "not defined"
     * placeholder so no string field of the bean is null.
     */
    final void handleJsError(WebviewJsError webviewJsError) {
        try {
            String errorDump = webviewJsError.getErrorDump();
            long startTimeMs = webviewJsError.getStartTimeMs();
            String exceptionType = parseErrorName(errorDump);
            String webViewName = webviewJsError.getWebviewName();
            String requestUrl = webviewJsError.getRequestUrl();
            String causedBy = webviewJsError.getCausedBy();
            String userAgent = webviewJsError.getUserAgent();
            WebviewCrashBean crashBean = new WebviewCrashBean();
            crashBean.mStartTimeUs = startTimeMs * 1000L;
            String requestUrlValue = requestUrl == null ? "RequestUrl not defined" : requestUrl;
            String webViewNameValue = webViewName == null ? "WebviewName not defined" : webViewName;
            String errorDumpValue = errorDump == null ? "Errordump not defined" : errorDump;
            String exceptionTypeValue = exceptionType == null ? "ExceptionName not defined" : exceptionType;
            String causedByValue = causedBy == null ? "CausedBy not defined" : causedBy;
            String userAgentValue;
            if(webviewJsError.getUserAgent() == null) {
                userAgentValue = "UserAgent not defined";
            } else {
                userAgentValue = userAgent;
            }
            crashBean.mRequestUrl = requestUrlValue;
            crashBean.mWebviewName = webViewNameValue;
            crashBean.mErrorDump = errorDumpValue;
            crashBean.mErrorType = exceptionTypeValue;
            crashBean.mCausedBy = causedByValue;
            crashBean.mUserAgent = userAgentValue;
            boolean offer = this.crashQueue.offer(crashBean);
            logger.debug("offer mWebviewCrashBean " + offer);
        } catch (Exception e) {
            logger.error("WebviewCollector createMetaJSError", e);
        }

        // The listener is notified outside the try, so it fires even when building the bean threw
        // and nothing was queued.
        if(listener != null) {
            listener.onDataUpdated();
        }

    }

    /**
     * Runs on the handler thread. Each phase time passes through parseClampedMs and so is 0 to
     * 60000, 999000 for a negative input, or -1 when it cannot be parsed. The later multiplication
     * by 1000 fits in an int because the largest value, 999000, becomes 999000000.
     */
    final void handlePageTiming(WebviewPageData webviewPageData) {
        long loadTime = webviewPageData.getLoadTime();
        long timestamp = webviewPageData.getTimestamp();
        int firstPaintTimeUs = parseClampedMs(webviewPageData.getFirstPaintTime());
        int unloadTimeUs = parseClampedMs(webviewPageData.getUnloadTime());
        int redirectTimeUs = parseClampedMs(webviewPageData.getRedirectTime());
        int cacheTimeUs = parseClampedMs(webviewPageData.getCacheTime());
        int dnsTimeUs = parseClampedMs(webviewPageData.getDnsTime());
        int connectTimeUs = parseClampedMs(webviewPageData.getConnectTime());
        int requestTimeUs = parseClampedMs(webviewPageData.getRequestTime());
        int responseTimeUs = parseClampedMs(webviewPageData.getResponseTime());
        int domLoadingTimeUs = parseClampedMs(webviewPageData.getDomLoadingTime());
        int renderTimeUs = parseClampedMs(webviewPageData.getPageRenderingTime());
        long domContentLoadedEventEndMs = webviewPageData.getDomContentLoadedEventEnd();
        long domCompleteMs = webviewPageData.getDomComplete();
        long secureConnectionStartMs = webviewPageData.getSecureConnectionStart();
        // Without a load time, domComplete is used, or the time elapsed since the page timestamp
        // if that is also zero, and render time is recomputed as that point minus
        // domContentLoadedEventEnd.
        if(loadTime == 0L) {
            if(domCompleteMs == 0L) {
                loadTime = System.currentTimeMillis() - timestamp;
                // For example, a timestamp 1000 ms before now and a domContentLoadedEventEnd of
                // 400 give a loadTime of 1000 and a render time of 600.
                renderTimeUs = parseClampedMs("" + (int)(loadTime - domContentLoadedEventEndMs));
            } else {
                loadTime = domCompleteMs;
                renderTimeUs = parseClampedMs("" + (int)(domCompleteMs - domContentLoadedEventEndMs));
            }
        }

        long currentTime = System.currentTimeMillis();
        long uptime = SystemClock.uptimeMillis();
        // make sure the shared config instance exists
        AgentConfig.getInstance();
        // Maps navigation start onto the agent's uptime timeline: current uptime, minus the uptime
        // base, minus how long ago the page timestamp was. Uptime 50000, base 10000 and a
        // timestamp 2000 ms old give 38000, so a loadTime of 1500 puts loadEventEnd at 39500.
        long navigationStartMs = uptime - AgentConfig.getUptimeBaseMs() - (currentTime - timestamp);
        long loadEventEndMs = loadTime + navigationStartMs;
        // Records a page only when its load end is positive and later than the clamped first
        // paint. A first paint of 0, or one that failed to parse (-1), rejects the page.
        if(loadEventEndMs > 0L && firstPaintTimeUs > 0 && loadEventEndMs > (long)firstPaintTimeUs) {
            WebviewPerformanceTimingBean timingBean = new WebviewPerformanceTimingBean();
            timingBean.mNavigationStartMs = navigationStartMs;
            timingBean.mUnloadEventStartMs = webviewPageData.getUnloadEventStart();
            timingBean.mUnloadEventEndMs = webviewPageData.getUnloadEventEnd();
            timingBean.mRedirectStartMs = webviewPageData.getRedirectStart();
            timingBean.mRedirectEndMs = webviewPageData.getRedirectEnd();
            timingBean.mFetchStartMs = webviewPageData.getFetchStart();
            timingBean.mDomainLookupStartMs = webviewPageData.getDomainLookupStart();
            timingBean.mDomainLookupEndMs = webviewPageData.getDomainLookupEnd();
            timingBean.mConnectStartMs = webviewPageData.getConnectStart();
            timingBean.mConnectEndMs = webviewPageData.getConnectEnd();
            timingBean.mSecureConnectionStartMs = secureConnectionStartMs;
            timingBean.mRequestStartMs = webviewPageData.getRequestStart();
            timingBean.mResponseStartMs = webviewPageData.getResponseStart();
            timingBean.mResponseEndMs = webviewPageData.getResponseEnd();
            timingBean.mDomLoadingMs = webviewPageData.getDomLoading();
            timingBean.mDomInteractiveMs = webviewPageData.getDomInteractive();
            timingBean.mDomContentLoadedEventStartMs = webviewPageData.getDomContentLoadedEventStart();
            timingBean.mDomContentLoadedEventEndMs = domContentLoadedEventEndMs;
            timingBean.mDomCompleteMs = domCompleteMs;
            timingBean.mLoadEventStartMs = webviewPageData.getLoadEventStart();
            timingBean.mLoadEventEndMs = loadEventEndMs;
            WebviewResultBean resultBuilder = new WebviewResultBean();
            // Result times are in microseconds, on the same timeline as navigationStartMs.
            resultBuilder.mStartTimeUs = navigationStartMs * 1000L;
            resultBuilder.mEndTimeUs = loadEventEndMs * 1000L;
            resultBuilder.mWebviewName = webviewPageData.getWebviewName();
            resultBuilder.mFirstPaintTimeUs = (int)((long)firstPaintTimeUs * 1000L);
            resultBuilder.mUnloadTimeUs = (int)((long)unloadTimeUs * 1000L);
            resultBuilder.mRedirectTimeUs = (int)((long)redirectTimeUs * 1000L);
            resultBuilder.mCacheTimeUs = (int)((long)cacheTimeUs * 1000L);
            resultBuilder.mDnsTimeUs = (int)((long)dnsTimeUs * 1000L);
            resultBuilder.mConnectTimeUs = (int)((long)connectTimeUs * 1000L);
            resultBuilder.mRequestTimeUs = (int)((long)requestTimeUs * 1000L);
            resultBuilder.mResponseTimeUs = (int)((long)responseTimeUs * 1000L);
            resultBuilder.mDomLoadingTimeUs = (int)((long)domLoadingTimeUs * 1000L);
            resultBuilder.mPageRenderingTimeUs = (int)((long)renderTimeUs * 1000L);
            resultBuilder.mRequestUrl = webviewPageData.getRequestUrl();
            resultBuilder.mResponseDataSize = 0;
            // Each resource entry is shifted by the result start so that its relative times land
            // on the page's timeline.
            resultBuilder.mWebViewElements = parseElements(resourceSummary, resultBuilder.mStartTimeUs);
            // SSL time is connectEnd minus secureConnectionStart in microseconds, or 0 when no
            // secure connection start was reported.
            if(secureConnectionStartMs == 0L) {
                resultBuilder.mSsltimeUs = 0L;
            } else {
                resultBuilder.mSsltimeUs = (webviewPageData.getConnectEnd() * 1000L - secureConnectionStartMs * 1000L);
            }

            resultBuilder.mWebviewPerformanceTiming = timingBean;
            // The summary is cleared on both branches, so resources from this page are never
            // attached to the next one.
            resourceSummary = "";
            // A result whose webview name is the literal WebView@Class is built but not queued.
            if(!"WebView@Class".equals(resultBuilder.mWebviewName)) {
                boolean offer = this.resultQueue.offer(resultBuilder);
                logger.debug("offer webviewResultBuilder " + offer);
            }
        } else {
            logger.warn("filter loadTime greater than firstPaintTime");
            resourceSummary = "";
        }

    }

    /**
     * Each entry must split on @ into exactly five parts, so a name containing @ is skipped. Parts
     * 3 and 4 (the fs and rspe values written by handleResourceData) become start and end: 0.5 is
     * added, the sum is rounded and scaled to microseconds, so 12.3 gives round(12.8) = 13 and
     * then 13000. Entries that fail to parse are skipped silently, and a null summary yields an
     * empty list.
     */
    private static List<WebviewElementsBean> parseElements(String summary, long offsetUs) {
        ArrayList webviewElementsBeanArrayList = new ArrayList();
        ArrayList seenKeys = new ArrayList();
        if(summary != null) {
            String[] entries = summary.split(StringConstants.SEPARATOR);
            int count = entries.length;
            int index = 0;

            while(index < count) {
                String entry = entries[index];

                try {
                    String[] parts = entry.trim().split("@");
                    if(parts.length == 5) {
                        double start = Double.parseDouble(parts[3]);
                        double end = Double.parseDouble(parts[4]);
                        long startUs = Math.round(start + 0.5D) * 1000L;
                        long endUs = Math.round(end + 0.5D) * 1000L;
                        WebviewElementsBean webviewElementsBean = new WebviewElementsBean();
                        webviewElementsBean.mStartTimeUs = startUs;
                        webviewElementsBean.mEndTimeUs = endUs;
                        webviewElementsBean.mRequestUrl = parts[0];
                        webviewElementsBean.mMimeType = parts[1];
                        // Duplicates are matched on the concatenated start, end and URL before the
                        // offset is added.
                        if(!seenKeys.contains("" + startUs + endUs + parts[0])) {
                            // A start later than the end collapses the element to a zero-length
                            // entry at the shifted start.
                            if(webviewElementsBean.mStartTimeUs > webviewElementsBean.mEndTimeUs) {
                                webviewElementsBean.mStartTimeUs += offsetUs;
                                webviewElementsBean.mEndTimeUs = webviewElementsBean.mStartTimeUs;
                            } else {
                                webviewElementsBean.mStartTimeUs += offsetUs;
                                webviewElementsBean.mEndTimeUs += offsetUs;
                            }

                            webviewElementsBeanArrayList.add(webviewElementsBean);
                            seenKeys.add("" + startUs + endUs + parts[0]);
                        }
                    }
                } catch (Throwable t) {
                    ;
                }

                ++index;
            }
        }

        return webviewElementsBeanArrayList;
    }

    /**
     * Values above 60000 become 60000, any negative value becomes 999000, and null or non-numeric
     * text leaves -1. For example "75000" gives 60000 and "-5" gives 999000.
     */
    private static int parseClampedMs(String value) {
        int result = -1;

        try {
            long parsed = Long.parseLong(value);
            if(parsed < 0L) {
                result = 999000;
            } else {
                result = parsed > 60000L ? 60000 : (int)parsed;
            }
        } catch (Exception e) {
            ;
        }

        return result;
    }

    /**
     * Returns the text before the first colon on the first line of the dump, so "TypeError: x is
     * null" gives "TypeError". A null dump, an empty dump, or a first line made only of colons
     * keeps "undefined".
     */
    private static String parseErrorName(String errorDump) {
        String name = "undefined";
        if(errorDump == null) {
            name = "undefined";
        } else {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(errorDump.getBytes(Charset.forName("utf8"))), Charset.forName("utf8")));

            try {
                String firstLine = reader.readLine();
                if(firstLine == null) {
                    name = "undefined";
                } else {
                    String[] parts = firstLine.split(":");
                    if(parts.length != 0) {
                        name = parts[0];
                    }
                }
            } catch (IOException e) {
                ;
            }
        }

        return name;
    }

    /**
     * data is the JSON payload and webviewName the name stored with the resulting view info. The
     * handler drops empty data.
     */
    public static void reportResourceData(String data, String webviewName) {
        DispatcherHolder.instance.sendResourceData(data, webviewName);
    }

    public static void reportJsonError(String json) {
        DispatcherHolder.instance.sendJsonError(json);
    }

    /**
     * Parses one error JSON with Gson and queues it for getJsErrors. It is also forwarded to the
     * bridge with num and col as strings and empty strings in the two remaining text slots.
     */
    public final void handleJsErrorJson(String json) {
        WebViewErrorBean errorBean = (new Gson()).fromJson(json, WebViewErrorBean.class);
        this.jsErrorQueue.add(errorBean);
        WelvilioJavaScriptBridge.getInstance().javascriptError(errorBean.msg, errorBean.url, String.valueOf(errorBean.num), String.valueOf(errorBean.col), errorBean.stack, "", errorBean.time, "");
    }

    /**
     * resourceData[0] is the JSON payload and [1] the webview name, as packed by
     * WebviewDispatcher.sendResourceData. The batch replaces pvid, url, timing and the static
     * summary, and is then queued as one view info.
     */
    public final void handleResourceData(String[] resourceData) {
        this.webviewName = resourceData[1];
        ReceivedData data = (new Gson()).fromJson(resourceData[0], ReceivedData.class);
        List resources = data.getRD();
        ReceivedData.PDBean pageData = data.getPD();
        List<List<String>> errorEntries = data.getED();

        try {
            StringBuilder summary = new StringBuilder();
            Iterator iterator = resources.iterator();

            while(iterator.hasNext()) {
                ReceivedData.RDBean resource = (ReceivedData.RDBean)iterator.next();
                WebviewResourceBean resourceBean = new WebviewResourceBean();
                resourceBean.st = resource.getSt();
                resourceBean.rt = resource.getRt();
                resourceBean.name = resource.getName();
                resourceBean.dr = resource.getDr();
                resourceBean.fs = resource.getFs();
                resourceBean.dls = resource.getDls();
                resourceBean.dle = resource.getDle();
                resourceBean.cs = resource.getCs();
                resourceBean.ce = resource.getCe();
                resourceBean.scs = resource.getScs();
                resourceBean.reqs = resource.getReqs();
                resourceBean.rsps = resource.getRsps();
                resourceBean.rspe = resource.getRspe();
                resourceBean.ts = resource.getTs();
                resourceBean.ens = resource.getEns();
                resourceBean.des = resource.getDes();
                // parseElements reads this entry order back, taking parts 3 and 4 as the element's
                // start and end.
                summary.append(resource.getName() + "@" + resource.getRt() + "@" + resource.getDr() + "@" + resource.getFs() + "@" + resource.getRspe() + StringConstants.SEPARATOR);
                this.resourceQueue.add(resourceBean);
            }

            resourceSummary = summary.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.timing = new WebviewPerformanceTiming();
        this.timing.ns = pageData.getNs();
        this.timing.fs = pageData.getFs();
        this.timing.reqs = pageData.getReqs();
        this.timing.rsps = pageData.getRsps();
        this.timing.rspe = pageData.getRspe();
        this.timing.dcles = pageData.getDcles();
        this.timing.dclee = pageData.getDclee();
        this.timing.di = pageData.getDi();
        this.timing.dc = pageData.getDc();
        this.timing.dl = pageData.getDl();
        this.timing.les = pageData.getLes();
        this.timing.lee = pageData.getLee();
        this.timing.ues = pageData.getUes();
        this.timing.uee = pageData.getUee();
        this.timing.cs = pageData.getCs();
        this.timing.ce = pageData.getCe();
        this.timing.dls = pageData.getDls();
        this.timing.dle = pageData.getDle();
        this.timing.rds = pageData.getRds();
        this.timing.rde = pageData.getRde();
        this.timing.scs = pageData.getScs();
        this.pvid = pageData.getPvid();
        this.url = pageData.getUrl();
        this.jsEntryNum = pageData.getJen();
        // Error entries go into errorEntryQueue before the info bean is built, so they are drained
        // into it below.
        int errorEntryCount = errorEntries.size();
        if(errorEntryCount != 0) {
            this.collectErrorEntries(errorEntries);
        }

        WebViewInfoBean infoBean = new WebViewInfoBean();
        infoBean.pvid = this.pvid;
        infoBean.url = this.url;
        infoBean.wn = this.webviewName;
        infoBean.wpt = this.timing;
        // Draining here empties both queues, so each view info holds only the resources and error
        // entries gathered since the previous batch.
        infoBean.wr = drain(this.resourceQueue);
        infoBean.we = drain(this.errorEntryQueue);
        infoBean.jen = this.jsEntryNum;
        this.viewInfoQueue.offer(infoBean);
        // The bridge receives the raw page timings plus phase durations computed as end minus
        // start, such as uee minus ues and rde minus rds.
        WelvilioJavaScriptBridge.getInstance().logView(this.timing.ns, this.timing.lee, this.url, String.valueOf(this.timing.dcles), String.valueOf(this.timing.uee - this.timing.ues), String.valueOf(this.timing.rde - this.timing.rds), String.valueOf(this.timing.dls - this.timing.fs), String.valueOf(this.timing.dle - this.timing.dls), String.valueOf(this.timing.ce - this.timing.cs), String.valueOf(this.timing.rsps - this.timing.reqs), String.valueOf(this.timing.rspe - this.timing.rsps), String.valueOf(this.timing.dclee - this.timing.dl), String.valueOf(this.timing.lee - this.timing.dclee), this.timing.dc, this.timing.dcles, this.timing.dclee, "", "", this.timing.uee, this.timing.ues, this.timing.rds, this.timing.rde, this.timing.dls, this.timing.dle, this.timing.fs, this.timing.reqs, this.timing.cs, this.timing.ce, this.timing.rsps, this.timing.rspe, this.timing.dl, this.timing.scs, this.timing.di, this.timing.les);
    }

    /**
     * Reads each entry by position: indices 0 to 5 and 7 to 9, leaving 6 unread. An entry with
     * fewer than ten items or a non-numeric field is skipped, and pvid and url are set to a single
     * space.
     */
    private void collectErrorEntries(List<List<String>> entries) {
        Iterator iterator = entries.iterator();

        while(iterator.hasNext()) {
            List entry = (List)iterator.next();

            try {
                WebViewErrorBean errorBean = new WebViewErrorBean();
                errorBean.pvid = " ";
                errorBean.url = " ";
                errorBean.msg = (String)entry.get(0);
                errorBean.line = Integer.parseInt((String)entry.get(1));
                errorBean.col = Integer.parseInt((String)entry.get(2));
                errorBean.file = (String)entry.get(3);
                errorBean.num = Integer.parseInt((String)entry.get(4));
                errorBean.stack = (String)entry.get(5);
                errorBean.flag = Integer.parseInt((String)entry.get(7));
                errorBean.name = (String)entry.get(8);
                errorBean.time = Long.parseLong((String)entry.get(9));
                this.errorEntryQueue.add(errorBean);
            } catch (Exception e) {
                ;
            }
        }

    }

    /**
     * Polls every item into a new list while holding the queue's monitor, so two drains of the
     * same queue cannot interleave. An empty queue yields an empty list.
     */
    private static <T> List<T> drain(Queue<T> queue) {
        ArrayList list = new ArrayList();
        synchronized(queue) {
            while(!queue.isEmpty()) {
                list.add(queue.poll());
            }

            return list;
        }
    }

    /**
     * Each call returns, and removes, the view infos queued since the previous call.
     */
    public final List<WebViewInfoBean> getViewInfos() {
        return drain(this.viewInfoQueue);
    }

    /**
     * Each call returns, and removes, the JSON-reported errors queued since the previous call.
     */
    public final List<WebViewErrorBean> getJsErrors() {
        return drain(this.jsErrorQueue);
    }
}
