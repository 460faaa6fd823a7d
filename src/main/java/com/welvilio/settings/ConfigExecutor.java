/*
 * Fetches the agent's settings by posting the app key, device id and versions to the config
 * server, then stores the reply in SettingsStore. When the reply says enabled, it saves the
 * collection flags, trace and custom-data switches, monitor time, upload interval, crash keep
 * time, statmain id and upload address. UploadConfig then reads these values back. It also owns
 * the Uploader, which shares the same UploadConfig, so an address saved here is the one uploads go
 * to. fetchConfig must succeed at least once before uploads have an address.
 */
package com.welvilio.settings;

import android.os.Build;

import com.welvilio.config.Agent;
import com.welvilio.config.AgentConfig;
import com.welvilio.config.SettingsStore;
import com.welvilio.json.JSONObject;
import com.welvilio.log.AgentLogger;
import com.welvilio.logging.LoggerFactory;

import java.io.IOException;

/**
 * Fetches the agent's settings from the config server and keeps them (SettingsStore): which
 * collections are on (the configResponse* flags AgentConfig.loadConfig reads), the statmain id,
 * the server's time and where to upload.
 */
public final class ConfigExecutor {
    private static final String TRACE_ENABLED = "configTraceEnabled";
    /**
     * Each pair maps a reply key to the SettingsStore key that AgentConfig.loadConfig reads.
     */
    private static final String[][] FLAGS = {
            {"crash", "configResponseCrash"}, {"interact", "configResponseInteract"},
            {"webView", "configResponseWebView"}, {"anr", "configResponseANR"}, {"net", "configResponseNet"},
            {"lag", "configResponseLag"}, {"session", "configResponseSession"},
            {"activity", "configResponseActivity"}, {"actionActivity", "configResponseActionActivity"}};

    private final AgentLogger logger = LoggerFactory.getLogger();
    private final Agent agent;
    /**
     * This single instance is shared with the Uploader created in the constructor.
     */
    private final UploadConfig uploadConfig = new UploadConfig();
    private final Uploader uploader;

    public ConfigExecutor(Agent agent) {
        this.agent = agent;
        this.uploader = new Uploader(agent, uploadConfig);
    }

    /** Asks the config server for the settings; false when it could not be reached or answered amiss. */
    public boolean fetchConfig() {
        AgentConfig config = AgentConfig.getInstance();
        // The config address is rewritten by the app's server override before use.
        String url = AgentHttp.target(config.getConfigUrl());
        config.resolveAddresses(url, 0, true);
        try {
            JSONObject request = new JSONObject();
            request.put("appKey", agent.getUserOptions().getAppKey());
            request.put("deviceId", agent.getDeviceCollector().getDeviceId());
            request.put("appVersion", Agent.getAppVersion());
            request.put("sdkVersion", Uploader.SDK_VERSION);
            request.put("os", "Android " + Build.VERSION.RELEASE);
            JSONObject reply = new JSONObject(AgentHttp.post(url, request.toString().getBytes("UTF-8"), null));
            // A reply without "enabled" counts as disabled.
            boolean enabled = reply.optBoolean("enabled", false);
            config.setLocationEnabled(enabled);
            if (!enabled) {
                logger.warn("agent disabled by its config server");
                // Returns true because the fetch itself worked; the stored flags and addresses
                // keep their earlier values.
                return true;
            }
            for (String[] flag : FLAGS) {
                // A flag the reply leaves out keeps its previously stored value, with false if it
                // was never stored.
                SettingsStore.saveBoolean(flag[1], reply.optBoolean(flag[0], SettingsStore.getBoolean(flag[1], false)));
            }
            SettingsStore.saveBoolean(TRACE_ENABLED, reply.optBoolean("trace", true));
            SettingsStore.saveBoolean(UploadConfig.CUSTOM_DATA, reply.optBoolean("customData", true));
            // A missing monitorTime defaults to the device's current time, so any enabled reply
            // makes hasSavedConfig true unless the server sends 0.
            SettingsStore.saveLong(UploadConfig.MONITOR_TIME, reply.optLong("monitorTime", System.currentTimeMillis()));
            // A missing or 0 interval is stored as 0, and UploadConfig then uses its 60-second
            // default.
            SettingsStore.saveLong(UploadConfig.UPLOAD_INTERVAL, reply.optLong("uploadIntervalMs", 0));
            SettingsStore.saveLong("CrashKeepTime", reply.optLong("crashKeepTime", 0));
            // Unlike the values above, statmainId and uploadUrl are read with getString rather
            // than with a default.
            SettingsStore.saveStringArray(UploadConfig.STATMAIN_ID, new String[] {reply.getString("statmainId")});
            // The upload address is stored already rewritten, so the Uploader's later target call
            // leaves it unchanged.
            String uploadUrl = AgentHttp.target(reply.getString("uploadUrl"));
            SettingsStore.saveStringArray(UploadConfig.UPLOAD_URL, new String[] {uploadUrl});
            config.resolveAddresses(uploadUrl, 1, true);
            return true;
        } catch (IOException e) {
            logger.warn("config fetch failed: " + e);
        } catch (org.json.JSONException e) {
            logger.warn("config reply not understood: " + e);
        }
        return false;
    }

    public boolean hasSavedConfig() {
        // This is true once a monitor time other than 0 has been stored.
        return SettingsStore.getLong(UploadConfig.MONITOR_TIME) != 0;
    }

    public boolean isTraceEnabled() {
        return SettingsStore.getBoolean(TRACE_ENABLED, true);
    }

    public UploadConfig getUploadConfig() {
        return uploadConfig;
    }

    /**
     * Returns the same object as getUploadConfig.
     */
    public UploadConfig getUserConfig() {
        return uploadConfig;
    }

    public Uploader getUploader() {
        return uploader;
    }
}
