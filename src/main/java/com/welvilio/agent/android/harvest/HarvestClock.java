/*
 * Every hook's timestamp goes through this one call, so all records share AgentConfig's uptime
 * base and can be compared directly.
 */
package com.welvilio.agent.android.harvest;

import com.welvilio.config.AgentConfig;

/**
 * The time the hooks stamp their records with, in microseconds of uptime since the agent's base
 * (AgentConfig), as all its records.
 */
final class HarvestClock {
    private HarvestClock() {
    }

    static long nowUs() {
        return AgentConfig.getUptimeMicros();
    }
}
