/*
 * Request parameters for loading a flight's cabin list, sent as JSON under the JSONField key
 * names. Origin and destination are three-letter codes, and DepDate is a yyyy-MM-dd string.
 * VoyageType, SeatClassType, ProductType and TravelType are integer codes; ProductType 0 requests
 * all products.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 机票舱位信息基类
 * 低价航班页的“更多舱位”及订票页的“选择其他舱位”接口共用的请求参数bean
 */
public class CabinRequest implements Serializable{

	/**
	 * Fixed serialization version for this request bean.
	 */
	private static final long serialVersionUID = 1L;
	/** 公司ID */
	@JSONField(name = "CompanyID")
	public String CompanyID;
	/** 第三方ID */
	@JSONField(name = "TMCID")
	public String TMCID;
	/** 个人ID */
	@JSONField(name = "StaffID")
	public String StaffID;
	/** 航班号 */
	@JSONField(name = "FlightNo")
	public String FlightNo;
	/** 始发地-三字码 */
	@JSONField(name = "OrgCity")
	public String OrgCity;
	/** 目的地-三字码 */
    @JSONField(name = "DstCity")
	public String DstCity;
	/** 出行日期,eg:2013-05-28 */
    @JSONField(name = "DepDate")
	public String DepDate;
	/** 航程类别 */
    @JSONField(name = "VoyageType")
	public int VoyageType;
	/** 舱位等级 */
    @JSONField(name = "SeatClassType")
	public int SeatClassType;
    /** 产品类型（0：所有） */
    @JSONField(name = "ProductType")
    public int ProductType;
    /** 商旅类型 */
    @JSONField(name = "TravelType")
    public int TravelType;
}
