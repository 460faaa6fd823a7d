/*
 * Lazy singleton that turns a string into its MD5 digest as lowercase hex. getMd5String just
 * forwards to md5.
 */
package com.lanvedor.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 账户密码MD5加密（32位小写）
 */
public class AccoundMd5 {

    private static AccoundMd5 instance;

    private AccoundMd5() {
    }

    /**
     * synchronized so two threads cannot each create an instance on first access.
     */
    public static synchronized AccoundMd5 getInstance() {
        if (instance == null) {
            instance = new AccoundMd5();
        }
        return instance;
    }

    public String getMd5String(String str) {
        return md5(str);
    }

    public String md5(String str) {
        if (str == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes, so the same text gives the same digest whatever the
            // platform's default charset.
            byte[] b = md.digest(str.getBytes("UTF-8"));
            StringBuilder buf = new StringBuilder();
            for (byte aB : b) {
                // Masking turns the signed byte into 0..255; for example, byte -1 becomes 255 and
                // then "ff".
                int i = aB & 0xff;
                // Pads single-digit values, so 10 becomes "0a" and the result is always 32
                // characters.
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
            // Null means the digest failed; null input also returns null.
            return null;
        }
    }
}
