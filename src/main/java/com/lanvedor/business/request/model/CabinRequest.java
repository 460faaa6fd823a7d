/*
 * Carries the query for the cabins of one flight: company, staff, travel type, TMC, route,
 * departure date, seat class, flight number and product type, each under a capitalized JSON key
 * fixed by its annotation.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 查询舱位 入参
 */
public class CabinRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 企业ID
     */
    @JSONField(name = "CompanyID")
    public String CompanyID;
    /**
     * 员工ID
     */
    @JSONField(name = "StaffID")
    public String StaffID;
    /**
     * 差旅类型
     */
    @JSONField(name = "TravelType")
    public int TravelType;
    /**
     * TMCID
     */
    @JSONField(name = "TMCID")
    public String TMCID;
    /**
     * 航程类型
     */
    @JSONField(name = "VoyageType")
    public int VoyageType;
	/*
	 * 出发日期，指定格式：yyyy-MM-dd
	 */
	@JSONField(name = "DepDate")
	public String DepDate;

    @JSONField(name = "DstCity")
    public String DstCity;

    @JSONField(name = "OrgCity")
    public String OrgCity;

    /**
     * SeatClassType and ProductType are ints, so they default to 0 when not set.
     */
    @JSONField(name = "SeatClassType")
    public int SeatClassType;

    @JSONField(name = "FlightNo")
    public String FlightNo;

    @JSONField(name = "ProductType")
    public int ProductType;
}
