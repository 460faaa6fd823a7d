/*
 * Returns the crash trail up to a given time from CrashTrail, or an empty string when the trail is
 * switched off in AgentConfig, so callers always get a string.
 */
package com.welvilio.common;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.config.AgentConfig;

/**
 * The user's last actions before a crash, where the trail is on (AgentConfig).
 */
public final class CrashTrailUtil {
    private CrashTrailUtil() {
    }

    public static String getCrashTrail(long untilUs) {
        if (!AgentConfig.getInstance().isTrailActive()) {
            return "";
        }
        return CrashTrail.getInstance().getTrail(untilUs);
    }
}
