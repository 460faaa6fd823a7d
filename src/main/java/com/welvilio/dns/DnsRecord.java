/*
 * Holds one finished DNS lookup as a value that is fixed apart from its active flag, which can be
 * switched after construction; the address array and alias list are stored as passed.
 */
package com.welvilio.dns;

import com.welvilio.netdata.NetEvent;
import com.welvilio.netdata.NetworkInfo;

import java.util.List;

/**
 * A DNS lookup of the app: the name, its addresses (IPv4 as int) and aliases, when it ran (us) and
 * its error (0 for none).
 */
public class DnsRecord implements NetEvent {
    private final String hostname;
    private final int[] ipAddresses;
    private final List<String> cnameList;
    private final long startTimeUs;
    private final long endTimeUs;
    private final int errorCode;
    private final boolean background;
    private final NetworkInfo networkInfo;
    /**
     * Volatile so a change made on one thread is seen by isActive on another; records start
     * active.
     */
    private volatile boolean active = true;

    public DnsRecord(String hostname, int[] ipAddresses, List<String> cnameList, long startTimeUs, long endTimeUs,
                     int errorCode, boolean background, NetworkInfo networkInfo) {
        this.hostname = hostname;
        this.ipAddresses = ipAddresses;
        this.cnameList = cnameList;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.errorCode = errorCode;
        this.background = background;
        this.networkInfo = networkInfo;
    }

    @Override
    public int getType() {
        return TYPE_DNS;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getHostname() {
        return hostname;
    }

    public int[] getIpAddresses() {
        return ipAddresses;
    }

    public List<String> getCnameList() {
        return cnameList;
    }

    public long getStartTimeUs() {
        return startTimeUs;
    }

    public long getEndTimeUs() {
        return endTimeUs;
    }

    /**
     * Lookup time is the difference of the two times: a lookup from 1,000 us to 46,000 us took
     * 45,000 us.
     */
    public long getDnsTimeUs() {
        return endTimeUs - startTimeUs;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isBackground() {
        return background;
    }

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }
}
