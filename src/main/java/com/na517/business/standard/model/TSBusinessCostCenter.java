/*
 * Records one staff member's linked cost centers in three parallel groups: customer, department
 * and project. Each group has the same seven string fields for IDs, names, subject names and
 * codes, ratios, prices and counts.
 */
package com.na517.business.standard.model;

import java.io.Serializable;

/**
 * 关联成本中心实体
 */
public class TSBusinessCostCenter implements Serializable {

    //成本中心固定数据属性
    public String staffName;
    public String staffNo;

    //成本中心选择值属性
    public String customerCostCenterIDs;
    /**
     * Each value is a single string, so several selections share one field; this class does not
     * set how they are separated.
     */
    public String customerCostCenterNames;
    public String customerSubjectNames;
    public String customerSubjectCodes;
    public String customerCostCenterRatios;
    public String customerCostCenterPrices;
    public String customerCostCenterNums;

    public String deptCostCenterIDs;
    public String deptCostCenterNames;
    public String deptSubjectNames;
    public String deptSubjectCodes;
    public String deptCostCenterRatios;
    public String deptCostCenterPrices;
    public String deptCostCenterNums;


    public String projectCostCenterIDs;
    public String projectCostCenterNames;
    public String projectSubjectNames;
    public String projectSubjectCodes;
    public String projectCostCenterRatios;
    public String projectCostCenterPrices;
    public String projectCostCenterNums;


}
