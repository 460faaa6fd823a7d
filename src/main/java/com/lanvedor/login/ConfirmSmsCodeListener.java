/*
 * Callback pair reporting whether an SMS code was confirmed, with an error message on failure.
 */
package com.lanvedor.login;

public interface ConfirmSmsCodeListener {
	public void confirmSmsCodeSuccess();
    public void confirmSmsCodeFail(String errorMsg);
}
