package com.welvilio.log;

/**
 * Gives the agent's one log (the same as com.welvilio.logging.LoggerFactory's).
 */
public final class LoggerFactory {
    private LoggerFactory() {
    }

    public static AgentLogger getLogger() {
        return com.welvilio.logging.LoggerFactory.getLogger();
    }
}
