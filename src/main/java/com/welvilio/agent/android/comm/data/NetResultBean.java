/*
 * Describes one network request as Gson-mapped fields: socket endpoints, per-phase timings, sizes,
 * errors and a nested net state. getNetResultValues turns the same record, given as a JSONObject,
 * into a flat Object row whose column names are KEYS, lifting three values out of the nested "nsi"
 * object into top-level columns. The row and KEYS are parallel arrays, so their order, not the
 * field order, is what a consumer relies on.
 */
package com.welvilio.agent.android.comm.data;

import com.welvilio.util.LogUtil;
import com.google.gson.annotations.SerializedName;
import com.welvilio.json.JSONObject;
import com.welvilio.logging.LoggerFactory;

import java.util.List;

public class NetResultBean {

    /**
     * Several string fields start as empty strings rather than null, so a bean built with new
     * prints them as empty, and Gson, which skips null fields by default, still writes them.
     */
    @SerializedName(value = "ru")
    public String mRequestUrl = "";

    @SerializedName(value = "si")
    public int    mSocketId;

    @SerializedName(value = "li")
    public long   mLocalIp;

    @SerializedName(value = "lp")
    public int    mLocalPort;

    @SerializedName(value = "ti")
    public long   mTargetIp;

    @SerializedName(value = "tp")
    public int    mTargetPort;

    /**
     * Start and end stamps are long, while the per-phase durations below are int.
     */
    @SerializedName(value = "st")
    public long   mStartTimeUs;

    @SerializedName(value = "dt")
    public int    mDnsTimeUs;

    @SerializedName(value = "ct")
    public int    mConnectTimeUs;

    @SerializedName(value = "sti")
    public int    mSslTimeUs;

    @SerializedName(value = "rt")
    public int    mRequestTimeUs;

    @SerializedName(value = "rti")
    public int    mResponseTimeUs;

    @SerializedName(value = "dti")
    public int    mDownloadTimeUs;

    @SerializedName(value = "et")
    public long   mEndTimeUs;

    @SerializedName(value = "rh")
    public String mRequestHeader;

    @SerializedName(value = "rd")
    public int    mRequestDataSize;

    @SerializedName(value = "rhe")
    public String mResponseHeader = "";

    @SerializedName(value = "rds")
    public int    mResponseDataSize;

    @SerializedName(value = "ei")
    public int    mErrorId;

    /**
     * Nested object under "nsi"; getNetResultValues reads it as a JSONObject and copies only its
     * "am", "s" and "nt" entries into the row.
     */
    @SerializedName(value = "nsi")
    public NetStateInfoBean mNetStateInfo;

    @SerializedName(value = "se")
    public int    mSubErrorId;

    @SerializedName(value = "ib")
    public boolean mIsBackground;

    @SerializedName(value = "mt")
    public String mMimeType = "";

    @SerializedName(value = "dsi")
    public long   mDeviceLocalDns;

    @SerializedName(value = "rg")
    public String mRequestHeaderGuid = "";

    @SerializedName(value = "rgu")
    public String mResponseHeaderGuid = "";

    @SerializedName(value = "iw")
    public boolean mIsWebview;

    @SerializedName(value = "lc")
    public String mLastCName;
    
    @SerializedName(value = "cna")
    public List<String> mCNameArray;

    @SerializedName(value = "mi")
    public String mMemberId;

    @SerializedName(value = "kv")
    public String mKeyValue;

    @SerializedName(value = "pt")
    public int    mProtocolType;

    @Override
    public String toString() {
        // ProtocolType is printed between SubErrorId and IsBackground, out of field order, and
        // mCNameArray prints through the List's own toString.
        return "NetResultBean [RequestUrl=" + mRequestUrl + ", SocketId="
                + mSocketId + ", LocalIp=" + mLocalIp + ", LocalPort="
                + mLocalPort + ", TargetIp=" + mTargetIp + ", TargetPort="
                + mTargetPort + ", StartTimeUs=" + mStartTimeUs
                + ", DnsTimeUs=" + mDnsTimeUs + ", ConnectTimeUs="
                + mConnectTimeUs + ", SslTimeUs=" + mSslTimeUs
                + ", RequestTimeUs=" + mRequestTimeUs + ", ResponseTimeUs="
                + mResponseTimeUs + ", DownloadTimeUs=" + mDownloadTimeUs
                + ", EndTimeUs=" + mEndTimeUs + ", RequestHeader="
                + mRequestHeader + ", RequestDataSize=" + mRequestDataSize
                + ", ResponseHeader=" + mResponseHeader
                + ", ResponseDataSize=" + mResponseDataSize + ", ErrorId="
                + mErrorId + ", NetStateInfo=" + mNetStateInfo + ", SubErrorId="
                + mSubErrorId + ", ProtocolType=" + mProtocolType
                + ", IsBackground=" + mIsBackground + ", MimeType=" + mMimeType
                + ", LocalDns=" + mDeviceLocalDns + ", RequestGuid="
                + mRequestHeaderGuid + ", ResponseGuid=" + mResponseHeaderGuid
                + ", IsWebview=" + mIsWebview
                + ", LastCName=" + mLastCName
                + ", mCNameArray =" + mCNameArray
                + ", MemberId=" + mMemberId
                + ", KeyValue=" + mKeyValue
                + "]";
    }
    
    /**
     * 34 column names, one per entry of the array built by getNetResultValues; index i here names
     * values[i]. Example: index 27 is "am", taken from the nested "nsi" object, and index 33 is
     * "cna". "nsi" itself has no column, and the order differs from field order, e.g. "se" sits
     * right after "ei".
     */
    public static final String KEYS[] = { "ru","si","li","lp",
        "ti","tp","st","dt",
        "ct","sti","rt","rti",
        "dti","et","rh","rd",
        "rhe","rds","ei","se","ib","mt",
        "dsi","rg","rgu","iw","lc","am","s","nt","mi","kv","pt","cna" };
    
    /**
     * Reads every column from the given JSONObject through LogUtil typed getters, in KEYS order,
     * except "cna", which is taken directly as a JSON array.
     */
    public static Object[] getNetResultValues(JSONObject netResult) {
        Object values[] = null;
        try {
            // "am", "s" and "nt" are read from the nested net state object
            JSONObject netStateInfo = netResult.getJSONObject("nsi");
            // Adding a column means adding its key to KEYS and its read at the same index here; a
            // mismatch shifts every later value under the wrong name.
            values = new Object[] { LogUtil.getString(netResult, "ru"),
                    LogUtil.getInt(netResult, "si"),
                    LogUtil.getLong(netResult, "li"),
                    LogUtil.getInt(netResult, "lp"),
                    LogUtil.getLong(netResult, "ti"),
                    LogUtil.getInt(netResult, "tp"),
                    LogUtil.getLong(netResult, "st"),
                    LogUtil.getInt(netResult, "dt"),
                    LogUtil.getInt(netResult, "ct"),
                    LogUtil.getInt(netResult, "sti"),
                    LogUtil.getInt(netResult, "rt"),
                    LogUtil.getInt(netResult, "rti"),
                    LogUtil.getInt(netResult, "dti"),
                    LogUtil.getLong(netResult, "et"),
                    LogUtil.getString(netResult, "rh"),
                    LogUtil.getInt(netResult, "rd"),
                    LogUtil.getString(netResult, "rhe"),
                    LogUtil.getInt(netResult, "rds"),
                    LogUtil.getInt(netResult, "ei"),
                    LogUtil.getInt(netResult, "se"),
                    LogUtil.getBoolean(netResult, "ib"),
                    LogUtil.getString(netResult, "mt"),
                    LogUtil.getLong(netResult, "dsi"),
                    LogUtil.getString(netResult, "rg"),
                    LogUtil.getString(netResult, "rgu"),
                    LogUtil.getBoolean(netResult, "iw"),
                    LogUtil.getString(netResult, "lc"),
                    LogUtil.getInt(netStateInfo, "am"),
                    LogUtil.getInt(netStateInfo, "s"),
                    LogUtil.getInt(netStateInfo, "nt"),
                    LogUtil.getString(netResult, "mi"),
                    LogUtil.getString(netResult, "kv"),
                    LogUtil.getInt(netResult, "pt"),
                    netResult.optJSONArray("cna")
            };
        } catch (Exception e) {
            // An exception from the nested lookup or any read is logged and leaves values null, so
            // one bad entry yields no row at all rather than a partial one.
            LoggerFactory.getLogger()
                         .error("parse netResult item exception", e);
        }
        return values;
    }
}
