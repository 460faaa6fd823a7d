/*
 * Holds the inputs of a pay-password change in one process-wide instance, so one screen can set
 * values and a later screen can read them back through getInstance. Callers set the change type,
 * the old and new passwords, the account id, the SMS code and the phone number, then read them
 * when building a request. Nothing here resets the fields, so each value stays until it is
 * overwritten. The string constants are the type codes callers store with setModifyType.
 */
package com.na517.cashier.activity.business;

import com.tools.common.util.StringUtils;

/**********************************************************
 * @文件名称：ModifyPayPasswordManager.java
 * @文件描述：修改支付密码管理类
 **********************************************************/
public class ModifyPayPasswordManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and every caller
     * shares these same fields.
     */
    private static ModifyPayPasswordManager manager = new ModifyPayPasswordManager();

    private String mModifyType;

    private String mOldPassword;

    private String mNewPassword;

    private String mAcountId;

    private String mSmsCode;

    private String mPhoneNo;

    public static final String HAS_OLD_PWD_TYPE = "2";//有原支付密码


    public static final String NO_OLD_PWD_TYPE = "1";//无原支付密码

    /**
     * 初始化设置支付密码请求参数
     */
    public static final String OPEN_ACOUNT = "openAcount";
    /**
     * 设置支付密码请求参数
     */
    public static final String SET_PWD_TYPE = "3";

    /**
     * Private so the static instance is the only one and all screens read the same state.
     */
    private ModifyPayPasswordManager(){}

    public static ModifyPayPasswordManager getInstance(){
        return manager;
    }

    public String getModifyType() {
        return mModifyType;
    }

    public void setModifyType(String modifyType) {
        this.mModifyType = modifyType;
    }

    public String getOldPassword() {
        // Returns "" in place of the stored value whenever StringUtils.isEmpty judges it empty, so
        // the old password reads as blank when a user with no old password skips it.
        return StringUtils.isEmpty(mOldPassword) ? "" : mOldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.mOldPassword = oldPassword;
    }

    public String getAccountId() {
        return mAcountId;
    }

    public void setAccountId(String accountId) {
        this.mAcountId = accountId;
    }

    public String getSmsCode() {
        return mSmsCode;
    }

    public void setSmsCode(String smsCode) {
        this.mSmsCode = smsCode;
    }

    public String getNewPassword() {
        return mNewPassword;
    }

    public void setNewPassword(String newPassword) {
        this.mNewPassword = newPassword;
    }

    public String getmPhoneNo() {
        return mPhoneNo;
    }

    public void setmPhoneNo(String mPhoneNo) {
        this.mPhoneNo = mPhoneNo;
    }

}
