/*
 * Queues key/value log entries stamped with the current uptime in microseconds, for later draining
 * by the reporter.
 */
package com.welvilio.reporter;

import com.welvilio.config.AgentConfig;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

final class DefinedLogQueue extends BaseStore{
    private Queue<LogRecord> logQueue = null;

    DefinedLogQueue() {
        logQueue = new ConcurrentLinkedQueue<LogRecord>();
    }

    public final boolean offerLog(String mKey, String mValue) {
        LogRecord log;
        boolean isSuccess = false;

        // Both key and value must be non-null, though empty strings are accepted.
        if (null != mKey && null != mValue) {
            log = new LogRecord(this, AgentConfig.getUptimeMicros(), mKey, mValue);
            isSuccess = logQueue.add(log);
        }
        return isSuccess;
    }

    public final Queue<LogRecord> getLogQueue() {
        return logQueue;
    }
}
