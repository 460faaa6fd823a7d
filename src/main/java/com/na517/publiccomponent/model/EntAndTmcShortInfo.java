/*
 * Gathers the signed-in staff member's enterprise and TMC context: identifiers and names, hotline
 * and logo, departments, identity documents, business links and permission codes. Several fields
 * have getter/setter pairs that only read or store the field. Others, such as
 * comIdentityCardInfoTos, linkURL and permission fields like isAttnRole, have no accessors and are
 * read directly. linkURL is bound to the JSON key linkURLList rather than to its own name.
 * isSeniorExecutive starts at 0, which is neither of its noted values 1 or 2.
 */
package com.na517.publiccomponent.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntAndTmcShortInfo implements Serializable{
    /**
     * TMC编号
     */
    public String tMCNumber;
    /**
     * TMC名称
     */
    public String tMCName;

    /**
     * 企业编号
     */
    public String enterpriseNum;
    /**
     * 企业名称
     */
    public String entName;
    /**
     * 企业简称，单点页面显示用
     */
    public String entShortName;

    /**
     * TMC客服热线
     */
    public String tMCCusSerHot;

    /**
     * TMC企业LOG地址
     */
    public String logoFileAddress;

    /**
     * 企业头节点编号 和 DeptInfoTo 中 rootNO一致
     */
    public String rootNO;
    /**
     * 员工编号
     */
    public String staffNO;

    /**
     * 员工部门信息
     */
    public List<DeptInfoTo> deptInfoList;

    /**
     * 用户证件信息
     */
    public List<IdentityCardInfoTo> comIdentityCardInfoTos;


    /**
     * 出差申请链接地址
     */
    @JSONField(name = "linkURLList")
    public ArrayList<BusinessLinkURL> linkURL;

    /*  0: 没权限，   1：普通员工
        2：部门Leader 3：分公司Leader 4：分公司Leader以及没有分公司（顶层企业）  5：所有企业   */
    /**
     *  代订审批权限 单点登录新增审批参数
     */
    public int isAttnRole; //判断员工是否拥有代订审批权限

    /**
     *  是否显示比价水印
     */
    public int isDisplayWatermark;

    /**
     *  1为主管理员 其余身份都不是
     */
    public boolean isMainAdmin;

    /**
     *  管理员权限
     */
    public boolean isAdmin;

    /**
     * 是否是高管，默认不是
     */
    public int isSeniorExecutive = 0;   //2是 1否


     /*  1: 没权限
         2：拥有普通代订权限  3：拥有高管代订权限 4：拥有普通代订以及高管代订权限 5：所有权限  */
    /**
     *  代订权限
     */
    public int staffPrivacyType;


    /**
     *  isOpenZFProcPermiss 0:没有该选项,默认数据,1: 关闭,2:开启，默认2，
     *  isOpenZFProcPermiss to1：没权限，2，有权限
     */
    public int isOpenZFProcPermiss;

    /**
     * Returns the raw code unchanged; 0 is the default for a missing option and is distinct from 1
     * for closed.
     */
    public int getIsOpenZFProcPermiss() {
        return isOpenZFProcPermiss;
    }

    public void setIsOpenZFProcPermiss(int isOpenZFProcPermiss) {
        this.isOpenZFProcPermiss = isOpenZFProcPermiss;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object; it
     * is null until set.
     */
    public List<DeptInfoTo> getDeptInfoList() {
        return deptInfoList;
    }

    /**
     * Keeps the caller's list, so later changes by the caller show up here.
     */
    public void setDeptInfoList(List<DeptInfoTo> deptInfoList) {
        this.deptInfoList = deptInfoList;
    }

    /**
     * The name keeps the field's lowercase t after get, as do the other tMC accessors below.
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

    /**
     * Nothing here checks that this equals rootNO in the deptInfoList entries.
     */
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
