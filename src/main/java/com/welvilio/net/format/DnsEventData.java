/*
 * A record built with its fields set once; only the background flag can change afterwards, and
 * NetEventManager copies it into the DnsRecord.
 */
package com.welvilio.net.format;

import java.util.List;

/**
 * What the native hook tells of one DNS lookup of the app: the name, its addresses (IPv4 as int)
 * and aliases, when it ran (us) and its error (0 for none).
 */
public class DnsEventData {
    public final String hostname;
    /**
     * The array and the list are kept as passed, not copied, so a later change by the caller shows
     * here.
     */
    public final int[] ipAddresses;
    public final List<String> cnames;
    public final long startTimeUs;
    public final long endTimeUs;
    public final int errorCode;
    /**
     * False unless setBackground is called.
     */
    private boolean background;

    public DnsEventData(String hostname, int[] ipAddresses, List<String> cnames, long startTimeUs, long endTimeUs,
                        int errorCode) {
        this.hostname = hostname;
        this.ipAddresses = ipAddresses;
        this.cnames = cnames;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.errorCode = errorCode;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public boolean isBackground() {
        return background;
    }
}
