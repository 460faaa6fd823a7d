/*
 * Mirrors TSCostCenterModel's cost center fields but has no staff member, and it keeps
 * costCenterType as a string rather than an int.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

public class TSCostCenterRes extends BaseStandardModel {

    public String costCenterNo;

    public String costCenterID;

    public String costCenterType;

    public String costCenterName;


    public String subjectId;

    public String subjectName;

    public double costPrice;

    public double costRate;
}
