/*
 * Holds one violated condition: its type and name, its control type and the actual standard as
 * text.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

public class TSViolationDetail extends BaseStandardModel {
    public int controlType;
    public String conditionName;
    public int conditionType;
    public String actualStandard;
}
