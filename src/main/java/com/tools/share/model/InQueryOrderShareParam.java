/*
 * Carries the fields sent when querying an order's share data, with dataId serialized under an
 * explicitly given JSON name.
 */
package com.tools.share.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/** 
* @Description:请求订单分享数据 
*/
public class InQueryOrderShareParam implements Serializable {
	/**
	 * 企业编号
	 */
	public String companyNO;
	/**
	 * 订单id
	 */
	@JSONField(name = "dataId")
	public String dataId;
	
	/**
	 * 用户id
	 */
	public String userNO;
	/**
	 * 是否是内部人员 1：为内部人员 0：非内部人员
	 */
	public String staffNO;
	
	public String templateId;
}
