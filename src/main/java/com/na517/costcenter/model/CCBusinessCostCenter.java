/*
 * Carries one staff member's cost split as plain public String fields with no accessors or JSON
 * annotations, so fastjson keys follow the field names as written.
 */
package com.na517.costcenter.model;

import java.io.Serializable;

public class CCBusinessCostCenter implements Serializable {

	public String accuntingNO;
	public String accuntingID;
    public String accuntingName;
	/**
	 * Customer, dept and project each get the same seven fields (IDs, Nums, Names, SubjectCodes,
	 * SubjectNames, Prices and Ratios), and each is held as a single String.
	 */
	public String customerCostCenterIDs;
	public String deptCostCenterIDs;
	public String projectCostCenterIDs;
	public String customerCostCenterNums;
	public String deptCostCenterNums;
	public String projectCostCenterNums;
	public String customerCostCenterNames;
	public String deptCostCenterNames;
	public String projectCostCenterNames;
	public String customerSubjectCodes;
	public String deptSubjectCodes;
	public String projectSubjectCodes;
	public String customerSubjectNames;
	public String deptSubjectNames;
	public String projectSubjectNames;
	public String customerCostCenterPrices;
	public String deptCostCenterPrices;
	public String projectCostCenterPrices;
	public String customerCostCenterRatios;
	public String deptCostCenterRatios;
	public String projectCostCenterRatios;
	public String staffNo;
    public String staffName;
	
	
}
