/*
 * Holds the order share data returned by a query: template text, customer and operations checkbox
 * lists, and order details as a string map, all bound by fastjson.
 */
package com.tools.share.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class OutQueryOrderShareListTo implements Serializable {

	public String msgKey;
	public String qqWeixinKey;
	public String h5Key;
	public String eMailKey;
	public String dataId;
	
	/**
	 * 业务类型
	 */
	@JSONField(name="businessType")
	public int businessType;
	
	/**
	 * 模板内容
	 * */
	@JSONField(name="template")
	public String template;
	
	/**
	 * 客户选择项
	 * */
	@JSONField(name="personCheckBox")
	public List<CheckBoxVo> personCheckBox;
	
	/**
	 * 运营选择项
	 * */
	@JSONField(name="bussCheckBox")
	public List<CheckBoxVo> bussCheckBox;
	
	/**
	 * 订单信息
	 * */
	@JSONField(name="orderContent")
	public HashMap<String, String> orderContent;
	
}
