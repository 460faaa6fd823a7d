/*
 * Parses the header once, in the constructor, to build the url. The start and end offsets begin
 * equal.
 */
package com.welvilio.http;

import com.welvilio.record.NetRecord;

/**
 * An HTTP/1 request seen on a connection: its header block, and its address from the request line
 * and Host header.
 */
public class HttpRequestRecord extends NetRecord {
    private final String url;

    public HttpRequestRecord(String header, long startOffsetUs) {
        this.header = header;
        this.startOffsetUs = startOffsetUs;
        this.endOffsetUs = startOffsetUs;
        String[] lines = header.split("\r\n");
        String[] requestLine = lines[0].split(" ");
        // The target is the second space-separated word of the first line; a first line of one
        // word gives "/".
        String target = requestLine.length > 1 ? requestLine[1] : "/";
        String host = "";
        for (String line : lines) {
            // Matched without regard to case; if Host appears twice, the last one wins.
            if (line.regionMatches(true, 0, "Host:", 0, 5)) {
                host = line.substring(5).trim();
            }
        }
        // An absolute target is kept as it is; otherwise the host is put in front, so Host: h.test
        // with target /a gives h.test/a, without a scheme.
        this.url = target.startsWith("http://") || target.startsWith("https://") || host.length() == 0
                ? target : host + target;
    }

    @Override
    public int getKind() {
        return 1;
    }

    public String getUrl() {
        return url;
    }
}
