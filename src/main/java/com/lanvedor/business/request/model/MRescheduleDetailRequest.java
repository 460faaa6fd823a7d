/*
 * Identifies an order for the reschedule detail query by corp, order, user and TMC numbers plus an
 * InvokeSource int.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MRescheduleDetailRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "CorpNo")
	public String CorpNo;


	/**
	 * Field Orderid is sent under the key OrderId.
	 */
	@JSONField(name = "OrderId")
	public String Orderid;

	@JSONField(name = "UserNo")
	public String UserNo;

	@JSONField(name = "TMCNo")
	public String TMCNo;

	@JSONField(name = "InvokeSource")
	public int InvokeSource;
}
