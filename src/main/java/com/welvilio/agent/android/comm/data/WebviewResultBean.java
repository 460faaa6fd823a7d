/*
 * Holds one page-load measurement from a web view as Gson-mapped fields: timings, sizes, an error
 * count, per-element results and a nested performance timing object. getWebViewResultValues
 * flattens a JSONObject of the same shape into an Object row ordered like KEYS, and hands the "we"
 * list to getWebviewElementArray, which turns each element into a row via WebviewElementsBean. The
 * result is a nested table: one row per page with a table of element rows inside it.
 */
package com.welvilio.agent.android.comm.data;

import com.welvilio.util.LogUtil;
import com.google.gson.annotations.SerializedName;
import com.welvilio.json.JSONArray;
import com.welvilio.json.JSONException;
import com.welvilio.json.JSONObject;

import java.util.List;

public class WebviewResultBean{
    @SerializedName("st")
    public long mStartTimeUs;

    @SerializedName("et")
    public long mEndTimeUs;

    @SerializedName("ru")
    public String mRequestUrl;

    @SerializedName("wn")
    public String mWebviewName;

    @SerializedName("fp")
    public int mFirstPaintTimeUs;

    @SerializedName("ut")
    public int mUnloadTimeUs;

    @SerializedName("rt")
    public int mRedirectTimeUs;

    @SerializedName("ct")
    public int mCacheTimeUs;

    @SerializedName("dt")
    public int mDnsTimeUs;

    @SerializedName("cti")
    public int mConnectTimeUs;

    @SerializedName("rti")
    public int mRequestTimeUs;

    @SerializedName("rtim")
    public int mResponseTimeUs;

    @SerializedName("dti")
    public int mDomLoadingTimeUs;

    @SerializedName("brt")
    public int mPageRenderingTimeUs;

    @SerializedName("rds")
    public int mResponseDataSize;

    @SerializedName("cc")
    public int mJsErrorCount;

    /**
     * Unlike the other phase durations, which are int, this one is declared long.
     */
    @SerializedName("sti")
    public long mSsltimeUs;

    @SerializedName("we")
    public List<WebviewElementsBean> mWebViewElements;

    @SerializedName("wpt")
    public WebviewPerformanceTimingBean mWebviewPerformanceTiming;

    @Override
    public String toString() {
        return "WebviewResultBean [StartTimeUs=" + mStartTimeUs + ", EndTimeUs=" + mEndTimeUs + ", RequestUrl=" + mRequestUrl + ", WebviewName=" + mWebviewName
                + ", FirstPaintTimeUs=" + mFirstPaintTimeUs + ", UnloadTimeUs=" + mUnloadTimeUs + ", RedirectTimeUs=" + mRedirectTimeUs + ", CacheTimeUs=" + mCacheTimeUs
                + ", DnsTimeUs=" + mDnsTimeUs + ", ConnectTimeUs=" + mConnectTimeUs + ", RequestTimeUs=" + mRequestTimeUs + ", ResponseTimeUs=" + mResponseTimeUs
                + ", DomLoadingTimeUs=" + mDomLoadingTimeUs + ", PageRenderingTimeUs=" + mPageRenderingTimeUs + ", ResponseDataSize=" + mResponseDataSize + ", JsErrorCount="
                + mJsErrorCount + ", mSsltimeUs=" + mSsltimeUs + ", WebViewElements=" + mWebViewElements + ", WebviewPerformanceTiming=" + mWebviewPerformanceTiming + "]";
    }
    
    /**
     * 19 column names parallel to the row from getWebViewResultValues; "we" holds the element
     * table and "wpt" the nested JSON object as read.
     */
    public static final String KEYS[] = { "st", "et", "ru", "wn", "fp","ut","rt","ct","dt","cti","rti","rtim","dti","brt","rds","cc","sti","we","wpt" };
    
    /**
     * If any read throws, the catch swallows it and values stays null with nothing logged.
     */
    public static Object[] getWebViewResultValues(JSONObject webviewResult) {
        Object values[] = null;
        try {
            values = new Object[] {LogUtil.getLong(webviewResult, "st"),
                                   LogUtil.getLong(webviewResult, "et"),
                                   LogUtil.getString(webviewResult, "ru"),
                                   LogUtil.getString(webviewResult, "wn"),
                                   LogUtil.getInt(webviewResult, "fp"),
                                   LogUtil.getInt(webviewResult, "ut"),
                                   LogUtil.getInt(webviewResult, "rt"),
                                   LogUtil.getInt(webviewResult, "ct"),
                                   LogUtil.getInt(webviewResult, "dt"),
                                   LogUtil.getInt(webviewResult, "cti"),
                                   LogUtil.getInt(webviewResult, "rti"),
                                   LogUtil.getInt(webviewResult, "rtim"),
                                   LogUtil.getInt(webviewResult, "dti"),
                                   LogUtil.getInt(webviewResult, "brt"),
                                   LogUtil.getInt(webviewResult, "rds"),
                                   LogUtil.getInt(webviewResult, "cc"),
                                   LogUtil.getLong(webviewResult, "sti"),
                                   getWebviewElementArray(webviewResult),
                                   LogUtil.getJSONObject(webviewResult, "wpt")};
        }
        catch (Exception e) {
        }
        return values;
    }
    
    /**
     * Builds a table as a JSONArray: element 0 is the WebviewElementsBean.KEYS header, and each
     * later element is one row from getWebViewElementValue. Example: with two entries under "we",
     * the result has length 3, with the header at index 0 and rows at 1 and 2.
     */
    private static JSONArray getWebviewElementArray(JSONObject webviewResult) {
        JSONArray webviewElementArray = null;
        try{
            JSONArray webviewElementObj = webviewResult.getJSONArray("we");
            // An empty "we" array still yields a header-only table of length 1.
            webviewElementArray = new JSONArray();
            webviewElementArray.put(WebviewElementsBean.KEYS);
            for (int i = 0; i < webviewElementObj.length(); i++) {
                JSONObject webviewElement = webviewElementObj.getJSONObject(i);
                webviewElementArray.put(WebviewElementsBean.getWebViewElementValue(webviewElement));
            }                
        }catch (JSONException e) {
            // Only JSONException is caught here, and any partly built table is dropped, turning
            // the "we" column into null while the rest of the row survives; other exceptions reach
            // the caller's catch and drop the whole row.
            webviewElementArray = null;
        }
        
        return webviewElementArray;
    }
    
}
