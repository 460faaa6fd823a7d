/*
 * Holds one policy condition: its type code, name and configured content, its control level code
 * and the actual value, with no JSON key overrides.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class FlightViolationDetail implements Serializable {
	/**
	 * 条件类型：1-差乘时间;2-预定;3-出行天数;4-折扣率;5-产品
	 */
	public int conditionType;
	/**
	 * 条件内容
	 */
	public String conditionValue;
	/**
	 *  1.准入2.告警3.拦截
	 */
	public int controlType;
	/**
	 *  实际值
	 */
	public String actualStandard;
	/**
	 *  条件名称
	 */
	public String conditionName;
}
