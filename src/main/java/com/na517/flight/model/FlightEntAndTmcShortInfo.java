/*
 * Summarizes the company and travel-service record for the current user: identifiers and names,
 * logo, departments, identity cards, admin and role flags, and business links. FlightAccountInfo
 * holds an instance of this class and persists it as part of its JSON, so renaming a field or
 * accessor here can change what is stored. The getters and setters only wrap public fields, so
 * both access paths see the same values.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlightEntAndTmcShortInfo implements Serializable {
    public List<FlightDeptInfoTo> deptInfoList;
    public String tMCNumber;
    public String tMCName;
    public String enterpriseNum;
    public String entName;
    public String entShortName;
    public String tMCCusSerHot;
    public String logoFileAddress;
    public String rootNO;
    public String staffNO;
    //是否是管理员
    public boolean isAdmin;
    //是否是超级管理员
    public boolean isMainAdmin;
    public int isAttnRole;
    public List<FlightIdentityCardInfoTo> comIdentityCardInfoTos;
    public int isDisplayWatermark;//是否显示水印（0默认不显示1显示)

    /**
     * The only field given an explicit initial value; a JSON source that omits it leaves it at 0.
     */
    public int isSeniorExecutive = 0;

    public int staffPrivacyType;

    /**
     * 是否开启指标，0未开启 1开启
     */
    public int isOpenZFProcPermiss;


    /**
     * Read and written under the key linkURLList, unlike FlightAccountInfo.businessLinkURL, which
     * has no such mapping.
     */
    @JSONField(name = "linkURLList")
    public ArrayList<FlightBusinessLinkURL> linkURL;

    /**
     * Accessor pair that lets bean-style callers and fastjson reach the flag; the value is not
     * checked, so codes other than 0 and 1 pass through unchanged.
     */
    public int getIsOpenZFProcPermiss() {
        return isOpenZFProcPermiss;
    }

    public void setIsOpenZFProcPermiss(int isOpenZFProcPermiss) {
        this.isOpenZFProcPermiss = isOpenZFProcPermiss;
    }

    public List<FlightDeptInfoTo> getDeptInfoList() {
        return deptInfoList;
    }

    public void setDeptInfoList(List<FlightDeptInfoTo> deptInfoList) {
        this.deptInfoList = deptInfoList;
    }

    public String gettMCNumber() {
        return tMCNumber;
    }

    public void settMCNumber(String tMCNumber) {
        this.tMCNumber = tMCNumber;
    }

    public String gettMCName() {
        return tMCName;
    }

    public void settMCName(String tMCName) {
        this.tMCName = tMCName;
    }

    public String getEnterpriseNum() {
        return enterpriseNum;
    }

    public void setEnterpriseNum(String enterpriseNum) {
        this.enterpriseNum = enterpriseNum;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getEntShortName() {
        return entShortName;
    }

    public void setEntShortName(String entShortName) {
        this.entShortName = entShortName;
    }

    public String gettMCCusSerHot() {
        return tMCCusSerHot;
    }

    public void settMCCusSerHot(String tMCCusSerHot) {
        this.tMCCusSerHot = tMCCusSerHot;
    }

    public String getLogoFileAddress() {
        return logoFileAddress;
    }

    public void setLogoFileAddress(String logoFileAddress) {
        this.logoFileAddress = logoFileAddress;
    }

    public String getRootNO() {
        return rootNO;
    }

    public void setRootNO(String rootNO) {
        this.rootNO = rootNO;
    }

    public String getStaffNO() {
        return staffNO;
    }

    public void setStaffNO(String staffNO) {
        this.staffNO = staffNO;
    }

}
