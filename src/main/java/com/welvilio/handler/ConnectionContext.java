/*
 * Implemented by the connection. Handlers read its data type and start time, and hand each
 * finished message back through onMessageComplete.
 */
package com.welvilio.handler;

import com.welvilio.record.NetRecord;

/**
 * A connection as its frame handlers see it: the kind of data it carries (0 while unknown), the
 * handler its bytes go to, and where finished messages go.
 */
public interface ConnectionContext {
    int getDataType();

    FrameHandler getFrameHandler();

    /** A message in one direction (isRead: received) is complete. */
    void onMessageComplete(boolean isRead, NetRecord message);

    long getStartTimeUs();
}
