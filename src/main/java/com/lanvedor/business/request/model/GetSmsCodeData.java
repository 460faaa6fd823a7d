/*
 * Carries phone, message content and password; the m-prefixed Java fields go out under the plain
 * keys phone, content and password.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GetSmsCodeData implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "phone")
    public String mPhone;

    // 短信验证内容
    @JSONField(name = "content")
    public String mContent;

    // 密码
    @JSONField(name = "password")
    public String mPassword;
}
