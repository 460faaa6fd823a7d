/*
 * Base for the agent's parts: each keeps the agent it was built with, a logger reachable as logger
 * or logUtil, a started flag and a listener.
 */
package com.welvilio.config;

import com.welvilio.log.AgentLogger;
import com.welvilio.logging.LoggerFactory;

/**
 * A part of the agent: it knows the agent and logs; a part with new data tells its listener.
 */
public abstract class BaseModule {
    public interface DataListener {
        void onDataUpdated();
    }

    protected final Agent agent;
    protected final AgentLogger logger = LoggerFactory.getLogger();
    protected final AgentLogger logUtil = logger;
    protected volatile boolean collectorStarted = false;
    protected DataListener listener;

    protected BaseModule(Agent agent) {
        this.agent = agent;
    }

    /**
     * The listener stays null until set; Agent sets one on its WebView collector.
     */
    public final void setListener(DataListener listener) {
        this.listener = listener;
    }
}
