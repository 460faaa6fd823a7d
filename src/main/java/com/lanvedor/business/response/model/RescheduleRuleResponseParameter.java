/*
 * Response for the refund and rebooking rule query, carrying the matched ticket rules under the
 * MatchTiketRuleInfo key.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 退改签查询返回
 */

public class RescheduleRuleResponseParameter implements Serializable {

	private static final long serialVersionUID = 1L;
	@JSONField(name = "MatchTiketRuleInfo")
	public  MMatchTiketRuleInfo MatchTiketRuleInfo;

}
