/*
 * Holds an immutable snapshot of the device's network (whether it is usable, its access type, its
 * network type and its signal). All four values are fixed by the constructor and only read
 * afterwards.
 */
package com.welvilio.netdata;

/**
 * The device's network at one moment: whether it is usable, its access type (ConnectivityManager's
 * TYPE_*, -1 with none), its network type (the mobile subtype) and its signal level (0 to 4).
 */
public final class NetworkInfo {
    private final boolean available;
    private final int accessType;
    private final int netType;
    private final int signal;

    /**
     * The values are stored exactly as given; this class does not check or correct their ranges.
     */
    public NetworkInfo(boolean available, int accessType, int netType, int signal) {
        this.available = available;
        this.accessType = accessType;
        this.netType = netType;
        this.signal = signal;
    }

    public boolean isNetworkAvailable() {
        return available;
    }

    public int getAccessType() {
        return accessType;
    }

    public int getNetType() {
        return netType;
    }

    public int getSignal() {
        return signal;
    }
}
