/*
 * Keeps the header block as given and parses nothing from it. The start and end offsets both begin
 * at startOffsetUs, and the kind is 1, the same as the request record.
 */
package com.welvilio.http;

import com.welvilio.record.NetRecord;

/**
 * An HTTP/1 response seen on a connection; its header block begins with the status line.
 */
public class HttpResponseRecord extends NetRecord {
    public HttpResponseRecord(String header, long startOffsetUs) {
        this.header = header;
        this.startOffsetUs = startOffsetUs;
        this.endOffsetUs = startOffsetUs;
    }

    @Override
    public int getKind() {
        return 1;
    }
}
