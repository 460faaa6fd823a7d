/*
 * Delegates both directions unchanged to Base64Utils, so that class's alphabet, padding and
 * line-break rules apply as they are.
 */
package com.na517.cashier.util.sign;

import com.tools.common.util.Base64Utils;

/**
 * Base64 of values the cashier keeps (the pay account id in preferences).
 */
public class Base64Helper {

    public static String encode(byte[] data) {
        return Base64Utils.encode(data);
    }

    public static byte[] decode(String text) {
        return Base64Utils.decode(text);
    }
}
