/*
 * A record built with its fields set once; only the background flag can change afterwards.
 * NetEventManager joins records with the same socketId into one connection.
 */
package com.welvilio.net.format;

/**
 * What the native hook tells of one socket call of the app: which socket, what happened (connect,
 * TLS handshake done, bytes sent, bytes received, close), when (us), the ends' addresses (IPv4 as
 * int), the name the app connected to, the bytes and the error (0 for none).
 */
public class SocketEventData {
    /**
     * The codes event can hold, 1 to 5; any other value matches none of them.
     */
    public static final int CONNECT = 1;
    public static final int SSL_DONE = 2;
    public static final int SEND = 3;
    public static final int RECEIVE = 4;
    public static final int CLOSE = 5;

    /**
     * NetEventManager keys connections by this id; the same id seen after a close starts a new
     * connection there.
     */
    public final int socketId;
    public final int event;
    public final long timeUs;
    public final int localIp;
    public final int localPort;
    public final int targetIp;
    public final int targetPort;
    public final String hostname;
    /**
     * The bytes of the call, kept as passed, not copied.
     */
    public final byte[] data;
    public final int errorCode;
    /**
     * False until setBackground is called.
     */
    private boolean background;

    public SocketEventData(int socketId, int event, long timeUs, int localIp, int localPort, int targetIp,
                           int targetPort, String hostname, byte[] data, int errorCode) {
        this.socketId = socketId;
        this.event = event;
        this.timeUs = timeUs;
        this.localIp = localIp;
        this.localPort = localPort;
        this.targetIp = targetIp;
        this.targetPort = targetPort;
        this.hostname = hostname;
        this.data = data;
        this.errorCode = errorCode;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public boolean isBackground() {
        return background;
    }
}
