/*
 * Header of a refund order: the order and its application, the company, department and TMC it
 * belongs to, the user, its state and refund amount, contact details and cost center. Most fields
 * bind through explicit @JSONField names; the four service provider and supply fields carry none
 * and bind by fastjson's default naming. RefundMoney is a string, while the order state is an int
 * paired with a display name.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.model.CostCenter;

import java.io.Serializable;

/**
 * 退票信息
 */
public class ReverseOrderInfoBo implements Serializable {

    @JSONField(name = "OrderId")
    public String OrderId;

    @JSONField(name = "ApplyOrderId")
    public String ApplyOrderId;

    @JSONField(name = "TravelType")
    public String TravelType;

    /**
     * 订单组
     */
    @JSONField(name = "OrderGroup")
    public String OrderGroup;

    @JSONField(name = "CorpNo")
    public String CorpNo;

    @JSONField(name = "CorpName")
    public String CorpName;

    @JSONField(name = "DeptNo")
    public String DeptNo;

    @JSONField(name = "DeptName")
    public String DeptName;

    @JSONField(name = "TMCNo")
    public String TMCNo;

    @JSONField(name = "TMCName")
    public String TMCName;

    @JSONField(name = "UserNo")
    public String UserNo;

    @JSONField(name = "UserName")
    public String UserName;

    /**
     * OrderState is the numeric state and OrderStateName its label from the payload, so the client
     * can show the label without mapping codes itself; a missing key leaves the int at 0.
     */
    @JSONField(name = "OrderState")
    public int OrderState;

    @JSONField(name = "OrderStateName")
    public String OrderStateName;

    /**
     * Held as a string, unlike the BigDecimal amounts on the ticket models; parse it before
     * arithmetic.
     */
    @JSONField(name = "RefundMoney")
    public String RefundMoney;


    /**申请退票原因*/
    @JSONField(name = "ApplyRefundReasonText")
    public String ApplyRefundReasonText;

    /**第三方订单号 */
    @JSONField(name = "OutOrderId")
    public String OutOrderId;
    
    /**
     * 供应商ID
     */
    public String ServiceProviderID;
    /**
     * 供应商名称
     */
    public String ServiceProviderName;
    
    /**
     * 供应商ID
     */
    public String SupplyId;
    /**
     * 供应商名称
     */
    public String SupplyName;


    /**
     * 联系人
     */
    @JSONField(name = "LinkMan")
    public String LinkMan;

    /**
     * 联系电话
     */
    @JSONField(name = "LinkPhone")
    public String LinkPhone;

	/**
	 * 成本中心
	 */
	@JSONField(name = "CostCenter")
	public CostCenter costCenter;

	/**
     * 客票渠道类型   0表示自由行订单  1表示内部订单   2 3 4表示eterm
     */
	@JSONField(name = "TicketChannelType")
	public int ticketchanneltype;

	/**
	 * 退款失败原因
	 */
	@JSONField(name = "RefundFailReason")
	public String RefundFailReason;
}
