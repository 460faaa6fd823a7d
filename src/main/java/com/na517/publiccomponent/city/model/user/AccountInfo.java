/*
 * Serializable holder for a signed-in account: session and login type, identity document type,
 * staff, company, department and TMC data, admin flags, and enterprise details in
 * EntAndTmcShortInfo. Passport and password are stored only in encrypted form: their setters
 * encrypt through DESUtils and their getters decrypt on every call, so the fields must not be read
 * as plain text. The constructor fills fields from a login response JSON that has a data object.
 * Every other member is a plain accessor, and some pairs share one field.
 */
package com.na517.publiccomponent.city.model.user;

import android.content.Context;

import com.tools.common.util.DESUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 账号信息
 * 
 */
public class AccountInfo implements Serializable {

	//IsAdmin : true, //是否是管理员
	//		IsMainAdmin: true, //是否是主管理员
	private boolean isAdmin;//是否是管理员
	private boolean isMainAdmin;//是否是主管理员
     public boolean isAdmin() {
		return isAdmin;
	}

	public void setAdmin(boolean admin) {
		isAdmin = admin;
	}

	public void setMainAdmin(boolean admin) {
		isMainAdmin = admin;
	}

	public boolean isMainAdmin() {
		return isMainAdmin;
	}

	/**
	 * Enterprise and TMC details for this account; that object keeps its own isAdmin and
	 * isMainAdmin, apart from the flags on this class.
	 */
	private EntAndTmcShortInfo entAndTmcShortInfo; //ent

	public EntAndTmcShortInfo getEntAndTmcShortInfo() {
		return entAndTmcShortInfo;
	}

	public void setEntAndTmcShortInfo(EntAndTmcShortInfo entAndTmcShortInfo) {
		this.entAndTmcShortInfo = entAndTmcShortInfo;
	}

	/**
	 * Fixed serial version, so stored instances stay readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -6571554737638762957L;
	private String loginType; //登录方式
	private String sessionID;// sessionID
	private IdTypeReponseBean mIdType;// 证件类型
	private String mPassport;
	private String mPassWord;
	private String mApiCode;// apicode

	private UserInfoTo mInfoTo;

	private int mTravelType;// 差旅方式
	private String mStaffID;
	private String mCompanyID;// 差旅方案

	private String mStaffIDForPay;// 差旅账号

	private String mTMCName; // 所属TMC
	private String mTMCNo; // 所属TMC
	private String mCropNo; // 所属企业
	private String mCompanyName; // 所属公司
	private String DepartmentName; // 所属部门
	private String mStaffName; // 所属工号
	private String mDepartmentID;// 所属部门

	private String mUserNo;
	private String telePhone;//电话

	public String getmUserNo() {
		return mUserNo;
	}

	public void setmUserNo(String mUserNo) {
		this.mUserNo = mUserNo;
	}

	public String getTelePhone() {
		return telePhone;
	}

	public void setTelePhone(String telePhone) {
		this.telePhone = telePhone;
	}

	public AccountInfo() {

	}

	/**
	 * Passport and password go through their setters so they are stored encrypted; json must
	 * contain a data object, from which only apiCode is stored.
	 */
	public AccountInfo(Context context, String passport, String password, JSONObject json) {
		setPassport(passport);
		setPassWord(password);
		JSONObject dataJson = json.optJSONObject("data");
		mApiCode = dataJson.optString("apiCode");
		dataJson.optLong("aid");
	}

	public String getmTMCNo() {
		return mTMCNo;
	}

	public void setmTMCNo(String mTMCNo) {
		this.mTMCNo = mTMCNo;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public IdTypeReponseBean getmIdType() {
		return mIdType;
	}

	public void setmIdType(IdTypeReponseBean mIdType) {
		this.mIdType = mIdType;
	}

	public UserInfoTo getmInfoTo() {
		return mInfoTo;
	}

	public void setmInfoTo(UserInfoTo mInfoTo) {
		this.mInfoTo = mInfoTo;
	}

	public int getmTravelType() {
		return mTravelType;
	}

	public void setmTravelType(int mTravelType) {
		this.mTravelType = mTravelType;
	}

	public String getmStaffID() {
		return mStaffID;
	}

	public void setmStaffID(String mStaffID) {
		this.mStaffID = mStaffID;
	}

	public String getmCompanyID() {
		return mCompanyID;
	}

	public void setmCompanyID(String mCompanyID) {
		this.mCompanyID = mCompanyID;
	}

	public String getmCropNo() {
		return mCropNo;
	}

	public void setmCropNo(String mCropNo) {
		this.mCropNo = mCropNo;
	}

	/**
	 * Null and empty values are returned as they are, without decryption. If decryption throws,
	 * the field is set to an empty string and null is returned, so later calls return that empty
	 * string.
	 */
	public String getPassport() {
		String decrypt = null;
		try {
			if (!"".equals(mPassport) && mPassport != null) {
				decrypt = DESUtils.getInstance().decrypt(mPassport);
			} else {
				decrypt = mPassport;
			}

		} catch (Exception e) {
			e.printStackTrace();
			mPassport = "";
		}
		return decrypt;
	}

	/**
	 * Null and empty input are stored unchanged; anything else is stored only as its DESUtils
	 * encryption. If an UnsupportedEncodingException is thrown, it is printed and the previous
	 * stored value stays.
	 */
	public void setPassport(String passport) {

		try {
			if (!"".equals(passport) && passport != null) {
				this.mPassport = DESUtils.getInstance().encrypt(passport);
			} else {
				this.mPassport = passport;
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Follows getPassport on mPassWord: null and empty pass through, and a decryption failure
	 * resets the field to an empty string.
	 */
	public String getPassWord() {
		String decrypt = null;
		try {
			if (!"".equals(mPassWord) && mPassWord != null) {
				decrypt = DESUtils.getInstance().decrypt(mPassWord);
			} else {
				decrypt = mPassWord;
			}

		} catch (Exception e) {
			e.printStackTrace();
			mPassWord = "";
		}

		return decrypt;
	}

	/**
	 * Same rules as setPassport, applied to mPassWord.
	 */
	public void setPassWord(String passWord) {

		try {
			if (!"".equals(passWord) && passWord != null) {
				this.mPassWord = DESUtils.getInstance().encrypt(passWord);
			} else {
				this.mPassWord = passWord;
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public String getApiCode() {
		return mApiCode;
	}

	public void setApiCode(String apiCode) {
		this.mApiCode = apiCode;
	}

	/**
	 * Alias of getmStaffID; both pairs read and write mStaffID, so a change through either one
	 * shows in the other.
	 */
	public String getStaffID() {
		return mStaffID;
	}

	public void setStaffID(String mStaffID) {
		this.mStaffID = mStaffID;
	}

	/**
	 * Same sharing as above: getmCompanyID and getCompanyID both use mCompanyID.
	 */
	public String getCompanyID() {
		return mCompanyID;
	}

	public void setCompanyID(String mCompanyID) {
		this.mCompanyID = mCompanyID;
	}

	public String getDepartmentName() {
		return DepartmentName;
	}

	public void setDepartmentName(String departmentname) {
		this.DepartmentName = departmentname;
	}

	public String getTMCName() {
		return mTMCName;
	}

	public void setTMCName(String mTMCName) {
		this.mTMCName = mTMCName;
	}

	public String getCompanyName() {
		return mCompanyName;
	}

	public void setCompanyName(String mCompanyName) {
		this.mCompanyName = mCompanyName;
	}

	public String getStaffName() {
		return mStaffName;
	}

	public void setStaffName(String mStaffName) {
		this.mStaffName = mStaffName;
	}

	public String getDepartmentID() {
		return mDepartmentID;
	}

	public void setDepartmentID(String mDepartmentID) {
		this.mDepartmentID = mDepartmentID;
	}

	public String getmStaffIDForPay() {
		return mStaffIDForPay;
	}

	public void setmStaffIDForPay(String mStaffIDForPay) {
		this.mStaffIDForPay = mStaffIDForPay;
	}

	private String mPositionID;

	public String getPositionID() {
		return mPositionID;
	}

	public void setPositionID(String mPositionID) {
		this.mPositionID = mPositionID;
	}

}
