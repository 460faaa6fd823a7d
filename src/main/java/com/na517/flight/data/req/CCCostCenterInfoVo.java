/*
 * Serializable cost-center record for one staff member. It holds an accounting account plus three
 * parallel groups: department, project and customer. Each group gives names, IDs, numbers, prices,
 * ratios, subject codes and subject names as single strings. Every field is public, has a fastjson
 * key pinned to its own name, and has a plain getter and setter, so direct field access and
 * accessor calls see the same value.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CCCostCenterInfoVo implements Serializable {

    /**
     * The key is pinned to the spelling accuntingID as written, so any JSON producer or consumer
     * must use that exact name.
     */
    @JSONField(name = "accuntingID")
    public String accuntingID; //帐户ID

    @JSONField(name = "accuntingNO")
    public String accuntingNO; //帐户NO

    @JSONField(name = "accuntingName")
    public String accuntingName; //帐户名称

    @JSONField(name = "staffNo")
    public String staffNo;//staffNo

    @JSONField(name = "staffName")
    public String staffName;//staffName

    /**
     * Each department value is one String, not a list. This class neither splits these values nor
     * checks that the seven department strings agree in count.
     */
    @JSONField(name = "deptCostCenterNames")
    public String deptCostCenterNames;//部门成本中心的名称
    @JSONField(name = "deptCostCenterIDs")
    public String deptCostCenterIDs;//部门成本中心的ID
    @JSONField(name = "deptCostCenterNums")
    public String deptCostCenterNums;//部门成本中心的NUM
    /**
     * Prices and ratios are strings; no numeric parsing or range check happens in this class.
     */
    @JSONField(name = "deptCostCenterPrices")
    public String deptCostCenterPrices;//部门成本中心的预算金额
    @JSONField(name = "deptCostCenterRatios")
    public String deptCostCenterRatios;//部门成本中心的分摊比例
    @JSONField(name = "deptSubjectCodes")
    public String deptSubjectCodes;//部门科目的CODE
    @JSONField(name = "deptSubjectNames")
    public String deptSubjectNames;//部门科目的NAME


    /**
     * The project group mirrors the department group field for field.
     */
    @JSONField(name = "projectCostCenterNames")
    public String projectCostCenterNames;//项目成本中心的名称
    @JSONField(name = "projectCostCenterIDs")
    public String projectCostCenterIDs;//项目成本中心的ID
    @JSONField(name = "projectCostCenterNums")
    public String projectCostCenterNums;//项目成本中心的NUM
    @JSONField(name = "projectCostCenterPrices")
    public String projectCostCenterPrices;//项目成本中心的预算金额
    @JSONField(name = "projectCostCenterRatios")
    public String projectCostCenterRatios;//项目成本中心的分摊比例
    @JSONField(name = "projectSubjectCodes")
    public String projectSubjectCodes;//项目科目的CODE
    @JSONField(name = "projectSubjectNames")
    public String projectSubjectNames;//项目科目的NAME


    /**
     * The customer group repeats the same seven-field layout as the department and project groups.
     */
    @JSONField(name = "customerCostCenterNames")
    public String customerCostCenterNames;//客户成本中心的名称
    @JSONField(name = "customerCostCenterIDs")
    public String customerCostCenterIDs;//客户成本中心的ID
    @JSONField(name = "customerCostCenterNums")
    public String customerCostCenterNums;//客户成本中心的NUM
    @JSONField(name = "customerCostCenterPrices")
    public String customerCostCenterPrices;//客户成本中心的预算金额
    @JSONField(name = "customerCostCenterRatios")
    public String customerCostCenterRatios;//客户成本中心的分摊比例
    @JSONField(name = "customerSubjectCodes")
    public String customerSubjectCodes;//客户科目的CODE
    @JSONField(name = "customerSubjectNames")
    public String customerSubjectNames;//客户科目的NAME


    /**
     * Accessors do nothing beyond plain reads and writes. Because the fields are public, code that
     * bypasses them ends in the same state.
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
     * The department accessors come in a different order from the field declarations, starting
     * with IDs; the order has no effect on behaviour.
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
     * Project accessors follow the same order as the department ones: IDs, numbers, names, subject
     * codes, subject names, ratios, prices.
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
     * Customer accessors repeat that order. Together the three groups give twenty-one
     * getter-setter pairs, alongside five pairs for the account and staff fields.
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

    /**
     * The last setter; like the others, it stores null or empty strings exactly as given.
     */
    public void setCustomerCostCenterPrices(String customerCostCenterPrices) {
        this.customerCostCenterPrices = customerCostCenterPrices;
    }


}
