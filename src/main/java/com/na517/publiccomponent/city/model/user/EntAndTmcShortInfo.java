/*
 * Serializable record of the account's enterprise and TMC details: names and numbers, service
 * line, logo address, staff number, role and privacy flags, departments, identity cards and
 * business links. All fields are public, and only some have getters and setters, so others such as
 * isAttnRole, isDisplayWatermark and comIdentityCardInfoTos are read directly as fields. The block
 * comment above tMCName shows a sample of the JSON this class mirrors.
 */
package com.na517.publiccomponent.city.model.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.publiccomponent.common.config.BusinessLinkURL;
import com.na517.publiccomponent.model.DeptInfoTo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 企业和TMC信息
 * 
 */
public class EntAndTmcShortInfo implements Serializable {

	//ent
	/*{"TMCName":"测试","TMCNumber":17980,
	* 'EntName':'测试'，'EnterpriseNum':'1',
	*  "EntShortName":"测试","TMCCusSerHot":"",
	* "LOGOFileAddress":"","rootNo":"-ht","StaffNo":"1234567","IsSeniorExecutive":1","StaffPrivacyType":15]*/
	public String tMCName;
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

	public int getIsOpenZFProcPermiss() {
		return isOpenZFProcPermiss;
	}

	public void setIsOpenZFProcPermiss(int isOpenZFProcPermiss) {
		this.isOpenZFProcPermiss = isOpenZFProcPermiss;
	}

	public String tMCNumber;
	public String enterpriseNum;
	public String entName;
	public String entShortName;
	public String tMCCusSerHot;
	public String logoFileAddress;
	public String rootNO;
	public String staffNO;
	/**
	 * These admin flags belong to this record; AccountInfo keeps its own isAdmin and isMainAdmin
	 * separately.
	 */
	public boolean isAdmin;
	public int isAttnRole;
	public int isDisplayWatermark;
	public int isOpenZFProcPermiss;

	public List<DeptInfoTo> getDeptInfoList() {
		return deptInfoList;
	}

	public void setDeptInfoList(List<DeptInfoTo> deptInfoList) {
		this.deptInfoList = deptInfoList;
	}

	/**
	 * fastjson fills this list from the JSON key linkURLList, not from the field name.
	 */
	@JSONField(name = "linkURLList")
	public ArrayList<BusinessLinkURL> linkURL;

	/**
	 * Stays 0 when the JSON does not supply a value.
	 */
	public int isSeniorExecutive=0;
	public int staffPrivacyType;
	public List<IdentityCardInfoTo> comIdentityCardInfoTos;
	public boolean isMainAdmin;
	public List<DeptInfoTo> deptInfoList;
}
