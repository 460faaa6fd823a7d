/*
 * Parameters for querying change rules of an existing ticket: user, company, TMC, flight, route,
 * cabin, original order, old ticket price and issue time, plus source and product identifiers.
 * Every JSON key is lower-case or lower-camel.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 查询改期规则
 * 
 * 
 */
public class RescheduleRuleRequestParameter implements Serializable {
	/**
	 * A fixed serialVersionUID keeps the id stable as fields change.
	 */
	private static final long serialVersionUID = 1L;

	// 用户编号
	@JSONField(name = "userno")
	public String UserNo;

	// 公司编号
	@JSONField(name = "corpno")
	public String CorpNo;

	// TMC编号
	@JSONField(name = "tmcno")
	public String TMCNo;

	// 航班号
	@JSONField(name = "flightno")
	public String Flightno;

	// 出发地
	@JSONField(name = "fromcity")
	public String Fromcity;
	
	// 目的地
	@JSONField(name = "tocity")
	public String Tocity;
	
	// 承运人
	@JSONField(name = "carrier")
	public String Carrier;
	
	// 起飞时间
	@JSONField(name = "takeofftime")
	public String Takeofftime;

	// 舱位
	@JSONField(name = "seatclass")
	public String Seatclass;
	
	// 原订单号
	@JSONField(name = "orderid")
	public String Orderid;

	/**
	 * 旧票政策返价
	 */
	@JSONField(name = "ticketparprice")
	public BigDecimal Ticketparprice;

	/**
	 * 旧票出票时间
	 */
	@JSONField(name = "outtickettime")
	public String Outtickettime;

	/**
	 * 退改签规则查询来源： 0 表示订单详情，1 价格日历改签，2 表示订单详情和验舱搜索中的改签入口和退票入口
	 */
	@JSONField(name = "sourcetype")
	public int Sourcetype = 0;

	/**
	 * 产品编号
	 */
	@JSONField(name = "productLineID")
	public int productLineID;

	/**
	 * 自营编号1,分销编号2
	 */
	@JSONField(name = "subProductId")
	public String SubProductId;

	/**
	 * 政策平台类型（ 0-国内关账平台，1-国际票务，2-高返低佣平台）
	 */
	@JSONField(name = "policyPlatType")
	public int policyPlatType;

}
