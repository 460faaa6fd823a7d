/*
 * Serializable card guarantee request for an order; guaPrice is an int, so the amount carries no
 * fractional part.
 */
package com.na517.hotel.model;

import java.io.Serializable;

public class GuranteePayReq implements Serializable {
	
	public String name;
	public String card;
//	cardType (string): 卡类型 0 一般信用卡，1 牡丹信用卡；
	public String cardType;
	// 有效期  MMYY
	public String effectDate;
	public String code;
	public String bankId;
	public String bankName;
	public String orderId;
	public int guaPrice;
	public String phone;
	public String identifyId;
}
