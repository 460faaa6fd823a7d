/*
 * Reports one staff member's hotel rule result: the violations found, the applyId and mApplyId
 * numbers, and the related-application and over-standard flags as ints.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;

public class TSHotelViolationResponse extends BaseStandardModel {
    public String staffId;
    public ArrayList<TSViolationRes> violationList;
    public String applyId;
    public String mApplyId;
    public int isRelaApply;
    public int isOverStandard;
}
