/*
 * Rebuilds an RSA private key from the modulus and private exponent in XML and signs bytes with
 * it. Errors in either step come back as null.
 */
package com.na517.cashier.util.sign;

import com.tools.common.util.Base64Utils;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.RSAPrivateKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * RSA signature (SHA1withRSA) of the cashier's requests, with a private key given as XML
 * (&lt;RSAKeyValue&gt;&lt;Modulus&gt;..&lt;/Modulus&gt;..&lt;D&gt;..&lt;/D&gt;, Base64 big-endian numbers). A key
 * that can't be read gives null, and signing with it gives null.
 */
public class RsaHelper {

    public static PrivateKey decodePrivateKeyFromXml(String xml) {
        try {
            BigInteger modulus = element(xml, "Modulus");
            // With Modulus, only D is needed for RSAPrivateKeySpec. Any P, Q or other CRT tags in
            // the XML are ignored.
            BigInteger exponent = element(xml, "D");
            if (modulus == null || exponent == null) {
                return null;
            }
            return KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(modulus, exponent));
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] signData(byte[] data, PrivateKey key) {
        if (key == null) {
            return null;
        }
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(key);
            // A null data array makes update throw. That is caught like any other error and gives
            // null.
            signature.update(data);
            return signature.sign();
        } catch (Exception e) {
            return null;
        }
    }

    private static BigInteger element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">\\s*([^<]+?)\\s*</" + name + ">").matcher(xml == null ? "" : xml);
        // Same lookup as the public-key helper: the first tag of that name, Base64-decoded and
        // read as an unsigned number.
        return m.find() ? new BigInteger(1, Base64Utils.decode(m.group(1))) : null;
    }
}
