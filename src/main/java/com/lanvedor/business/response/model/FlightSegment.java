/*
 * Groups the flights for one leg of a query under SegmentIndex, which uses the same JSON key as
 * FlightInfo.SegmentIndex.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FlightSegment implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	@JSONField(name="SegmentIndex")
	public int SegmentIndex;
	
	@JSONField(name="FlightInfos")
	public List<FlightInfo> FlightInfos;

}
