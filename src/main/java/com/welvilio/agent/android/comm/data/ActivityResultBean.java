/*
 * Gson keys are n, st and et. The view lasts mEndTimeUs minus mStartTimeUs. For example, 1,000,000
 * and 3,500,000 give 2,500,000, which is 2.5 seconds if both values are microseconds.
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

/**
 * One page view of an activity: from its create or resume to its pause.
 */
public class ActivityResultBean {
    @SerializedName("n")
    public String mActivityName;

    @SerializedName("st")
    public long mStartTimeUs;

    @SerializedName("et")
    public long mEndTimeUs;

    @Override
    public String toString() {
        return "ActivityResultBean [ActivityName=" + mActivityName + ", StartTimeUs=" + mStartTimeUs
                + ", EndTimeUs=" + mEndTimeUs + "]";
    }
}
