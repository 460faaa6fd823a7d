/*
 * Takes a snapshot of the app's byte total at construction and reports growth from that point.
 */
package com.welvilio.agent.android.harvest;

import android.net.TrafficStats;
import android.os.Process;

/**
 * The bytes the app sent and received since the agent started (0 where the device does not count).
 */
public final class TrafficCollector {
    private final long startBytes = readBytes();

    private static long readBytes() {
        int uid = Process.myUid();
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        // A negative count from TrafficStats on either side makes the whole total -1.
        return rx < 0 || tx < 0 ? -1 : rx + tx;
    }

    public long getTrafficUsage() {
        long now = readBytes();
        // Worked example: 1000 bytes at start and 4500 now give 3500. A lower reading than at
        // start gives 0.
        return now < 0 || startBytes < 0 ? 0 : Math.max(0, now - startBytes);
    }
}
