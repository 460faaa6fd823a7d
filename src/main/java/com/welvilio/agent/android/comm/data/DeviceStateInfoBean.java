/*
 * Gson keys are am, tm, fs and nsi, and the sizes are longs named in kilobytes. NetStateInfoBean
 * also uses am, for an int, so the key alone does not tell the field; the enclosing object does.
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

/**
 * The device's state at the time of a record: memory, storage and network.
 */
public class DeviceStateInfoBean {
    @SerializedName("am")
    public long mAvailableMemoryKb;

    @SerializedName("tm")
    public long mTotalMemoryKb;

    @SerializedName("fs")
    public long mFreeStorageKb;

    @SerializedName("nsi")
    public NetStateInfoBean mNetStateInfo;

    @Override
    public String toString() {
        return "DeviceStateInfoBean [AvailableMemoryKb=" + mAvailableMemoryKb + ", TotalMemoryKb=" + mTotalMemoryKb + ", FreeStorageKb=" + mFreeStorageKb + ", NetStateInfo=" + mNetStateInfo + "]";
    }
}
