/*
 * Builds an RSA public key from either text form and encrypts with it. Both decoders turn any
 * exception into null, and encryptDataFromStr returns null for a null key. A bad key therefore
 * shows up only as a null cipher text.
 */
package com.na517.cashier.util.crypt;

import com.tools.common.util.Base64Utils;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * RSA encryption of the pay password with the cashier's public key, given either as XML
 * (&lt;RSAKeyValue&gt;&lt;Modulus&gt;..&lt;/Modulus&gt;&lt;Exponent&gt;..&lt;/Exponent&gt;, Base64 big-endian numbers)
 * or as Base64 X.509. A key that can't be read gives null, and so does encrypting with it.
 */
public class RsaHelper {

    public static PublicKey decodePublicKeyFromXml(String xml) {
        try {
            // The XML is not parsed as a document. element picks the first Modulus and Exponent
            // tags by regex, wherever they appear.
            BigInteger modulus = element(xml, "Modulus");
            BigInteger exponent = element(xml, "Exponent");
            if (modulus == null || exponent == null) {
                return null;
            }
            return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent));
        } catch (Exception e) {
            return null;
        }
    }

    public static PublicKey decodePublicKey(String base64) {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64Utils.decode(base64)));
        } catch (Exception e) {
            return null;
        }
    }

    /** Base64 of the RSA (PKCS#1 v1.5) cipher text of the UTF-8 text. */
    public static String encryptDataFromStr(String text, PublicKey key) {
        if (text == null || key == null) {
            return null;
        }
        try {
            // PKCS#1 v1.5 padding takes at least 11 bytes, so the UTF-8 text can be at most the
            // key size less 11 bytes, for example 117 bytes for a 1024-bit key. Longer text throws
            // and gives null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64Utils.encode(cipher.doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    private static BigInteger element(String xml, String name) {
        // The \s* around the lazy group trims whitespace from the Base64 value. A value containing
        // < cannot match.
        Matcher m = Pattern.compile("<" + name + ">\\s*([^<]+?)\\s*</" + name + ">").matcher(xml == null ? "" : xml);
        // Signum 1 reads the bytes as unsigned, so a leading byte of 0x80 or more still gives a
        // positive number.
        return m.find() ? new BigInteger(1, Base64Utils.decode(m.group(1))) : null;
    }
}
