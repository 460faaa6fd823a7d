/*
 * Keeps the app-given member id in a volatile static field so every thread sees the latest value.
 * It also reads the custom data from AgentConfig on each call and maps ConnectivityManager types
 * to the agent's access modes.
 */
package com.welvilio.session;

import android.net.ConnectivityManager;

import com.welvilio.config.AgentConfig;

/**
 * Who uses the app and what it added, as the app tells it (Statistics.onMemberId, the agent's
 * custom data); records carry both.
 */
public final class SessionInfo {
    /**
     * Never null: setMemberId turns null into "".
     */
    private static volatile String memberId = "";

    private SessionInfo() {
    }

    public static void setMemberId(String id) {
        memberId = id == null ? "" : id;
    }

    public static String getMemberId() {
        return memberId;
    }

    public static String getKeyValue() {
        // This is read fresh from AgentConfig each time, so it reflects the current config rather
        // than a cached copy.
        return AgentConfig.getInstance().getCustomData();
    }

    /** The agent's access mode of a ConnectivityManager type: 0 none, 1 Wi-Fi, 2 mobile, 3 other. */
    public static int toAccessMode(int accessType) {
        switch (accessType) {
            case -1:
                return 0;
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            // Every other ConnectivityManager type, such as Ethernet or Bluetooth, maps to 3.
            default:
                return 3;
        }
    }
}
