/*
 * Every header-block record reports kind 2; subclasses supply the last frame read.
 */
package com.welvilio.header;

import com.welvilio.record.NetRecord;

/**
 * An HTTP/2 header block as a message of its connection.
 */
public abstract class HeaderStreamSession extends NetRecord {
    @Override
    public int getKind() {
        return 2;
    }

    /** The block's last frame so far. */
    public abstract HeaderStreamInfo getHeaderInfo();
}
