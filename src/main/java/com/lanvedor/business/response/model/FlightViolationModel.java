/*
 * Gathers the result of checking a booking against a travel standard: integer flag codes for
 * over-standard, emergency and related-application support, budget and credit sub-conditions, and
 * the list of individual condition details. violationList, standardType and templateMap start as
 * empty containers so callers can add to them directly. applyInfo, overStandardDetailMap and the
 * sub-conditions stay null until set.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FlightViolationModel implements Serializable {

	public String standardId;
	// 差乘控制值
	public int maxControl;

	// 是否需要额度控制
	public boolean isJudgeBudget = false;
	// 年度额度层级管理
	public SubStandardCondition yeadBudgetCondition;
	// 授信额度层级管理
	public SubStandardCondition amountLimitCondition;
	// 是否超标 0：不超标 1：超标 2 禁止
	public int isOverStandard = 0;
	// 是否允许紧急差旅申请
	public int isSupportEmergency = 0;
	// 关联申请单可见天数
	public int applyVisibleDays = 0;
	// 是否有关联申请
	public int isRelaApply = 0;
	public ApplyInfo applyInfo;
	public ArrayList<FlightViolationDetail> violationList = new ArrayList<FlightViolationDetail>();

	/*
	 * 超标城市GD国内的，ND是国内特价，QX 是全新的非官标，
	 * GW国外 NW国外特价
	 */
	public Map<String, String> standardType = new HashMap<String, String>();
	public Map<String, String> overStandardDetailMap;
	public String violationDetail;
	public String violationListDetail;
	public String violationDetailDetail;
	public int IsLowestStandar = 0;
	/**
	 * 是否存在比此价格更低的价格（包括特价官网和协议价）  0-无更低价格，1-有更低价格
	 */
	public int IsLowestPrice = 0;
	/**
	 * 差旅管理模板列表
	 */
	public Map<String, String> templateMap = new HashMap<String, String>();
}
