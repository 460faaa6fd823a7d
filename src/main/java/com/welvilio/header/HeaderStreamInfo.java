/*
 * Lets a session ask whether a frame ends its header block.
 */
package com.welvilio.header;

/**
 * A frame of an HTTP/2 header block; the block is complete with its END_HEADERS frame.
 */
public interface HeaderStreamInfo {
    boolean isComplete();
}
