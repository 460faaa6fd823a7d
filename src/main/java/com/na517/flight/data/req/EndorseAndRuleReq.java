/*
 * Request for change and endorsement rules; with no @JSONField, each JSON key is the field name.
 */
package com.na517.flight.data.req;

import com.na517.flight.data.res.MTicketRuleMatchArgument;

import java.io.Serializable;

/**
 * 更改签转退政策
 */
public class EndorseAndRuleReq implements Serializable {

    public String OrderId;

    public String UserNo;

    public String TMCNo;

    public String CorpNo;

    /**
     * Defaults to 1 when not set.
     */
    public int Terminal = 1;

    public MTicketRuleMatchArgument RuleArg;
}
