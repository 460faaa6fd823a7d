/*
 * Body of the SMS code login request, returned by the dao's smsLoginParam and posted by
 * SmsLoginPresent. Phone and authCode carry the login, and the other fields describe the device
 * and the channel.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SmsLoginRequestBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 手机号
     */
    @JSONField(name = "phone")
    public String phone;

    /**
     * 验证码
     */
    @JSONField(name = "authCode")
    public String authCode;

    /**
     * An int, so it is sent as 0 when never set.
     */
    @JSONField(name = "type")
    public int type;

    @JSONField(name = "ip")
    public String ip;

    @JSONField(name = "machineCode")
    public String machineCode;

    @JSONField(name = "loginType")
    public String loginType;

    @JSONField(name = "loginTypeName")
    public String loginTypeName;
}
