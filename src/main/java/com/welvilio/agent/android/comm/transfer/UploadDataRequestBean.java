/*
 * Sits under SDKRequestBean's udr key, so each upload carries one list of UploadDataBean records
 * plus the har flag and the tu total beside them.
 */
package com.welvilio.agent.android.comm.transfer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The records of one upload, with the bytes the app moved since the agent started.
 */
public class UploadDataRequestBean {
    @SerializedName("uds")
    public List<UploadDataBean> mUploadDatas;

    @SerializedName("har")
    public boolean mHasActionResult;

    @SerializedName("tu")
    public long mTrafficUsage;
}
