package com.na517.hotel.model;

import java.io.Serializable;

public class PayForCompanyRes implements Serializable {
	/**
	 * (int): 签名返回结果标识 参数说明:0或不传:拼接的ID不正确,1:正确,-1：失败
	 */
	public int state;
	/**
	 * (string): 随机字符串
	 */
	public String no;
	
	public String desc;
	/**
	 * (decimal): 支付余额
	 */
	public double price;
	
	public String rest;
	
	public String resu;
	/**
	 * (string): 订单ID
	 */
	public String oId;
}
