/*
 * One trip item of a user's order: flight, carrier, departure and arrival times, cities and ports,
 * each under an explicit fastjson key.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable, like the other models here; UserTripInfoListResult holds a list of it.
 */
public class UserTripInfo implements Serializable {
    @JSONField(name = "OrderId")
	public String orderId;

    @JSONField(name = "OutOrderId")
	public String outOrderId;

    /**
     * A numeric code with its display name in productTypeName; this class does not derive one from
     * the other.
     */
    @JSONField(name = "ProductType")
	public int productType;

    @JSONField(name = "ProductTypeName")
	public String productTypeName;

    @JSONField(name = "OrderType")
	public int orderType;

    /**
     * int here, while VoyageInfoBo holds Sequence as a String, so copying between them needs a
     * conversion.
     */
    @JSONField(name = "Sequence")
	public int sequence;

    @JSONField(name = "Carrier")
	public String carrier;

    @JSONField(name = "FlightNo")
	public String flightNo;

    /**
     * Full Date values, unlike VoyageInfo's time-of-day strings, so their JSON form follows
     * fastjson's date handling.
     */
    @JSONField(name = "DeptTime")
	public Date deptTime;

    @JSONField(name = "ArrTime")
	public Date arrTime;

    @JSONField(name = "DeptCity")
	public String deptCity;

    @JSONField(name = "ArrCity")
	public String arrCity;

    @JSONField(name = "DeptPort")
	public String deptPort;

    @JSONField(name = "ArrPort")
	public String arrPort;

}
