package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

/**
 * 申请单数据列表
 */
public class ApplyInfo implements Serializable {
	/** 申请单编号 */
	public String ApplicationInfoID;
	/** 申请标题 */
	public String ApplicationTitle;
	/** 申请人编号 */
	public String ApplicantID;
	/** 申请人姓名 */
	public String ApplicantName;
	/** 成本中心名称 */
	public String CostCenterName;
	/** 成本中心ID */
	public String CostCenterID;
	/** 成本中心类型 */
	public String CostCenterType;
	/** 成本中心No */
	public String CostCenterNo;
	/** 开始日期 */
	public Date BeginDate;
	/** 结束日期 */
	public Date EndDate;
	/** 申请原因 */
	public String ApplyReason;
	/** 申请地点 */
	public String ApplySite;
	/** 主申请单ID */
	public String MainAppInfoID;

	/**
	 * Kept as a String, so the value is passed through without any numeric parsing.
	 */
	public String OverStandDiscount;
	/**
	 * 因私申请单标记<br />
	 * 0 默认值，非因私申请单<br />
	 * 1 因私申请单
	 */
	@JSONField(name = "ReFlag")
	public int reFlag;

	/**外部申请单id*/
	@JSONField(name = "ThirdApplyID")
	public String ThirdApplyID;
}
