/*
 * Describes one cost center allocation. It holds the number, ID, type and name under explicit JSON
 * keys, plus a subject, a price, a rate and the staff member it belongs to.
 */
package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 成本中心
 */
public class TSCostCenterModel implements Serializable{

    @JSONField(name = "costCenterNo")
    public String costCenterNo;

    @JSONField(name = "costCenterID")
    public String costCenterID;

    @JSONField(name = "costCenterType")
    public int costCenterType;

    @JSONField(name = "costCenterName")
    public String costCenterName;

    public String subjectId;

    public String subjectName;

    public double costPrice;

    public double costRate;

    public TSStaffModel staffInfo;
}
