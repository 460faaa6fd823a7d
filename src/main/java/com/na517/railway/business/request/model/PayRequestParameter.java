/*
 * Payment request for one order. fastjson serializes it with PascalCase keys that mirror the field
 * names. It ties the TMC, company and staff member to the order, its amount, order type and pay
 * type, the trip segment, an over-standard reason, and whether to pay at once.
 */
package com.na517.railway.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayRequestParameter implements Serializable{
	
	
	/**
	 * Fixed at 1 so Java serialization checks this class by a set id rather than one computed from
	 * its fields; changing the id makes previously serialized streams fail to load.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 系统分配给客户商的第三方标识
	 * <p>类型：字符串</p>
	 * <p>长度：50</p>
	 */
    @JSONField(name = "TMCID")
    public String TMCID;
    
	/**
	 * 公司编号
	 * <p>类型：字符串</p>
	 * <p>长度：20</p>
	 */
    @JSONField(name = "CompanyID")
	public String CompanyID;
	
	/**
	 * 员工编号
	 * <p>类型：字符串</p>
	 * <p>长度：20</p>
	 */
    @JSONField(name = "StaffID")
	public String StaffID;
	
	/**
	 * 订单号
	 * <p>类型：字符串</p>
	 * <p>长度：32</p>
	 */
    @JSONField(name = "OrderID")
	public String OrderID;
	
	/**
	 * 支付方式
	 * <p>类型：整数</p>
	 */
    @JSONField(name = "PayType")
	public int PayType;
	
	/**
	 * 订单金额
	 * <p>类型：Decimal</p>
	 * <p>长度：10,2</p>
	 */
    @JSONField(name = "OrderMoney")
	public BigDecimal OrderMoney;
	
	/**
	 * 订单类型 10为机票订单，20为酒店订单
	 * <p>类型：整数</p>
	 */
    @JSONField(name = "OrderType")
	public int OrderType;
	
	
	  /**
     * 行程类型(0单程,1往返中的单程,2往返中的返程,3多程)
     *
     */
    @JSONField(name = "VoyageType")
    public int voyageType = 0;
	/**
	 * 超标准原因
	 * <p>类型：字符串</p>
	 * <p>长度：200</p>
	 */
    @JSONField(name = "OverBookingReason")
	public String OverBookingReason;
	
	
	/**
	 * 是否立即支付
	 * <p>类型：布尔</p>
	 */
    @JSONField(name = "ISImmediatePay")
	public boolean ISImmediatePay;

}
