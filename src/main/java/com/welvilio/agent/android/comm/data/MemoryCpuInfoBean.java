/*
 * Carries one memory and CPU sample, and flattens a JSON sample into a value row whose order
 * matches KEYS.
 */
package com.welvilio.agent.android.comm.data;

import com.welvilio.util.LogUtil;
import com.google.gson.annotations.SerializedName;
import com.welvilio.json.JSONObject;

public class MemoryCpuInfoBean{
    @SerializedName("st")
    public long mStartTimeUs;

    @SerializedName("am")
    public float mAppMemory;

    @SerializedName("ac")
    public float mAppCpu;
    
    /**
     * Column names for getMemoryCpuInfoValues; index i here names values[i], so both must change
     * together.
     */
    public static final String KEYS[] = {"st","am","ac"};

    @Override
    public String toString() {
        return "MemoryCpuInfoBean [StartTimeUs=" + mStartTimeUs + ", AppMemory=" + mAppMemory + ", AppCpu=" + mAppCpu
                + "]";
    }
    
    public static Object[] getMemoryCpuInfoValues(JSONObject memoryCpuInfo) {
        Object values[] = null;
        try {
            values = new Object[] {
                    LogUtil.getLong(memoryCpuInfo, "st"),
                    LogUtil.getFloat(memoryCpuInfo, "am"),
                    LogUtil.getFloat(memoryCpuInfo, "ac"), };
        } catch (Exception e) {
        }
        // A failed read leaves values null and the exception is swallowed without logging, so
        // callers must handle a null row.
        return values;
    }
}
