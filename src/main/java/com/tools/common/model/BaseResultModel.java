/*
 * Response envelope mapped from JSON by fastjson under the JSONField key names.
 */
package com.tools.common.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BaseResultModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /* 返回码 */
    @JSONField(name = "code")
    public int code = -1;

    /* 返回信息 */
    @JSONField(name = "message")
    public String message;

    /* 返回json数据 */
    @JSONField(name = "data")
    public String data;

    /**
     * Missing keys keep the defaults, success false and code -1, so an empty body never reads as
     * successful.
     */
    @JSONField(name = "success")
    public boolean success;

    @JSONField(name = "requestid")
    public String requestid;

    @JSONField(name = "token")
    public String token;

}
