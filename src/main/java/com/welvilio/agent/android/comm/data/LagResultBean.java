/*
 * Gson keys are st and fc. At the 60 frames in the class comment, an mFrameCount of 45 means 15
 * frames were dropped in that second.
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

/**
 * A second in which the screen dropped frames: when, and the frames it drew of 60.
 */
public class LagResultBean {
    @SerializedName("st")
    public long mStartTime;

    @SerializedName("fc")
    public int mFrameCount;

    @Override
    public String toString() {
        return "LagResultBean [StartTime=" + mStartTime + ", FrameCount=" + mFrameCount + "]";
    }
}
