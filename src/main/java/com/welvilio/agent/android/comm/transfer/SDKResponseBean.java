/*
 * Mirrors SDKRequestBean's udr key on the way back. A reply without that key leaves
 * mUploadDataResponse null.
 */
package com.welvilio.agent.android.comm.transfer;

import com.google.gson.annotations.SerializedName;

/**
 * The upload server's reply.
 */
public class SDKResponseBean {
    @SerializedName("udr")
    public UploadDataResponseBean mUploadDataResponse;
}
