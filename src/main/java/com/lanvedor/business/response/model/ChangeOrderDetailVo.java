/*
 * Groups the detail of one changed ticket order: the order header, the account points settlement
 * settings, the flight segments and the original tickets. fastjson fills each nested object from
 * its named key.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ChangeOrderDetailVo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 订单基础信息
	 */
	@JSONField(name = "Order")
	public ChangeOrderInfoBo Order;
	/**
	 * 账户积分结算信息
	 */
	@JSONField(name = "ClearingParam")
	public ClearingInfo ClearingParam;
	/**
	 * 航段集合
	 */
	@JSONField(name = "Voyages")
	public List<MChangeVoyageInfo> Voyages;
	/**
	 * 机票改签原订单详情
	 */
	@JSONField(name = "Tickets")
	public List<ChangeTicketInfoBo> Tickets;
}
