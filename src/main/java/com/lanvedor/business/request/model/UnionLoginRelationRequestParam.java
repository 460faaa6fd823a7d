package com.lanvedor.business.request.model;

import java.io.Serializable;

/**
 * 第三方登录 发送验证码 请求参数
 */

public class UnionLoginRelationRequestParam implements Serializable {


    /**
     * 登录页现用的手机号
     */
    public String phoneNo;
    /**
     * 发送的验证码
     */
    public String valiCode;
    /**
     * 第三方uuid(统一会员验证返回第三方uuid)
     */
    public String thirdUuid;

    /**
     * 手机IP
     */
    public String ip;
}
