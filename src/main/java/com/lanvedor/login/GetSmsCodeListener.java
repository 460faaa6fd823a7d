/*
 * Callback pair reporting whether requesting an SMS code succeeded, passing an error message on
 * failure.
 */
package com.lanvedor.login;

public interface GetSmsCodeListener {

    public void getSmsCodeSuccess();

    public void getSmsCodeFail(String errorMsg);
}
