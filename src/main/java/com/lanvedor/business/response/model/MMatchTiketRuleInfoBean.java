/*
 * Carries the same rule-match fields as MMatchTiketRuleInfo but extends BaseBean; Remark has no
 * @JSONField here, so its JSON key rests on the field name alone.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

public class MMatchTiketRuleInfoBean extends BaseBean{

    /**
     * 退票规则信息
     */
    @JSONField(name = "RefundTicketRuleInfo")
    public String refundTicketRuleInfo;

    /**
     * 改签规则信息
     */
    @JSONField(name = "ChangeTicketRuleInfo")
    public String changeTicketRuleInfo;

    /**
     * 标识符
     */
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
    public int isAllowedToSign;
}
