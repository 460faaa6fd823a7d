/*
 * Holds shared string constants; SEPARATOR contains no regex metacharacters, so it splits as
 * written.
 */
package com.welvilio.agent.android.util;

/**
 * Strings the agent's parts share.
 */
public final class StringConstants {
    /** Between the entries of a web page's resource summary (the same as text and as a split pattern). */
    public static final String SEPARATOR = "#;#";

    private StringConstants() {
    }
}
