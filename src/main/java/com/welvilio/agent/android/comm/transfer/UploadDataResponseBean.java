/*
 * UploadResponseHandler stores mResult. When mUploadEnabled is false, it also clears the queued
 * records and cancels timed uploads.
 */
package com.welvilio.agent.android.comm.transfer;

import com.google.gson.annotations.SerializedName;

/**
 * The upload server's answer: its result code (0 = taken) and whether the agent shall go on
 * collecting.
 */
public class UploadDataResponseBean {
    @SerializedName("r")
    public int mResult;

    @SerializedName("ue")
    public boolean mUploadEnabled;
}
