package com.na517.flight.data.req;

import java.io.Serializable;

/**
 * 退票单详情请求
 */
public class OrderRefundDetailRequest implements Serializable {

	/**
	 * 订单号
	 */
	public String Orderid;

	/**
	 * 用户帐号
	 */
	public String UserNo;

	/**
	 * 企业Id
	 */
	public String CorpNo;

	/**
	 * TMCID
	 */
	public String TMCNo;
	 
}
