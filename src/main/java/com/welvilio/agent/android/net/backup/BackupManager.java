/*
 * Singleton holding the latest custom data string; setCustomData turns null into an empty string,
 * so the field is never null, and volatile makes each write visible to other threads.
 */
package com.welvilio.agent.android.net.backup;

/**
 * Keeps, in strict mode, the custom data the app gave the agent as of the last upload round.
 */
public final class BackupManager {
    private static final BackupManager INSTANCE = new BackupManager();
    private volatile String customData = "";

    private BackupManager() {
    }

    public static BackupManager getInstance() {
        return INSTANCE;
    }

    public void setCustomData(String customData) {
        this.customData = customData == null ? "" : customData;
    }

}
