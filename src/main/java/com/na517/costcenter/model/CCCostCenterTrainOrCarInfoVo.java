/*
 * Holds the same 26 String fields as CCCostCenterInfoVo, covering one accunting body, one staff
 * member and the customer, dept and project cost-center breakdowns, but without @JSONField names.
 * fastjson therefore reads and writes keys spelled like the fields, such as "accuntingID", not the
 * capitalised keys of CCCostCenterInfoVo. Instances are the elements of
 * CCCostCheckRequest.costCenterList. Every field is public and also has a getter and setter that
 * store and return it unchanged.
 */
package com.na517.costcenter.model;

import java.io.Serializable;

public class CCCostCenterTrainOrCarInfoVo implements Serializable{

	/**
	 * The three accunting fields are independent Strings, so nothing here keeps accuntingID,
	 * accuntingNO and accuntingName consistent with each other.
	 */
	public String accuntingID;
	public String accuntingNO;
	public String accuntingName;
	/**
	 * Each cost-center kind repeats seven Strings (IDs, Nums, Names, SubjectCodes, SubjectNames,
	 * Prices and Ratios), and none of them is split or parsed in this class.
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
	/**
	 * Prices and Ratios are text, so a caller summing them must parse each one and handle empty or
	 * non-numeric values itself.
	 */
	public String customerCostCenterPrices;
	public String deptCostCenterPrices;
	public String projectCostCenterPrices;
	public String customerCostCenterRatios;
	public String deptCostCenterRatios;
	public String projectCostCenterRatios;
	/**
	 * staffNo and staffName sit flat on this object, so a request list with several entries can
	 * name a different staff member in each entry.
	 */
	public String staffNo;
	public String staffName;
	
	/**
	 * The accessors add no logic. A null passed to a setter is stored as null, and with fastjson's
	 * default settings a null field is omitted from output.
	 */
	public String getAccuntingID() {
		return accuntingID;
	}
	public void setAccuntingID(String accuntingID) {
		this.accuntingID = accuntingID;
	}
	public String getAccuntingNO() {
		return accuntingNO;
	}
	public void setAccuntingNO(String accuntingNO) {
		this.accuntingNO = accuntingNO;
	}
	public String getAccuntingName() {
		return accuntingName;
	}
	public void setAccuntingName(String accuntingName) {
		this.accuntingName = accuntingName;
	}
	public String getStaffNo() {
		return staffNo;
	}
	public void setStaffNo(String staffNo) {
		this.staffNo = staffNo;
	}
	public String getStaffName() {
		return staffName;
	}
	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}
	/**
	 * The dept group's getters and setters cover all seven dept fields, with Ratios before Prices,
	 * the reverse of the field declaration order.
	 */
	public String getDeptCostCenterIDs() {
		return deptCostCenterIDs;
	}
	public void setDeptCostCenterIDs(String deptCostCenterIDs) {
		this.deptCostCenterIDs = deptCostCenterIDs;
	}
	public String getDeptCostCenterNums() {
		return deptCostCenterNums;
	}
	public void setDeptCostCenterNums(String deptCostCenterNums) {
		this.deptCostCenterNums = deptCostCenterNums;
	}
	public String getDeptCostCenterNames() {
		return deptCostCenterNames;
	}
	public void setDeptCostCenterNames(String deptCostCenterNames) {
		this.deptCostCenterNames = deptCostCenterNames;
	}
	public String getDeptSubjectCodes() {
		return deptSubjectCodes;
	}
	public void setDeptSubjectCodes(String deptSubjectCodes) {
		this.deptSubjectCodes = deptSubjectCodes;
	}
	public String getDeptSubjectNames() {
		return deptSubjectNames;
	}
	public void setDeptSubjectNames(String deptSubjectNames) {
		this.deptSubjectNames = deptSubjectNames;
	}
	public String getDeptCostCenterRatios() {
		return deptCostCenterRatios;
	}
	public void setDeptCostCenterRatios(String deptCostCenterRatios) {
		this.deptCostCenterRatios = deptCostCenterRatios;
	}
	public String getDeptCostCenterPrices() {
		return deptCostCenterPrices;
	}
	public void setDeptCostCenterPrices(String deptCostCenterPrices) {
		this.deptCostCenterPrices = deptCostCenterPrices;
	}
	/**
	 * The project group repeats the dept group accessor for accessor. Adding a field to one kind
	 * means adding it to all three here and in CCCostCenterInfoVo to keep the classes parallel.
	 */
	public String getProjectCostCenterIDs() {
		return projectCostCenterIDs;
	}
	public void setProjectCostCenterIDs(String projectCostCenterIDs) {
		this.projectCostCenterIDs = projectCostCenterIDs;
	}
	public String getProjectCostCenterNums() {
		return projectCostCenterNums;
	}
	public void setProjectCostCenterNums(String projectCostCenterNums) {
		this.projectCostCenterNums = projectCostCenterNums;
	}
	public String getProjectCostCenterNames() {
		return projectCostCenterNames;
	}
	public void setProjectCostCenterNames(String projectCostCenterNames) {
		this.projectCostCenterNames = projectCostCenterNames;
	}
	public String getProjectSubjectCodes() {
		return projectSubjectCodes;
	}
	public void setProjectSubjectCodes(String projectSubjectCodes) {
		this.projectSubjectCodes = projectSubjectCodes;
	}
	public String getProjectSubjectNames() {
		return projectSubjectNames;
	}
	public void setProjectSubjectNames(String projectSubjectNames) {
		this.projectSubjectNames = projectSubjectNames;
	}
	public String getProjectCostCenterRatios() {
		return projectCostCenterRatios;
	}
	public void setProjectCostCenterRatios(String projectCostCenterRatios) {
		this.projectCostCenterRatios = projectCostCenterRatios;
	}
	public String getProjectCostCenterPrices() {
		return projectCostCenterPrices;
	}
	public void setProjectCostCenterPrices(String projectCostCenterPrices) {
		this.projectCostCenterPrices = projectCostCenterPrices;
	}
	/**
	 * The customer group is declared first among the fields but comes last among the accessors,
	 * and its setters replace the whole string rather than appending to it.
	 */
	public String getCustomerCostCenterIDs() {
		return customerCostCenterIDs;
	}
	public void setCustomerCostCenterIDs(String customerCostCenterIDs) {
		this.customerCostCenterIDs = customerCostCenterIDs;
	}
	public String getCustomerCostCenterNums() {
		return customerCostCenterNums;
	}
	public void setCustomerCostCenterNums(String customerCostCenterNums) {
		this.customerCostCenterNums = customerCostCenterNums;
	}
	public String getCustomerCostCenterNames() {
		return customerCostCenterNames;
	}
	public void setCustomerCostCenterNames(String customerCostCenterNames) {
		this.customerCostCenterNames = customerCostCenterNames;
	}
	public String getCustomerSubjectCodes() {
		return customerSubjectCodes;
	}
	public void setCustomerSubjectCodes(String customerSubjectCodes) {
		this.customerSubjectCodes = customerSubjectCodes;
	}
	public String getCustomerSubjectNames() {
		return customerSubjectNames;
	}
	public void setCustomerSubjectNames(String customerSubjectNames) {
		this.customerSubjectNames = customerSubjectNames;
	}
	public String getCustomerCostCenterRatios() {
		return customerCostCenterRatios;
	}
	public void setCustomerCostCenterRatios(String customerCostCenterRatios) {
		this.customerCostCenterRatios = customerCostCenterRatios;
	}
	public String getCustomerCostCenterPrices() {
		return customerCostCenterPrices;
	}
	public void setCustomerCostCenterPrices(String customerCostCenterPrices) {
		this.customerCostCenterPrices = customerCostCenterPrices;
	}
	
	
}
