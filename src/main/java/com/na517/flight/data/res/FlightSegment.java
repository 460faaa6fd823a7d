package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 返回的单段航班列表
 *
 */
public class FlightSegment implements Serializable {
	/**
	 * 0 代表去程航班列表；1 返程航班列表；
	 */
    @JSONField(name = "seg")
	public int SegmentIndex;
	/**
	 * 航班列表
	 */
    @JSONField(name = "flts")
	public List<FlightInfo> FlightInfos;
}
