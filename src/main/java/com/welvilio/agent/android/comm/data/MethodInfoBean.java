/*
 * Gson keys are n, ti, st and et. The method's duration is end minus start, and a 0 in either
 * field means it was never set, since Java starts long fields at 0.
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

/**
 * One traced method; mName is "View/method", e.g. "MainActivity/onCreate".
 */
public class MethodInfoBean {
    @SerializedName("n")
    public String mName;

    @SerializedName("ti")
    public long mThreadId;

    @SerializedName("st")
    public long mStartTimeUs;

    @SerializedName("et")
    public long mEndTimeUs;

    @Override
    public String toString() {
        return "MethodInfoBean [Name=" + mName + ", ThreadId=" + mThreadId + ", StartTimeUs=" + mStartTimeUs
                + ", EndTimeUs=" + mEndTimeUs + "]";
    }
}
