/*
 * Serializable payment request with a type, amount, account and order id.
 */
package com.na517.hotel.model;

import java.io.Serializable;

public class PayForCompanyReq implements Serializable {
	
	public String type;
	public double price;
	public String accout;
	public String oId;
}
