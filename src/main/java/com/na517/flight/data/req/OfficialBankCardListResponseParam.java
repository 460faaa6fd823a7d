/*
 * Holds a list of bank cards returned by the service.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.flight.data.res.CardBankInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class OfficialBankCardListResponseParam implements Serializable {
    /**
     * Bound to the key cradBankList exactly as spelled in the annotation.
     */
    @JSONField(name = "cradBankList")
    public ArrayList<CardBankInfo> cardBankList;
}
