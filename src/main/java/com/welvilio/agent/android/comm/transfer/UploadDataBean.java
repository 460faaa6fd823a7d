/*
 * Gathers one page view's upload record: the id and two times that key it, the page view under ar,
 * and what was traced during it under ir. Beside these it holds lists of network results, crashes,
 * the app's own logs, events and actions, and web page results, errors and crashes. Gson writes
 * each field under its short key. Single objects and lists alike may be null when nothing of that
 * kind was collected.
 */
package com.welvilio.agent.android.comm.transfer;

import com.welvilio.agent.android.comm.data.ActionActivityResultBean;
import com.welvilio.agent.android.comm.data.ActivityResultBean;
import com.welvilio.agent.android.comm.data.CrashLogBean;
import com.welvilio.agent.android.comm.data.DefinedCrashLogBean;
import com.welvilio.agent.android.comm.data.DefinedLogBean;
import com.welvilio.agent.android.comm.data.InteractResultBean;
import com.welvilio.agent.android.comm.data.NetResultBean;
import com.welvilio.agent.android.comm.data.SessionBean;
import com.welvilio.agent.android.comm.data.WebViewErrorBean;
import com.welvilio.agent.android.comm.data.WebViewInfoBean;
import com.welvilio.agent.android.comm.data.WebviewCrashBean;
import com.welvilio.agent.android.comm.data.WebviewResultBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One upload record: a page view with what was collected during it (methods, network requests,
 * web pages, crashes, the app's own events and logs).
 */
public class UploadDataBean {
    @SerializedName("sid")
    public String mStatmainId;

    @SerializedName("mt")
    public long mMonitorTime;

    @SerializedName("cmt")
    public long mConfigMonitorTime;

    /**
     * mActivityResult and mInstractResult belong together. InteractCollector.collectInteractResult
     * takes the page view and returns the methods, samples and threads recorded up to that page
     * view's end, or null when it is given no page view.
     */
    @SerializedName("ar")
    public ActivityResultBean mActivityResult;

    @SerializedName("ir")
    public InteractResultBean mInstractResult;

    @SerializedName("nr")
    public List<NetResultBean> mNetResult;

    @SerializedName("cl")
    public CrashLogBean mCrashLog;

    @SerializedName("ccl")
    public List<DefinedCrashLogBean> mCustomCrashLogs;

    @SerializedName("cls")
    public List<DefinedLogBean> mCustomLogs;

    @SerializedName("cer")
    public List<SessionBean> mCustomEventResult;

    @SerializedName("car")
    public List<ActionActivityResultBean> mCustomActivityResult;

    @SerializedName("wr")
    public List<WebviewResultBean> mWebviewResult;

    @SerializedName("wc")
    public List<WebviewCrashBean> mWebviewCrashs;

    @SerializedName("wi")
    public List<WebViewInfoBean> mWebViewInfos;

    @SerializedName("we")
    public List<WebViewErrorBean> mWebViewErrors;

    @Override
    public String toString() {
        // Nested beans print through their own toString and lists through List.toString, so a full
        // record yields a long string. Null members print as "null".
        return "UploadDataBean [StatmainId=" + mStatmainId + ", MonitorTime=" + mMonitorTime + ", ConfigMonitorTime="
                + mConfigMonitorTime + ", ActivityResult=" + mActivityResult + ", InstractResult=" + mInstractResult
                + ", NetResult=" + mNetResult + ", CrashLog=" + mCrashLog + ", CustomCrashLogs=" + mCustomCrashLogs
                + ", CustomLogs=" + mCustomLogs + ", CustomEventResult=" + mCustomEventResult
                + ", CustomActivityResult=" + mCustomActivityResult + ", WebviewResult=" + mWebviewResult
                + ", WebviewCrashs=" + mWebviewCrashs + ", WebViewInfos=" + mWebViewInfos + ", WebViewErrors="
                + mWebViewErrors + "]";
    }
}
