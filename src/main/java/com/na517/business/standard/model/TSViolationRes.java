/*
 * Records one violated condition: the fields of TSViolationDetail plus conditionValue, which is
 * held as an int.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

// 保存违反的标准
public class TSViolationRes extends BaseStandardModel {
    public int controlType;
    public String conditionName;
    public int conditionType;
    public int conditionValue;
    public String actualStandard;
}
