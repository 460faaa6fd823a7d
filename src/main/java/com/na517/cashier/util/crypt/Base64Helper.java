package com.na517.cashier.util.crypt;

import com.tools.common.util.Base64Utils;

/**
 * Base64 text of the cashier's request bodies and signatures.
 */
public class Base64Helper {

    public static String encode(byte[] data) {
        return Base64Utils.encode(data);
    }
}
