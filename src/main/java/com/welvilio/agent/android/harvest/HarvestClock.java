package com.welvilio.agent.android.harvest;

import android.os.SystemClock;

/**
 * The time the hooks stamp their records with, in microseconds of uptime.
 */
final class HarvestClock {
    private HarvestClock() {
    }

    static long nowUs() {
        return SystemClock.uptimeMillis() * 1000;
    }
}
