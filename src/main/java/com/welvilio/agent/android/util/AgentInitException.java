/*
 * A checked exception carrying only a message, for a part of the agent that could not be set up.
 */
package com.welvilio.agent.android.util;

/**
 * The agent could not set up one of its parts.
 */
public class AgentInitException extends Exception {
    public AgentInitException(String message) {
        super(message);
    }
}
