/*
 * Hands each message's code to the agent held by the SettingsStore, on the looper's thread.
 */
package com.welvilio.config;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the agent's work on its own thread: each message goes to the agent that the settings store
 * was set up with.
 */
final class AgentHandler extends Handler {
    private final SettingsStore store;

    AgentHandler(SettingsStore store, Looper looper) {
        super(looper);
        this.store = store;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages arriving before the store holds an agent are dropped.
        if (store.agent != null) {
            store.agent.handleMessage(msg.what);
        }
    }
}
