/*
 * Checks whether uploads should go ahead by opening a TCP connection to the configured ping server
 * with a one-second timeout. The ping address goes through AgentHttp.target, so an app-wide server
 * override moves the probe too. A disabled ping always counts as a good network.
 */
package com.welvilio.network;

import com.welvilio.config.AgentConfig;
import com.welvilio.settings.AgentHttp;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Tells whether the network is good enough to upload: a TCP connect to the agent's ping server
 * (AgentConfig's, through the app's server setting) must succeed within a second.
 */
public final class NetworkChecker {
    /**
     * The connect timeout in milliseconds; a connect slower than this counts as a bad network.
     */
    private static final int GOOD_CONNECT_MS = 1000;

    private NetworkChecker() {
    }

    public static boolean isNetworkGood() {
        AgentConfig config = AgentConfig.getInstance();
        // When pinging is off, the network is never probed and is always taken as good.
        if (!config.isTcpPingEnabled()) {
            return true;
        }
        Socket socket = new Socket();
        try {
            URL target = new URL(AgentHttp.target("http://" + config.getTcpingServer()));
            // When no port is given, the http default of 80 is used.
            int port = target.getPort() == -1 ? target.getDefaultPort() : target.getPort();
            socket.connect(new InetSocketAddress(target.getHost(), port), GOOD_CONNECT_MS);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing a socket that never connected
            }
        }
    }
}
