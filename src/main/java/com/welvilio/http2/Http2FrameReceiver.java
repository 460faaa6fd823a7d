/*
 * Turns raw HTTP/2 connection bytes into stream sessions, keeping receive state and send state
 * apart. Before any data reaches processData, the 24-byte connection preface is skipped, and each
 * direction has its own flag and byte count for this. The receive and send FrameBuffers share one
 * FrameState. acquireStream looks up a session by stream id in the direction's session list,
 * creates one bound to the matching buffer if none is found, and appends the frame context to it.
 */
package com.welvilio.http2;

import com.welvilio.framebuffer.FrameBuffer;
import com.welvilio.framebuffer.FrameState;
import com.welvilio.framestream.StreamInfoImpl;
import com.welvilio.framestream.StreamSessionImpl;
import com.welvilio.handler.BaseStreamHandler;
import com.welvilio.handler.ConnectionContext;
import com.welvilio.stream.StreamInfo;
import com.welvilio.stream.StreamSession;

import java.util.Iterator;
import java.util.List;

public final class Http2FrameReceiver extends BaseStreamHandler{
    /**
     * One FrameState is shared by both buffers below, so received and sent frames are decoded into
     * the same result set.
     */
    private FrameState frameDecoder = new FrameState(               // 解析结果集使用
    );
    private FrameBuffer receiveBuffer = new FrameBuffer(frameDecoder);  // 接收流会话
    private FrameBuffer sendBuffer = new FrameBuffer(frameDecoder);     // 发送流会话
    /**
     * Per direction, the flag marks that the preface is fully skipped, and the counter holds how
     * many of its 24 bytes have already been skipped.
     */
    private boolean receivePrefaceDone = false;
    private boolean sendPrefaceDone = false;
    private int receivePrefaceBytes = 0;
    private int sendPrefaceBytes = 0;

    public Http2FrameReceiver(ConnectionContext connCtx) {
        super(connCtx);
    }
    public Http2FrameReceiver(ConnectionContext connCtx, String attr) {
        super(connCtx);
    }
    @Override
    public final StreamInfo newStreamContext(long streamID, long streamOffset, int dataDirection) {
        // The protocol type is the connection's data type when one is set, otherwise 0.
        if (hasDataType()) {
            return new StreamInfoImpl(streamID, streamOffset,
                    getConnectionContext().getDataType(), dataDirection);
        } else {
            return new StreamInfoImpl(streamID, streamOffset, 0, dataDirection);
        }
    }

    @Override
    public final StreamSession acquireStream(boolean isRead, StreamInfo streamCtx) {
        // A null or invalid context returns null without touching any session list.
        if (streamCtx != null && streamCtx.isValid()) {
            StreamSession streamSession = null;
            List<StreamSession> streamList = null;
            if (isRead) {
                streamList = getReadSessions();
            } else {
                streamList = getWriteSessions();
            }
            // 包含流中的帧集合对象,根据identify标识获取指定的帧对象
            if (streamCtx != null && streamList != null) {
                Iterator<StreamSession> iterator = streamList.iterator();
                while (iterator.hasNext()) {
                    StreamSession candidate = iterator.next();
                    // A positive stream id matches any session with that id, even a complete one,
                    // while an id of 0 or below matches only an incomplete session. Example: id 3
                    // finds a complete session 3, but id 0 skips a complete session 0 and leads to
                    // a new one.
                    if ((streamCtx.getStreamId() > 0 || !candidate.isComplete())
                            && streamCtx.getStreamId() == candidate.getStreamId()) {
                        streamSession = candidate;
                        break;
                    }
                }
            }
            if (streamSession == null) {
                // 如果没有匹配出帧上下文,需要新建该Session对象并存储.
                if (streamCtx != null) {
                    int protocolType = streamCtx.getProtocolType();
                    // The new session is tied to receiveBuffer or sendBuffer depending on
                    // direction and takes its times, protocol type and stream id from the context.
                    streamSession = new StreamSessionImpl(isRead,
                            isRead ? receiveBuffer : sendBuffer,
                            streamCtx.getStartTime(), streamCtx.getReceiveTime(),
                            protocolType, streamCtx.getStreamId());
                }
                // Storing the session lets later frames of the same stream find it in the loop
                // above.
                streamList.add(streamSession);
            }
            // Both a found session and a newly created one get this frame appended before being
            // returned.
            streamSession.addFrame(streamCtx);
            return streamSession;
        }

        return null;
    }

    @Override
    public final void onReceive(int type, long rcvMillis, long sequNum, byte[] data) {
        // Preface handling runs only until the preface is done and only for chunks whose text
        // contains "PRI * HTTP/2.0"; any other chunk goes straight to processData from offset 0.
        if (!receivePrefaceDone) {
            String str = new String(data);
            if (str.contains(
                    "PRI * HTTP/2.0\r\n\r\nSM\r\n\r\n") || str.contains("PRI * HTTP/2.0")) {
                // Example with nothing skipped yet: a 30-byte chunk gives bytes2Skip 24, so the
                // preface is marked done and processData starts at offset 24 with 6 bytes. A
                // 24-byte chunk completes the preface with nothing processed. A 10-byte chunk
                // raises the count to 10 and leaves the preface open.
                int bytes2Skip = 24 - receivePrefaceBytes;
                if (bytes2Skip > 0) {
                    if (data.length <= bytes2Skip) {
                        receivePrefaceBytes += data.length;
                        if ((data.length) == bytes2Skip) {
                            receivePrefaceDone = true;
                        }
                        return;
                    } else {
                        receivePrefaceBytes += bytes2Skip;
                        receivePrefaceDone = true;
                        // true marks the receive direction; the offset makes processData skip the
                        // remaining preface bytes in this chunk.
                        processData(true, type, rcvMillis, sequNum, data, bytes2Skip);
                        return;
                    }
                }
            }
        }
        processData(true, type, rcvMillis, sequNum, data, 0);
    }

    @Override
    public final void onSend(int type, long rcvMillis, long sequNum, byte[] data) {
        // Same preface skipping as onReceive, but using the send flag and counter, and passing
        // false to processData for the send direction.
        if (!sendPrefaceDone) {
            String str = new String(data);
            if (str.contains(
                    "PRI * HTTP/2.0\r\n\r\nSM\r\n\r\n") || str.contains("PRI * HTTP/2.0")) {
                int bytes2Skip = 24 - sendPrefaceBytes;
                if (bytes2Skip > 0) {
                    if (data.length <= bytes2Skip) {
                        sendPrefaceBytes += data.length;
                        if ((data.length) == bytes2Skip) {
                            sendPrefaceDone = true;
                        }
                        return;
                    } else {
                        sendPrefaceBytes += bytes2Skip;
                        sendPrefaceDone = true;
                        processData(false, type, rcvMillis, sequNum, data, bytes2Skip);
                        return;
                    }
                }
            }
        }
        processData(false, type, rcvMillis, sequNum, data, 0);
    }
}
