/*
 * Refund lookup result that fastjson fills with reasons, fee entries and the matched rule from
 * three separate keys, plus whatever BaseBean declares.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class GetRefundReasonAndRuleBean extends BaseBean {

	/**
	 * 退票原因
	 */
	@JSONField(name = "reasonResult")
	public ArrayList<MRefundApplyReason> mRefundApplyReasons;

	/**
	 * 退票费用，及类型
	 */
	@JSONField(name = "refundResult")
	public ArrayList<MResultDictionaryJson> refundList;

	/**
	 * 规则
	 */
	@JSONField(name = "ruleResult")
	public MMatchTiketRuleInfoBean matchTiketRuleInfo;
}
