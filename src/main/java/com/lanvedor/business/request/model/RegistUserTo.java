/*
 * Registration request body for fastjson; the key "phoneNO" differs in case from the field
 * phoneNo, while the other keys equal their field names.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RegistUserTo implements Serializable {

    /**
     * A fixed id keeps Java-serialized copies readable after fields change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 登记手机号
     */
    @JSONField(name = "phoneNO")
    public String phoneNo;

    /**
     * 登记密码
     */
    @JSONField(name = "password")
    public String password;

    /**
     * 登记邮箱
     */
    @JSONField(name = "email")
    public String email;

    /**
     * 短信验证码
     */
    @JSONField(name = "authCode")
    public String authCode;

    @JSONField(name = "url")
    public String url;
}
