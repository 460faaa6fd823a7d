/*
 * Holds a global switch, off by default, that other parts of the agent read and set directly.
 */
package com.welvilio.agent.android.util;

/**
 * Switches of the agent's own behaviour.
 */
public final class AgentFlags {
    /** Keep the records of the agent's own connections (to its config and upload servers). */
    public static boolean keepSelfRecords = false;

    private AgentFlags() {
    }
}
