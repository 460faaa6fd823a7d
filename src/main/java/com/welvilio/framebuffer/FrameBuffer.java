/*
 * A per-direction counter that adds into a FrameState. Every update locks that FrameState object,
 * so several FrameBuffers built on one state count without losing increments.
 */
package com.welvilio.framebuffer;

/**
 * Counts the DATA payloads of one direction into the connection's frame state.
 */
public class FrameBuffer {
    private final FrameState state;

    public FrameBuffer(FrameState state) {
        this.state = state;
    }

    public void addData(int bytes) {
        synchronized (state) {
            state.dataFrames++;
            state.dataBytes += bytes;
        }
    }
}
