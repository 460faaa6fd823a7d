/*
 * Serializable enterprise profile: company and TMC identity, departments, staff roles, identity
 * cards, display switches and business links. Most fields are public and read directly; a few also
 * have getter/setter pairs that only read or assign the field. The linkURL list is bound to the
 * JSON key linkURLList, which differs from the field name, so renaming the field leaves the key
 * unchanged.
 */
package com.na517.hotel.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntAndTmcShortInfo implements Serializable
{
	
	/**
	 * 企业号
	 */
	public String enterpriseNum;
	
	/**
	 * 企业名称
	 */
	public String entName;
	
	/**
	 * TMC 编号
	 */
	public String tMCNumber;
	
	/**
	 * TMC 名称
	 */
	public String tMCName;

	/**
	 * 企业简称
	 */
	public String entShortName;
	
	/**
	 * TMC客服热线
	 */
	public String tMCCusSerHot;

	/**
	 * 企业logo
	 */
    public String logoFileAddress;

    /**
     * 部门
     */
    public List<DeptInfoTo> deptInfoList;

    /**
     * 根结点代码
     */
	public String rootNO;
	
	/**
	 * 员工代码
	 */
	public String staffNO;
	
	/**
	 * 是否是公司管理员
	 */
	public boolean isAdmin;
	
	/**
	 * 是否是公司主管理员
	 */
	public boolean isMainAdmin;
	
    /**
     * 角色 权限 ，值越大，权限越高
     */
    public int isAttnRole;
    
    /**
	 * 是否高管 0否，1是
	 */
    public int isSeniorExecutive = 0;
    
    /**
     * Each entry is one stored identity card record; no default is assigned, so the list stays
     * null until filled.
     */
    public List<IdentityCardInfoTo> comIdentityCardInfoTos;
    
    /**
     * 0个人隐私页面权限null和0 是关闭,1 个人隐私页面开启
     */
    public int staffPrivacyType;
    
    /**
    * 复购 在申请单界面是否显示水印0:不显示 1：显示
    */
    public int isDisplayWatermark;

    /**
     * 业务链接Url
     */
    @JSONField(name = "linkURLList")
    public ArrayList<BusinessLinkURL> linkURL;

    /**
     * 是否开启增方处理权限 0:关闭 1：开启
     */
    public int isOpenZFProcPermiss;

    /**
     * These accessors add no logic, so setting the public field directly has the same effect.
     */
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
     * The lowercase t after get keeps the JavaBeans property name equal to the field name
     * tMCNumber; tMCName and tMCCusSerHot follow the same pattern.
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
