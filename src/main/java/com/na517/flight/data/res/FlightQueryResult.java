/*
 * Top-level flight search response; fastjson reads its segment list from the fltSegs key.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 航班查询结果
 *
 */
public class FlightQueryResult implements Serializable {
    @JSONField(name = "fltSegs")
	public List<FlightSegment> FlightSegments;
	
}
