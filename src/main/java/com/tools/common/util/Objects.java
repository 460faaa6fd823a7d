/*
 * Null-safe equality and a combined hash. hash uses Arrays.hashCode, so order matters, nulls count
 * as 0, and no values give 1.
 */
package com.tools.common.util;

import java.util.Arrays;

/**
 * equals / hashCode helpers for model classes.
 */
public final class Objects {

    private Objects() {
    }

    public static boolean equals(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
