/*
 * Base for one message on a connection. It keeps timing offsets relative to the connection start,
 * a byte count grown by addBytes, the header text and an error code. Subclasses supply only
 * getKind.
 */
package com.welvilio.record;

import com.welvilio.netdata.NetworkInfo;

/**
 * One message on a connection (a request or a response): when it began and ended (us after the
 * connection start), its size, its header text and its error; getKind tells its form: 1 an HTTP/1
 * message, 2 an HTTP/2 header block, 3 an HTTP/2 stream.
 */
public abstract class NetRecord {
    protected long startOffsetUs;
    protected long endOffsetUs;
    protected int dataSize;
    protected String header = "";
    protected int errorCode;
    protected NetworkInfo networkInfo;

    public abstract int getKind();

    public long getStartOffsetUs() {
        return startOffsetUs;
    }

    public long getEndOffsetUs() {
        return endOffsetUs;
    }

    /**
     * The int cast limits durations to about 35 minutes (2^31 us).
     */
    public int getDurationUs() {
        return (int) (endOffsetUs - startOffsetUs);
    }

    public int getDataSize() {
        return dataSize;
    }

    public String getHeader() {
        return header;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    /** Where the message lies on its connection (us after the connection start). */
    public void setOffsets(long startOffsetUs, long endOffsetUs) {
        this.startOffsetUs = startOffsetUs;
        this.endOffsetUs = endOffsetUs;
    }

    /** More bytes of this message arrived at offsetUs. */
    public void addBytes(int count, long offsetUs) {
        if (dataSize == 0 && count > 0 && startOffsetUs == 0) {
            startOffsetUs = offsetUs;
        }
        dataSize += count;
        endOffsetUs = offsetUs;
    }
}
