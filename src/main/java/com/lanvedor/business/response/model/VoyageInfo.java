/*
 * One flight leg as returned for display: flight numbers, airports, terminals, times, fees, cabin
 * and stopover data. Almost every field is a String, including fees and times, so callers parse
 * them before doing arithmetic or comparisons. Code fields sit beside matching *Describe fields
 * that carry their display text.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VoyageInfo implements Serializable {

	@JSONField(name = "FlightNo")
	public String flightno;//航班号,
	
	@JSONField(name = "ActualFlightNo")
	public String actualFlightNo;//实际航班号
	
	/**
	 * A String "0" or "1", while VoyageInfoBo.isshare is an int, so moving the value between them
	 * needs Integer.parseInt.
	 */
	@JSONField(name = "IsShare")
	public String isShare;//是否共享 0:非共享,1:共享
	
	@JSONField(name = "DstAirPort")
	public String dstAirPort;// 到达机场
	
	@JSONField(name = "DstJetquay")
	public String dstJetquay;// 到达航站楼
	
	@JSONField(name = "OrgAirPort")
	public String orgAirPort;//起飞机场
	
	@JSONField(name = "OrgJetquay")
	public String orgJetquay;//起飞航站楼
	
	/**
	 * Time of day only, with no date part. Arrtime follows the same format.
	 */
	@JSONField(name = "Depttime")
	public String depttime;//起飞时间,时分秒
	
	/**
	 * Fees are strings; new BigDecimal(buildFee) plus new BigDecimal(fuelFee), e.g. "50" and
	 * "120", gives 170.
	 */
	@JSONField(name = "BuildFee")
	public String buildFee;//机建费
	
	@JSONField(name = "FuelFee")
	public String fuelFee;//燃油费
	
	@JSONField(name = "Arrtime")
	public String arrtime;//到达时间,时分秒
	
	/**
	 * The key AirCode is bound to aircode.
	 */
	@JSONField(name = "AirCode")
	public String aircode;// 航空公司
	
	@JSONField(name = "AirLine")
	public String airLine;//航线,
	
	@JSONField(name = "PlaneType")	
	public String planeType;//机型
	
	@JSONField(name = "Cabin")
	public String cabin;// 舱位
	
	@JSONField(name = "CabinProperty")
	public String cabinProperty;// 舱位等级
	
	/**
	 * The only numeric field in this class; a missing key leaves it 0. VoyageInfoBo holds Discount
	 * as a String.
	 */
	@JSONField(name = "Discount")
	public int discount;//舱位折扣
	
	@JSONField(name = "StopCity")
	public String stopCity;//中转城市三字码
	
	@JSONField(name = "StopCityDescribe")
	public String stopCityDescribe;//中转城市描述
	
	@JSONField(name = "StopAirport")
	public String stopAirport;//中转机场三子码
	
	@JSONField(name = "StopAirportDescribe")
	public String stopAirportDescribe;//中转机场描述
	
	/**
	 * A count held as a String, so parse it before comparing it with a number.
	 */
	@JSONField(name = "StopNum")
	public String stopNum;//几次中转,
	
	@JSONField(name = "MidArrTime")
	public String midArrTime;//中转到达时间,时分秒
	
	@JSONField(name = "MidTakeOffTime")
	public String midTakeOffTime;//中转起飞时间,时分秒
	
	@JSONField(name = "OrgCity")
	public String orgCity;//起飞城市三字码
	
	@JSONField(name = "OrgCityDescribe")
	public String orgCityDescribe; //起飞城市描述
	
	@JSONField(name = "DstCity")
	public String dstCity;//目的地城市三字码
	
	@JSONField(name = "DstCityDescribe")
	public String dstCityDescribe; //目的地城市描述
	
	@JSONField(name = "OrgAirPortDescribe")
	public String orgAirPortDescribe; //出发机场描述
	
	@JSONField(name = "DstAirPortDescribe")
	public String dstAirPortDescribe; //到达机场描述
	
	@JSONField(name = "AirLineDescribe")
	public String airLineDescribe; //航空公司描述
	
	@JSONField(name = "AirplaneSizeDescribe")
	public String airplaneSizeDescribe; //机型描述
	
	/**
	 * A String "1" or "2", not an int, so compare it with "1".equals(voyageNo).
	 */
	@JSONField(name = "VoyageNo")
	public String voyageNo; //1:去程  2:返程（中转）
}
