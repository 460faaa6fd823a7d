/*
 * Answers device questions from system services and settings. When the system gives no id, it
 * falls back to a random id stored through SPUtils. getIMEI falls back to getDeviceUniqueID, so
 * both always return a non-empty string.
 */
package com.tools.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Facts about the device: its id, network and carrier.
 */
public class DeviceUtil {

    private static final String KEY_DEVICE_ID = "tools_device_unique_id";

    /**
     * The ANDROID_ID; when there is none, an id made once and kept in the preferences.
     */
    public static String getDeviceUniqueID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SPUtils sp = new SPUtils(context);
        // The stored id is read before a new one is made, so the first generated id is reused on
        // later calls. It is 32 hex characters: the UUID without its dashes.
        id = sp.getValue(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.setValue(KEY_DEVICE_ID, id);
        }
        return id;
    }

    /**
     * The phone's IMEI where the app may read it, else the device's unique id.
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw SecurityException without the phone-state permission; a null
            // or empty answer also falls through to the fallback.
            String imei = tm == null ? null : tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (SecurityException | UnsupportedOperationException e) {
            // not allowed to read it: fall back to the app's own id
        }
        return getDeviceUniqueID(context);
    }

    /**
     * @return "WIFI", "MOBILE" (or the type name of the active network), or "NONE"
     */
    public static String getNetWorkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // The type name is upper-cased, so "mobile" becomes MOBILE; a network that exists but is
        // not connected still counts as NONE.
        return info.getTypeName().toUpperCase();
    }

    /**
     * The name of the SIM's carrier, "" without a SIM.
     */
    public static String getProvidersName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }
}
