/*
 * Reads the stored config-server settings from SettingsStore on every call, so it always reflects
 * the latest successful fetch. String settings are kept as one-element arrays. Missing values fall
 * back to "" for strings, 60 seconds for the interval and true for custom data.
 */
package com.welvilio.settings;

import com.welvilio.config.SettingsStore;

/**
 * The settings the config server gave, as kept on the device: the statmain id that names this
 * app's records, the server's time at the fetch (ms), where and how often to upload, and whether
 * the app's own events go along.
 */
public final class UploadConfig {
    /**
     * Keys shared with ConfigExecutor, which writes them.
     */
    static final String STATMAIN_ID = "configStatmainId";
    static final String MONITOR_TIME = "configMonitorTime";
    static final String UPLOAD_URL = "configUploadUrl";
    static final String UPLOAD_INTERVAL = "configUploadIntervalMs";
    static final String CUSTOM_DATA = "configCustomData";
    private static final long DEFAULT_INTERVAL_MS = 60 * 1000L;

    private static String readString(String key) {
        String[] values = SettingsStore.getStringSetArray(key);
        // A missing array, an empty array or a null first element all read as "".
        return values == null || values.length == 0 || values[0] == null ? "" : values[0];
    }

    public String getStatmainId() {
        return readString(STATMAIN_ID);
    }

    public long getConfigMonitorTime() {
        return SettingsStore.getLong(MONITOR_TIME);
    }

    public String getUploadUrl() {
        return readString(UPLOAD_URL);
    }

    public long getUploadIntervalMs() {
        long interval = SettingsStore.getLong(UPLOAD_INTERVAL);
        // A stored 0 or negative value gives the default. Example: 0 gives 60000 ms and 30000
        // gives 30000 ms.
        return interval > 0 ? interval : DEFAULT_INTERVAL_MS;
    }

    public boolean isCustomDataEnabled() {
        return SettingsStore.getBoolean(CUSTOM_DATA, true);
    }
}
