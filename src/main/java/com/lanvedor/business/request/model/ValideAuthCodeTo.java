/*
 * Verification code check body carrying the account, the code, a url, the user number and a
 * business code.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ValideAuthCodeTo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 账号
     */
    @JSONField(name = "account")
    public String account;

    /**
     * 验证码
     */
    @JSONField(name = "authCode")
    public String authCode;


    @JSONField(name = "url")
    public String url;

    @JSONField(name = "userNo")
    public String userNo;


    /**
     * An int, so it is sent as 0 when never set.
     */
    @JSONField(name = "bussCode")
    public int bussCode;
}
