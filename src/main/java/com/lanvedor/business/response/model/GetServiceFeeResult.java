/*
 * Returns the service-fee setting for an order: how the fee is charged, whether it is collected,
 * the display mode code, the fixed amount and a remark. isShowServiceFee starts at 0 when the
 * IsShow key is missing.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class GetServiceFeeResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/*领取服务费方式 0-公司垫付，1-个人垫付，2-手动填写服务费*/
	@JSONField(name="ChargeType")
	public int ChargeType;

	/*是否领取服务费 0-和C工单,不领取 1-i2i工单,领取*/
	@JSONField(name="CountType")
	public int CountType;

	/*预约单有关返回字段：0-不领取服务费，1-个人领取服务费（个人垫付），2-公司领取服务费（公司垫付），3-或预约单给出固定服务费（手动填写）,且个人领取，4-预约单给出固定服务费（手动填写）,且公司垫付*/
	@JSONField(name="IsShow")
	public int isShowServiceFee=0;

	/**
	 * Fee amount as a BigDecimal; null when the response omits the Value key.
	 */
	@JSONField(name="Value")
	public BigDecimal Value;

	/*备注*/
	@JSONField(name="remark")
	public String Remark;

	/**
	 * Explicit no-argument constructor, which fastjson can use to create the object before filling
	 * its fields.
	 */
	public GetServiceFeeResult() {
		super();
	}

}
