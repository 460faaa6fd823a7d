package com.na517.railway.data.bean;

import java.math.BigDecimal;

/**
 * 退票乘客信息
 */
public class RefundPassengerList implements java.io.Serializable {
	/** 乘客证件号 */
	public String userIds;
	/** 退票订单ID */
	public String refundOrderID;
	/** 车票订单ID */
	public String orderID;
	/** 乘客姓名 */
	public String userName;
	/** 出行人编号 */
	public String userNo;
	/** 乘客类型 */
	public int passengerType;
	/** 乘客类型名称 */
	public String passengerTypeName;
	/** 乘客性别 */
	public int sex;
	/** 乘客性别名称 */
	public String sexName;
	/** 证件类型 */
	public int idsType;
	/** 证件类型名称 */
	public String idsTypeName;
	/** 修改操作的员工ID */
	public String modifyStaffID;
	/** 乘客手机号 */
	public String phoneNumber;
	/** 企业编号 */
	public String corpNo;
	/** 企业名称 */
	public String corpName;
	/** 部门编号 */
	public String deptNo;
	/** 乘客所在部门 */
	public String deptName;
	/** 票价 */
	public BigDecimal price;
	/** 保险金额 */
	public int bxPrice;
	/** isRefund */
	public int isRefund;
	/** IsInsure */
	public int isInsure;
	/** IsInsureName */
	public String isInsureName;
	/** 座位号 */
	public String seatNo;
	/** 席别代码 */
	public int seatType;
	/** 席别名称 */
	public String seatTypeName;
	/** 票型代码 */
	public int ticketType;
	/** 票型 */
	public String ticketTypeName;
	/** 车厢号 */
	public String trainBox;
	/** 乘客标识 */
	public int passengerFlag;
	/** 是否删除 */
	public int isdelete;
	/** 添加时间 */
	public String addTime;
	/** TMC编码 */
	public String tmcNo;
	/** TMC名称 */
	public String tmcName;
	/** 员工编号 */
	public String staffNo;
	/** Remark */
	public String remark;
	/** AreaCode */
	public String areaCode;
}
