package com.tools.common.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Response with short wire keys: r is the result code, d is a JSON payload carried as a String,
 * and sign and sign_type carry the signature.
 */
public class BaseCashierResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /* result code */
    @JSONField(name = "r")
    public String r;

    /* error code */
    @JSONField(name = "err")
    public String err;

    /* error message */
    @JSONField(name = "err_msg")
    public String err_msg;

    /* json data */
    @JSONField(name = "d")
    public String d;

    /* safe sign */
    @JSONField(name = "sign")
    public String sign;

    /* safe sign type */
    @JSONField(name = "sign_type")
    public String sign_type;
}
