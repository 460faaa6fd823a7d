/*
 * Header of a ticket change order: identifiers, status code and name, requester, amounts, company
 * and department, contact, servicing TMC and a CostCenter object read from key "CostCenter". Money
 * fields are BigDecimal, but TakeOffTime is a String, so any date handling falls to the caller.
 * The supplier and service provider fields at the end have no annotation and match on their own
 * names.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.model.CostCenter;

import java.io.Serializable;
import java.math.BigDecimal;

public class ChangeOrderInfoBo implements Serializable {
	/**
	 * Fixed serialization id; ChangeOrderDetailVo holds one of these as its Order field.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 订单号
	 */
	@JSONField(name = "OrderId")
	public String OrderId;
	/**
	 * 外部订单号
	 */
	@JSONField(name = "OutOrderId")
	public String OutOrderId;
	/**
	 * 改签申请单id
	 */
	@JSONField(name = "ApplyOrderId")
	public String ApplyOrderId;
	/**
	 * 状态值 
	 */
	@JSONField(name = "OrderStatus")
	public int OrderStatus;
	/***
	 * 状态名称
	 */
	@JSONField(name = "OrderStatusName")
	public String OrderStatusName;
	/**
	 * 用户名
	 */
	@JSONField(name = "UserName")
	public String UserName;
	/**
	 * 谷旅帐号
	 */
	@JSONField(name = "UserNo")
	public String UserNo;
	/**
	 * 订单差额
	 */
	@JSONField(name = "PayMoney")
	public BigDecimal PayMoney;
	/**
	 * 差旅类别
	 */
	@JSONField(name = "TravelType")
	public String TravelType;
	/**
	 * 起飞时间
	 */
	@JSONField(name = "TakeOffTime")
	public String TakeOffTime;
	/**
	 * 变更失败原因Id
	 */
	@JSONField(name = "ChangeTickReasonId")
	public String ChangeTickReasonId;
	/**
	 * 变更失败原因
	 */
	@JSONField(name = "ChangeTickReason")
	public String ChangeTickReason;
	/**
	 * 变更描述
	 */
	@JSONField(name = "ChangeFailReason")
	public String ChangeFailReason;
	/**
	 * 变更费用
	 */
	@JSONField(name = "ChangeTickFee")
	public BigDecimal ChangeTickFee;
	/**
	 * 差旅单位名称
	 */
	@JSONField(name = "CorpName")
	public String CorpName;
	/**
	 * 差旅单位编号
	 */
	@JSONField(name = "CorpNo")
	public String CorpNo;
	/**
	 * 部门名称
	 */
	@JSONField(name = "DeptName")
	public String DeptName;
	/**
	 * 部门编号
	 */
	@JSONField(name = "DeptNo")
	public String DeptNo;
	/**
	 * 联系人名称
	 */
	@JSONField(name="LinkMan")
	public String LinkMan;
	/**
	 * 联系人电话
	 */
	@JSONField(name="LinkPhone")
	public String LinkPhone;
	/**
	 * MTMC名称
	 */
	@JSONField(name = "TMCName")
	public String TMCName;
	/**
	 * MTMC编号
	 */
	@JSONField(name = "TMCNo")
	public String TMCNo;
	/**
	 * 成本中心
	 */
	@JSONField(name = "CostCenter")
	public CostCenter costCenter;

	/**
	 * 机票渠道类型：0 [所有]，1 [GDS]，2 [B2B]
	 */
	@JSONField(name = "TicketChannelType")
	public int TicketChannelType;

	/**
	 * B2B供应商名称
	 */
	public String SupplyName;
	/**
	 * B2B供应商ID
	 */
	public String SupplyId;
	/**
	 * 服务商id
	 */
	public String ServiceProviderID;
	/**
	 * 服务商名称
	 */
	public String ServiceProviderName;

}
