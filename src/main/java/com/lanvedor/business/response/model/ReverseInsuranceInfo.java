/*
 * One insurance policy tied to an order by OrderId and to a ticket by TicketKeyID, with its type,
 * prices, policy number and insurer. Every field is a String bound through an explicit @JSONField
 * key.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ReverseInsuranceInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	@JSONField(name = "OrderId")
    public String OrderId;

    @JSONField(name = "TicketKeyID")
    public String TicketKeyID;


    @JSONField(name = "InsuranceTypeID")
    public String InsuranceTypeID;

    @JSONField(name = "InsuranceTypeName")
    public String InsuranceTypeName;

    /**
     * Both price fields are strings, so they must be parsed before any calculation; BookTime is
     * likewise a string, so no date parsing happens on deserialization.
     */
    @JSONField(name = "InsurancePrice")
    public String InsurancePrice;

    @JSONField(name = "SellPrice")
    public String SellPrice;

    @JSONField(name = "PolicyNo")
    public String PolicyNo;

    @JSONField(name = "BookTime")
    public String BookTime;

    @JSONField(name = "KeyID")
    public String KeyID;


    @JSONField(name = "InsuranceCpyName")
    public String InsuranceCpyName;

	
   
}
