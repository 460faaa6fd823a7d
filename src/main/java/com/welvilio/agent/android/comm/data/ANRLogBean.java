/*
 * Gson writes the time under the key st and the stack text under ed. toString uses the long field
 * names and serves only for logs.
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

/**
 * The main thread stopped answering: when, and what it was doing.
 */
public class ANRLogBean {
    @SerializedName("st")
    public long mAnrTime;

    @SerializedName("ed")
    public String mMainThreadDump;

    @Override
    public String toString() {
        return "ANRLogBean [AnrTime=" + mAnrTime + ", MainThreadDump=" + mMainThreadDump + "]";
    }
}
