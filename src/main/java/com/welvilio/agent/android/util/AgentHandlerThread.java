/*
 * A HandlerThread created at the platform's background priority; as with any HandlerThread, it
 * must be started before its looper can serve a Handler.
 */
package com.welvilio.agent.android.util;

import android.os.HandlerThread;
import android.os.Process;

/**
 * A background thread with a looper for the agent's own work, at background priority.
 */
public class AgentHandlerThread extends HandlerThread {
    public AgentHandlerThread(String name) {
        super(name, Process.THREAD_PRIORITY_BACKGROUND);
    }
}
