/*
 * Both methods take the same arguments; the method that is called tells the direction of the
 * bytes.
 */
package com.welvilio.handler;

/**
 * Takes the bytes a connection received or sent.
 */
public interface FrameHandler {
    void onReceive(int type, long rcvMillis, long sequNum, byte[] data);

    void onSend(int type, long rcvMillis, long sequNum, byte[] data);
}
