/*
 * Holds one page load's navigation timing, read or written by Gson under the same 21 short keys
 * that WebviewPerformanceTiming uses. The fields are declared in load order: navigation start,
 * unload, redirect, fetch, domain lookup, connect, request and response, then the DOM and load
 * events. toString lists them in that same order.
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

/**
 * A web page's navigation timing (ms on the agent's uptime axis).
 */
public class WebviewPerformanceTimingBean {
    /**
     * The mark the other marks follow from. A key missing from the payload leaves this field, like
     * every other, at 0.
     */
    @SerializedName("ns")
    public long mNavigationStartMs;

    @SerializedName("ues")
    public long mUnloadEventStartMs;

    @SerializedName("uee")
    public long mUnloadEventEndMs;

    @SerializedName("rds")
    public long mRedirectStartMs;

    @SerializedName("rde")
    public long mRedirectEndMs;

    @SerializedName("fs")
    public long mFetchStartMs;

    /**
     * A phase span is its end mark minus its start mark, for example mDomainLookupEndMs minus
     * mDomainLookupStartMs. If either mark is 0 because the payload omitted it, the difference is
     * not a real span.
     */
    @SerializedName("dls")
    public long mDomainLookupStartMs;

    @SerializedName("dle")
    public long mDomainLookupEndMs;

    @SerializedName("cs")
    public long mConnectStartMs;

    @SerializedName("ce")
    public long mConnectEndMs;

    @SerializedName("scs")
    public long mSecureConnectionStartMs;

    @SerializedName("reqs")
    public long mRequestStartMs;

    @SerializedName("rsps")
    public long mResponseStartMs;

    @SerializedName("rspe")
    public long mResponseEndMs;

    @SerializedName("dl")
    public long mDomLoadingMs;

    @SerializedName("di")
    public long mDomInteractiveMs;

    @SerializedName("dcles")
    public long mDomContentLoadedEventStartMs;

    @SerializedName("dclee")
    public long mDomContentLoadedEventEndMs;

    @SerializedName("dc")
    public long mDomCompleteMs;

    @SerializedName("les")
    public long mLoadEventStartMs;

    @SerializedName("lee")
    public long mLoadEventEndMs;

    @Override
    public String toString() {
        return "WebviewPerformanceTimingBean [NavigationStartMs=" + mNavigationStartMs + ", UnloadEventStartMs=" + mUnloadEventStartMs + ", UnloadEventEndMs=" + mUnloadEventEndMs + ", RedirectStartMs=" + mRedirectStartMs + ", RedirectEndMs=" + mRedirectEndMs + ", FetchStartMs=" + mFetchStartMs + ", DomainLookupStartMs=" + mDomainLookupStartMs + ", DomainLookupEndMs=" + mDomainLookupEndMs + ", ConnectStartMs=" + mConnectStartMs + ", ConnectEndMs=" + mConnectEndMs + ", SecureConnectionStartMs=" + mSecureConnectionStartMs + ", RequestStartMs=" + mRequestStartMs + ", ResponseStartMs=" + mResponseStartMs + ", ResponseEndMs=" + mResponseEndMs + ", DomLoadingMs=" + mDomLoadingMs + ", DomInteractiveMs=" + mDomInteractiveMs + ", DomContentLoadedEventStartMs=" + mDomContentLoadedEventStartMs + ", DomContentLoadedEventEndMs=" + mDomContentLoadedEventEndMs + ", DomCompleteMs=" + mDomCompleteMs + ", LoadEventStartMs=" + mLoadEventStartMs + ", LoadEventEndMs=" + mLoadEventEndMs + "]";
    }
}
