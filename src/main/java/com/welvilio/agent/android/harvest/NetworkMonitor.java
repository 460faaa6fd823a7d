/*
 * Reads connectivity on every call, with no caching. getNetStateInfo builds on getNetworkInfo, so
 * both follow the same rules.
 */
package com.welvilio.agent.android.harvest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.welvilio.agent.android.comm.data.NetStateInfoBean;
import com.welvilio.netdata.NetworkInfo;
import com.welvilio.session.SessionInfo;

/**
 * Reads the device's network as the records tell it.
 */
public final class NetworkMonitor {
    private final Context context;

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    public NetworkInfo getNetworkInfo() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No manager, no active network, or a network that is not connected all produce the
            // same value: not connected, type -1, subtype 0 and signal 0.
            if (info == null || !info.isConnected()) {
                return new NetworkInfo(false, -1, 0, 0);
            }
            int signal = 0;
            // Only Wi-Fi gets a signal level. calculateSignalLevel maps the RSSI onto 5 levels, 0
            // to 4, so other networks report 0.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifi != null && wifi.getConnectionInfo() != null) {
                    signal = WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 5);
                }
            }
            return new NetworkInfo(true, info.getType(), info.getSubtype(), signal);
        } catch (SecurityException e) {
            return new NetworkInfo(false, -1, 0, 0);
        }
    }

    public NetStateInfoBean getNetStateInfo() {
        NetworkInfo info = getNetworkInfo();
        NetStateInfoBean bean = new NetStateInfoBean();
        bean.mAccessMode = SessionInfo.toAccessMode(info.getAccessType());
        bean.mNetType = info.getNetType();
        bean.mSignal = info.getSignal();
        return bean;
    }
}
