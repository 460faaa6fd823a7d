/*
 * Gson keys are st, ru, wn, ed, et, cb and ua. Here et is a string error type, while in
 * ActivityResultBean and MethodInfoBean et is a long end time, so the record type must be known
 * before reading et. All fields are strings except the long start time.
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

/**
 * A JavaScript error in one of the app's web views.
 */
public class WebviewCrashBean {
    @SerializedName("st")
    public long mStartTimeUs;

    @SerializedName("ru")
    public String mRequestUrl;

    @SerializedName("wn")
    public String mWebviewName;

    @SerializedName("ed")
    public String mErrorDump;

    @SerializedName("et")
    public String mErrorType;

    @SerializedName("cb")
    public String mCausedBy;

    @SerializedName("ua")
    public String mUserAgent;

    @Override
    public String toString() {
        return "WebviewCrashBean [StartTimeUs=" + mStartTimeUs + ", RequestUrl=" + mRequestUrl + ", WebviewName=" + mWebviewName + ", ErrorDump=" + mErrorDump + ", ErrorType=" + mErrorType + ", CausedBy=" + mCausedBy + ", UserAgent=" + mUserAgent + "]";
    }
}
