/*
 * Reads and writes string settings in the private SharedPreferences file "cost_center_config".
 * Writes use apply, which commits asynchronously, so a read straight after setValue sees the
 * in-memory value.
 */
package com.na517.costcenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 成本中心本地缓存（SharedPreferences）
 */
public class CCSPUtils {

    private static final String SP_NAME = "cost_center_config";

    private SharedPreferences mSp;

    public CCSPUtils(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void setValue(String key, String value) {
        // Calling apply rather than commit means a failed disk write is not reported to the
        // caller.
        mSp.edit().putString(key, value).apply();
    }

    public String getValue(String key, String defValue) {
        // If the key was never written, defValue is returned.
        return mSp.getString(key, defValue);
    }
}
