/*
 * Asks for one order's details by order, user, company and TMC numbers. Its keys start in lower
 * case, unlike those of MRescheduleDetailRequest.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OrderDetailRequest implements Serializable {

    /**
     * 订单号
     */
    @JSONField(name = "orderid")
    public String Orderid;

    /**
     * 用户ID
     */
    @JSONField(name = "userNo")
    public String UserNo;

    /**
     * 企业ID（公司ID）
     */
    @JSONField(name = "corpNo")
    public String CorpNo;

    /**
     * TMCID
     */
    @JSONField(name = "tmcNo")
    public String TMCNo;
}
