/*
 * Request body for identity validation, posted as it stands with capitalised keys such as
 * "PassengerName" and "CardNo". Int fields the view leaves unset are sent as 0.
 */
package com.lanvedor.business.official.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OfficialIdentityRequestParam implements Serializable {
    @JSONField(name = "PassengerName")
    public String passengerName;
    @JSONField(name = "CardBankID")
    public int cardBankID;
    @JSONField(name = "BudgetUnitName")
    public String budgetUnitName;
    @JSONField(name = "CardNo")
    public String cardNo;
    @JSONField(name = "CardType")
    public int cardType;
    @JSONField(name = "ValidType")
    public int validType;
}
