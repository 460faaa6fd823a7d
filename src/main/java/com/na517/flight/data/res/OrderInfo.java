/*
 * Serializable bean that fastjson fills from fixed keys; it has no behavior of its own. Amounts
 * mix types: payAmount, FuelFee and BuildFee are BigDecimal, TotalMoney and SalesPrice are double,
 * and DiscountAmount is a String. Arithmetic across them therefore needs an explicit conversion
 * first.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderInfo implements Serializable {

	/**
	 * Pinned so that serialized copies stay readable while the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
		
	@JSONField(name = "Message")
	public String Message;
	
	@JSONField(name = "BusinessID")
	public String businessID;		
	@JSONField(name = "OrderID")
	public String OrderID;
			
	@JSONField(name = "PayAmount")
	public BigDecimal payAmount;
	@JSONField(name = "Subject")
	public String subject;
	@JSONField(name = "Description")
	public String description;		
	@JSONField(name = "LinkMan")
	public String linkman;		
	@JSONField(name = "LinkPhone")
	public String linkphone;
	
	@JSONField(name = "ReceiveType")
	public String receiveType;		
	@JSONField(name = "DiscountAmount")
	public String discountAmount;
	@JSONField(name = "remark")
	public String remark;
	@JSONField(name = "IsMainOrder")
	public String isMainOrder;
	
	@JSONField(name = "Sign")
	public String sign;	
	/**
	 * The Java field is sighType while the key is SignType; code must use the field name.
	 */
	@JSONField(name = "SignType")
	public String sighType;	

	@JSONField(name = "FuelFee")
	public BigDecimal FuelFee;		
	@JSONField(name = "BuildFee")
	public BigDecimal BuildFee;
	@JSONField(name = "TotalMoney")
	public double TotalMoney;
	
	@JSONField(name = "FlightType")
	public int FlightType;
	@JSONField(name = "SalesPrice")
	public double SalesPrice;
	@JSONField(name = "Passengers")
	public String Passengers;	

}
