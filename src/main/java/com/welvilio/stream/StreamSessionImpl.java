/*
 * Adapts an HTTP/2 stream to the NetRecord form, reporting kind 3, and adds a status code and a
 * display name for subclasses to fill. The timing and size it reports come from NetRecord; the
 * frame handling is left to concrete subclasses.
 */
package com.welvilio.stream;

import com.welvilio.record.NetRecord;

/**
 * An HTTP/2 stream as a message of its connection: its status (200 once it ended normally, else
 * the HTTP/2 error code it was reset with) and its name, where the handler could read one.
 */
public abstract class StreamSessionImpl extends NetRecord implements StreamSession {
    /**
     * The status code stays 0 and the name stays "" until a subclass sets them.
     */
    protected int statusCode;
    protected String displayName = "";

    @Override
    public int getKind() {
        // Kind 3 is the HTTP/2 stream form in NetRecord's list.
        return 3;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getDisplayName() {
        return displayName;
    }
}
