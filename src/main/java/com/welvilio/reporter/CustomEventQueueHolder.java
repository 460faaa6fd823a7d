/*
 * Holds the single CustomEventQueue, created when this holder class is first used.
 */
package com.welvilio.reporter;

final class CustomEventQueueHolder {
    static final CustomEventQueue INSTANCE = new CustomEventQueue();
}
