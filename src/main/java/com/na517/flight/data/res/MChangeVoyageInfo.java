/*
 * One leg of a changed itinerary, with JSON keys equal to the field names. Each departure and
 * arrival code field has a Ch-suffixed counterpart next to it. Times, discount and sequence are
 * kept as strings with no parsing here, and VoyageType is the only numeric field.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 航班变更的航程描述信息
 */
public class MChangeVoyageInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 改签产品的子ID
	 */
	@JSONField(name = "SubProductId")
	public String SubProductId;

	/**
	 * 序号，用于查找所关联的机票数
	 */
	@JSONField(name = "Sequence")
	public String Sequence;

	@JSONField(name = "KeyID")
	public String KeyID;

	@JSONField(name = "OrderId")
	public String OrderId;

	@JSONField(name = "PlanType")
	public String PlanType;

	@JSONField(name = "Discount")
	public String Discount;

	@JSONField(name = "OrgJetquay")
	public String OrgJetquay;

	/**
	 * Stored exactly as received, with no format check; the same holds for ArrTime.
	 */
	@JSONField(name = "DeptTime")
	public String DeptTime;

	@JSONField(name = "DeptAirport")
	public String DeptAirport;

	@JSONField(name = "DeptAirportCh")
	public String DeptAirportCh;

	@JSONField(name = "DeptCity")
	public String DeptCity;

	@JSONField(name = "DeptCityCh")
	public String DeptCityCh;

	@JSONField(name = "VoyageType")
	public int VoyageType;

	@JSONField(name = "ArrAirport")
	public String ArrAirport;

	@JSONField(name = "ArrAirportCh")
	public String ArrAirportCh;

	@JSONField(name = "Cabin")
	public String Cabin;

	@JSONField(name = "CabinName")
	public String CabinName;

	@JSONField(name = "ArrCityCh")
	public String ArrCityCh;

	@JSONField(name = "ArrCity")
	public String ArrCity;

	@JSONField(name = "Carrier")
	public String Carrier;

	@JSONField(name = "CarrierName")
	public String CarrierName;

	@JSONField(name = "FlightNo")
	public String FlightNo;

	@JSONField(name = "DstJetquay")
	public String DstJetquay;

	@JSONField(name = "VoyageFlag")
	public String VoyageFlag;

	@JSONField(name = "Stopover")
	public String Stopover;

	@JSONField(name = "ArrTime")
	public String ArrTime;

}
