/*
 * Every caller gets the same logger, created when the class loads; its debug lines follow the
 * shared switch.
 */
package com.welvilio.logging;

/**
 * Gives the agent's one log.
 */
public final class LoggerFactory {
    private static final com.welvilio.log.AgentLogger LOGGER = new com.welvilio.log.AgentLogger();

    private LoggerFactory() {
    }

    public static com.welvilio.log.AgentLogger getLogger() {
        return LOGGER;
    }
}
