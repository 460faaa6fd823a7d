/*
 * Username and password login body. Every field carries an explicit key, so renaming a Java field
 * leaves the wire format unchanged. loginType is a boxed Integer, so an unset type is null instead
 * of 0.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserLoginTo implements Serializable {

    /**
     * A fixed id keeps Java-serialized copies compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 用户名
     */
    @JSONField(name = "userName")
    public String userName;

    /**
     * 密码
     */
    @JSONField(name = "password")
    public String password;

    /**
     * 密码字段
     */
    @JSONField(name = "orgPassword")
    public String orgPassword;

    /**
     * 登录类型
     */
    @JSONField(name = "loginType")
    public Integer loginType;

    /**
     * IP地址
     */
    @JSONField(name = "ip")
    public String ip;

    /**
     * 设备唯一标识
     */
    @JSONField(name = "machineCode")
    public String machineCode;

    /**
     * 登录渠道
     */
    @JSONField(name = "loginTypeName")
    public String loginTypeName;
}
