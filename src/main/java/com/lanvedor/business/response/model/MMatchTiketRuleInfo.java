/*
 * Holds the refund and change rule texts matched for one order, with its order ID, a remark and a
 * sign-allowed flag, each mapped by fastjson from the key in its annotation.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

public class MMatchTiketRuleInfo {
    /**
     * 退票规则信息
     */
    @JSONField(name = "RefundTicketRuleInfo")
    public String refundTicketRuleInfo;

    /**
     * 改签规则信息
     */
    @JSONField(name = "ChangeTicketRuleInfo")
    public String ChangeTicketRuleInfo;

    /**
     * 标识符
     */
    @JSONField(name = "remark")
    public String Remark;


    /**
     * 订单号
     */
    @JSONField(name = "OrderID")
    public String orderID;

    /**
     * 能否签单 0不能 1能
     */
    @JSONField(name = "IsAllowedToSign")
    public int isAllowedToSign;//能否签单
}
