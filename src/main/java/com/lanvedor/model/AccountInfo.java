/*
 * Serializable snapshot of the signed-in account: company, staff, department and TMC identifiers,
 * session and login type, admin flags and linked info objects. The passport and password setters
 * store the result of DESUtils encrypt, and the getters run the stored value through decrypt on
 * every read. Several fields have two accessor pairs that read and write the same field, such as
 * getStaffID and getmStaffID.
 */
package com.lanvedor.model;

import android.content.Context;

import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.util.DESUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class AccountInfo implements Serializable {

    /**
     * Fixing the serial version keeps previously serialized instances readable after compatible
     * field changes; changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = -6571554737638762957L;

    /**
     * mCropNo and mCompanyID are separate fields despite carrying the same comment; each has its
     * own accessors.
     */
    private String mCropNo; // 公司编号
    private String mStaffID; // 员工编号,获取员工信息时传递
    private String mStaffIDForPay;  // 员工编号，支付时传递
    private String mCompanyID; // 公司编号
    private String mTMCNo; // TMC编号
    private String mUserNo; // 用户编号
    private IdTypeReponseBean mIdType;    // 证件信息
    private String mPassport;   //申程通行证
    private String mPassWord;    //申程密码
    private String mApiCode;
    private String mStaffName; // 员工姓名，支付界面传递
    private String mDepartmentID;   // 部门ID
    private String DepartmentName; // 员工部门名称
    private String mPositionID;  // 职位ID
    private String mCompanyName; // 分公司
    private String mTMCName;

    private String sessionID;
    private String loginType;
    private String telePhone;

    /**
     * isAdmin and isMainAdmin are independent flags; nothing in this class ties one to the other.
     */
    private boolean isAdmin;
    private boolean isMainAdmin;

    private EntAndTmcShortInfo entAndTmcShortInfo;

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setMainAdmin(boolean mainAdmin) {
        isMainAdmin = mainAdmin;
    }

    public boolean isMainAdmin() {
        return isMainAdmin;
    }

    public EntAndTmcShortInfo getEntAndTmcShortInfo() {
        return entAndTmcShortInfo;
    }

    public void setEntAndTmcShortInfo(EntAndTmcShortInfo entAndTmcShortInfo) {
        this.entAndTmcShortInfo = entAndTmcShortInfo;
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

    private int mTravelType;
    private UserInfoTo mInfoTo;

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

    public String getmTMCNo() {
        return mTMCNo;
    }

    public void setmTMCNo(String mTMCNo) {
        this.mTMCNo = mTMCNo;
    }

    public String getmCropNo() {
        return mCropNo;
    }

    public void setmCropNo(String mCropNo) {
        this.mCropNo = mCropNo;
    }

    public String getmUserNo() {
        return mUserNo;
    }

    public void setmUserNo(String mUserNo) {
        this.mUserNo = mUserNo;
    }

    public String getTelePhone() {
        return telePhone;
    }

    public void setTelePhone(String mTelePhone) {
        this.telePhone = mTelePhone;
    }

    public AccountInfo() {

    }

    /**
     * Only the passport, password and apiCode are filled here. jsonObject must contain a "data"
     * object, because optJSONObject returns null when it is missing and the optString call would
     * then throw NullPointerException. A missing apiCode becomes an empty string through
     * optString.
     */
    public AccountInfo(Context context, String userName, String password, JSONObject jsonObject) {
        setPassport(userName);
        setPassWord(password);
        JSONObject jsonData = jsonObject.optJSONObject("data");

        mApiCode = jsonData.optString("apiCode");

        jsonData.optLong("aid");
    }

    //申程通行证
    public String getPassport() {
        String passport;
        try {
            // Null and empty values skip decryption and are returned as stored; the equals call is
            // made on the literal, so a null field does not throw.
            if (!"".equals(mPassport) && mPassport != null) {
                passport = DESUtils.getInstance().decrypt(mPassport);
            } else {
                passport = mPassport;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any decryption failure the stored value is reset to an empty string and null is
            // returned. A following call therefore returns an empty string instead of retrying: a
            // stored passport that fails to decrypt yields null once, then an empty string.
            mPassport = "";
            passport = null;
        }
        return passport;
    }

    public void setPassport(String mPassport) {
        try {
            // Null and empty input is stored unchanged; any other value is replaced by the encrypt
            // result, so getPassport can only return it through a successful decrypt.
            if (!"".equals(mPassport) && mPassport != null) {
                this.mPassport = DESUtils.getInstance().encrypt(mPassport);
            } else {
                this.mPassport = mPassport;
            }
        } catch (UnsupportedEncodingException e) {
            // If encryption throws UnsupportedEncodingException, the previously stored value is
            // left in place.
            e.printStackTrace();
        }
    }

    /**
     * Works like getPassport for the password: null or empty is returned as stored, and a failed
     * decrypt clears the field and returns null.
     */
    public String getPassWord() {
        String passWord;
        try {
            if (!"".equals(mPassWord) && mPassWord != null) {
                passWord = DESUtils.getInstance().decrypt(mPassWord);
            } else {
                passWord = mPassWord;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mPassWord = "";
            passWord = null;
        }
        return passWord;
    }

    /**
     * Works like setPassport: null or empty is stored as given, otherwise the value is encrypted,
     * and an encoding failure keeps the old value.
     */
    public void setPassWord(String mPassWord) {
        try {
            if (!"".equals(mPassWord) && mPassWord != null) {
                this.mPassWord = DESUtils.getInstance().encrypt(mPassWord);
            } else {
                this.mPassWord = mPassWord;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public String getApiCode() {
        return mApiCode;
    }

    public void setApiCode(String mApiCode) {
        this.mApiCode = mApiCode;
    }

    /**
     * Shares mStaffID with getmStaffID and setmStaffID, so both naming styles always see the same
     * value.
     */
    public String getStaffID() {
        return mStaffID;
    }

    public void setStaffID(String mStaffID) {
        this.mStaffID = mStaffID;
    }

    /**
     * Shares mCompanyID with getmCompanyID and setmCompanyID.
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

    public void setDepartmentName(String mDepartmentName) {
        this.DepartmentName = mDepartmentName;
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

    public String getPositionID() {
        return mPositionID;
    }

    public void setPositionID(String mPositionID) {
        this.mPositionID = mPositionID;
    }
}
