/*
 * Carries the order, user, company and TMC for a refund and change query, along with a terminal
 * code and a rule-matching argument.
 */
package com.lanvedor.business.request.model;

import com.lanvedor.business.response.model.MTicketRuleMatchArgument;

import java.io.Serializable;

/**
 * 获取退改签结果和改签规则匹配入参
 */
public class EndorseAndRuleReq implements Serializable {
    /**
     * 订单ID
     */
    public String OrderId;
    /**
     * 用户编号
     */
    public String UserNo;
    /**
     * 公司编号
     */
    public String CorpNo;
    /**
     * TMCNo
     */
    public String TMCNo;
    /**
     * (1:PC,2:APP,3:微信)
     */
    public int Terminal = 1;

    /**
     * The rule argument object passed along for change-rule matching.
     */
    public MTicketRuleMatchArgument RuleArg;

}
