/*
 * One passenger on a TrainOrder. It holds identity and certificate, birth date, sex, phone,
 * passenger and ticket type, seat, price, over-standard flags and reasons, the staff member,
 * company, department and TMC the passenger belongs to, and a list of TrainInsurance policies. Int
 * codes such as sex, passengerType and isInsure stay 0 when unset, a value none of their listed
 * codes use.
 */
package com.na517.railway.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class TrainPassenger implements Serializable{
	
	
	/**
	 * Set to 1 so Java serialization of a TrainOrder, which includes its passengers, checks this
	 * class by a fixed id rather than one computed from its fields.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 姓名
	 */
	@JSONField(name = "userName")
	public String userName;
	
	/**
	 * 身份类型  1：二代身份证  2：港澳通行证 3：台湾通行证 4：其他（中、港、澳以外的身份） 5：护照 6：其它 10：学生证
	 */
	@JSONField(name = "idsType")
	public int idsType;
	
	/**
	 * 证件类型名称
	 */
	public String idsTypeName;
	
	/**
	 * 证件号
	 */
	@JSONField(name = "userIds")
	public String userIds;
	
	/**
	 * 国籍：暂为汉字
	 */
	@JSONField(name = "areaCode")
	public String areaCode;
	
	/**
	 * 出生日期(yyyy-MM-dd)
	 */
	@JSONField(name = "birthDay")
	public String birthDay;
	
	/**
	 * 性别 1：男  2：女
	 */
	@JSONField(name = "sex")
	public int sex;
	
	/**
	 * 手机号
	 * 联系方式
	 */
	@JSONField(name = "phoneNumber")
	public String phoneNumber;
	
	/**
	 * 乘客类型 1:成人 2:儿童
	 */
	@JSONField(name = "passengerType")
	public int passengerType;
	
	/**
	 * 使用常旅客标识
	 */
	@JSONField(name = "isRelaApply")
	public int isRelaApply;
	
	/**
	 * 是否需要为其购买保险(1需要，2不需要)
	 */
	@JSONField(name = "isInsure")
	public int isInsure;
	
	
	
	/**
	 * 票价
	 */
	@JSONField(name = "price")
	public BigDecimal price;
	
	/**
	 * applyOrderID, like idsTypeName, has no JSONField, so fastjson keys it by its field name.
	 */
	public String applyOrderID;//申请单ID
	
	/**
	 * 乘车人员数量([1,1]位乘客无备注D{1,100}，其他多备注，备注以,分割，范围从1-100)
	 */
	@JSONField(name = "remark")
	public String remark;
	
	/**
	 * 票种(对应id=1/2/3查询城市管理接口)
	 */
	@JSONField(name = "ticketType")
	public int ticketType;
	
	/**
	 * 座位类型
	 */
	@JSONField(name = "seatType")
	public int seatType;
	
	/**
	 * 是否超标
	 */
	@JSONField(name = "isOverStandard")
	public int isOverStandard;
	
	/**
	 * 超标原因
	 */
	@JSONField(name = "overBookingReason")
	public String overBookingReason;
	
	/**
	 * 超标详情
	 */
	@JSONField(name = "overStandardDetail")
	public String overStandardDetail;
	
	/**
	 * 标准ID
	 */
	@JSONField(name = "standardId")
	public String standardId;
	
	/**
	 * 员工id
	 */
	@JSONField(name = "staffNo")
	public String staffNo;

	/**
	 * Sent as userNo next to staffNo; the two are separate fields, and neither is filled from the
	 * other here.
	 */
	@JSONField(name = "userNo")
	public String userNo;
	
	/**
	 * 公司编号
	 */
	@JSONField(name = "corpNo")
	public String corpNo;
	
	/**
	 * 公司名称
	 */
	@JSONField(name = "corpName")
	public String corpName;
	
	/**
	 * 部门编号
	 */
	@JSONField(name = "deptNo")
	public String deptNo;
	
	/**
	 * 部门名称
	 */
	@JSONField(name = "deptName")
	public String deptName;
	
	/**
	 * tmc编号
	 */
	@JSONField(name = "tmcNo")
	public String tmcNo;
	
	/**
	 * tmc名称
	 */
	@JSONField(name = "tmcName")
	public String tmcName;
		
	/**
	 * 旅客保险
	 */
	@JSONField(name = "insureInfo")
	public List<TrainInsurance> insureInfo;

}
