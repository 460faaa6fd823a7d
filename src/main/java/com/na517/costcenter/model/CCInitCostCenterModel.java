/*
 * Bundles company, tmc, a staff list, default CCCostInfoModel entries, an accunting body, a
 * business type and two prices.
 */
package com.na517.costcenter.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CCInitCostCenterModel implements Serializable {
	/***员工信息列表*/
	public ArrayList<CCInitStaffModel> staffInfoLists;
	/**默认成本中心信息*/
	public ArrayList<CCCostInfoModel> defaultCostCenterLists;
	/**
	 * 公司id
	 */
	public String companyID;
	  /**
     * tmcNo
     */
    public String tmcNo;
	public double perPrice; //单程票价,（飞机展示单人单程价格，去哪截取展示部分价格）
	/**
	 * 业务类型 1 机票、2 酒店、3 火车、5 汽车
	 */
	public int businessType;
	public String accuntingID;
	public String accuntingNO;
	public String accuntingName;
	/**
	 * orderPrice sits beside perPrice, and both are doubles that default to 0.0 when unset.
	 */
	public double orderPrice;

	//活动归属部门
	public int mOutContactCostCenterType;
}
