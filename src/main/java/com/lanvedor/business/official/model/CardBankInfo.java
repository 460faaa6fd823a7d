/*
 * One bank choice from the list reply; isCheckSuccess is a local flag that serialization leaves
 * out.
 */
package com.lanvedor.business.official.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CardBankInfo implements Serializable{
    @JSONField(name = "cardBankID")
    public int cardBankID;
    @JSONField(name = "cardBankName")
    public String cardBankName;
    @JSONField(serialize = false)
    public boolean isCheckSuccess;
}
