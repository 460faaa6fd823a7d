/*
 * Request body pairing a user number with a password, both sent under keys equal to the field
 * names.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 设置密码
 */
public class SetPasswordRequestBean implements Serializable {

    /**
     * A fixed id keeps Java-serialized copies compatible.
     */
    private static final long serialVersionUID = 1L;

    @JSONField(name = "userNo")
    public String userNo;

    @JSONField(name = "password")
    public String password;
}
