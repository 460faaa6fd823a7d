/*
 * Collects one socket's events into a connection record: onEvent is fed each event under the
 * object's lock, updates the timings, error and background flag, and passes data to onSend or
 * onReceive. Those recognise HTTP/1 by the first bytes of each chunk and build request and
 * response records into two concurrent queues, which readers may drain without the lock. Once an
 * HTTP/2 preface is seen, every later chunk goes to the frame handler, which hands finished
 * messages back through onMessageComplete. Connections whose first data is neither are marked
 * skipped.
 */
package com.welvilio.connection;

import com.welvilio.handler.FrameHandler;
import com.welvilio.http.HttpRequestRecord;
import com.welvilio.http.HttpResponseRecord;
import com.welvilio.http2.Http2FrameReceiver;
import com.welvilio.net.format.SocketEventData;
import com.welvilio.netdata.NetEvent;
import com.welvilio.netdata.NetworkInfo;
import com.welvilio.record.NetRecord;

import java.nio.charset.Charset;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * One connection of the app, built from the hook's socket events: its ends, its times (us), and the
 * messages on it. HTTP/1 requests and responses are read from their header blocks; an HTTP/2
 * connection (client preface) goes to an Http2FrameReceiver; other protocols are skipped.
 */
public class ConnectionContext implements NetEvent, com.welvilio.handler.ConnectionContext {
    private static final Charset ASCII = Charset.forName("US-ASCII");
    /**
     * Each method carries its trailing space, so a chunk must start with the method and a space to
     * count as a request line.
     */
    private static final String[] METHODS = {"GET ", "POST ", "PUT ", "DELETE ", "HEAD ", "OPTIONS ", "PATCH ", "CONNECT ", "TRACE "};

    private final int socketId;
    private final long startTimeUs;
    private final int localIp;
    private final int localPort;
    private final int targetIp;
    private final int targetPort;
    private final String hostname;
    private final NetworkInfo networkInfo;
    /**
     * Concurrent queues because getters hand them out without the lock while onEvent adds to them;
     * requests and responses go into separate queues, each in the order seen.
     */
    private final Queue<NetRecord> requestQueue = new ConcurrentLinkedQueue<NetRecord>();
    private final Queue<NetRecord> responseQueue = new ConcurrentLinkedQueue<NetRecord>();
    private int connectTimeUs;
    private int sslTimeUs;
    private long endTimeUs;
    private int errorCode;
    private boolean background;
    private volatile boolean active = true;
    private boolean closed;
    private boolean hasData;
    private boolean skipped;
    private boolean httpStream;
    private boolean webSocket;
    private boolean reported;
    private boolean partialReported;
    /**
     * 0 until the protocol is known, 1 after an HTTP/1 request line, 2 after an HTTP/2 preface;
     * onSend and onReceive mark the connection skipped only while it is 0.
     */
    private int dataType;
    private FrameHandler frameHandler;
    private String requestHost;
    /**
     * pendingRequest is the HTTP/1 request still taking body bytes and currentResponse the
     * response still taking them; firstResponse is the first response of either protocol and is
     * never replaced.
     */
    private NetRecord pendingRequest;
    private NetRecord currentResponse;
    private NetRecord firstResponse;

    public ConnectionContext(SocketEventData first, NetworkInfo networkInfo) {
        this.socketId = first.socketId;
        this.startTimeUs = first.timeUs;
        // End time starts at the first event's time, so a connection with a single event has zero
        // length.
        this.endTimeUs = first.timeUs;
        this.localIp = first.localIp;
        this.localPort = first.localPort;
        this.targetIp = first.targetIp;
        this.targetPort = first.targetPort;
        this.hostname = first.hostname;
        this.background = first.isBackground();
        this.networkInfo = networkInfo;
    }

    /** One more socket event of this connection. */
    public synchronized void onEvent(SocketEventData e) {
        // Offsets count from the first event and are stored as int, which holds up to about 2,147
        // s: a CONNECT 30,000 us in gives connectTimeUs 30000, and an SSL_DONE at 95,000 us gives
        // sslTimeUs 65000, the handshake alone.
        long offsetUs = e.timeUs - startTimeUs;
        endTimeUs = Math.max(endTimeUs, e.timeUs);
        // Once any event was in the background the whole connection counts as background, and a
        // later zero error code does not clear an earlier error.
        background |= e.isBackground();
        if (e.errorCode != 0) {
            errorCode = e.errorCode;
        }
        switch (e.event) {
            case SocketEventData.CONNECT:
                connectTimeUs = (int) offsetUs;
                break;
            case SocketEventData.SSL_DONE:
                sslTimeUs = (int) offsetUs - connectTimeUs;
                break;
            case SocketEventData.SEND:
                onSend(e.data, e.timeUs, offsetUs);
                break;
            case SocketEventData.RECEIVE:
                onReceive(e.data, e.timeUs, offsetUs);
                break;
            case SocketEventData.CLOSE:
                closed = true;
                break;
            default:
                break;
        }
    }

    /**
     * Decodes the chunk as ASCII and keeps the text up to the first blank line; a chunk without
     * one, such as a header split across sends, is kept whole.
     */
    private static String headerOf(byte[] data) {
        String text = new String(data, ASCII);
        int end = text.indexOf("\r\n\r\n");
        return end >= 0 ? text.substring(0, end) : text;
    }

    private void onSend(byte[] data, long timeUs, long offsetUs) {
        if (data == null || data.length == 0) {
            return;
        }
        hasData = true;
        if (frameHandler != null) {
            // After the preface every chunk, sent or received, goes to the frame handler with
            // stream 0 and the event time given for both times; HTTP/1 parsing is not tried again.
            frameHandler.onSend(0, timeUs, timeUs, data);
            return;
        }
        // At most 24 bytes, the length of the HTTP/2 client preface, are decoded for the checks
        // below.
        String start = new String(data, 0, Math.min(data.length, 24), ASCII);
        if (start.startsWith("PRI * HTTP/2.0")) {
            httpStream = true;
            dataType = 2;
            frameHandler = new Http2FrameReceiver(this);
            frameHandler.onSend(0, timeUs, timeUs, data);
            return;
        }
        for (String method : METHODS) {
            if (start.startsWith(method)) {
                // A new request while one is still pending, as with requests sent back to back
                // before any response, queues the earlier one first so none is lost.
                if (pendingRequest != null) {
                    requestQueue.offer(pendingRequest);
                }
                String header = headerOf(data);
                // The whole chunk's length, headers and any body sent with them, counts toward the
                // request.
                pendingRequest = new HttpRequestRecord(header, offsetUs);
                pendingRequest.addBytes(data.length, offsetUs);
                dataType = 1;
                // Dropping the current response keeps bytes of the new exchange from being added
                // to the previous response.
                currentResponse = null;
                for (String line : header.split("\r\n")) {
                    // Header names match case-insensitively: a line "host: a.b:8080" gives
                    // requestHost "a.b:8080", and an Upgrade line mentioning websocket in any case
                    // marks the connection.
                    if (line.regionMatches(true, 0, "Host:", 0, 5)) {
                        requestHost = line.substring(5).trim();
                    } else if (line.regionMatches(true, 0, "Upgrade:", 0, 8) && line.toLowerCase().contains("websocket")) {
                        webSocket = true;
                    }
                }
                return;
            }
        }
        // Other sends are body bytes of the pending request; with no pending request after HTTP/1
        // was seen, they are not counted anywhere.
        if (pendingRequest != null) {
            pendingRequest.addBytes(data.length, offsetUs);
        } else if (dataType == 0) {
            skipped = true;
        }
    }

    private void onReceive(byte[] data, long timeUs, long offsetUs) {
        if (data == null || data.length == 0) {
            return;
        }
        hasData = true;
        if (frameHandler != null) {
            frameHandler.onReceive(0, timeUs, timeUs, data);
            return;
        }
        // A chunk starting with HTTP/ opens a new response; the pending request is queued first,
        // so a request is in its queue no later than its response is in the other.
        if (new String(data, 0, Math.min(data.length, 5), ASCII).equals("HTTP/")) {
            if (pendingRequest != null) {
                requestQueue.offer(pendingRequest);
                pendingRequest = null;
            }
            currentResponse = new HttpResponseRecord(headerOf(data), offsetUs);
            currentResponse.addBytes(data.length, offsetUs);
            // The response is queued as soon as its header arrives; later body chunks grow the
            // same object through currentResponse.
            responseQueue.offer(currentResponse);
            if (firstResponse == null) {
                firstResponse = currentResponse;
            }
        } else if (currentResponse != null) {
            currentResponse.addBytes(data.length, offsetUs);
        } else if (dataType == 0) {
            skipped = true;
        }
    }

    /**
     * Called back by the frame handler for finished HTTP/2 messages: isRead true puts a received
     * message in the response queue, false puts a sent one in the request queue.
     */
    @Override
    public synchronized void onMessageComplete(boolean isRead, NetRecord message) {
        if (isRead) {
            responseQueue.offer(message);
            if (firstResponse == null) {
                firstResponse = message;
            }
        } else {
            requestQueue.offer(message);
        }
    }

    @Override
    public int getType() {
        return TYPE_CONNECTION;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public int getDataType() {
        return dataType;
    }

    @Override
    public FrameHandler getFrameHandler() {
        return frameHandler;
    }

    public int getSocketId() {
        return socketId;
    }

    @Override
    public long getStartTimeUs() {
        return startTimeUs;
    }

    /**
     * Synchronized getters read the fields onEvent writes under the same lock; the queues, final
     * fields and the volatile active flag are read without it.
     */
    public synchronized long getEndTimeUs() {
        return endTimeUs;
    }

    public int getConnectTimeUs() {
        return connectTimeUs;
    }

    public int getSslTimeUs() {
        return sslTimeUs;
    }

    public int getLocalIp() {
        return localIp;
    }

    public int getLocalPort() {
        return localPort;
    }

    public int getTargetIp() {
        return targetIp;
    }

    public int getTargetPort() {
        return targetPort;
    }

    public String getHostname() {
        return hostname;
    }

    public synchronized String getRequestHost() {
        return requestHost;
    }

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    public synchronized int getErrorCode() {
        return errorCode;
    }

    public synchronized boolean isBackground() {
        return background;
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    public synchronized boolean hasData() {
        return hasData;
    }

    /** Connections the agent does not report (none are set aside as yet). */
    public boolean isIgnored() {
        return false;
    }

    public synchronized boolean isSkipped() {
        return skipped;
    }

    public synchronized boolean isHttpStream() {
        return httpStream;
    }

    public synchronized boolean isWebSocket() {
        return webSocket;
    }

    public Queue<NetRecord> getRequestQueue() {
        return requestQueue;
    }

    public Queue<NetRecord> getResponseQueue() {
        return responseQueue;
    }

    public synchronized NetRecord getPendingRequest() {
        return pendingRequest;
    }

    public synchronized NetRecord getFirstResponse() {
        return firstResponse;
    }

    public synchronized void setReported(boolean reported) {
        this.reported = reported;
    }

    public synchronized void setPartialReported(boolean partialReported) {
        this.partialReported = partialReported;
    }
}
