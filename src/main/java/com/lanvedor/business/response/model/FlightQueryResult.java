/*
 * Holds a flight search response: the total count reported for the query and the segments, each
 * carrying its own list of flights.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FlightQueryResult implements Serializable{
	
	private static final long serialVersionUID = 1L;

	@JSONField(name="TotalCount")
	public int TotalCount;//符合查询的航班总数
	@JSONField(name="FlightSegments")
	public List<FlightSegment> FlightSegments;//航班列表
	
	
}
