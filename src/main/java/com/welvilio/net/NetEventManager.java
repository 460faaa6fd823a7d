/*
 * Events are kept only between start and stop; outside that window, addDnsEvent and addSocketEvent
 * return false. Socket events are routed by socketId through open, which maps each id to its live
 * connection. A connection is added to events when it is first seen and is dropped from open once
 * it closes. The events list is handed out live by getEvents and emptied by type through the clear
 * methods.
 */
package com.welvilio.net;

import com.welvilio.config.Agent;
import com.welvilio.connection.ConnectionContext;
import com.welvilio.dns.DnsRecord;
import com.welvilio.net.format.DnsEventData;
import com.welvilio.net.format.SocketEventData;
import com.welvilio.netdata.NetEvent;
import com.welvilio.netdata.NetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Turns the hook's DNS and socket events into the agent's network events while it is started: a
 * DnsRecord per lookup, a ConnectionContext per connection (fed every event of its socket).
 */
final class NetEventManager {
    private final List<NetEvent> events = new CopyOnWriteArrayList<NetEvent>();
    /**
     * Read and changed only inside the synchronized methods.
     */
    private final Map<Integer, ConnectionContext> open = new HashMap<Integer, ConnectionContext>();
    private volatile boolean started;

    void start() {
        started = true;
    }

    void stop() {
        started = false;
    }

    private static NetworkInfo currentNetwork() {
        Agent agent = Agent.getRunning();
        // Null while no agent is running; records are then built with no network info.
        return agent == null ? null : agent.getNetworkMonitor().getNetworkInfo();
    }

    boolean addDnsEvent(DnsEventData dns) {
        if (!started) {
            return false;
        }
        // Not synchronized; the copy-on-write list accepts adds from several threads.
        return events.add(new DnsRecord(dns.hostname, dns.ipAddresses, dns.cnames, dns.startTimeUs, dns.endTimeUs,
                dns.errorCode, dns.isBackground(), currentNetwork()));
    }

    synchronized boolean addSocketEvent(SocketEventData socket) {
        if (!started) {
            return false;
        }
        ConnectionContext connection = open.get(socket.socketId);
        // A closed connection still in the map is replaced, so events after a close start a new
        // connection.
        if (connection == null || connection.isClosed()) {
            connection = new ConnectionContext(socket, currentNetwork());
            open.put(socket.socketId, connection);
            events.add(connection);
        }
        connection.onEvent(socket);
        if (connection.isClosed()) {
            // Removed only after onEvent, so the closing event itself still reaches the
            // connection.
            open.remove(socket.socketId);
        }
        return true;
    }

    void clearDnsEvents() {
        List<NetEvent> dns = new ArrayList<NetEvent>();
        for (NetEvent event : events) {
            if (event.getType() == NetEvent.TYPE_DNS) {
                dns.add(event);
            }
        }
        // Matches are collected first and removed in one call, because the copy-on-write list's
        // iterator cannot remove.
        events.removeAll(dns);
    }

    synchronized void clearSocketEvents() {
        List<NetEvent> sockets = new ArrayList<NetEvent>();
        for (NetEvent event : events) {
            if (event.getType() == NetEvent.TYPE_CONNECTION) {
                sockets.add(event);
            }
        }
        events.removeAll(sockets);
        // Open connections are forgotten too, so the next event of a known socket starts a new
        // ConnectionContext.
        open.clear();
    }

    /** The live list of events; the net collector removes those it is done with. */
    List<NetEvent> getEvents() {
        return events;
    }

    /** An IPv4 address held as an int, first octet in the high byte: "a.b.c.d". */
    static String ipToString(long ip) {
        return ((ip >> 24) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 8) & 0xff) + "." + (ip & 0xff);
    }
}
