/*
 * Holds three lists under the keys mi, ti and mci. With Gson's default settings a null list is
 * left out, while an empty list is written as [].
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The methods, threads and memory/CPU samples of one page view.
 */
public class InteractResultBean {
    @SerializedName("mi")
    public List<MethodInfoBean> mMethodInfo;

    @SerializedName("ti")
    public List<ThreadInfoBean> mThreadInfo;

    @SerializedName("mci")
    public List<MemoryCpuInfoBean> mMemoryCpuInfo;

    @Override
    public String toString() {
        return "InteractResultBean [MethodInfo=" + mMethodInfo + ", ThreadInfo=" + mThreadInfo
                + ", MemoryCpuInfo=" + mMemoryCpuInfo + "]";
    }
}
