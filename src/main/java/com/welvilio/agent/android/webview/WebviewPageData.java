/*
 * Value object for one page load that keeps its 21 numeric marks and 12 text fields in two arrays
 * indexed by the L_ and S_ constants, with one getter per slot. The bridge fills arrays of length
 * LONGS and TEXTS and passes them in, and this class stores those arrays as given without copying
 * them. Parceling writes both arrays whole and CREATOR rebuilds them, so the layout is defined
 * only by the constants.
 */
package com.welvilio.agent.android.webview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One web page load as the bridge hands it to the collector's thread: its navigation start
 * (timestamp, ms since the epoch), its timing marks (ms after that start) and its phase durations
 * (ms, as text).
 */
public final class WebviewPageData implements Parcelable {
    /**
     * Index 0 holds the navigation start itself; the bridge stores every other L_ slot as
     * milliseconds after that start, or 0 when the page gave no mark.
     */
    static final int L_Timestamp = 0;
    static final int L_LoadTime = 1;
    static final int L_UnloadEventStart = 2;
    static final int L_UnloadEventEnd = 3;
    static final int L_RedirectStart = 4;
    static final int L_RedirectEnd = 5;
    static final int L_FetchStart = 6;
    static final int L_DomainLookupStart = 7;
    static final int L_DomainLookupEnd = 8;
    static final int L_ConnectStart = 9;
    static final int L_ConnectEnd = 10;
    static final int L_SecureConnectionStart = 11;
    static final int L_RequestStart = 12;
    static final int L_ResponseStart = 13;
    static final int L_ResponseEnd = 14;
    static final int L_DomLoading = 15;
    static final int L_DomInteractive = 16;
    static final int L_DomContentLoadedEventStart = 17;
    static final int L_DomContentLoadedEventEnd = 18;
    static final int L_DomComplete = 19;
    static final int L_LoadEventStart = 20;
    /**
     * S_ indices select the text array: web view name and address first, then first paint and the
     * phase durations.
     */
    static final int S_WebviewName = 0;
    static final int S_RequestUrl = 1;
    static final int S_FirstPaintTime = 2;
    static final int S_UnloadTime = 3;
    static final int S_RedirectTime = 4;
    static final int S_CacheTime = 5;
    static final int S_DnsTime = 6;
    static final int S_ConnectTime = 7;
    static final int S_RequestTime = 8;
    static final int S_ResponseTime = 9;
    static final int S_DomLoadingTime = 10;
    static final int S_PageRenderingTime = 11;
    /**
     * LONGS and TEXTS are one more than the highest L_ and S_ index; adding a slot means raising
     * the matching count, or its getter throws ArrayIndexOutOfBoundsException.
     */
    static final int LONGS = 21;
    static final int TEXTS = 12;

    /**
     * Must have length LONGS and TEXTS respectively; a shorter array makes the getters of the
     * later slots throw.
     */
    private final long[] marks;
    private final String[] texts;

    /**
     * Package-private, so only code in this package, such as the bridge, builds instances after
     * filling every slot.
     */
    WebviewPageData(long[] marks, String[] texts) {
        this.marks = marks;
        this.texts = texts;
    }

    public long getTimestamp() {
        return marks[L_Timestamp];
    }

    /**
     * The load time is the load end mark minus the navigation start; for example, an end of 1450
     * and a start of 1000 give 450.
     */
    public long getLoadTime() {
        return marks[L_LoadTime];
    }

    public long getUnloadEventStart() {
        return marks[L_UnloadEventStart];
    }

    public long getUnloadEventEnd() {
        return marks[L_UnloadEventEnd];
    }

    public long getRedirectStart() {
        return marks[L_RedirectStart];
    }

    public long getRedirectEnd() {
        return marks[L_RedirectEnd];
    }

    public long getFetchStart() {
        return marks[L_FetchStart];
    }

    public long getDomainLookupStart() {
        return marks[L_DomainLookupStart];
    }

    public long getDomainLookupEnd() {
        return marks[L_DomainLookupEnd];
    }

    public long getConnectStart() {
        return marks[L_ConnectStart];
    }

    public long getConnectEnd() {
        return marks[L_ConnectEnd];
    }

    public long getSecureConnectionStart() {
        return marks[L_SecureConnectionStart];
    }

    public long getRequestStart() {
        return marks[L_RequestStart];
    }

    public long getResponseStart() {
        return marks[L_ResponseStart];
    }

    public long getResponseEnd() {
        return marks[L_ResponseEnd];
    }

    public long getDomLoading() {
        return marks[L_DomLoading];
    }

    public long getDomInteractive() {
        return marks[L_DomInteractive];
    }

    public long getDomContentLoadedEventStart() {
        return marks[L_DomContentLoadedEventStart];
    }

    public long getDomContentLoadedEventEnd() {
        return marks[L_DomContentLoadedEventEnd];
    }

    public long getDomComplete() {
        return marks[L_DomComplete];
    }

    public long getLoadEventStart() {
        return marks[L_LoadEventStart];
    }

    public String getWebviewName() {
        return texts[S_WebviewName];
    }

    public String getRequestUrl() {
        return texts[S_RequestUrl];
    }

    /**
     * Kept as text because the bridge falls back to the raw reported value when it isn't a number.
     */
    public String getFirstPaintTime() {
        return texts[S_FirstPaintTime];
    }

    public String getUnloadTime() {
        return texts[S_UnloadTime];
    }

    public String getRedirectTime() {
        return texts[S_RedirectTime];
    }

    public String getCacheTime() {
        return texts[S_CacheTime];
    }

    public String getDnsTime() {
        return texts[S_DnsTime];
    }

    public String getConnectTime() {
        return texts[S_ConnectTime];
    }

    public String getRequestTime() {
        return texts[S_RequestTime];
    }

    public String getResponseTime() {
        return texts[S_ResponseTime];
    }

    public String getDomLoadingTime() {
        return texts[S_DomLoadingTime];
    }

    public String getPageRenderingTime() {
        return texts[S_PageRenderingTime];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Both arrays are written with their lengths, so createLongArray and createStringArray
        // rebuild them at the same size.
        out.writeLongArray(marks);
        out.writeStringArray(texts);
    }

    public static final Creator<WebviewPageData> CREATOR = new Creator<WebviewPageData>() {
        @Override
        public WebviewPageData createFromParcel(Parcel in) {
            // The long array is read before the string array, matching the write order.
            return new WebviewPageData(in.createLongArray(), in.createStringArray());
        }

        @Override
        public WebviewPageData[] newArray(int size) {
            return new WebviewPageData[size];
        }
    };
}
