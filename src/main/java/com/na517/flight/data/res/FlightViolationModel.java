/*
 * Carries the travel-policy violation result on to order submission. The int flags start at 0, and
 * violationList, standardType and templateMap start empty, while applyInfo, overStandardDetailMap,
 * the strings and both condition fields stay null until set. StandardInfoKeyID is left out when
 * fastjson writes the object.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.model.TSSubStandardCondition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 差旅标准政策中的违规信息
 *
 */
public class FlightViolationModel implements Serializable {

	public boolean isJudgeBudget = false;
	/**
	 * 用于传递给提交订单使用
	 */
	public int isOverStandard = 0;
	/**
	 * 是否支持紧急预定(0-不支持，1-支持)
	 */
	public int isSupportEmergency = 0;

	public int applyVisibleDays = 0;

	public int isRelaApply = 0;

	/**
	 * Starts empty, not null, so loops over violations need no null check.
	 */
	public ArrayList<FlightViolationDetail> violationList = new ArrayList<FlightViolationDetail>();
	
	/**
	 * 标准类型
	 */
	public Map<String, String> standardType = new HashMap<String, String>();
	
	/**
	 * 申请人信息
	 */
	public ApplyInfo applyInfo;

	// 与用户控制有关字段
	public int IsLowestStandar = 0;
	public int IsLowestPrice = 0;
	public String violationDetailDetail;

	/**
	 * 申请单据判断使用
	 */
	public Map<String, String> overStandardDetailMap;
	// 拼接的错误信息的显示规则
	public String violationDetail;
	public String violationListDetail;
	public String standardId; // 差旅标准编号
	public TSSubStandardCondition amountLimitCondition; // 金额限制
	public TSSubStandardCondition yeadBudgetCondition; // 预算

	public int maxControl;

	public Map<String, String> templateMap = new HashMap<String, String>();
	
	/**
	 * 机票标准的全局唯一ID
	 */
	@JSONField(serialize=false)
	public String StandardInfoKeyID;
}
