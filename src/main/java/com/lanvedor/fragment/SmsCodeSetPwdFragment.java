/*
 * Reuses the find-password screen as it is; initView only calls the parent.
 */
package com.lanvedor.fragment;

/**
 * 手机短信登录---设置密码
 *
 */
public class SmsCodeSetPwdFragment extends FindPasswordSetPasswordFragment {

    @Override
    public void initView() {
        super.initView();
    }

}
