/*
 * Combines three answers for a ticket change: passenger change eligibility, the matched ticket
 * rule and the change reasons. Each is read from a key unlike its field name.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.model.EndorsePassengerEnableModel;
import com.lanvedor.model.MChangeApplyReason;

import java.io.Serializable;
import java.util.ArrayList;

public class EndorseAndRuleRes implements Serializable {
	@JSONField(name = "ChangeResult")
	public ArrayList<EndorsePassengerEnableModel> EndorseEnableLists;
    @JSONField(name = "RuleResult")
	public MMatchTiketRuleInfoBean RuleResultModel;
    @JSONField(name = "ReasonResult")
	public ArrayList<MChangeApplyReason> ReasonList;
    
    
}
