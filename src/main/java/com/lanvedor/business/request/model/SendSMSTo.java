/*
 * SMS request body; four fields carry explicit JSON keys, and tMCNumber and corpNumber go out
 * under their own names.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SendSMSTo implements Serializable {

    /**
     * A fixed id keeps Java-serialized copies compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 用户编号
     */
    @JSONField(name = "userNO")
    public String userNo;

    /**
     * 手机号码
     */
    @JSONField(name = "phone")
    public String phone;

    /**
     * 内容
     */
    @JSONField(name = "content")
    public String content;

    /**
     * 消息
     */
    @JSONField(name = "type")
    public Integer type;

    /**
     * 客户编号
     */
    public String tMCNumber;
    /**
     * It has no annotation, so fastjson writes the key as "corpNumber".
     */
    public String corpNumber;
}
