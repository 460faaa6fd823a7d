package com.welvilio.log;

/**
 * The agent's log as the config and net parts name it; the same log as com.welvilio.logging's.
 */
public class AgentLogger extends com.welvilio.logging.AgentLogger {
}
