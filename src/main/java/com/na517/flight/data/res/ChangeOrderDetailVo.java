/*
 * Groups a rebooking order's main record, its ticket list, its voyage list and its default payment
 * settings. Fastjson fills each one from a capitalised JSON key.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ChangeOrderDetailVo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 改签订单主信息
	 */
	@JSONField(name = "Order")
	public ChangeOrderInfoBo Order;
	
	/**
	 改签订单机票票信息列表
	 */
	@JSONField(name = "Tickets")
	public List<ChangeTicketInfoBo> Tickets;
	
	/**
	 改签订单航程列表
	 */
	@JSONField(name = "Voyages")
	public List<MChangeVoyageInfo> Voyages;
	
	/**
	 改签订单默认支付参数
	 */
	@JSONField(name = "ClearingParam")
	public ClearingInfo ClearingParam;

	/**
	 * Public no-arg constructor lets fastjson instantiate this during parsing.
	 */
	public ChangeOrderDetailVo() {
		
	}



}
