/*
 * Configuration of one field on an order form: the page and business type it belongs to, how it is
 * labelled, placed, validated and filled in, its options, and the value entered for it. Instances
 * come from fastjson parsing of the query response into OutEntFormConfigParam.
 * InitialDataManager.filterData then selects them by formID, bussType and isEnabled. The fields
 * are package-private, so outside code reaches them only through the accessors.
 */
package com.na517.publiccomponent.dynamicGeneration.model;

import java.io.Serializable;
import java.util.List;

/**
 * 企业下单配置信息
 *
 */

public class EntFormConfigVo implements Serializable {
    /**
     * filterData compares this with == against the requested int, so it must match the caller's
     * business type exactly.
     */
    int bussType;//	业务类型
    String bussTypeName;//	业务类型名称
    /**
     * Must be non-null for filterData, which calls equalsIgnoreCase on it to match the requested
     * page ID without regard to case.
     */
    String formID;//	页面ID
    String formName;//	页面名称
    String fieldID;//	字段编码
    String fieldShowName;//	字段名称
    /**
     * Kept as a numeric ID, with fieldTypeName carrying its display name; the two are set
     * independently and nothing here keeps them consistent.
     */
    int fieldTypeID;//	字段类型ID
    String fieldTypeName;//	字段类型名称：字段类型ID对应的名称
    String locationID;//	位置ID
    String locationName;//	位置名称
    String validateRule;//	验证规则
    String validateFailTips;//	验证失败提示
    String fillInTips;//	填写提示
    int mustInsert;//	是否必填
    String mustInsertName;//	是否必填名称
    /**
     * Left null when the response has no options for the field.
     */
    List<String> optionValueList;//	选择项配置信息
    /**
     * filterData treats only the value 1 as enabled, so any other value filters the field out,
     * including the default 0 when the response omits it.
     */
    int isEnabled;//	是否启用：1：启用
    String dataValue;//字段的值

    public String getFieldID() {
        return fieldID;
    }

    public void setFieldID(String fieldID) {
        this.fieldID = fieldID;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public int getBussType() {
        return bussType;
    }

    public String getBussTypeName() {
        return bussTypeName;
    }

    public String getFormID() {
        return formID;
    }

    public String getFormName() {
        return formName;
    }

    public String getFieldShowName() {
        return fieldShowName;
    }

    public int getFieldTypeID() {
        return fieldTypeID;
    }

    public String getFieldTypeName() {
        return fieldTypeName;
    }

    public String getLocationID() {
        return locationID;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getValidateRule() {
        return validateRule;
    }

    public String getValidateFailTips() {
        return validateFailTips;
    }

    public String getFillInTips() {
        return fillInTips;
    }

    public int getMustInsert() {
        return mustInsert;
    }

    public String getMustInsertName() {
        return mustInsertName;
    }

    public List<String> getOptionValueList() {
        return optionValueList;
    }

    public int getIsEnabled() {
        return isEnabled;
    }

    public void setBussType(int bussType) {
        this.bussType = bussType;
    }

    public void setBussTypeName(String bussTypeName) {
        this.bussTypeName = bussTypeName;
    }

    public void setFormID(String formID) {
        this.formID = formID;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public void setFieldShowName(String fieldShowName) {
        this.fieldShowName = fieldShowName;
    }

    public void setFieldTypeID(int fieldTypeID) {
        this.fieldTypeID = fieldTypeID;
    }

    public void setFieldTypeName(String fieldTypeName) {
        this.fieldTypeName = fieldTypeName;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setValidateRule(String validateRule) {
        this.validateRule = validateRule;
    }

    public void setValidateFailTips(String validateFailTips) {
        this.validateFailTips = validateFailTips;
    }

    public void setFillInTips(String fillInTips) {
        this.fillInTips = fillInTips;
    }

    public void setMustInsert(int mustInsert) {
        this.mustInsert = mustInsert;
    }

    public void setMustInsertName(String mustInsertName) {
        this.mustInsertName = mustInsertName;
    }

    public void setOptionValueList(List<String> optionValueList) {
        this.optionValueList = optionValueList;
    }

    public void setIsEnabled(int isEnabled) {
        this.isEnabled = isEnabled;
    }
}
