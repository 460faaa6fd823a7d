/*
 * Query for trains on one date between two stations, optionally filtered by train type and ordered
 * by a sort type. The fields are PascalCase but the fastjson keys are camelCase, and SortType
 * takes one of the three strings listed on it.
 */
package com.na517.railway.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class TrainQueryRequest implements Serializable {
	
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
	 * 车次类型
	 * <p>类型：字符串类型</p>
	 */
	@JSONField(name = "trainType")
	public String TrainType;
	
	/**
	 * 排序方式：默认-isDeparture  购票-bestSellTime  出发-departureTime
	 * <p>类型：字符串类型</p>
	 */
	@JSONField(name = "sortType")
	public String SortType;

	
}
