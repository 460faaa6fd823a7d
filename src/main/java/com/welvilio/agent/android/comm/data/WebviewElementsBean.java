/*
 * Carries one page resource two ways. Gson binds the st, et, ru and mt keys to the four fields,
 * and getWebViewElementValue reads the same keys from a JSONObject through LogUtil into an untyped
 * row. The two paths share only the key strings, so renaming a key means changing the annotations,
 * KEYS and the row builder together.
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;
import com.welvilio.json.JSONObject;
import com.welvilio.util.LogUtil;

/**
 * One resource of a web page load (from the page's resource summary); KEYS gives the column order
 * that getWebViewElementValue fills.
 */
public class WebviewElementsBean {
    @SerializedName("st")
    public long mStartTimeUs;

    @SerializedName("et")
    public long mEndTimeUs;

    @SerializedName("ru")
    public String mRequestUrl;

    @SerializedName("mt")
    public String mMimeType;

    /**
     * The index order must match the array built in getWebViewElementValue: indexes 0 and 1 are
     * longs, and 2 and 3 are strings.
     */
    public static final String KEYS[] = {"st", "et", "ru", "mt"};

    @Override
    public String toString() {
        return "WebviewElementsBean [StartTimeUs=" + mStartTimeUs + ", EndTimeUs=" + mEndTimeUs + ", RequestUrl="
                + mRequestUrl + ", MimeType=" + mMimeType + "]";
    }

    /** One element as a row ordered like KEYS. */
    public static Object[] getWebViewElementValue(JSONObject element) {
        return new Object[] {
                LogUtil.getLong(element, "st"),
                LogUtil.getLong(element, "et"),
                LogUtil.getString(element, "ru"),
                LogUtil.getString(element, "mt"), };
    }
}
