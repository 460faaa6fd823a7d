/*
 * Extends BaseBean with a refund response's three parts: reason list, matched ticket rule and
 * refund dictionary list, under keys reasonResult, ruleResult and refundResult.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class GetRefundReasonAndRuleBean extends BaseBean{

	@JSONField(name="reasonResult")
	public ArrayList<MRefundApplyReason> mRefundApplyReasons;
	
	@JSONField(name="ruleResult")
	public MMatchTiketRuleInfoBean matchTiketRuleInfo;
	
	@JSONField(name="refundResult")
	public ArrayList<MResultDictionaryJson> refundList;

}
