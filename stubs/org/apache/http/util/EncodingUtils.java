// Stand-in for httpcore's org.apache.http.util.EncodingUtils (the one method the app calls). The real httpcore jar
// would bring second copies of org.apache.http classes that android-all already holds.
package org.apache.http.util;

import java.io.UnsupportedEncodingException;

public final class EncodingUtils {
    public static String getString(byte[] data, String charset) {
        try {
            // A null charset throws NullPointerException here, whereas httpcore rejects it first
            // with IllegalArgumentException.
            return new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            return new String(data);
        }
    }
}
