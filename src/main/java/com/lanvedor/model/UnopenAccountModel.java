/*
 * Holds a session id, a user number, a failure count and two nested records, all read and written
 * through plain accessors that do no checks and no copying.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class UnopenAccountModel {
    private UserInfoBo userInfoBo;
    private AccountInfo accountInfo;

    /**
     * This class is inner, not static, and has no members. Any instance of it must be created
     * through an enclosing UnopenAccountModel.
     */
    public class UserInfoBo {
    }

    /**
     * This class is static and Serializable, so it can be built and serialized without an outer
     * model instance.
     */
    public static class AccountInfo implements Serializable {
        public String companyName;
        public String userName;
        public String fullName;
        public String accountToken;
        public String companyNo;
        public int credentialsType;
        public String credentialsNo;
        public String mobile;
    }

    /**
     * This is a plain counter. Nothing here increments or resets it; callers set the whole value.
     */
    private int failedCount;
    private String sessionID;
    private String userNO;

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getSessionID() {
        return this.sessionID;
    }

    public void setUserNO(String userNO) {
        this.userNO = userNO;
    }

    public String getUserNO() {
        return this.userNO;
    }

    public void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
    }

    public int getFailedCount() {
        return this.failedCount;
    }

    public void setUserInfoBo(UserInfoBo userInfoBo) {
        this.userInfoBo = userInfoBo;
    }

    public UserInfoBo getUserInfoBo() {
        return this.userInfoBo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }
}
