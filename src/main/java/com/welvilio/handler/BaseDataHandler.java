/*
 * The base class for handlers that parse messages with DataFrameParser. Subclasses create
 * readParser and writeParser and call completeRead or completeWrite when a parser finishes a
 * message. Completing rebases the parser's times onto the connection start and hands the parser to
 * the connection as the message. updateParseState pushes the connection's data type into both open
 * parsers.
 */
package com.welvilio.handler;

import com.welvilio.dataframe.DataFrameParser;

/**
 * Reads the length-prefixed messages in a connection's data, one parser per direction; each
 * finished message goes to the connection.
 */
public abstract class BaseDataHandler implements FrameHandler {
    private final ConnectionContext connCtx;
    /**
     * Null until a subclass creates it; updateParseState skips null parsers.
     */
    protected DataFrameParser readParser;
    protected DataFrameParser writeParser;

    protected BaseDataHandler(ConnectionContext connCtx) {
        this.connCtx = connCtx;
    }

    protected final boolean hasDataType() {
        return connCtx.getDataType() != 0;
    }

    protected final ConnectionContext getConnectionContext() {
        return connCtx;
    }

    /** The open parsers read the data as the connection's known type. */
    protected final void updateParseState(boolean ended) {
        // A fresh two-element array lets one loop treat both directions alike.
        for (DataFrameParser parser : new DataFrameParser[] {readParser, writeParser}) {
            if (parser != null) {
                parser.setStatus(connCtx.getDataType());
                if (ended) {
                    // The end mark comes after setStatus, so a parser knows the data type before
                    // it is ended.
                    parser.markEnd((byte) 0xFF);
                }
            }
        }
    }

    protected final void completeRead(DataFrameParser parser) {
        complete(true, parser);
    }

    protected final void completeWrite(DataFrameParser parser) {
        complete(false, parser);
    }

    private void complete(boolean isRead, DataFrameParser parser) {
        long base = connCtx.getStartTimeUs();
        // Absolute microsecond times become offsets from the connection start: a parser that
        // started at 1500200 on a connection that started at 1500000 gets a start offset of 200.
        parser.setOffsets(parser.getStartTimeUs() - base, parser.getReceiveTimeUs() - base);
        // The parser itself is the finished record handed to the connection.
        connCtx.onMessageComplete(isRead, parser);
    }

    /** The first index from offset whose byte is not 0 (data.length if none). */
    protected static int skipZeros(byte[] data, int offset) {
        // For data {0,0,5} and offset 0 the result is 2; an offset at or past the end is returned
        // unchanged.
        int i = offset;
        while (i < data.length && data[i] == 0) {
            i++;
        }
        return i;
    }
}
