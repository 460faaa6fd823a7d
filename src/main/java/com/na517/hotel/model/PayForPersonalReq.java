/*
 * Serializable payment request with the same fields as PayForCompanyReq plus a ver string.
 */
package com.na517.hotel.model;

import java.io.Serializable;

public class PayForPersonalReq implements Serializable {

	public String type;
	public String ver;
	public String accout;
	public double price;
	/**
	 * (string): 订单ID
	 */
	public String oId;
}
