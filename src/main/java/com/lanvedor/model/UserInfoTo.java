/*
 * Serializable user record exchanged as JSON through fastjson. Each field carries an @JSONField
 * name, so renaming a Java field keeps the wire key, while editing an annotation changes which key
 * binds to it. Fields are public and also have getters and setters that neither check nor copy, so
 * both routes share one value. Several int codes sit beside separate description strings, and the
 * record nests an extended profile object and several typed lists.
 */
package com.lanvedor.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.model.IdentityCardInfoTo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息
 *
 */
public class UserInfoTo implements Serializable {
    /**
     * 用户内码(主键)
     */
    @JSONField(name = "userNO")
    public String userNO;

    /**
     * 用户帐号
     */
    @JSONField(name = "userName")
    public String userName;
    /**
     * password
     */
    @JSONField(name = "password")
    public String password;
    /**
     * 安全密码
     */
    @JSONField(name = "securityPassword")
    public String securityPassword;

    /**
     * This int code has no description field of its own, and its JSON key is all lower case,
     * unlike the camel-case keys around it.
     */
    @JSONField(name = "spstate")
    public int spstate;

    /**
     * This is a free-form string. Nothing in this class ties its content to spstate or to the
     * password fields.
     */
    @JSONField(name = "secuPassApplScen")
    public String secuPassApplScen;

    /**
     * 电话
     */
    @JSONField(name = "telephone")
    public String telephone;
    /**
     * 电话核验日期
     */
    @JSONField(name = "tellCheckDate")
    public String tellCheckDate;
    /**
     * 电话核验状态 0未核验,1 已核验,2审核不通过
     */
    @JSONField(name = "isTelephoneAuthed")
    public int isTelephoneAuthed;

    /**
     * This is the display text for isTelephoneAuthed. It is stored separately and never derived
     * from the code, so the two can disagree unless they are set together.
     */
    @JSONField(name = "isTelephoneAuthedDes")
    public String isTelephoneAuthedDes;

    /**
     * Email
     */
    @JSONField(name = "email")
    public String email;

    /**
     * email核验日期
     */
    @JSONField(name = "emailCheckDate")
    public String emailCheckDate;

    /**
     * email核验状态 0未核验 1已核验,2审核不通过
     */
    @JSONField(name = "isEmailAuthed")
    public int isEmailAuthed;

    /**
     * This has the same pairing as the phone fields, as text for isEmailAuthed. Its key ends in
     * Desc, while the phone one ends in Des.
     */
    @JSONField(name = "isEmailAuthedDesc")
    public String isEmailAuthedDesc;

    /**
     * 用户状态 1启用，2停用
     */
    @JSONField(name = "state")
    public int state;

    /**
     * This is the label for state, held apart from the code like the other description fields.
     */
    @JSONField(name = "stateName")
    public String stateName;

    /**
     * 增加日期
     */
    @JSONField(name = "addTime")
    public String addTime;

    /**
     * 修改日期
     */
    @JSONField(name = "modifyTime")
    public String modifyTime;

    /**
     * 是否删除
     */
    @JSONField(name = "isDelete")
    public int isDelete;

    /**
     * 最后修改人
     */
    @JSONField(name = "modifyUser")
    public String modifyUser;

    /**
     * 第三方用户好
     */
    @JSONField(name = "thirdUserNO")
    public String thirdUserNO;
    /**
     * 安全密码是否有效
     */
    @JSONField(name = "isSecurityPWDEffect")
    public int isSecurityPWDEffect;
    /**
     * 安全密码是否有效描述
     */
    @JSONField(name = "isSecurityPWDEffectDesc")
    public String isSecurityPWDEffectDesc;

    /**
     * This int flag has a description partner below. Unlike the phone and email flags, no values
     * for it are listed here.
     */
    @JSONField(name = "isAccountAuthed")
    public int isAccountAuthed;

    /**
     * The JSON key keeps the extra s in isAccountAuthedsDesc, so incoming data must use that exact
     * spelling to bind.
     */
    @JSONField(name = "isAccountAuthedsDesc")
    public String isAccountAuthedsDesc;

    @JSONField(name = "thirdUserName")
    public String thirdUserName;

    /**
     * This string is carried as-is; nothing in this class computes or checks it.
     */
    @JSONField(name = "hashkey")
    public String hashkey;

    /**
     * The Java type is UserExtendsInfoTo, while the key and accessor names end in Bo. The key
     * "userExtendsInfoBo" is what binds the nested object.
     */
    @JSONField(name = "userExtendsInfoBo")
    public UserExtendsInfoTo userExtendsInfoBo;

    /**
     * This stays null until it is set or deserialized. getEntAndTmcShorInfo and
     * getEntAndTmcShortInfoList both return this same reference.
     */
    @JSONField(name = "entAndTmcShortInfoList")
    public List<EntAndTmcShortInfo> entAndTmcShortInfoList; // 登录获取的数据

    /**
     * This field is independent of entAndTmcShortInfoList; nothing here fills one from the other.
     */
    @JSONField(name = "tmcSettingInfoTo")
    public TmcSettingInfoTo tmcSettingInfoTo; // 没有登录保存下来的数据

    /**
     * A second getter for entAndTmcShortInfoList, returning the identical reference.
     */
    public List<EntAndTmcShortInfo> getEntAndTmcShorInfo() {
        return entAndTmcShortInfoList;
    }

    /**
     * This is declared as ArrayList rather than List, so assigned values must be that concrete
     * class, and the setter takes the same type.
     */
    @JSONField(name = "identityCardInfoBoList")
    public ArrayList<IdentityCardInfoTo> identityCardInfoBoList;

    /**
     * This field is also an ArrayList, with the same constraint as identityCardInfoBoList.
     */
    @JSONField(name = "addressInfoBoList")
    public ArrayList<AddressInfoTo> addressInfoBoList;

    /**
     * This is declared as List, so any List implementation is accepted, unlike the two ArrayList
     * fields above.
     */
    @JSONField(name = "linkInfoBoList")
    public List<LinkInfoTo> linkInfoBoList;

    /**
     * This plain string has no link to telephone; nothing here copies the old number into it when
     * telephone changes.
     */
    @JSONField(name = "oldTell")
    public String oldTell;

    /**
     * The accessors below read and write the public fields directly with no checks, so they can be
     * used in place of direct field access.
     */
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

    /**
     * This returns the raw flag only. Its text lives in isSecurityPWDEffectDesc, and setting one
     * does not update the other.
     */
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

    /**
     * The getter name carries the same extra s as the JSON key.
     */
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

    /**
     * This returns the nested object by reference, so changes made through it alter this user.
     */
    public UserExtendsInfoTo getUserExtendsInfoBo() {
        return userExtendsInfoBo;
    }

    public void setUserExtendsInfoBo(UserExtendsInfoTo userExtendsInfoBo) {
        this.userExtendsInfoBo = userExtendsInfoBo;
    }

    /**
     * This returns the live list, so a caller's add or remove changes this object.
     */
    public ArrayList<IdentityCardInfoTo> getIdentityCardInfoBoList() {
        return identityCardInfoBoList;
    }

    /**
     * This stores the given reference without copying, so later changes to that list show through
     * here.
     */
    public void setIdentityCardInfoBoList(ArrayList<IdentityCardInfoTo> identityCardInfoToList) {
        identityCardInfoBoList = identityCardInfoToList;
    }

    public ArrayList<AddressInfoTo> getAddressInfoBoList() {
        return addressInfoBoList;
    }

    public void setAddressInfoBoList(ArrayList<AddressInfoTo> addressInfoToList) {
        addressInfoBoList = addressInfoToList;
    }

    public List<LinkInfoTo> getLinkInfoBoList() {
        return linkInfoBoList;
    }

    public void setLinkInfoBoList(List<LinkInfoTo> linkInfoToList) {
        linkInfoBoList = linkInfoToList;
    }

    public List<EntAndTmcShortInfo> getEntAndTmcShortInfoList() {
        return entAndTmcShortInfoList;
    }

    public void setEntAndTmcShortInfoList(List<EntAndTmcShortInfo> entAndTmcShortInfoList) {
        this.entAndTmcShortInfoList = entAndTmcShortInfoList;
    }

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

    public String getSecuPassApplScen() {
        return secuPassApplScen;
    }

    public void setSecuPassApplScen(String secuPassApplScen) {
        this.secuPassApplScen = secuPassApplScen;
    }
}
