/*
 * Gson maps the fields to the short keys ai, an, st and et. The times are longs named in
 * microseconds, a unit this class does not enforce.
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

/**
 * One activity the app reported itself (UserEventReporter.startActivity/endActivity).
 */
public class ActionActivityBean {
    @SerializedName("ai")
    public String mActivityId;

    @SerializedName("an")
    public String mActivityName;

    @SerializedName("st")
    public long mStartTimeUs;

    @SerializedName("et")
    public long mEndTimeUs;

    @Override
    public String toString() {
        return "ActionActivityBean [ActivityId=" + mActivityId + ", ActivityName=" + mActivityName + ", StartTimeUs=" + mStartTimeUs + ", EndTimeUs=" + mEndTimeUs + "]";
    }
}
