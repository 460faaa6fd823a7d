/*
 * Holds one accunting-body record with its company, tmc, parent, leader and audit fields, and
 * fastjson reads it from and writes it to JSON. Most fields are private behind getter and setter
 * pairs. accuntingID, accuntingNO, accuntingName and firstLetter are also public, so callers can
 * set them directly. One annotation renames a JSON key, and two accessor pairs share the
 * accuntingName field.
 */
package com.na517.costcenter.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CCAccountBodyInfoVo implements Serializable {

	private String companyID;
    private String companyName;
	private String tmcNumber;
    private String tmcName;
    /**
     * fastjson fills accuntingID from the JSON key "keyID" and writes it back under that key, not
     * under the field's own name.
     */
    @JSONField(name = "keyID")
	public String accuntingID;
	public String accuntingNO;
    /**
     * getAccuntingName/setAccuntingName and getAccuningName/setAccuningName all read and write
     * this one field, so a value set through either pair is seen through both.
     */
    @JSONField(name = "accuntingName")
 	public String accuntingName;
    private String parAccountingID;
	private String leaderID;
	private String leaderName;
	private String addTime;
	private String modifyStaff;
	private String remark;
	/**
	 * This is an Integer rather than an int, so it stays null when it was never set instead of
	 * defaulting to 0.
	 */
	private Integer isDelete;
    /**
     * firstLetter has no accessor, so callers read and write the public field directly.
     */
    public String firstLetter;

    public String getCompanyID() {
		return companyID;
	}
	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getTmcNumber() {
		return tmcNumber;
	}
	public void setTmcNumber(String tmcNumber) {
		this.tmcNumber = tmcNumber;
	}
	public String getTmcName() {
		return tmcName;
	}
	public void setTmcName(String tmcName) {
		this.tmcName = tmcName;
	}
	public String getAccuntingNO() {
		return accuntingNO;
	}
	public String getAccuntingID() {
		return accuntingID;
	}
	public void setAccuntingID(String accuntingID) {
		this.accuntingID = accuntingID;
	}
    public String getAccuntingName() {
        return accuntingName;
    }

    public void setAccuntingName(String accuntingName) {
        this.accuntingName = accuntingName;
    }
	public void setAccuntingNO(String accuntingNO) {
		this.accuntingNO = accuntingNO;
	}
	public String getAccuningName() {
		return accuntingName;
	}
	public void setAccuningName(String accountingName) {
		this.accuntingName = accountingName;
	}
	public String getParAccountingID() {
		return parAccountingID;
	}
	public void setParAccountingID(String parAccountingID) {
		this.parAccountingID = parAccountingID;
	}
	public String getLeaderID() {
		return leaderID;
	}
	public void setLeaderID(String leaderID) {
		this.leaderID = leaderID;
	}
	public String getLeaderName() {
		return leaderName;
	}
	public void setLeaderName(String leaderName) {
		this.leaderName = leaderName;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getModifyStaff() {
		return modifyStaff;
	}
	public void setModifyStaff(String modifyStaff) {
		this.modifyStaff = modifyStaff;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public Integer getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}
	
	
	
	
}
