/*
 * A frame counts as complete when its flags have END_HEADERS set. The constructor takes the
 * direction first and passes it to the superclass last.
 */
package com.welvilio.headerstream;

import com.welvilio.stream.StreamInfo;

/**
 * A frame as the HTTP/2 header handler reads it.
 */
public class HeaderStreamInfo extends StreamInfo implements com.welvilio.header.HeaderStreamInfo {
    public HeaderStreamInfo(int dataSource, long streamId, long streamOffset, int dataType) {
        super(streamId, streamOffset, dataType, dataSource);
    }

    @Override
    public boolean isComplete() {
        return (getFlags() & FLAG_END_HEADERS) != 0;
    }
}
