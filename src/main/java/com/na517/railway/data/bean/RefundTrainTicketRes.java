package com.na517.railway.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 查询退票详情时返回的数据对象
 */

public class RefundTrainTicketRes implements Serializable {
	/** 订单ID */
	public String orderID;
	/** 购票所属部门ID */
	public int buyDeptID;
	/** 购票所属部门名称 */
	public String buyDeptName;
	/** 服务商部门ID */
	public int serviceDeptID;
	/** 服务商部门名称 */
	public String serviceDeptIDName;
	/** 出票商ID */
	public int supplyDeptID;
	/** 出票商名称 */
	public String supplyDeptName;
	/** 支付公司ID */
	public int payCompany;
	/** 支付公司名称 */
	public String payCompanyName;
	/** 购票渠道 */
	public int buyPlatform;
	/** 购票渠道名称 */
	public String buyPlatformName;
	/** 行程类型 */
	public int tripType;
	/** 行程类型名称 */
	public String tripTypeName;
	/** 退票订单编号 */
	public String refundOrderID;
	/** 第三方产品订单ID */
	public String outOrderID;
	/** 关联退款产品ID */
	public String relaRefundOrderID;
	/** 清退类型 */
	public int clearType;
	/** 清退类型名称 */
	public String clearTypeName;
	/** 车次代码 */
	public String trainCode;
	/** 发车车站 */
	public String fromStation;
	/** 到站车站 */
	public String arriveStation;
	/** 出发时间 */
	public String fromTime;
	/** 到达时间 */
	public String arriveTime;
	/** 乘车人姓名 */
	public String passengerName;
	/** 行程时长 */
	public String travelTime;
	/** 车票金额 */
	public int ticketSumAmount;
	/** 保险金额 */
	public int insureSumAmount;
	/** 费用总额 */
	public int sumFee;
	/** 总金额 */
	public int sumAmount;
	/** 改签单数 */
	public int supplementCount;
	/** 状态 */
	public int status;
	/** 状态名称 */
	public String statusName;
	/** 是否删除 */
	public int isdelete;
	/** 添加时间 */
	public String addTime;
	/** 申请人员工编码 */
	public String applyStaffNo;
	/** 申请人真实姓名 */
	public String applyUserName;
	/** 申请人 userNo */
	public String applyUserNo;
	/** 申请人公司编码 */
	public String applyUserCorpNo;
	/** 申请人公司名称 */
	public String applyUserCorpName;
	/** 申请人部门编码 */
	public String applyUserDeptNo;
	/** 申请人部门名称 */
	public String applyUserDeptName;
	/** 申请人TMC编码 */
	public String applyUserTMCNo;
	/** 申请人TMC名称 */
	public String applyUserTMCName;
	/** 修改操作的员工ID */
	public String modifyStaffID;
	/** 打包编号 */
	public String batchNo;
	/** 联系人电话号码 */
	public String linkPhone;
	/** 联系人姓名 */
	public String linkName;
	/** 火车票退票乘车人列表 */
	public List<RefundPassengerList> refundTrainTicketPassengerList;
	/** 线下退票受理状态 */
	public int refundProcessFlag;
	/** 处理状态名称 */
	public String refundProcessFlagName;
	/** 退票类型 */
	public int refundType;
	/** 退票类型名称 */
	public String refundTypeName;
	/** 受理失败原因 */
	public String failureReason;

	/**
	 * Has no description; it is filled from the matching JSON key like every other field.
	 */
	public String trainType;
}
