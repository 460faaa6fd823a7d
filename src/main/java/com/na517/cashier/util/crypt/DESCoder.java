/*
 * Thin wrapper over the shared DESUtils instance that turns every failure into an empty string, so
 * callers never see an exception.
 */
package com.na517.cashier.util.crypt;

import com.tools.common.util.DESUtils;

/**
 * DES of values the cashier keeps in preferences (the prepay info, the WeChat app id), with the
 * app's own key for values kept on the device. Decrypting nothing, or text that is not a cipher
 * text of that key, gives "".
 */
public class DESCoder {

    public String ebotongEncrypto(String text) {
        try {
            // A null text is encrypted as the empty string rather than rejected.
            return DESUtils.getInstance().encrypt(text == null ? "" : text);
        } catch (Exception e) {
            return "";
        }
    }

    public String ebotongDecrypto(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        try {
            return DESUtils.getInstance().decrypt(text);
        } catch (Exception e) {
            return "";
        }
    }
}
