/*
 * Counts one length-prefixed message across DATA chunks: parse is called per chunk, takes the
 * prefix and then the message body, and returns how many bytes belonged to this message, leaving
 * the rest of the chunk to the caller.
 */
package com.welvilio.dataframe;

import com.welvilio.record.NetRecord;

/**
 * Reads one length-prefixed message out of a stream's DATA bytes: a prefix of prefixLength bytes
 * whose last four give the message length (big-endian), then the message. It may take several
 * chunks; markEnd ends it early (the stream ended).
 */
public class DataFrameParser extends NetRecord {
    private final long startTimeUs;
    private final long receiveTimeUs;
    private final int dataType;
    private final int type;
    private final int prefixLength;
    private final byte[] prefix;
    private int prefixRead;
    /**
     * Stays -1 until the whole prefix is read.
     */
    private long messageLength = -1;
    private long messageRead;
    private int consumed;
    private int status;
    private boolean finished;
    private byte endMark;

    public DataFrameParser(long startTimeUs, long receiveTimeUs, int dataType, int type, byte prefixLength) {
        this.startTimeUs = startTimeUs;
        this.receiveTimeUs = receiveTimeUs;
        this.dataType = dataType;
        this.type = type;
        this.prefixLength = prefixLength;
        this.prefix = new byte[prefixLength];
    }

    @Override
    public int getKind() {
        return 1;
    }

    /** Takes what this chunk holds of the message; gives the bytes taken. */
    public int parse(byte[] data) {
        int pos = 0;
        while (pos < data.length && prefixRead < prefixLength) {
            prefix[prefixRead++] = data[pos++];
        }
        if (prefixRead == prefixLength && messageLength < 0) {
            messageLength = 0;
            // Only the last four prefix bytes make the length, first byte highest: a five-byte
            // prefix 00 00 00 01 2C gives 300.
            for (int i = Math.max(0, prefixLength - 4); i < prefixLength; i++) {
                messageLength = (messageLength << 8) | (prefix[i] & 0xff);
            }
        }
        if (messageLength >= 0) {
            // Takes no more than the message still needs: with 300 expected, 200 read and a
            // 150-byte chunk, 100 are taken and 50 left; a zero length finishes as soon as the
            // prefix is complete.
            int take = (int) Math.min(data.length - pos, messageLength - messageRead);
            messageRead += take;
            pos += take;
            finished = messageRead == messageLength;
        }
        // dataSize counts prefix and body bytes alike.
        dataSize += pos;
        return pos;
    }

    /**
     * Adds to a running total rather than replacing it.
     */
    public void setConsumed(int consumed) {
        this.consumed += consumed;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isFinished() {
        return finished;
    }

    public void markEnd(byte mark) {
        endMark = mark;
        finished = true;
    }

    public long getStartTimeUs() {
        return startTimeUs;
    }

    public long getReceiveTimeUs() {
        return receiveTimeUs;
    }
}
