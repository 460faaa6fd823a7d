/*
 * Overrides only the debug check, so it writes debug lines even while the shared switch is off.
 */
package com.welvilio.log;

/**
 * The log of what the agent tells the developer (upload rounds, start failures): every line is
 * written, debug ones too.
 */
public class ConsoleLogger extends AgentLogger {
    @Override
    protected boolean isDebugEnabled() {
        return true;
    }
}
