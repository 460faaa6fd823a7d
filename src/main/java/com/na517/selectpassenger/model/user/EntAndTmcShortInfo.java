/*
 * Describes one enterprise a user belongs to: its names and codes, TMC details, department and
 * identity card lists, the staff's flags and its business links. Fields are public and also have
 * plain getters and setters that pass values through unchanged. Only linkURL carries a fastjson
 * JSONField name, which ties it to the JSON key linkURLList instead of its own name.
 */
package com.na517.selectpassenger.model.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.config.BusinessLinkURL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 企业信息
 */
public class EntAndTmcShortInfo implements Serializable {
    public List<IdentityCardInfoTo> comIdentityCardInfoTos;
    public List<DeptInfoTo> deptInfoList;

    public String entName;//企业名称
    public String entShortName;//商旅平台短名称
    public String enterpriseNum;//商旅平台代码
    public String tMCNumber;//TMC代码
    public String tMCName;//TMC名
    public int isAttnRole;/*是否开通“值机员”功能*/
    public int isOpenZFProcPermiss;/*是否可发起跨平台审批*/
    public String tMCCusSerHot;
    public String logoFileAddress;
    public String rootNO;
    public String staffNO;
    /**
     * Given an explicit 0, which is the same value Java gives the other int flags here when the
     * input omits them.
     */
    public int isSeniorExecutive = 0; //员工是否高管
    public int staffPrivacyType;//员工隐私策略
    /**
     * Separate from the isAdmin and isMainAdmin fields on AccountInfo. Copying between the two
     * objects is left to the caller.
     */
    public boolean isAdmin;// 是否是企业管理员
    public boolean isMainAdmin;
    /**
     * 水印信息
     */
    public int isDisplayWatermark;

    /**
     * Binds this field to the JSON key linkURLList, so renaming the Java field does not change the
     * key.
     */
    @JSONField(name = "linkURLList")
    public ArrayList<BusinessLinkURL> linkURL;


    public int getIsOpenZFProcPermiss() {
        return isOpenZFProcPermiss;
    }

    public void setIsOpenZFProcPermiss(int isOpenZFProcPermiss) {
        this.isOpenZFProcPermiss = isOpenZFProcPermiss;
    }

    public List<DeptInfoTo> getDeptInfoList() {
        return deptInfoList;
    }

    public void setDeptInfoList(List<DeptInfoTo> deptInfoList) {
        this.deptInfoList = deptInfoList;
    }

    /**
     * The accessor names keep the field's lowercase t, so callers must use gettMCNumber and
     * settMCNumber exactly. The same holds for the tMCName and tMCCusSerHot pairs.
     */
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
