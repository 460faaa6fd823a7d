/*
 * Common contact with a name, phone, email, time value, executive flag and first character,
 * exposed through getters and setters. It extends LitePal's DataSupport, so instances can be
 * stored in and read from the app's SQLite database. The @Table annotation names contractInfo.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.finaldb.annotation.sqlite.Table;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

@Table(name = "contractInfo")
public class ContractInfo extends DataSupport implements Serializable	 {
	/** 常用联系人姓名 */
	@JSONField(name = "CommonContactName")
	public String commonContactName;
	
	/** 常用联系人电话 */
	@JSONField(name = "CommonContactPhone")
	public String commonContactPhone;

	/** 常用联系人邮箱 */
	@JSONField(name = "CommonContactEmail")
	public String commonContactEmail;
	/** 常用联系人 时间*/
	private long time;
	public int IsSeniorExecutive;

	public String getCommonContactName() {
		return commonContactName;
	}
	public void setCommonContactName(String commonContactName) {
		this.commonContactName = commonContactName;
	}
	public String getCommonContactPhone() {
		return commonContactPhone;
	}
	public void setCommonContactPhone(String commonContactPhone) {
		this.commonContactPhone = commonContactPhone;
	}
	public String getCommonContactEmail() {
		return commonContactEmail;
	}
	public void setCommonContactEmail(String commonContactEmail) {
		this.commonContactEmail = commonContactEmail;
	}
	/**
	 * time is private, unlike the other data fields, so getTime and setTime are the only way to
	 * reach it.
	 */
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}

	public int getIsSeniorExecutive() {
		return IsSeniorExecutive;
	}
	public void setIsSeniorExecutive(int isSeniorExecutive) {
		IsSeniorExecutive = isSeniorExecutive;
	}

	/**
	 * Starts as an empty string rather than null, so getFirstChar returns "" until a value is set.
	 */
	private String firstChar="";

	/**首字母**/
	public String getFirstChar() {
		return firstChar;
	}

	public void setFirstChar(String firstChar) {
		this.firstChar = firstChar;
	}
}
