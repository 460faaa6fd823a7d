/*
 * Encrypts and decrypts strings with DES in CBC mode. A fresh Cipher is built from the 8-byte key
 * on each call, so instances hold no cipher state. getInstance lazily creates one shared instance
 * under a lock.
 */
package com.tools.common.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES (CBC, PKCS5 padding) with the first 8 bytes of the key as key and IV; the cipher text is
 * Base64. getInstance() uses the app's own key, for values kept on the device.
 */
public class DESUtils {

    private static final String DEFAULT_KEY = "YOUR_DES_KEY";
    private static DESUtils sInstance;

    private final byte[] mKey;

    public DESUtils(String key) {
        byte[] bytes;
        try {
            bytes = key.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        mKey = new byte[8];
        // Only the first 8 UTF-8 bytes count, and shorter keys are padded with zero bytes, so keys
        // that share their first 8 bytes act the same.
        System.arraycopy(bytes, 0, mKey, 0, Math.min(8, bytes.length));
    }

    public static synchronized DESUtils getInstance() {
        if (sInstance == null) {
            sInstance = new DESUtils(DEFAULT_KEY);
        }
        return sInstance;
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(mKey)),
                new IvParameterSpec(mKey));
        return cipher;
    }

    public String encrypt(String text) throws UnsupportedEncodingException {
        try {
            // PKCS5 padding rounds up to whole 8-byte blocks: a 5-byte text becomes 8 bytes, or 12
            // Base64 characters, and an 8-byte text gains a full block, 16 bytes.
            return Base64Utils.encode(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @throws Exception when text is not a cipher text of this key
     */
    public String decrypt(String text) throws Exception {
        // Unlike encrypt, security errors such as bad padding from a wrong key propagate here
        // unwrapped, along with Base64 decoding errors.
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64Utils.decode(text)), "UTF-8");
    }
}
