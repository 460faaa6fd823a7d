/*
 * Gson keys are ei, en, st, kv and nsi. The parameters travel as one escaped JSON string under kv,
 * not as a nested object.
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

/**
 * An event the app reported itself (UserEventReporter.recordEvent), with its parameters as JSON.
 */
public class SessionBean {
    @SerializedName("ei")
    public String mEventId;

    @SerializedName("en")
    public String mEventName;

    @SerializedName("st")
    public long mEventStartTimeUs;

    @SerializedName("kv")
    public String mKeyValue;

    @SerializedName("nsi")
    public NetStateInfoBean mDeviceNetStateInfo;

    @Override
    public String toString() {
        return "SessionBean [EventId=" + mEventId + ", EventName=" + mEventName + ", EventStartTimeUs=" + mEventStartTimeUs + ", KeyValue=" + mKeyValue + ", DeviceNetStateInfo=" + mDeviceNetStateInfo + "]";
    }
}
