/*
 * Holds the single DefinedLogQueue, created when this holder class is first used.
 */
package com.welvilio.reporter;

final class DefinedLogQueueHolder {
    static final DefinedLogQueue INSTANCE = new DefinedLogQueue();
}
