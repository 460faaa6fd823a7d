/*
 * Gson keys are ti, tn and ed, with ed holding stack text. The id is a long, the same type Java
 * uses for thread ids.
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

/**
 * Another thread of the app at the time of a crash.
 */
public class OtherThreadBean {
    @SerializedName("ti")
    public long mThreadId;

    @SerializedName("tn")
    public String mThreadName;

    @SerializedName("ed")
    public String mThreadDump;

    @Override
    public String toString() {
        return "OtherThreadBean [ThreadId=" + mThreadId + ", ThreadName=" + mThreadName + ", ThreadDump=" + mThreadDump + "]";
    }
}
