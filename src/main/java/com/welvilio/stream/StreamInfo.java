/*
 * Holds one HTTP/2 frame as a handler reads it. The stream id, start time and protocol are fixed
 * at construction, and setFrame fills in the frame's type, flags, payload and receive time. The
 * type stays -1 until setFrame is called, so isValid rejects a frame that was never set.
 * StreamSession implementations use startsNewSession to decide whether a frame opens a new header
 * block or continues the current one.
 */
package com.welvilio.stream;

/**
 * One HTTP/2 frame of a stream as a handler reads it: the stream, when the frame came (us after
 * the connection start), the protocol the connection carries (the direction is the handler's),
 * and the frame's type, flags and payload.
 */
public abstract class StreamInfo {
    /**
     * These are the HTTP/2 frame type codes this code checks.
     */
    public static final int TYPE_DATA = 0;
    public static final int TYPE_HEADERS = 1;
    public static final int TYPE_RST_STREAM = 3;
    public static final int TYPE_CONTINUATION = 9;
    /**
     * These are flag bits within getFlags, tested with a bitwise AND.
     */
    public static final int FLAG_END_STREAM = 0x1;
    public static final int FLAG_END_HEADERS = 0x4;

    private final long streamId;
    private final long startTime;
    private final int protocolType;
    private int frameType = -1;
    private int flags;
    /**
     * An empty array rather than null, so getPayload is safe to read before setFrame.
     */
    private byte[] payload = new byte[0];
    private long receiveTime;

    protected StreamInfo(long streamId, long startTime, int protocolType, int direction) {
        this.streamId = streamId;
        this.startTime = startTime;
        this.protocolType = protocolType;
    }

    public void setFrame(int frameType, int flags, byte[] payload, long receiveTime) {
        this.frameType = frameType;
        this.flags = flags;
        this.payload = payload;
        this.receiveTime = receiveTime;
    }

    /** A frame of a stream (stream 0 carries the connection's own frames). */
    public boolean isValid() {
        // Example: stream 0 (connection frames) or a frame type still at -1 gives false.
        return streamId > 0 && frameType >= 0;
    }

    /** A HEADERS frame opens a new header block; CONTINUATION frames go on with the last. */
    public boolean startsNewSession() {
        // A CONTINUATION (9) or DATA (0) frame gives false and is added to the current session.
        return frameType == TYPE_HEADERS;
    }

    public long getStreamId() {
        return streamId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public int getFrameType() {
        return frameType;
    }

    public int getFlags() {
        return flags;
    }

    public byte[] getPayload() {
        return payload;
    }
}
