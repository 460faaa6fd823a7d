/*
 * Bundles the route, date, flight number and supplier filters for a cabin or low-fare query; unset
 * strings stay null.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

/**
 * 
 * 查舱或者查低价用的参数
 */
public class QueryFlightAvParam implements Serializable {

	// 避开舱位参数
	public String cabinCode;
	// 查询舱位的航司两字码
	public String carrier;
	public String depCity;
	public String arrCity;
	public String depDate;
	// 查询的航班编号
	public String flightNo;
	// 指定查询adi、sabre低价
	public String officeNo;
	// 适用 知行低价中的 供应商编号参数
	public String providerId;

	// 指定查询UA低价的,取UA供应商的供应商编号
	public String supplierId;
	/**
	 * An int with no initializer, so it is 0 unless the caller sets it.
	 */
	public int productType;
}
