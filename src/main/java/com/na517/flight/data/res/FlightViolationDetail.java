package com.na517.flight.data.res;

import java.io.Serializable;

/**
 * 违规描述信息
 *
 */
public class FlightViolationDetail implements Serializable {
	/**
	 * 违规名称
	 */
	public String conditionName;
	/**
	 * 控制类型
	 */
	public int controlType;
	/**
	 * 控制类型（1-日标准，2-月标准，3-年标准，4-航线标准，5-特殊日期标准，6-个人预算，7-部门预算）
	 */
	public int conditionType;
	/**
	 * 标准值
	 */
	public String conditionValue;
	/**
	 * 实际值
	 */
	public String actualStandard;
}
