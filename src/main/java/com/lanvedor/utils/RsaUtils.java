package com.lanvedor.utils;

import com.tools.common.util.Base64Utils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA加密（公钥加密）
 */
public class RsaUtils {
    /**
     * Base64 text (X.509) including line breaks; RSAEncode decodes it for restorePublicKey.
     */
    public final static String KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDBDAmrrP3oDlYwaKqy3hfb5Rt4\n" +
            "qR7b8u9o0OeQiyfwOLKrF0yU85b+3oW2OOGfhtA2Ba3C5exEadlBEWNjdLkiPylp\n" +
            "tQPQBoIAvfhJP5XQc4Pgszns6Fbxo+eI0Ws07b+tOK+Qy3uuX42rpbbLNO8G0G21\n" +
            "kbv11phb9FR601awgwIDAQAB";
    /**
     * RSA公钥加密
     */
    public static String RSAEncode(byte[] text) {
        // Returns an empty string when encryption throws one of the caught exceptions.
        String signatureData = "";
        try {
            // PKCS#1 v1.5, as EncryptPasswordUtils encrypts with this key; a bare "RSA" would leave
            // the padding to the provider's default.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, restorePublicKey(Base64Utils.decode(KEY)));
            // The ciphertext bytes are turned into a String as ISO-8859-1, one char per byte, so
            // getBytes(ISO-8859-1) gives the same bytes back.
            signatureData = new String(cipher.doFinal(text), StandardCharsets.ISO_8859_1);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException |
                InvalidKeyException | IllegalBlockSizeException |
                BadPaddingException e) {
            e.printStackTrace();
        }
        return signatureData;
    }

    /**
     * 还原公钥
     * @param key   公钥
     * @return  PublicKey
     */
    public static PublicKey restorePublicKey(byte[] key) {
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(key);
        //还原PublicKey
        PublicKey publicKey = null;
        try {
            //KeyFactory中含有generatePublic(KeySpec keySpec)方法，可还原出PublicKey
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(x509KeySpec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return publicKey;
    }
}
