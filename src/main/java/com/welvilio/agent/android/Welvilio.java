/*
 * Entry point for the agent. withApplicationToken only keeps the token, and start builds
 * UserOptions from it and starts a new Agent. Nothing runs until start is called with a context.
 */
package com.welvilio.agent.android;

import android.content.Context;

import com.welvilio.config.Agent;
import com.welvilio.config.UserOptions;

/**
 * How the app starts the agent: Welvilio.withApplicationToken(token).start(context). One agent
 * runs per process; a second start does nothing.
 */
public final class Welvilio {
    private final String applicationToken;

    private Welvilio(String applicationToken) {
        this.applicationToken = applicationToken;
    }

    public static Welvilio withApplicationToken(String applicationToken) {
        return new Welvilio(applicationToken);
    }

    public void start(Context context) {
        // A null context returns silently, as does any call while Agent.getRunning() is not null.
        if (context == null || Agent.getRunning() != null) {
            return;
        }
        // The token is passed on as given, with no check here for null or empty.
        new Agent(context, new UserOptions(applicationToken)).start();
    }
}
