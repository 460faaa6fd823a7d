/*
 * The rule type used by GetRefundReasonAndRuleBean and extending BaseBean. Remark has no JSONField
 * here, unlike its siblings that read the lowercase remark key.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

public class MMatchTiketRuleInfoBean extends BaseBean {
	
	@JSONField(name = "OrderID")
	public String orderID;
	/** 退票规则信息 */
	@JSONField(name = "RefundTicketRuleInfo")
	public String refundTicketRuleInfo;
	
	/** 改签规则信息 */
	@JSONField(name = "ChangeTicketRuleInfo")
	public String changeTicketRuleInfo;
	/**是否可以签转> 0：否 1：是*/
	@JSONField(name = "IsAllowedToSign")
	public int isAllowedToSign;
	
	/**提示文案*/
	public String Remark;
	
}
