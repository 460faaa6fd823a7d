/*
 * Holds one crash report as public fields that Gson maps to short JSON keys through
 * @SerializedName, so the wire name of each field is the annotation value, not the field name.
 * Nested beans carry device state, ANR details and a list of other threads, and toString renders
 * the whole report on one line for logging.
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CrashLogBean {
    @SerializedName(value = "st")
    public long           mCrashTime;

    @SerializedName(value = "ed")
    public String         mErrorDump;

    @SerializedName(value = "en")
    public String         mErrorName;

    @SerializedName(value = "cb")
    public String         mCausedBy;

    @SerializedName(value = "as")
    public String         mCrashTrail;

    @SerializedName(value = "ds")
    public DeviceStateInfoBean  mDeviceStateInfo;

    @SerializedName(value = "cg")
    public String         mCrashId;

    @SerializedName(value = "ai")
    public ANRLogBean           mAnrLog;

    @SerializedName(value = "ain")
    public String         mInstalledAppsPkgName;

    @SerializedName(value = "ot")
    public List<OtherThreadBean> mOtherThreadsInfo;

    /**
     * The key "ti" here names the thread id, while NetResultBean uses the same key for the target
     * IP; keys only need to be unique within one object.
     */
    @SerializedName(value = "ti")
    public long           mThreadId;

    @SerializedName(value = "tn")
    public String         mThreadName;

    @SerializedName(value = "r")
    public String         mRegisterState;

    @SerializedName(value = "sl")
    public String         mLogcatInfo;

    @SerializedName(value = "av")
    public String         mAppVersion;

    @SerializedName(value = "sv")
    public String         mSdkVersion;

    @SerializedName(value = "lav")
    public String         mLastAppVersion;

    @SerializedName(value = "amo")
    public int            mAccessMode;

    @Override
    public String toString() {
        // Labels differ from some field names, e.g. mLogcatInfo prints as SystemLog and mCausedBy
        // as CauseBy; nested beans and the thread list print through their own toString, and unset
        // references print as null.
        return "CrashLogBean [CrashTime=" + mCrashTime + ", ErrorDump="
               + mErrorDump + ", ErrorName=" + mErrorName + ", CauseBy="
               + mCausedBy + ", CrashTrail=" + mCrashTrail
               + ", DeviceStateInfo=" + mDeviceStateInfo + ", CrashId="
               + mCrashId + ", AnrLog=" + mAnrLog + ", InstalledAppsPkgName="
               + mInstalledAppsPkgName + ", OtherThreadsInfo="
               + mOtherThreadsInfo + ", ThreadId=" + mThreadId
               + ", ThreadName=" + mThreadName + ", RegisterState="
               + mRegisterState + ", SystemLog=" + mLogcatInfo
               + ", AppVersion=" + mAppVersion + ", SdkVersion=" + mSdkVersion
               + ", LastAppVersion=" + mLastAppVersion + ", AccessMode="
               + mAccessMode + "]";
    }

}
