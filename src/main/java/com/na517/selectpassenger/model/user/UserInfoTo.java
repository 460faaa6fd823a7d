/*
 * Full user record as read from JSON. It covers login and security credentials, telephone and
 * email with their verification state, the account state and audit fields, third-party account
 * data, and nested lists of identity cards, addresses, contact links and enterprise memberships,
 * plus one TMC settings object. The first block of fields carries explicit fastjson JSONField
 * names, so their JSON keys stay fixed if a Java field is renamed. The getters and setters only
 * pass values through, so using them or the public fields has the same effect. oldTell, spstate
 * and secuPassApplScen carry no JSONField annotation and rely on fastjson's default naming.
 */
package com.na517.selectpassenger.model.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfoTo implements Serializable {

    @JSONField(name = "userNO")
    public String userNO;

    @JSONField(name = "userName")
    public String userName;

    /**
     * password and securityPassword hold whatever the JSON carried. Unlike AccountInfo, nothing in
     * this class encrypts or decrypts them.
     */
    @JSONField(name = "password")
    public String password;

    @JSONField(name = "securityPassword")
    public String securityPassword;

    @JSONField(name = "telephone")
    public String telephone;

    @JSONField(name = "tellCheckDate")
    public String tellCheckDate;

    /**
     * An int code whose text lives in isTelephoneAuthedDes. A missing key leaves it at 0.
     */
    @JSONField(name = "isTelephoneAuthed")
    public int isTelephoneAuthed;

    @JSONField(name = "isTelephoneAuthedDes")
    public String isTelephoneAuthedDes;

    @JSONField(name = "email")
    public String email;

    @JSONField(name = "emailCheckDate")
    public String emailCheckDate;

    /**
     * An int code whose text lives in isEmailAuthedDesc. A missing key leaves it at 0.
     */
    @JSONField(name = "isEmailAuthed")
    public int isEmailAuthed;

    @JSONField(name = "isEmailAuthedDesc")
    public String isEmailAuthedDesc;

    /**
     * state and stateName form a code and label pair, like the other code fields here. The two are
     * set independently and nothing keeps them consistent.
     */
    @JSONField(name = "state")
    public int state;

    @JSONField(name = "stateName")
    public String stateName;

    @JSONField(name = "addTime")
    public String addTime;

    @JSONField(name = "modifyTime")
    public String modifyTime;

    @JSONField(name = "isDelete")
    public int isDelete;

    @JSONField(name = "modifyUser")
    public String modifyUser;

    /**
     * The code for whether the security password is in effect, paired with
     * isSecurityPWDEffectDesc. It defaults to 0 when absent.
     */
    @JSONField(name = "isSecurityPWDEffect")
    public int isSecurityPWDEffect;

    @JSONField(name = "isSecurityPWDEffectDesc")
    public String isSecurityPWDEffectDesc;

    @JSONField(name = "thirdUserNO")
    public String thirdUserNO;

    @JSONField(name = "isAccountAuthed")
    public int isAccountAuthed;

    /**
     * The JSON key is spelled isAccountAuthedsDesc. The JSONField name must keep that exact
     * spelling or the value stops binding.
     */
    @JSONField(name = "isAccountAuthedsDesc")
    public String isAccountAuthedsDesc;

    @JSONField(name = "thirdUserName")
    public String thirdUserName;

    @JSONField(name = "hashkey")
    public String hashkey;

    /**
     * Nested profile object, null when the JSON omits it. Callers must check it before reading its
     * fields.
     */
    @JSONField(name = "userExtendsInfoBo")
    public UserExtendsInfoTo userExtendsInfoBo;

    /**
     * Typed as ArrayList rather than List, so the setter accepts only ArrayList instances. The
     * same holds for addressInfoBoList.
     */
    @JSONField(name = "identityCardInfoBoList")
    public ArrayList<IdentityCardInfoTo> identityCardInfoBoList;

    @JSONField(name = "addressInfoBoList")
    public ArrayList<AddressInfoTo> addressInfoBoList;

    @JSONField(name = "linkInfoBoList")
    public List<LinkInfoTo> linkInfoBoList;

    /**
     * Each entry describes one enterprise the user belongs to. Both getEntAndTmcShorInfo and
     * getEntAndTmcShortInfoList return this same list.
     */
    @JSONField(name = "entAndTmcShortInfoList")
    public List<EntAndTmcShortInfo> entAndTmcShortInfoList;

    /**
     * Single TMC settings object, null when the JSON omits it.
     */
    @JSONField(name = "tmcSettingInfoTo")
    public TmcSettingInfoTo tmcSettingInfoTo;


    /**
     * A second getter for entAndTmcShortInfoList under a different name. It returns the same list
     * object, not a copy, so changes made through it show up in the field.
     */
    public List<EntAndTmcShortInfo> getEntAndTmcShorInfo() {
        return entAndTmcShortInfoList;
    }

    public String getUserNO() {
        return userNO;
    }

    public void setUserNO(String userNO) {
        this.userNO = userNO;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSecurityPassword() {
        return securityPassword;
    }

    public void setSecurityPassword(String securityPassword) {
        this.securityPassword = securityPassword;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTellCheckDate() {
        return tellCheckDate;
    }

    public void setTellCheckDate(String tellCheckDate) {
        this.tellCheckDate = tellCheckDate;
    }

    public int getIsTelephoneAuthed() {
        return isTelephoneAuthed;
    }

    public void setIsTelephoneAuthed(int isTelephoneAuthed) {
        this.isTelephoneAuthed = isTelephoneAuthed;
    }

    public String getIsTelephoneAuthedDes() {
        return isTelephoneAuthedDes;
    }

    public void setIsTelephoneAuthedDes(String isTelephoneAuthedDes) {
        this.isTelephoneAuthedDes = isTelephoneAuthedDes;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailCheckDate() {
        return emailCheckDate;
    }

    public void setEmailCheckDate(String emailCheckDate) {
        this.emailCheckDate = emailCheckDate;
    }

    public int getIsEmailAuthed() {
        return isEmailAuthed;
    }

    public void setIsEmailAuthed(int isEmailAuthed) {
        this.isEmailAuthed = isEmailAuthed;
    }

    public String getIsEmailAuthedDesc() {
        return isEmailAuthedDesc;
    }

    public void setIsEmailAuthedDesc(String isEmailAuthedDesc) {
        this.isEmailAuthedDesc = isEmailAuthedDesc;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    public int getIsSecurityPWDEffect() {
        return isSecurityPWDEffect;
    }

    public void setIsSecurityPWDEffect(int isSecurityPWDEffect) {
        this.isSecurityPWDEffect = isSecurityPWDEffect;
    }

    public String getIsSecurityPWDEffectDesc() {
        return isSecurityPWDEffectDesc;
    }

    public void setIsSecurityPWDEffectDesc(String isSecurityPWDEffectDesc) {
        this.isSecurityPWDEffectDesc = isSecurityPWDEffectDesc;
    }

    public String getThirdUserNO() {
        return thirdUserNO;
    }

    public void setThirdUserNO(String thirdUserNO) {
        this.thirdUserNO = thirdUserNO;
    }

    public int getIsAccountAuthed() {
        return isAccountAuthed;
    }

    public void setIsAccountAuthed(int isAccountAuthed) {
        this.isAccountAuthed = isAccountAuthed;
    }

    public String getIsAccountAuthedsDesc() {
        return isAccountAuthedsDesc;
    }

    public void setIsAccountAuthedsDesc(String isAccountAuthedsDesc) {
        this.isAccountAuthedsDesc = isAccountAuthedsDesc;
    }

    public String getThirdUserName() {
        return thirdUserName;
    }

    public void setThirdUserName(String thirdUserName) {
        this.thirdUserName = thirdUserName;
    }

    public String getHashkey() {
        return hashkey;
    }

    public void setHashkey(String hashkey) {
        this.hashkey = hashkey;
    }

    public UserExtendsInfoTo getUserExtendsInfoBo() {
        return userExtendsInfoBo;
    }

    public void setUserExtendsInfoBo(UserExtendsInfoTo userExtendsInfoBo) {
        this.userExtendsInfoBo = userExtendsInfoBo;
    }

    public ArrayList<IdentityCardInfoTo> getIdentityCardInfoBoList() {
        return identityCardInfoBoList;
    }

    public void setIdentityCardInfoBoList(ArrayList<IdentityCardInfoTo> identityCardInfoBoList) {
        this.identityCardInfoBoList = identityCardInfoBoList;
    }

    public ArrayList<AddressInfoTo> getAddressInfoBoList() {
        return addressInfoBoList;
    }

    public void setAddressInfoBoList(ArrayList<AddressInfoTo> addressInfoBoList) {
        this.addressInfoBoList = addressInfoBoList;
    }

    public List<LinkInfoTo> getLinkInfoBoList() {
        return linkInfoBoList;
    }

    public void setLinkInfoBoList(List<LinkInfoTo> linkInfoBoList) {
        this.linkInfoBoList = linkInfoBoList;
    }

    public List<EntAndTmcShortInfo> getEntAndTmcShortInfoList() {
        return entAndTmcShortInfoList;
    }

    public void setEntAndTmcShortInfoList(List<EntAndTmcShortInfo> entAndTmcShortInfoList) {
        this.entAndTmcShortInfoList = entAndTmcShortInfoList;
    }

    /**
     * Both are public like the annotated fields, so they can be set directly or through the
     * accessors below. spstate defaults to 0.
     */
    public String oldTell;
    public int spstate;

    public String getOldTell() {
        return oldTell;
    }

    public void setOldTell(String oldTell) {
        this.oldTell = oldTell;
    }

    public int getSpstate() {
        return spstate;
    }

    public void setSpstate(int spstate) {
        this.spstate = spstate;
    }

    /**
     * Stored exactly as given, with no check on its content.
     */
    public String secuPassApplScen;//业务场景

    public String getSecuPassApplScen() {
        return secuPassApplScen;
    }

    public void setSecuPassApplScen(String secuPassApplScen) {
        this.secuPassApplScen = secuPassApplScen;
    }
}
