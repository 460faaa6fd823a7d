package com.welvilio.net.format;

import android.content.Context;

/**
 * Stand-in for the agent's native network hook (a .so library that hooks the app's DNS and socket
 * calls and reports them to NetCollector.addDnsEvent/addSocketEvent). The library can't be had on
 * this host: installing the hook succeeds and no events are reported; the native message buffers
 * it would clear are empty.
 */
public class NetJniUtil {
    private final boolean ptrace;
    private boolean capturing;

    public NetJniUtil(boolean ptrace) {
        this.ptrace = ptrace;
    }

    /** Installs the hook at the given level; 0 for success. */
    public int DB559E062E10D35448AC161EE6542097(Context context, int level) {
        capturing = context != null;
        return capturing ? 0 : -1;
    }

    /** Stops the capture. */
    public void A73B6E14A665E8A0757D352AB7D5CD06() {
        capturing = false;
    }

    public void clearDnsMsg() {
    }

    public void clearSocketMsg() {
    }

    public String getSoVersion() {
        return "none (no native hook on this host" + (ptrace ? ", ptrace" : "") + ")";
    }
}
