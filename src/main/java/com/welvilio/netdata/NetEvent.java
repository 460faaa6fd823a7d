/*
 * Defines the two kinds of network event the agent keeps, tagged by type, and whether each is
 * still active.
 */
package com.welvilio.netdata;

/**
 * A network event the agent keeps: a DNS lookup (type 1) or a connection (type 2); it leaves the
 * agent's list once it is no longer active.
 */
public interface NetEvent {
    int TYPE_DNS = 1;
    int TYPE_CONNECTION = 2;

    /**
     * Either TYPE_DNS or TYPE_CONNECTION, so a reader can tell which kind of event it holds.
     */
    int getType();

    boolean isActive();
}
