/*
 * Plain counters with no locking of their own; FrameBuffer updates them while synchronized on this
 * object.
 */
package com.welvilio.framebuffer;

/**
 * What a connection's frame receiver has read so far: DATA frames and their payload bytes.
 */
public class FrameState {
    int dataFrames;
    long dataBytes;
}
