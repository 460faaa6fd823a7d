/*
 * Plain data holder for one invitation record: the inviting enterprise, the invitee's personal,
 * identity and contact details, and the invitation's type, source, state and reviewer. Each coded
 * value is kept twice, as an int code and a separate display-name String. The two are set
 * independently by their own setters, so nothing here keeps them in step. JSON conversion goes
 * through fastjson, whose annotations change the output for two fields, and the class is also
 * marked Serializable for Java object serialization.
 */
package com.lanvedor.business.accountinformation;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * description：邀请信息表
 */
public class InvitationInfoTo implements Serializable {

    /**
     * Excluded from fastjson output by serialize = false, so a serialized invitation never carries
     * the avatar even when it is set; it can still be read through its getter.
     */
    @JSONField(serialize = false)
    private String headIcon;/*头像*/
    private String keyID;/*KeyID*/
    /**
     * The annotation fixes the JSON key to exactly "tMCNumber", so the key does not depend on how
     * the unusual accessor names gettMCNumber and settMCNumber would be read.
     */
    @JSONField(name = "tMCNumber")
    private String tMCNumber;/*差旅管理公司编号*/
    private String enterpriseNumber;/*企业/组织编号*/
    private String enterpriseName;/*企业/组织名称*/
    /**
     * Stored as an int code that defaults to 0 when never set; inviteeSexName carries the readable
     * name and is not derived from it.
     */
    private int inviteeSex;/*被邀请人性别*/
    /* NO-保密
        FEMALE-女性
        MALE-男性*/
    private String inviteeSexName;/*被邀请人性别名称*/
    /**
     * Same code-plus-name pattern as the sex fields: an int defaulting to 0, with
     * inviteeIdenCardTypeName set separately.
     */
    private int inviteeIdenCardType;/*被邀请人证件类型*/
    /*        "PASSPORT"-护照
      "OFFICERS_CARD"-军官证
      "HONGKONG_AND_MACAO"-港澳通行证
      "TAIWAN"-台湾通行证
      "HONGKONG_RESIDENCE_PERMIT"-港澳居住证
      "TAIWAN_RESIDENCE_PERMIT"-台湾居住证
      "TRAVEL_PERMIT"-旅行证
      "IDENTITY_CARD"-身份证*/
    private String inviteeIdenCardTypeName;/*被邀请人证件类型名称*/
    /**
     * Kept as a String, so leading zeros and letters in a document number survive; no format is
     * checked here.
     */
    private String inviteeIdenCardNumber;/*被邀请人证件号码*/
    private String inviteeEmail;/*被邀请人email*/
    private String inviteeDepartment;/*被邀请人部门*/
    private String inviteePosition;/*被邀请人职务*/
    private String userNo;/*被邀请人员工编号*/
    private String inviteePhone;/*被邀请人手机号码*/
    private String inviteeName;/*被邀请人姓名*/
    /**
     * Like the other coded fields, invitationType starts at 0 and its name field
     * invitationTypeName is filled separately.
     */
    private int invitationType;/*邀请类型*/
    private String invitationTypeName;/*邀请类型名称*/
    /**
     * Because an unset int is 0, a new object reads as source 0 (account) until
     * setApplicationSource is called.
     */
    private int applicationSource;/*申请来源 0：account，1：线下*/
    private String applicationSourceName;/*申请来源名称*/
    /**
     * Starts at 0 when unset; invitationStatesName is not updated when this value changes.
     */
    private int invitationStates;/*邀请状态*/
    private String invitationStatesName;/*邀请状态名称*/
    /**
     * The reviewer's number and name are separate Strings, so setting one leaves the other
     * unchanged.
     */
    private String auditEmployeeNumber;/*审核人员工OA编号*/
    private String auditEmployeeName;/*审核人员工姓名*/

    /**
     * Returns the avatar even though fastjson leaves it out of serialized JSON.
     */
    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getKeyID() {
        return keyID;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    /**
     * The lowercase t after get follows the field name tMCNumber as it stands.
     */
    public String gettMCNumber() {
        return tMCNumber;
    }

    public void settMCNumber(String tMCNumber) {
        this.tMCNumber = tMCNumber;
    }

    public String getEnterpriseNumber() {
        return enterpriseNumber;
    }

    public void setEnterpriseNumber(String enterpriseNumber) {
        this.enterpriseNumber = enterpriseNumber;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public int getInviteeSex() {
        return inviteeSex;
    }

    public void setInviteeSex(int inviteeSex) {
        this.inviteeSex = inviteeSex;
    }

    public String getInviteeSexName() {
        return inviteeSexName;
    }

    public void setInviteeSexName(String inviteeSexName) {
        this.inviteeSexName = inviteeSexName;
    }

    public int getInviteeIdenCardType() {
        return inviteeIdenCardType;
    }

    public void setInviteeIdenCardType(int inviteeIdenCardType) {
        this.inviteeIdenCardType = inviteeIdenCardType;
    }

    public String getInviteeIdenCardTypeName() {
        return inviteeIdenCardTypeName;
    }

    public void setInviteeIdenCardTypeName(String inviteeIdenCardTypeName) {
        this.inviteeIdenCardTypeName = inviteeIdenCardTypeName;
    }

    public String getInviteeIdenCardNumber() {
        return inviteeIdenCardNumber;
    }

    public void setInviteeIdenCardNumber(String inviteeIdenCardNumber) {
        this.inviteeIdenCardNumber = inviteeIdenCardNumber;
    }

    public String getInviteeEmail() {
        return inviteeEmail;
    }

    public void setInviteeEmail(String inviteeEmail) {
        this.inviteeEmail = inviteeEmail;
    }

    public String getInviteeDepartment() {
        return inviteeDepartment;
    }

    public void setInviteeDepartment(String inviteeDepartment) {
        this.inviteeDepartment = inviteeDepartment;
    }

    public String getInviteePosition() {
        return inviteePosition;
    }

    public void setInviteePosition(String inviteePosition) {
        this.inviteePosition = inviteePosition;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getInviteePhone() {
        return inviteePhone;
    }

    public void setInviteePhone(String inviteePhone) {
        this.inviteePhone = inviteePhone;
    }

    public String getInviteeName() {
        return inviteeName;
    }

    public void setInviteeName(String inviteeName) {
        this.inviteeName = inviteeName;
    }

    public int getInvitationType() {
        return invitationType;
    }

    public void setInvitationType(int invitationType) {
        this.invitationType = invitationType;
    }

    public String getInvitationTypeName() {
        return invitationTypeName;
    }

    public void setInvitationTypeName(String invitationTypeName) {
        this.invitationTypeName = invitationTypeName;
    }

    public int getApplicationSource() {
        return applicationSource;
    }

    public void setApplicationSource(int applicationSource) {
        this.applicationSource = applicationSource;
    }

    public String getApplicationSourceName() {
        return applicationSourceName;
    }

    public void setApplicationSourceName(String applicationSourceName) {
        this.applicationSourceName = applicationSourceName;
    }

    public int getInvitationStates() {
        return invitationStates;
    }

    public void setInvitationStates(int invitationStates) {
        this.invitationStates = invitationStates;
    }

    public String getInvitationStatesName() {
        return invitationStatesName;
    }

    public void setInvitationStatesName(String invitationStatesName) {
        this.invitationStatesName = invitationStatesName;
    }

    public String getAuditEmployeeNumber() {
        return auditEmployeeNumber;
    }

    public void setAuditEmployeeNumber(String auditEmployeeNumber) {
        this.auditEmployeeNumber = auditEmployeeNumber;
    }

    public String getAuditEmployeeName() {
        return auditEmployeeName;
    }

    public void setAuditEmployeeName(String auditEmployeeName) {
        this.auditEmployeeName = auditEmployeeName;
    }
}
