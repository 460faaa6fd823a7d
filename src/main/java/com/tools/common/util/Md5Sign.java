/*
 * Hashes UTF-8 text with MessageDigest and prints the 16-byte digest as hex; a null input gives
 * null.
 */
package com.tools.common.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text (UTF-8), as 32 lower-case hex digits; used for signatures and record keys.
 */
public class Md5Sign {

    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // & 0xff turns the signed byte into 0..255, and values below 16 get a leading 0 so
                // each byte is two digits. Byte 10 prints as 0a, which keeps the total at 32
                // digits.
                int i = b & 0xff;
                if (i < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(i));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
