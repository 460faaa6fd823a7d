/*
 * Gson record with the short keys cg, st, en, cb, ed, as, ds, sl and lav. Along with the error
 * text, it carries a nested device snapshot and free-form logcat text.
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

/**
 * A crash the app reported itself (UserEventReporter.recordCrash).
 */
public class DefinedCrashLogBean {
    @SerializedName("cg")
    public String mCrashId;

    @SerializedName("st")
    public long mCrashTime;

    @SerializedName("en")
    public String mErrorName;

    @SerializedName("cb")
    public String mCausedBy;

    /**
     * The key ed holds stack text, as it does in ANRLogBean and OtherThreadBean.
     */
    @SerializedName("ed")
    public String mErrorDump;

    @SerializedName("as")
    public String mCrashTrail;

    /**
     * Nested as a full object whose network info sits one level deeper, under ds.nsi.
     */
    @SerializedName("ds")
    public DeviceStateInfoBean mDeviceStateInfo;

    @SerializedName("sl")
    public String mLogcatInfo;

    @SerializedName("lav")
    public String mLastAppVersion;

    @Override
    public String toString() {
        return "DefinedCrashLogBean [CrashId=" + mCrashId + ", CrashTime=" + mCrashTime + ", ErrorName=" + mErrorName + ", CausedBy=" + mCausedBy + ", ErrorDump=" + mErrorDump + ", CrashTrail=" + mCrashTrail + ", DeviceStateInfo=" + mDeviceStateInfo + ", LogcatInfo=" + mLogcatInfo + ", LastAppVersion=" + mLastAppVersion + "]";
    }
}
