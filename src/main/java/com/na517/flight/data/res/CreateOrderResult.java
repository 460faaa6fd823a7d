/*
 * Result of an order-creation call. It holds the created supplier orders, default payment
 * settings, an outcome code, failure reason, insurance outcome, and flags for recommended flights
 * and price updates. CreateOrdeResult 1 means success. 2 means the order is still being created,
 * and 3 means the supplier's cabin sold out. getInstance builds an instance by parsing a fixed
 * JSON literal.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 创建订单接口返回的结果 Bean
 */
public class CreateOrderResult implements Serializable {

	/**
	 * Fixed serialization version for this result.
	 */
	private static final long serialVersionUID = 1L;
	/** 供应商订单信息（记录）  JsonArray数组 */
	@JSONField(name = "orderlist")
	public List<OrderInfoNewBo> OrderList;
	/** 默认支付方式/月结信息 */
	@JSONField(name = "clearingParam")
	public ClearingInfo ClearingParam;

	/** 创建订单结果
		1：成功
		2：订单创建中，需跳转至“我的订单”查询订单结果
		3：供应商舱位售完，提醒用户重新选择航班
	 */
	@JSONField(name = "createorderesult")
	public int CreateOrdeResult;
	
	/** 失败原因*/
	@JSONField(name = "failreason")
	public String FailReason;
	
	/** 保险创建结果 */
	@JSONField(name = "insuranceCreateResult")
	public int InsuranceCreateResult;
	 

	/**创建订单时，航程是否使用推荐航班*/
	@JSONField(name = "isRecommendFlight")
	public int IsRecommendFlight = 0;

	/**是否可以更新界面价格信息*/
	@JSONField(name = "isChangePrice")
	public boolean IsChangePrice;
	 
	/**
	 * No-arg constructor used by fastjson when parsing responses.
	 */
	public CreateOrderResult() {
	}
	
	/**
	 * Each call parses afresh, so every caller gets an independent object it may modify.
	 */
	public static CreateOrderResult getInstance() {
		String resultJson = "{\"OrderList\":[{\"SalesPrice\":20.0,\"OrderID\":\"190116141808648260\",\"BuildFee\":0.0,\"flightType\":1.0,\"TotalMoney\":70.0,\"Passengers\":\"张三\",\"FuelFee\":0.0}],\"ClearingParam\":{\"PayTypes\":[\"0\",\"1\"],\"StaffClearingType\":0.0,\"CompanyClearingType\":0.0},\"CreateOrdeResult\":1.0,\"IsChangePrice\":false,\"InsuranceCreateResult\":0.0}";
		// Nothing is cached; fastjson parses the literal into this class on every call.
		CreateOrderResult orderResult = JSON.parseObject(resultJson,
				CreateOrderResult.class);
		return orderResult;
	}

}
