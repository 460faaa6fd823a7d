/*
 * Gson keys are id and n. mId is a long, like MethodInfoBean.mThreadId.
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

/**
 * A thread that traced methods ran on.
 */
public class ThreadInfoBean {
    @SerializedName("id")
    public long mId;

    @SerializedName("n")
    public String mName;

    @Override
    public String toString() {
        return "ThreadInfoBean [Id=" + mId + ", Name=" + mName + "]";
    }
}
