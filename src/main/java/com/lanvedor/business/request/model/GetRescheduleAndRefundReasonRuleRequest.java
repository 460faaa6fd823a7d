/*
 * Bundles a rule-match argument with corp, ticket, user, TMC and order identifiers for the
 * reschedule and refund reason rule query.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.response.model.MTicketRuleMatchArgument;

import java.io.Serializable;
import java.util.ArrayList;

public class GetRescheduleAndRefundReasonRuleRequest implements Serializable {

	@JSONField(name = "RuleArg")
	public MTicketRuleMatchArgument matchArgument;

	/**
	 * The Java field is spelled cropno, but only the annotation name CorpNo reaches the JSON.
	 */
	@JSONField(name = "CorpNo")
	public String cropno;

	@JSONField(name = "TicketNos")
	public ArrayList<String> ticketnos;

	@JSONField(name = "UserNo")
	public String userno;

	@JSONField(name = "TMCNo")
	public String tmcno;

	@JSONField(name = "OrderId")
	public String orderid;

}
