/*
 * Collects the frames of one stream and adds every payload's size to the session's byte count.
 * DATA payload sizes also go to the FrameBuffer it was given. The session becomes complete on an
 * RST_STREAM frame whose payload holds at least four bytes, or on a DATA or HEADERS frame with
 * END_STREAM set. After that, isComplete stays true.
 */
package com.welvilio.framestream;

import com.welvilio.framebuffer.FrameBuffer;
import com.welvilio.stream.StreamInfo;

import java.nio.ByteBuffer;

/**
 * One HTTP/2 stream in one direction: it ends with a frame flagged END_STREAM (status 200) or
 * with RST_STREAM (status: its error code).
 */
public class StreamSessionImpl extends com.welvilio.stream.StreamSessionImpl {
    private final FrameBuffer buffer;
    private final long streamId;
    private boolean complete;

    public StreamSessionImpl(boolean isRead, FrameBuffer buffer, long startTime, long receiveTime, int protocolType,
                             long streamId) {
        this.buffer = buffer;
        this.streamId = streamId;
        // The start and receive offsets both begin at startTime.
        setOffsets(startTime, startTime);
    }

    @Override
    public void addFrame(StreamInfo frame) {
        int length = frame.getPayload().length;
        addBytes(length, frame.getStartTime());
        if (frame.getFrameType() == StreamInfo.TYPE_DATA) {
            buffer.addData(length);
        } else if (frame.getFrameType() == StreamInfo.TYPE_RST_STREAM && length >= 4) {
            // The RST_STREAM payload begins with a 32-bit big-endian error code, which ByteBuffer
            // reads in its default byte order; bytes 00 00 00 05 give status 5. A payload shorter
            // than four bytes sets nothing.
            statusCode = ByteBuffer.wrap(frame.getPayload()).getInt();
            complete = true;
        }
        // END_STREAM is checked after the type branches, so a DATA frame both counts its bytes and
        // can close the stream with status 200.
        if ((frame.getFrameType() == StreamInfo.TYPE_DATA || frame.getFrameType() == StreamInfo.TYPE_HEADERS)
                && (frame.getFlags() & StreamInfo.FLAG_END_STREAM) != 0) {
            statusCode = 200;
            complete = true;
        }
    }

    @Override
    public boolean isComplete() {
        return complete;
    }

    @Override
    public long getStreamId() {
        return streamId;
    }
}
