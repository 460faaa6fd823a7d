/*
 * Frames are cut from a per-direction pending buffer, which carries incomplete bytes from one call
 * to the next. For each whole frame, the subclass builds a StreamInfo with newStreamContext and
 * finds its session with acquireStream. A session found complete is reported to the connection
 * once, and is recorded in reported. processData is synchronized, so receive and send calls are
 * parsed one at a time.
 */
package com.welvilio.handler;

import com.welvilio.record.NetRecord;
import com.welvilio.stream.StreamInfo;
import com.welvilio.stream.StreamSession;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the HTTP/2 frames of a connection's bytes, each direction on its own (a frame may come in
 * pieces): every frame goes to the stream session the subclass finds for it, and a session that is
 * complete goes to the connection as a message.
 */
public abstract class BaseStreamHandler implements FrameHandler {
    /**
     * Every HTTP/2 frame begins with a 9-byte header: 3 bytes of length, 1 byte of type, 1 byte of
     * flags, and 4 bytes of stream id whose top bit is reserved.
     */
    private static final int FRAME_HEADER = 9;

    private final ConnectionContext connCtx;
    /**
     * Not used in this class; subclasses reach these lists through getReadSessions and
     * getWriteSessions.
     */
    private final List<StreamSession> readSessions = new ArrayList<StreamSession>();
    private final List<StreamSession> writeSessions = new ArrayList<StreamSession>();
    /**
     * Sessions already passed to onMessageComplete; while a session is listed here it is never
     * reported again.
     */
    private final List<StreamSession> reported = new ArrayList<StreamSession>();
    /**
     * Bytes of a frame that has not fully arrived, kept until the rest comes in.
     */
    private final ByteArrayOutputStream readPending = new ByteArrayOutputStream();
    private final ByteArrayOutputStream writePending = new ByteArrayOutputStream();

    protected BaseStreamHandler(ConnectionContext connCtx) {
        this.connCtx = connCtx;
    }

    /**
     * processData calls setFrame on the result at once, so the result must not be null.
     */
    public abstract StreamInfo newStreamContext(long streamID, long streamOffset, int dataDirection);

    /**
     * A null result means nothing is reported for that frame.
     */
    public abstract StreamSession acquireStream(boolean isRead, StreamInfo streamCtx);

    @Override
    public void onReceive(int type, long rcvMillis, long sequNum, byte[] data) {
        processData(true, type, rcvMillis, sequNum, data, 0);
    }

    @Override
    public void onSend(int type, long rcvMillis, long sequNum, byte[] data) {
        processData(false, type, rcvMillis, sequNum, data, 0);
    }

    protected final synchronized void processData(boolean isRead, int type, long rcvMillis, long sequNum, byte[] data,
                                                  int offset) {
        ByteArrayOutputStream pending = isRead ? readPending : writePending;
        // New bytes are appended after any leftover bytes, and then the whole buffer is copied
        // out, so frames split across calls are joined.
        pending.write(data, offset, data.length - offset);
        byte[] bytes = pending.toByteArray();
        // Every frame cut in this call shares this one offset, including frames whose first bytes
        // arrived in earlier calls.
        long offsetUs = rcvMillis - connCtx.getStartTimeUs();
        int pos = 0;
        while (bytes.length - pos >= FRAME_HEADER) {
            // The length is 24 bits, big-endian: bytes 00 01 00 give 256, so that frame needs 265
            // bytes in all.
            int length = ((bytes[pos] & 0xff) << 16) | ((bytes[pos + 1] & 0xff) << 8) | (bytes[pos + 2] & 0xff);
            // A partial frame ends the loop; its bytes stay pending for the next call.
            if (bytes.length - pos < FRAME_HEADER + length) {
                break;
            }
            // The reserved top bit is masked off; bytes 80 00 00 03 give stream 3.
            long streamId = ((long) (bytes[pos + 5] & 0x7f) << 24) | ((bytes[pos + 6] & 0xff) << 16)
                    | ((bytes[pos + 7] & 0xff) << 8) | (bytes[pos + 8] & 0xff);
            StreamInfo frame = newStreamContext(streamId, offsetUs, isRead ? 1 : 0);
            // Byte 3 is the type and byte 4 the flags; the payload is copied into its own array.
            frame.setFrame(bytes[pos + 3] & 0xff, bytes[pos + 4] & 0xff,
                    Arrays.copyOfRange(bytes, pos + FRAME_HEADER, pos + FRAME_HEADER + length), sequNum);
            StreamSession session = acquireStream(isRead, frame);
            // Only sessions that are NetRecords can be sent to the connection; other sessions are
            // never reported.
            if (session != null && session.isComplete() && !reported.contains(session)
                    && session instanceof NetRecord) {
                reported.add(session);
                connCtx.onMessageComplete(isRead, (NetRecord) session);
            }
            pos += FRAME_HEADER + length;
        }
        // The bytes from pos onward become the new pending data; when every frame was whole, the
        // buffer ends up empty.
        pending.reset();
        pending.write(bytes, pos, bytes.length - pos);
    }

    protected final boolean hasDataType() {
        return connCtx.getDataType() != 0;
    }

    protected final ConnectionContext getConnectionContext() {
        return connCtx;
    }

    protected final List<StreamSession> getReadSessions() {
        return readSessions;
    }

    protected final List<StreamSession> getWriteSessions() {
        return writeSessions;
    }
}
