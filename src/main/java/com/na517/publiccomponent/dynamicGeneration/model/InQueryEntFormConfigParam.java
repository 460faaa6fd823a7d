/*
 * Request body for the form configuration query, built by InitialDataManager.getConfigInfo from
 * the TMC number, company ID, business type and form ID. Each field carries an explicit JSON key
 * through its annotation.
 */
package com.na517.publiccomponent.dynamicGeneration.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 查询下单页配置信息入参
 *
 */

public class InQueryEntFormConfigParam implements Serializable {
//    @JSONField的name指定序列化时使用的字段名
    @JSONField(name = "tMCNumber")
    String TMCNumber;//	TMC编码
    @JSONField(name = "companyNO")
    String CompanyNO;//	企业ID
    /**
     * Declared as Integer so it can be null, as it is when ConfigRenderCompont.initData queries
     * without a business type.
     */
    @JSONField(name = "bussType")
    Integer BussType;//	业务类型

    @JSONField(name = "formID")
    String FormID;//页面ID


    public InQueryEntFormConfigParam(String TMCNumber, String CompanyNO, Integer BussType, String FormID) {
        this.TMCNumber = TMCNumber;
        this.CompanyNO = CompanyNO;
        this.BussType = BussType;
        this.FormID = FormID;
    }

    public String getTMCNumber() {
        return TMCNumber;
    }

    public void setTMCNumber(String TMCNumber) {
        this.TMCNumber = TMCNumber;
    }

    public String getCompanyNO() {
        return CompanyNO;
    }

    public void setCompanyNO(String companyNO) {
        CompanyNO = companyNO;
    }

    public Integer getBussType() {
        return BussType;
    }

    public void setBussType(Integer bussType) {
        BussType = bussType;
    }

    public String getFormID() {
        return FormID;
    }

    public void setFormID(String formID) {
        FormID = formID;
    }
}
