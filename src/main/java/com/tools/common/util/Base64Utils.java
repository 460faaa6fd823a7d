/*
 * Wraps android.util.Base64 with NO_WRAP both ways, so encoded text has no line breaks and
 * decoding expects the same.
 */
package com.tools.common.util;

import android.util.Base64;

/**
 * Base64 text of bytes, on one line (no wrapping).
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
