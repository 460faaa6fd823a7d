/*
 * Collects the conditions one traveller broke, in mViolationList, with the apply IDs, staff data
 * and the over-standard text built from them. equals and hashCode read only staffId. Two models
 * for the same staff therefore compare equal, and a hash-based set or map keeps only one of them
 * whatever their other fields hold.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;
import com.tools.common.util.Objects;

import java.util.ArrayList;

/**
 * 用于保存每个乘客即userID的违反的标准和主子审批ID
 */
public class TSViolationModel extends BaseStandardModel{
    public int isOverStandard;
    public ArrayList<TSViolationDetail> mViolationList;
    public String applyID;
    public String mainApplyId;
    public String staffId;
    public String staffName;
    public String DeptNO;
    public String PositionID;
    // 超标预订原因
    public String overBookingReason;
    /**
     * The detail strings start empty rather than null, so text appended with + does not begin with
     * the word null.
     */
    public String overStandardDetail = "";
    public String overStandardListDetail = "";
    public String overStandardDetailDetail = "";
    public boolean detailDetailIncludeUser = false;
    public String sandardId;
    public String overStandardActualDetail = "";
    public int isRelaApply = -1; // -1：未设置

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because this compares getClass() instead of using instanceof, an instance of a subclass
        // never equals a TSViolationModel, even with the same staffId.
        if (o == null || getClass() != o.getClass()) return false;
        TSViolationModel that = (TSViolationModel) o;
        return Objects.equals(staffId, that.staffId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(staffId);
    }
}
