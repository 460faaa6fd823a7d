/*
 * Holds one global, mutable switch for backup mode, off until something sets it.
 */
package com.welvilio.agent.android.net.backup;

/**
 * Whether the agent runs in backup mode (its records also kept by the BackupManager).
 */
public final class BackupConfig {
    public static boolean enabled = false;

    private BackupConfig() {
    }
}
