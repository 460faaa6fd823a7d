/*
 * Asks for a reschedule application's details by order, user, company and TMC, plus the calling
 * terminal. Its keys start with capital letters.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 改签申请单请求
 */
public class MRescheduleDetailRequest implements Serializable {

    /**
     * A fixed version id, so serialized forms stay compatible when fields are added.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 订单号
     */
    @JSONField(name = "OrderId")
    public String Orderid;

    /**
     * 用户帐号
     */
    @JSONField(name = "UserNo")
    public String UserNo;

    /**
     * 企业Id
     */
    @JSONField(name = "CorpNo")
    public String CorpNo;

    /**
     * TMCID
     */
    @JSONField(name = "TMCNo")
    public String TMCNo;

    /**
     * 当前使用的终端
     */
    @JSONField(name = "InvokeSource")
    public int InvokeSource;
}
