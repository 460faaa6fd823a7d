/*
 * Nests two ActionActivityBeans and a NetStateInfoBean under the keys aa, laa and nsi. With Gson's
 * default settings, a null member is left out of the JSON, and mIsQuit is false unless it is set.
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

/**
 * An app-reported activity with the one before it; mIsQuit on the last one of a quit.
 */
public class ActionActivityResultBean {
    @SerializedName("aa")
    public ActionActivityBean mActionActivity;

    @SerializedName("laa")
    public ActionActivityBean mLastActionActivity;

    @SerializedName("nsi")
    public NetStateInfoBean mNetStateInfo;

    @SerializedName("iq")
    public boolean mIsQuit;

    @Override
    public String toString() {
        return "ActionActivityResultBean [ActionActivity=" + mActionActivity + ", LastActionActivity=" + mLastActionActivity + ", NetStateInfo=" + mNetStateInfo + ", IsQuit=" + mIsQuit + "]";
    }
}
