/*
 * Serializable train-ticket order holder: route, dates and times kept as strings, contact details,
 * adult price, passengers, insurance entries as string maps, and the order fee.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 火车票订单信息
 */

public class RailwayPayOrderDetailModel implements Serializable {
	public String startCity;
	public String endCity;
	public String startDate;
	public String startTime;
	public String endDate;
	public String endTime;
	public String contactName;
	public String contactPhone;
	public String aduPrice;//成人票面价格包含服务费
	public List<RailwayPassenger> passengerList;
	public List<HashMap<String, String>> insuranceList;
	public RailwayOrderFee orderFee;
}
