/*
 * Holds the signed-in user's account state: login name and password, session credential, admin
 * flags, identifiers for staff, company, department and TMC, and the nested enterprise, ID type
 * and user detail objects. The login name and password are only written through setPassport and
 * setPassWord, which encrypt them with the DESUtils singleton. getPassport and getPassWord decrypt
 * on every read, so each field and its accessor pair must stay matched. The class is Serializable,
 * so every non-transient field type held here must be serializable as well, or writing an instance
 * fails at runtime.
 */
package com.na517.selectpassenger.model.user;

import android.content.Context;

import com.tools.common.util.DESUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class AccountInfo implements Serializable {

    /**
     * Keeps the serialized form stable while field changes stay compatible. Changing this value
     * makes instances stored under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -6571554737638762957L;

    /**
     * Holds the encrypted login name, or null or empty exactly as given. Read it only through
     * getPassport.
     */
    private String mPassport;           // 登录名
    /**
     * Holds the encrypted password, or null or empty exactly as given. Read it only through
     * getPassWord.
     */
    private String mPassWord;           // 密码
    private String mApiCode;
    private String sessionID;            //登陆凭证

    private String loginType;


    /**
     * 是否是企业管理员
     */
    private boolean isAdmin;
    private boolean isMainAdmin;

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setMainAdmin(boolean admin) {
        this.isMainAdmin = admin;
    }

    public boolean isMainAdmin() {
        return isMainAdmin;
    }


    /**
     * AccountInfo and EntAndTmcShortInfo each have their own isAdmin and isMainAdmin. Nothing in
     * this class copies the values between the two objects.
     */
    private EntAndTmcShortInfo entAndTmcShortInfo;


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

    private IdTypeReponseBean mIdType;           // 证件列表

    public IdTypeReponseBean getmIdType() {
        return mIdType;
    }

    public void setmIdType(IdTypeReponseBean idType) {
        this.mIdType = idType;
    }

    private UserInfoTo mInfoTo;

    public UserInfoTo getmInfoTo() {
        return mInfoTo;
    }

    public void setmInfoTo(UserInfoTo infoTo) {
        this.mInfoTo = infoTo;
    }


    /**
     * 最后一次旅行的工具类型
     */
    private int mTravelType;

    public int getmTravelType() {
        return mTravelType;
    }

    public void setmTravelType(int mTravelType) {
        this.mTravelType = mTravelType;
    }

    private String mStaffID;            // 员工ID

    public String getmStaffID() {
        return mStaffID;
    }

    public void setmStaffID(String mStaffID) {
        this.mStaffID = mStaffID;
    }

    private String mCompanyID;          // 公司ID

    public String getmCompanyID() {
        return mCompanyID;
    }

    public void setmCompanyID(String mCompanyID) {
        this.mCompanyID = mCompanyID;
    }

    private String mTMCNo;              // TMC编号
    /**
     * TMC编号
     */
    public String getmTMCNo() {
        return mTMCNo;
    }

    public void setmTMCNo(String mTMCNo) {
        this.mTMCNo = mTMCNo;
    }

    /**
     * @return the mCropNo
     */
    public String getmCropNo() {
        return mCropNo;
    }

    /**
     * @param mCropNo the mCropNo to set
     */
    public void setmCropNo(String mCropNo) {
        this.mCropNo = mCropNo;
    }

    /**
     * @return the mUserNo
     */
    public String getmUserNo() {
        return mUserNo;
    }

    /**
     * @param mUserNo the mUserNo to set
     */
    public void setmUserNo(String mUserNo) {
        this.mUserNo = mUserNo;
    }


    /**
     * Declared below its accessors. Java resolves fields anywhere in the class body, so this order
     * has no effect.
     */
    private String mCropNo;                // 集团ID
    private String mUserNo;

    /**
     * 手机号码
     */
    private String telePhone;

    public String getTelePhone() {
        return telePhone;
    }

    public void setTelePhone(String telePhone) {
        this.telePhone = telePhone;
    }

    /**
     * Leaves every reference field null, both booleans false and mTravelType 0. Callers fill the
     * object through the setters.
     */
    public AccountInfo() {

    }

    /**
     * Builds an account from a login reply. The account and password go through the encrypting
     * setters, so they are stored encrypted. apiCode is taken from the reply's data object with
     * optString, which gives an empty string when the key is absent.
     */
    public AccountInfo(Context context, String pAccount, String pPassWord, JSONObject pRepRlt) {
        // 记住用户登录的帐号和密码
        setPassport(pAccount);
        setPassWord(pPassWord);
        // pRepRlt must be non-null and must carry a "data" JSON object, because jo is read on the
        // next line without a check.
        JSONObject jo = pRepRlt.optJSONObject("data");
        this.mApiCode = jo.optString("apiCode");
        jo.optLong("aid");


    }

    /**
     * Decrypts the stored login name on each call, and returns null or empty unchanged. If
     * decryption throws, the field is reset to empty and this call returns null. The next call
     * then takes the empty branch and returns "". Example: a corrupt stored value gives null
     * first, then "" on every later call.
     */
    public String getPassport() {
        String result = null;
        try {
            // Calling equals on the literal keeps a null field from throwing. Only non-empty,
            // non-null values reach the decrypter.
            if (!"".equals(mPassport) && mPassport != null) {
                result = DESUtils.getInstance().decrypt(mPassport);
            } else {
                result = mPassport;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mPassport = "";
        }
        return result;
    }

    /**
     * Encrypts a non-empty login name before storing it, and stores null or empty as given. If
     * encryption throws UnsupportedEncodingException, the assignment is skipped and the previous
     * value stays. Any other exception propagates to the caller.
     */
    public void setPassport(String mPassport) {
        try {
            if (!"".equals(mPassport) && mPassport != null) {
                this.mPassport = DESUtils.getInstance().encrypt(mPassport);
            } else {
                this.mPassport = mPassport;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scheme as getPassport. A failed decryption clears mPassWord to empty and returns null,
     * and later calls return "".
     */
    public String getPassWord() {
        String result = null;
        try {
            if (!"".equals(mPassWord) && mPassWord != null) {
                result = DESUtils.getInstance().decrypt(mPassWord);
            } else {
                result = mPassWord;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mPassWord = "";
        }
        return result;
    }

    /**
     * Same scheme as setPassport. Non-empty input is encrypted, null or empty is stored as given,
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
     * A second accessor pair for mStaffID, alongside getmStaffID and setmStaffID. A write through
     * either pair is seen by both.
     */
    public String getStaffID() {
        return mStaffID;
    }

    public void setStaffID(String mStaffID) {
        this.mStaffID = mStaffID;
    }

    /**
     * A second accessor pair for mCompanyID, alongside getmCompanyID and setmCompanyID. Both pairs
     * read and write the same field.
     */
    public String getCompanyID() {
        return mCompanyID;
    }

    public void setCompanyID(String mCompanyID) {
        this.mCompanyID = mCompanyID;
    }

    private String DepartmentName;              // 首部门名称
    public String getDepartmentName() {
        return DepartmentName;
    }
    public void setDepartmentName(String departmentName) {
        this.DepartmentName = departmentName;
    }
    private String mTMCName;                //TMC名称
    public String getTMCName() {
        return mTMCName;
    }

    public void setTMCName(String mTMCName) {
        this.mTMCName = mTMCName;
    }
    private String mCompanyName;                // 公司名称
    public String getCompanyName() {
        return mCompanyName;
    }

    public void setCompanyName(String mCompanyName) {
        this.mCompanyName = mCompanyName;
    }
    private String mStaffName;                  // 员工姓名
    public String getStaffName() {
        return mStaffName;
    }

    public void setStaffName(String mStaffName) {
        this.mStaffName = mStaffName;
    }
    private String mDepartmentID;               // 首部门ID
    public String getDepartmentID() {
        return mDepartmentID;
    }

    public void setDepartmentID(String mDepartmentID) {
        this.mDepartmentID = mDepartmentID;
    }

    /**
     * 员工ID(用于支付的)
     */
    private String mStaffIDForPay;

    public String getmStaffIDForPay() {
        return mStaffIDForPay;
    }

    public void setmStaffIDForPay(String mStaffIDForPay) {
        this.mStaffIDForPay = mStaffIDForPay;
    }

    /**
     * 岗位ID
     */
    private String mPositionID;

    public String getPositionID() {
        return mPositionID;
    }

    public void setPositionID(String mPositionID) {
        this.mPositionID = mPositionID;
    }
}
