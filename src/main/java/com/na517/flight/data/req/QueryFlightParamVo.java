/*
 * Describes a flight search as a travel type, a voyage type and one VoyageInfoReq per leg,
 * serialized by fastjson with lower-camel keys.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 查询机票的参数实体
 * 
 * 
 */
public class QueryFlightParamVo implements Serializable {
	@JSONField(name = "travelType")
	public int TravelType;
	@JSONField(name = "voyageType")
	public int VoyageType;
	@JSONField(name = "voyageInfoList")
	public List<VoyageInfoReq> VoyageInfoList;
}
