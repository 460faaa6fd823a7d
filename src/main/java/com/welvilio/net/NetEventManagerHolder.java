/*
 * Holds the one NetEventManager, created when this class is first used.
 */
package com.welvilio.net;

final class NetEventManagerHolder {
    static final NetEventManager INSTANCE = new NetEventManager();
}
