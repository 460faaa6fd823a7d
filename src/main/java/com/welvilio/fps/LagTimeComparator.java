/*
 * A Comparator for sorting LagResultBean entries by mFrameCount and then by mStartTime; two lags
 * equal in both compare as 0.
 */
package com.welvilio.fps;

import com.welvilio.agent.android.comm.data.LagResultBean;

import java.util.Comparator;

/**
 * Orders lags worst first (fewest frames drawn), the earlier one first among equals.
 */
final class LagTimeComparator implements Comparator<LagResultBean> {
    final FpsLagMonitor monitor;

    LagTimeComparator(FpsLagMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public int compare(LagResultBean a, LagResultBean b) {
        if (a.mFrameCount != b.mFrameCount) {
            // Fewer frames sorts first: counts 12 and 40 give -1, which puts the 12-frame lag
            // ahead of the 40-frame one.
            return a.mFrameCount < b.mFrameCount ? -1 : 1;
        }
        return a.mStartTime < b.mStartTime ? -1 : a.mStartTime == b.mStartTime ? 0 : 1;
    }
}
