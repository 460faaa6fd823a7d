/*
 * Carries a travel management company's settings profile: names, phones, email, QQ and WeChat
 * contacts, address and post code, logo file, platform account and department, service area and
 * record audit fields. Every field is a String, including isDelete, addTime and modifyTime, so any
 * numeric or date meaning must be parsed by the caller. Each JSON key equals its field name,
 * including the lower-case first letter in keys such as tMCNumber, tMCName and tMCCusSerEmail.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

//员工关于
public class GetTMCSettingInfoRes implements Serializable {
    @JSONField(name = "securityCode")
    public String securityCode;
    @JSONField(name = "addressDeTail")
    public String addressDeTail;
    @JSONField(name = "postCode")
    public String postCode;
    @JSONField(name = "tMCNumber")
    public String tMCNumber;
    /**
     * isDelete is text here, unlike the Integer isDelete in GetRelaInfoByUserIDExtDetailBo, so
     * compare it as a string.
     */
    @JSONField(name = "isDelete")
    public String isDelete;
    @JSONField(name = "keyID")
    public String keyID;
    @JSONField(name = "tMCName")
    public String tMCName;
    @JSONField(name = "businessName")
    public String businessName;
    @JSONField(name = "webURL")
    public String webURL;
    @JSONField(name = "tMCShortName")
    public String tMCShortName;
    @JSONField(name = "briefIntroDuction")
    public String briefIntroDuction;
    @JSONField(name = "addTime")
    public String addTime;
    @JSONField(name = "expandInfo")
    public String expandInfo;
    @JSONField(name = "serviceArea")
    public String serviceArea;
    @JSONField(name = "platPassWord")
    public String platPassWord;
    @JSONField(name = "businessPhone")
    public String businessPhone;
    @JSONField(name = "platDeptID")
    public String platDeptID;
    @JSONField(name = "clServicePhone")
    public String clServicePhone;
    @JSONField(name = "pID")
    public String pID;
    @JSONField(name = "logoFileAddress")
    public String logoFileAddress;
    @JSONField(name = "platAccountNum")
    public String platAccountNum;
    @JSONField(name = "logoFileName")
    public String logoFileName;
    @JSONField(name = "modifyStaff")
    public String modifyStaff;
    @JSONField(name = "platDeptName")
    public String platDeptName;
    @JSONField(name = "modifyTime")
    public String modifyTime;

    @JSONField(name = "tMCCusSerEmail")
    public String tMCCusSerEmail;
    @JSONField(name = "tMCCusSerQQ")
    public String tMCCusSerQQ;
    @JSONField(name = "tMCCusSerHot")
    public String tMCCusSerHot;
    @JSONField(name = "weChatNO")
    public String weChatNO;

}
