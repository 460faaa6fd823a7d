/*
 * Query for one train's details by date, departure and arrival station and train code. The fields
 * are PascalCase while the fastjson keys are camelCase; for example, DepDate is sent as depDate.
 */
package com.na517.railway.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TrainDetailQueryRequest implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 查询日期
	 * <p>类型：字符串</p>
	 */
	@JSONField(name = "depDate")
	public String DepDate;
	
	/**
	 * 出发地
	 * <p>类型：字符串</p>
	 */
	@JSONField(name = "startStation")
	public String StartStation;
	
	/**
	 * 目的地
	 * <p>类型：字符串</p>
	 */
	@JSONField(name = "stopStation")
	public String StopStation;
	
	
	/**
	 * 车次
	 * <p>类型：字符串类型</p>
	 */
	@JSONField(name = "trainCode")
	public String TrainCode;
	

}
