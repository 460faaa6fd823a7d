/*
 * Carries one command value for a check request, sent under the JSON key "command".
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 验证点八中的记录是否存在参数对象
 */

public class CheckCommandRequsetBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 223：点八中的记录是否存在
     */
    @JSONField(name = "command")
    public String command;
}
