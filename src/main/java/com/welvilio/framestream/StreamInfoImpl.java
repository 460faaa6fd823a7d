/*
 * Adds only a public constructor to StreamInfo, passing the stream id, offset, data type and
 * direction through unchanged.
 */
package com.welvilio.framestream;

import com.welvilio.stream.StreamInfo;

/**
 * A frame as the HTTP/2 frame receiver reads it.
 */
public class StreamInfoImpl extends StreamInfo {
    public StreamInfoImpl(long streamId, long streamOffset, int dataType, int dataDirection) {
        super(streamId, streamOffset, dataType, dataDirection);
    }
}
