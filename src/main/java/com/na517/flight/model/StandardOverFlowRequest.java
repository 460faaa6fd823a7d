/*
 * Request body for the over-standard reason query, serialised by fastjson under the PascalCase
 * keys given.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 超标提交，请求参数
 */
public class StandardOverFlowRequest implements Serializable {

	/** 公司ID */
	@JSONField(name = "CompanyID")
	public String CompanyID;
	@JSONField(name = "StandardType")
	public int StandardType;

}
