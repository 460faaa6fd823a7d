/*
 * Carries one accunting body, one staff member and the customer, dept and project cost-center
 * breakdowns as 26 String fields. Each field is public and also has a getter and setter. Every
 * field has a fastjson @JSONField name equal to the field name with its first letter capitalised,
 * so JSON written from this class uses keys such as "AccuntingID" and "DeptCostCenterPrices". Each
 * cost-center kind has the same seven fields: IDs, Nums, Names, SubjectCodes, SubjectNames, Prices
 * and Ratios, all held as single Strings with no parsing here. CCCostCenterTrainOrCarInfoVo and
 * CCBusinessCostCenter declare the same field set without annotations, so they serialize under
 * lowercase-initial keys.
 */
package com.na517.costcenter.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CCCostCenterInfoVo implements Serializable {

	/**
	 * Renaming any of these key strings changes the JSON produced for this class, so the sender
	 * and the receiver must agree on the capitalised form.
	 */
	@JSONField(name = "AccuntingID")
	public String accuntingID;
	@JSONField(name = "AccuntingNO")
	public String accuntingNO;
	@JSONField(name = "AccuntingName")
	public String accuntingName;
	/**
	 * The fields are declared in the order customer, dept, project, but the accessors below are
	 * grouped dept, project, customer, so find a member by its name rather than by its position.
	 */
	@JSONField(name = "CustomerCostCenterIDs")
	public String customerCostCenterIDs;
	@JSONField(name = "DeptCostCenterIDs")
	public String deptCostCenterIDs;
	@JSONField(name = "ProjectCostCenterIDs")
	public String projectCostCenterIDs;
	@JSONField(name = "CustomerCostCenterNums")
	public String customerCostCenterNums;
	@JSONField(name = "DeptCostCenterNums")
	public String deptCostCenterNums;
	@JSONField(name = "ProjectCostCenterNums")
	public String projectCostCenterNums;
	@JSONField(name = "CustomerCostCenterNames")
	public String customerCostCenterNames;
	@JSONField(name = "DeptCostCenterNames")
	public String deptCostCenterNames;
	@JSONField(name = "ProjectCostCenterNames")
	public String projectCostCenterNames;
	@JSONField(name = "CustomerSubjectCodes")
	public String customerSubjectCodes;
	@JSONField(name = "DeptSubjectCodes")
	public String deptSubjectCodes;
	@JSONField(name = "ProjectSubjectCodes")
	public String projectSubjectCodes;
	@JSONField(name = "CustomerSubjectNames")
	public String customerSubjectNames;
	@JSONField(name = "DeptSubjectNames")
	public String deptSubjectNames;
	@JSONField(name = "ProjectSubjectNames")
	public String projectSubjectNames;
	/**
	 * Prices and Ratios are Strings, not numbers, so any arithmetic on them needs parsing by the
	 * caller, and a malformed value only shows up there.
	 */
	@JSONField(name = "CustomerCostCenterPrices")
	public String customerCostCenterPrices;
	@JSONField(name = "DeptCostCenterPrices")
	public String deptCostCenterPrices;
	@JSONField(name = "ProjectCostCenterPrices")
	public String projectCostCenterPrices;
	@JSONField(name = "CustomerCostCenterRatios")
	public String customerCostCenterRatios;
	@JSONField(name = "DeptCostCenterRatios")
	public String deptCostCenterRatios;
	@JSONField(name = "ProjectCostCenterRatios")
	public String projectCostCenterRatios;
	/**
	 * Staff number and name are stored flat on the same object as the cost-center fields, not in a
	 * nested staff object.
	 */
	@JSONField(name = "StaffNo")
	public String staffNo;
	@JSONField(name = "StaffName")
    public String staffName;
	/**
	 * The accessors store and return the field as given, with no trimming, copying or null check.
	 * A null field is left out of fastjson output by default.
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
	 * In the dept group, each getter returns the public field it names, so reading
	 * deptCostCenterIDs directly gives the same value as calling getDeptCostCenterIDs.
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
	/**
	 * Nothing here checks that a Ratios string and its matching Prices string hold the same number
	 * of entries, so any pairing between them is up to the caller.
	 */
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
	 * The project group mirrors the dept group field for field. A change to one group's names or
	 * types should be repeated in the other two groups and in CCCostCenterTrainOrCarInfoVo to keep
	 * the classes aligned.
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
	 * The customer group closes the accessors. Like the other setters, these overwrite without
	 * merging, so setting the customer IDs twice keeps only the second string.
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
