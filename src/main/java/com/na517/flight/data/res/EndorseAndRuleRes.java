/*
 * Bundles endorsement data returned together: per-passenger change eligibility, selectable change
 * reasons and the matched ticket rule.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.flight.model.EndorsePassengerEnableModel;
import com.na517.flight.model.MChangeApplyReason;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取签转信息
 */
public class EndorseAndRuleRes implements Serializable {

	/**
	 * Per-passenger eligibility list, read from key ChangeResult.
	 */
	@JSONField(name = "ChangeResult")
	public ArrayList<EndorsePassengerEnableModel> EndorseEnableLists;

	@JSONField(name = "ReasonResult")
	public ArrayList<MChangeApplyReason> ReasonList;

	/**
	 * Single matched rule object, read from key RuleResult.
	 */
	@JSONField(name = "RuleResult")
	public MMatchTiketRuleInfoBean RuleResultModel;

}
