/*
 * Gson keys are st, di and mi. The key mi here is a string, unrelated to the method list under mi
 * in InteractResultBean.
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

/**
 * A log line the app reported itself (UserEventReporter.recordLog).
 */
public class DefinedLogBean {
    @SerializedName("st")
    public long mStartTimeUs;

    @SerializedName("di")
    public String mDefineInfo;

    @SerializedName("mi")
    public String mMemberId;

    @Override
    public String toString() {
        return "DefinedLogBean [StartTimeUs=" + mStartTimeUs + ", DefineInfo=" + mDefineInfo + ", MemberId=" + mMemberId + "]";
    }
}
