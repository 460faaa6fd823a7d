/*
 * The outermost object of an upload body. Gson writes the sender fields under two- and
 * three-letter keys beside the udr object, and the UploadDataRequestBean under udr carries the
 * records and the traffic total.
 */
package com.welvilio.agent.android.comm.transfer;

import com.google.gson.annotations.SerializedName;

/**
 * An upload as sent: who sends (app key, device, session, versions) and the records.
 */
public class SDKRequestBean {
    @SerializedName("ak")
    public String mAppKey;

    @SerializedName("di")
    public String mDeviceId;

    @SerializedName("si")
    public String mSessionId;

    @SerializedName("av")
    public String mAppVersion;

    @SerializedName("sv")
    public String mSdkVersion;

    @SerializedName("os")
    public String mOsVersion;

    @SerializedName("udr")
    public UploadDataRequestBean mUploadDataRequest;
}
