/*
 * Refund and change rule text for an order, with the same fields as MMatchTiketRuleInfo and
 * MMatchTiketRuleNewInfo; it does not implement Serializable.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

public class MMatchTicketRuleInfo {
	
	@JSONField(name = "OrderID")
	public String orderID;
	/** 退票规则信息 */
	@JSONField(name = "RefundTicketRuleInfo")
	public String refundTicketRuleInfo;
	
	/** 改签规则信息 */
	@JSONField(name = "ChangeTicketRuleInfo")
	public String ChangeTicketRuleInfo;
	
	/**是否可以签转> 0：否 1：是*/
	@JSONField(name = "IsAllowedToSign")
	public int isAllowedToSign;
	
	/**提示文案*/
	@JSONField(name = "remark")
	public String Remark;
	
}
