/*
 * Main record of a ticket-change order as received in JSON. It holds identifiers, trip time, and
 * the change fee and payment amount as BigDecimal. It also holds contact details, a numeric status
 * with its display name, and the company, department, submitter and service provider involved.
 * Most fields use capitalised keys. SupplyId, SupplyName, ServiceProviderName and
 * ServiceProviderID have no JSONField name, so they use their field names.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class ChangeOrderInfoBo implements Serializable {

	/**
	 * Fixed serialization version for this record.
	 */
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Identifier of this change order; OutOrderId holds the original order's id.
	 */
	@JSONField(name = "OrderId")
	public String OrderId;
	
	/**
	 商旅类型名
	 */
	@JSONField(name = "TravelType")
	public String TravelType;
	
	/**
	 供应商Id
	 */
	public String SupplyId;
	
	/**
	 * 改签成本中心
	 */
	@JSONField(name = "CostCenter")
	public CostCenter costCenter;
	/**
	 供应商名称
	 */
	public String SupplyName;
	/**
	 行程时间
	 */
	@JSONField(name = "TakeOffTime")
	public String TakeOffTime;
	/**
	 出票类型
	 */
	@JSONField(name = "TicketChannelType")
	public int TicketChannelType;
	
	/**
	 改签手续费
	 */
	@JSONField(name = "ChangeTickFee")
	public BigDecimal ChangeTickFee;
	/**
	 支付金额
	 */
	@JSONField(name = "PayMoney")
	public BigDecimal PayMoney;
	
	/**
	 联系人姓名
	 */
	@JSONField(name = "LinkMan")
	public String LinkMan;
	
	/**
	 联系人电话
	 */
	@JSONField(name = "LinkPhone")
	public String LinkPhone;
	
	/**
	 审批单号
	 */
	@JSONField(name = "ApplyOrderId")
	public String ApplyOrderId;
	
	/**
	 失败原因
	 */
	@JSONField(name = "ChangeFailReason")
	public String ChangeFailReason;
	
	/**
	 改签订单状态
	 */
	@JSONField(name = "OrderStatus")
	public int OrderStatus;
	
	/**
	 改签订单状态名称
	 */
	@JSONField(name = "OrderStatusName")
	public String OrderStatusName;
	
	/**
	 企业编号
	 */
	@JSONField(name = "CorpNo")
	public String CorpNo;
	
	/**
	 企业名称
	 */
	@JSONField(name = "CorpName")
	public String CorpName;
	
	/**
	 部门编号
	 */
	@JSONField(name = "DeptNo")
	public String DeptNo;
	
	/**
	 部门名称
	 */
	@JSONField(name = "DeptName")
	public String DeptName;
	
	/**
	 提交人编号
	 */
	@JSONField(name = "UserNo")
	public String UserNo;
	
	/**
	 提交人名称
	 */
	@JSONField(name = "UserName")
	public String UserName;
	
	/**
	 原改签订单Id
	 */
	@JSONField(name = "OutOrderId")
	public String OutOrderId;
	
	/**
	 TMC编号
	 */
	@JSONField(name = "TMCNo")
	public String TMCNo;
	
	/**
	 TMC名称
	 */
	@JSONField(name = "TMCName")
	public String TMCName;
	
	/**
	 机构
	 */
	public String ServiceProviderName;
	
	/**
	 * Unannotated like ServiceProviderName, so it is keyed by its own field name.
	 */
	public String ServiceProviderID;
	
	/**
	 * Free-text reason for the change, paired with the id field below.
	 */
	@JSONField(name = "ChangeTickReason")
	public String ChangeTickReason;
	
	/**
	 * Identifier of the chosen change reason, kept as a string.
	 */
	@JSONField(name = "ChangeTickReasonId")
	public String ChangeTickReasonId;

	/**
	 * No-arg constructor that fastjson needs to create instances.
	 */
	public ChangeOrderInfoBo() {
		
	}



}
