/*
 * Flattens one flight segment of a new order into a VO: cities, airports, terminals, times, flight
 * and cabin, adult prices, stops, supplier and display hints such as cheapest fares. Most fields
 * map to lower-case JSON keys, and some have no annotation and keep their field names. Unlike the
 * request classes around it, it does not implement Serializable.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;

/*
生单 的 参数  VO  实体
*/
public class VoyageInfoCreateOrder {
	@JSONField(name = "orgcitydescribe")
	public String OrgCityDescribe;

	@JSONField(name = "dstcitydescribe")
	public String DstCityDescribe;

	@JSONField(name = "orgairportdescribe")
	public String OrgAirPortDescribe;

	@JSONField(name = "dstairportdescribe")
	public String DstAirPortDescribe;

	@JSONField(name = "depcity")
	public String DepCity;

	@JSONField(name = "arrcity")
	public String ArrCity;

	@JSONField(name = "dstairport")
	public String DstAirPort;
	@JSONField(name = "aircode")
	public String aircode;

	@JSONField(name = "orgairport")
	public String OrgAirPort;

	@JSONField(name = "arrtime")
	public String arrtime;

	@JSONField(name = "cabin")
	public String cabin;

	@JSONField(name = "depttime")
	public String depttime;

	@JSONField(name = "flightno")
	public String flightno;

	@JSONField(name = "seatclassdescribe")
	public String SeatClassDescribe;

	/**
	 * The sale price is a double, while the adult fee, tax and ticket prices below are BigDecimal
	 * and can be null.
	 */
	@JSONField(name = "saleprice")
	public double SalePrice;

	@JSONField(name = "actualflightno")
	public String actualFlightNo;

	/**
	 * The aircraft size is a string here, where REndorseStandardReq keeps it as an int.
	 */
	@JSONField(name = "airplanesize")
	public String AirPlaneSize;

	@JSONField(name = "adufee")
	public BigDecimal AduFee;
	@JSONField(name = "adutax")
	public BigDecimal AduTax;

	@JSONField(name = "aduticketprice")
	public BigDecimal AduTicketPrice;

	@JSONField(name = "aduticketsettleprice")
	public BigDecimal AduTicketSettlePrice;

	@JSONField(name = "aircodename")
	public String AirCodeName;

	/**
	 * 第几段
	 */
	public int sequence;

	/**
	 * A primitive boolean, so a missing key reads false.
	 */
	@JSONField(name = "isshare")
	public boolean isShare;

	/**
	 * 1 单程 2 往返 3 联程
	 */
	public int flightType;

	/**
	 * 具体某天 最便宜票价
	 */
	public double dayCheapest;

	/**
	 * 附近7天最便宜价
	 */

	public double nearCheapest;

	/**
	 * 低价提示
	 */
	public String cheapInfo;
	/**
	 * Unannotated, so the key is the field name subProductId.
	 */
	public String subProductId;

	/**
	 * 机型
	 */
	public String planeModel;

	/**
	 * Unlike the lower-case keys around it, this key is capitalized as PlaneType.
	 */
	@JSONField(name = "PlaneType")
	public String PlaneType;

	/**
	 * 航程最便宜价
	 */
	public double flightCheapest;

	/**
	 * 附近最便宁多少天
	 */
	public int nearTime;

	/**
	 * Fields such as this one have no annotation and keep their Java names as keys.
	 */
	public String policyExInfo;

	/**
	 * The stop count is an int that defaults to 0, which reads as a direct flight.
	 */
	@JSONField(name = "stopnum")
	public int stopNum;

	@JSONField(name = "midtakeofftime")
	public String midTakeOffTime;

	@JSONField(name = "midarrtime")
	public String midArrTime;

	public String matchBigCustomerNo;

	/**
	 * An int discount, so any fractional part is lost compared with the double in SeatInfo.
	 */
	@JSONField(name = "discount")
	public int Discount;

	/**
	 * The service provider id and name are unannotated and carried as given.
	 */
	public String serviceProviderID;
	public String serviceProviderName;
	/**
	 * 落地机场
	 */

	@JSONField(name = "dstjetquay")
	public String dstJetquay;

	/**
	 * 起飞机场
	 */

	@JSONField(name = "orgjetquay")
	public String orgJetquay;

	/**
	 * 经停城市
	 */
	@JSONField(name = "stopcity")
	public String stopCity;

	/**
	 * 经停信息
	 */
	@JSONField(name = "stopcitydescribe")
	public String stopCityDescribe;

	/**
	 * 经停机场
	 */
	@JSONField(name = "stopairport")
	public String stopAirport;

	/**
	 * 经停机场虚也信息
	 */
	@JSONField(name = "stopairportdescribe")
	public String stopAirportDescribe;

	/**
	 * The supplier fields and officeNo have no annotation and are sent under their Java names.
	 */
	public String supplierID;
	public String supplierName;

	public String officeNo;

	/**
	 * 产品类型 类型 （ 0-自营机票 1-自营酒店 2-分销机票 3-分销酒店 ）
	 */
	@JSONField(name = "producttype")
	public int ProductType;
	
	
}
