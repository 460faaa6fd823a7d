/*
 * Describes a cabin lookup for one flight by airports, flight number, take-off time, seat class,
 * reservation type and the current leg.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 查询舱位的参数实体
 * 
 */
public class QuerySeatClassParamVo implements Serializable {
	
	@JSONField(name = "depAirport")
	public String depAirport;
	
	@JSONField(name = "arrAirport")
	public String arrAirport;
	
	/**
	 * The JSON key is spelled seatclassType with a lower-case c, unlike the Java field name.
	 */
	@JSONField(name = "seatclassType")
	public int seatClassType;
	
	@JSONField(name = "flightNo")
	public String flightNo;
	
	@JSONField(name = "reservationType")
	public int reservationType;
	
	@JSONField(name = "takeOffTime")
	public String takeOffTime;

	//当前航段
	@JSONField(name = "voyageType")
	public int voyageType;
	
}
