/*
 * Built from the block's first frame, the session adds each frame's payload size and remembers the
 * latest header frame it was given. The block is complete once that frame has END_HEADERS set.
 */
package com.welvilio.headerstream;

import com.welvilio.stream.StreamInfo;
import com.welvilio.stream.StreamSession;

/**
 * One HTTP/2 header block (a HEADERS frame and its CONTINUATION frames) in one direction.
 */
public class HeaderStreamSession extends com.welvilio.header.HeaderStreamSession implements StreamSession {
    private final long streamId;
    private HeaderStreamInfo last;

    public HeaderStreamSession(boolean isRead, StreamInfo first) {
        this.streamId = first.getStreamId();
        setOffsets(first.getStartTime(), first.getStartTime());
    }

    @Override
    public void addFrame(StreamInfo frame) {
        addBytes(frame.getPayload().length, frame.getStartTime());
        // A frame of another StreamInfo type still adds its bytes but does not replace last, so
        // only a header frame can complete the block.
        if (frame instanceof HeaderStreamInfo) {
            last = (HeaderStreamInfo) frame;
        }
    }

    @Override
    public boolean isComplete() {
        // A HEADERS frame without END_HEADERS gives false; a CONTINUATION frame with it then gives
        // true.
        return last != null && last.isComplete();
    }

    @Override
    public long getStreamId() {
        return streamId;
    }

    @Override
    public com.welvilio.header.HeaderStreamInfo getHeaderInfo() {
        return last;
    }
}
