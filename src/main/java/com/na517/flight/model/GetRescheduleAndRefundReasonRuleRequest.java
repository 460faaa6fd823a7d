/*
 * Request body for fetching reschedule and refund reason rules; JSONField names map the lowercase
 * Java fields to capitalized keys, for example cropno to CorpNo.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.flight.data.res.MTicketRuleMatchArgument;

import java.io.Serializable;
import java.util.ArrayList;

public class GetRescheduleAndRefundReasonRuleRequest implements Serializable {
    @JSONField(name = "OrderId")
    public String orderid; //订单ID
    @JSONField(name = "CorpNo")
    public String cropno;  //企业编号
    @JSONField(name = "TMCNo")
    public String tmcno;   //服务热点编号
    @JSONField(name = "TicketNos")
    public ArrayList<String> ticketnos;//票号集合
    @JSONField(name = "UserNo")
    public String userno;
    @JSONField(name = "RuleArg")
    public MTicketRuleMatchArgument matchArgument;//规则匹配参数
}
