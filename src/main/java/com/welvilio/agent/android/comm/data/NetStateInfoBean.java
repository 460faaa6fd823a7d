/*
 * Three int codes under the keys am, nt and s. This class gives the code values no meaning, and 0
 * is also what an unset field holds.
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

/**
 * The network the device was on: access mode, network type and signal level.
 */
public class NetStateInfoBean {
    @SerializedName("am")
    public int mAccessMode;

    @SerializedName("nt")
    public int mNetType;

    @SerializedName("s")
    public int mSignal;

    @Override
    public String toString() {
        return "NetStateInfoBean [AccessMode=" + mAccessMode + ", NetType=" + mNetType + ", Signal=" + mSignal + "]";
    }
}
