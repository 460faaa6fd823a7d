/*
 * Answers device questions for the records. getDeviceId resolves the id once and then caches it.
 * Network queries pass straight through to NetworkMonitor. getDeviceStateInfo reads memory, free
 * storage and network state fresh on every call.
 */
package com.welvilio.agent.android.harvest;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StatFs;
import android.provider.Settings;

import com.welvilio.agent.android.comm.data.DeviceStateInfoBean;
import com.welvilio.agent.android.util.IdGenerator;
import com.welvilio.netdata.NetworkInfo;

/**
 * The device: its id (Android's, or one the agent made and kept), its network and its state.
 */
public final class DeviceCollector {
    private final Context context;
    private final NetworkMonitor networkMonitor;
    private String deviceId;

    public DeviceCollector(Context context, NetworkMonitor networkMonitor) {
        this.context = context;
        this.networkMonitor = networkMonitor;
    }

    public synchronized String getDeviceId() {
        // The null check runs inside the lock, so concurrent first calls settle on one id and at
        // most one is written to preferences.
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An empty or missing Android id falls back to the id kept in the WelvilioDevice
            // preferences. That id is generated and saved on first use, so later launches read the
            // same value.
            if (deviceId == null || deviceId.length() == 0) {
                SharedPreferences prefs = context.getSharedPreferences("WelvilioDevice", Context.MODE_PRIVATE);
                deviceId = prefs.getString("deviceId", null);
                if (deviceId == null) {
                    deviceId = IdGenerator.generateId();
                    prefs.edit().putString("deviceId", deviceId).apply();
                }
            }
        }
        return deviceId;
    }

    public NetworkInfo getNetworkInfo() {
        return networkMonitor.getNetworkInfo();
    }

    public DeviceStateInfoBean getDeviceStateInfo() {
        DeviceStateInfoBean state = new DeviceStateInfoBean();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memory);
            // Bytes become KB by integer division, so 1536 bytes gives 1.
            state.mAvailableMemoryKb = memory.availMem / 1024;
            state.mTotalMemoryKb = memory.totalMem / 1024;
        }
        try {
            state.mFreeStorageKb = new StatFs(context.getFilesDir().getPath()).getAvailableBytes() / 1024;
        } catch (IllegalArgumentException e) {
            state.mFreeStorageKb = 0;
        }
        state.mNetStateInfo = networkMonitor.getNetStateInfo();
        return state;
    }
}
