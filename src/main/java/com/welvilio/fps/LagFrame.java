/*
 * Fields are set once in the constructor. Each lag keeps the FpsMonitor that produced it, so lags
 * from several monitors can be told apart.
 */
package com.welvilio.fps;

/**
 * A second of frames in which too many were dropped: when it began (us) and the frames drawn of 60.
 */
final class LagFrame {
    final FpsMonitor monitor;
    final long timestampUs;
    final int frameCount;

    LagFrame(FpsMonitor monitor, long timestampUs, int frameCount) {
        this.monitor = monitor;
        this.timestampUs = timestampUs;
        this.frameCount = frameCount;
    }
}
