/*
 * Makes ids from a random UUID with its hyphens removed, giving 32 hex characters.
 */
package com.welvilio.agent.android.util;

import java.util.UUID;

/**
 * New session ids.
 */
public final class IdGenerator {
    private IdGenerator() {
    }

    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
