/*
 * Parses HTTP/2 data in both directions, with one parser for received data and one for sent data,
 * and only one of the two open at a time. When the direction changes, the other direction's
 * pending parser is closed with the 0xFF end marker and completed. Each chunk goes to the current
 * parser, and a parser that reports itself finished is completed and dropped so the next chunk
 * starts a new one. Bytes the parser did not consume are copied, starting at the offset skipZeros
 * returns, and sent back through the connection's frame handler as a new chunk.
 */
package com.welvilio.http2;

import com.welvilio.common.LogUtil;
import com.welvilio.dataframe.DataFrameParser;
import com.welvilio.handler.BaseDataHandler;
import com.welvilio.handler.ConnectionContext;

/**
 * Http/2数据帧解析器. 分别对接收和发送方向的数据使用各自的解析对象,
 * 一次未解析完的剩余数据会交回重新解析.
 */
public final class Http2DataParser extends BaseDataHandler{
    public Http2DataParser(ConnectionContext connCtx) {
        super(connCtx);
    }
    @Override
    public final void onReceive(int type, long rcvMillis, long sequNum, byte[] data) {
        // A send parser still open when received data arrives is ended and completed before
        // reading starts, so no single parser ever mixes both directions.
        if (writeParser != null) {
            // 通知发送方向解析器数据结束标识.
            writeParser.markEnd((byte)0xFF);
            completeWrite(writeParser);
            writeParser = null;
        }
        if (readParser == null) {
            // 创建新的解析对象.
            readParser = newParser(rcvMillis, sequNum, type);
        }
        // The consumed count is stored on the parser and also decides below whether a remainder
        // has to be parsed again.
        int consumed = readParser.parse(data);
        readParser.setConsumed(consumed);
        // Without a connection data type the parser is given status 1 directly instead of going
        // through updateParseState.
        if (hasDataType()) {
            updateParseState(false);
        } else {
            readParser.setStatus(1);
        }
        // Clearing the field makes the next chunk in this direction build a new parser through
        // newParser.
        if (readParser.isFinished()) {
            completeRead(readParser);
            readParser = null;
        }
        // 接收数据中包含多个Frame的数据.
        int dataSize = data.length;
        // Example: a 100-byte chunk with 60 bytes consumed; if skipZeros(data, 60) returns 64, a
        // 36-byte copy of bytes 64 to 99 is parsed again as its own chunk.
        if (consumed < dataSize) {
            // 将一段有效的数据作为递归解析器输入一次重新执行.
            int offset = skipZeros(data, consumed);
            // When skipZeros reaches the end of the chunk there is nothing left to parse, so only
            // a log line is written.
            if (offset < dataSize) {
                byte[] left = new byte[dataSize - offset];
                // 重新开始执行子帧的解析.
                System.arraycopy(data, offset, left, 0, left.length);
                // The remainder goes back through the connection's frame handler, so several
                // frames in one chunk are handled one per pass. The original rcvMillis is kept
                // for the remainder.
                getConnectionContext().getFrameHandler().onReceive(type, rcvMillis,
                        sequNum, left);
            } else {
                //　去掉了数据末尾的零字符.
            	LogUtil.log("去掉数据末尾的尾零字符后,不需要再次解析剩余字符!");
            }
        }
    }

    @Override
    public final void onSend(int type, long rcvMillis, long sequNum, byte[] data) {
        // Mirror of onReceive: a pending receive parser is ended with 0xFF and completed before
        // sending is parsed.
        if (readParser != null) {
            readParser.markEnd((byte)0xFF);
            completeRead(readParser);
            readParser = null;
        }
        if (writeParser == null) {
            writeParser = newParser(sequNum, sequNum, type);
        }
        int consumed = writeParser.parse(data);
        writeParser.setConsumed(consumed);
        if (hasDataType()) {
            updateParseState(false);
        } else {
            writeParser.setStatus(1);
        }
        if (writeParser.isFinished()) {
            completeWrite(writeParser);
            writeParser = null;
        }
        // 接收数据中包含多个Frame的数据.
        int dataSize = data.length;
        if (consumed < dataSize) {
            // 将一段有效的数据作为递归解析器输入一次重新执行.
            int offset = skipZeros(data, consumed);
            // As on the receive side, the remainder goes back through the frame handler, here
            // through onSend, so each pass handles one frame.
            if (offset < dataSize) {
                byte[] left = new byte[dataSize - offset];
                // 重新开始执行子帧的解析.
                System.arraycopy(data, offset, left, 0, left.length);
                getConnectionContext().getFrameHandler().onSend(type, rcvMillis, sequNum, left);
            } else {
                //　去掉了数据末尾的零字符.
            	LogUtil.log("去掉数据末尾的尾零字符后,不需要再次解析剩余字符!");
            }
        }
    }
    /**
     * The data type is the connection's type when hasDataType() is true and 1 otherwise; the frame
     * type is passed through unchanged along with a fixed final argument.
     */
    private DataFrameParser newParser(long startTimeUs, long receiveTimeUs,int type) {
        int dataType = 1;
        if (hasDataType()) {
            dataType = getConnectionContext().getDataType();
        }
        return new DataFrameParser(startTimeUs, receiveTimeUs, dataType, type, (byte)5);
    }
}
