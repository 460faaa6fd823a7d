/*
 * Collects the frames of one HTTP/2 stream in one direction and reports when the stream is
 * complete.
 */
package com.welvilio.stream;

/**
 * The frames of one HTTP/2 stream (or header block) in one direction.
 */
public interface StreamSession {
    void addFrame(StreamInfo frame);

    boolean isComplete();

    long getStreamId();
}
