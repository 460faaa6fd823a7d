/*
 * Bank card option: an id and name from JSON, plus a local flag.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CardBankInfo implements Serializable {
	
	@JSONField(name = "cardBankID")
    public int cardBankID;
	@JSONField(name = "cardBankName")
	public String cardBankName;
	/**
	 * Local check state only; never written to JSON.
	 */
	@JSONField(serialize = false)
	public boolean isCheckSuccess;
}
