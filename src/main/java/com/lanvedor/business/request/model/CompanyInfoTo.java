/*
 * Holds the full profile of a company: identifiers, type, logo, licence, address, legal person,
 * contacts, state and account count. Every field carries an annotation that fixes its JSON key, so
 * renaming a field does not change the wire format.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

/**
 * 企业信息
 */
public class CompanyInfoTo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The annotated name matches the field name, which keeps the key stable even if the field is
     * renamed later.
     */
    @JSONField(name = "keyID")
    public String keyID;    //keyID

    @JSONField(name = "outNO")
    public String outNO;    //外部编号

    /**
     * The key keeps the lower-case leading t exactly as written.
     */
    @JSONField(name = "tMCNumber")
    public String tMCNumber;    //TMC编号

    @JSONField(name = "companyNO")
    public String companyNO;    //企业编号

    @JSONField(name = "companyName")
    public String companyName;    //企业名称

    @JSONField(name = "shortCompanyName")
    public String shortCompanyName;    //企业简称

    @JSONField(name = "companyType")
    public String companyType;    //企业类型

    @JSONField(name = "companyTypeName")
    public String companyTypeName;    //企业类型名称

    @JSONField(name = "logo")
    public String logo;    //企业LOGO

    @JSONField(name = "licensePicture")
    public String licensePicture;    //营业执照

    @JSONField(name = "address")
    public String address;    //地址

    /**
     * Boxed Integer, so the value stays null when absent instead of reading as 0; the same holds
     * for cardType, companyNature, state and userCount.
     */
    @JSONField(name = "isDelete")
    public Integer isDelete;    //是否删除

    /**
     * Typed as java.util.Date, so its JSON form follows fastjson's date handling rather than a
     * plain string.
     */
    @JSONField(name = "addTime")
    public Date addTime;    //添加时间

    @JSONField(name = "enterpriseDescription")
    public String enterpriseDescription;    //企业描述

    @JSONField(name = "cardType")
    public Integer cardType;    //证件类型

    @JSONField(name = "cardTypeName")
    public String cardTypeName;    //证件类型名称

    @JSONField(name = "legalPerson")
    public String legalPerson;    //法人（联系人）

    @JSONField(name = "legalPersonCardNO")
    public String legalPersonCardNO;    //法人（联系人）证件号

    @JSONField(name = "companyNature")
    public Integer companyNature;    //企业性质

    /**
     * Display name that goes with the numeric companyNature.
     */
    @JSONField(name = "companyNatureName")
    public String companyNatureName;

    @JSONField(name = "countryName")
    public String countryName;    //所在国家

    @JSONField(name = "provinceName")
    public String provinceName;    //所在省

    @JSONField(name = "cityName")
    public String cityName;    //所在市

    @JSONField(name = "modifyUser")
    public String modifyUser;    //修改人

    @JSONField(name = "phone")
    public String phone;    //联系电话

    @JSONField(name = "faxNo")
    public String faxNo;    //传真号

    @JSONField(name = "email")
    public String email;    //邮箱

    @JSONField(name = "financeCode")
    public String financeCode;    //财务代码

    @JSONField(name = "postCode")
    public String postCode;    //邮编

    @JSONField(name = "contactsMan")
    public String contactsMan;    //联系人

    @JSONField(name = "contactsManPhone")
    public String contactsManPhone;    //联系人电话

    @JSONField(name = "state")
    public Integer state;    //状态

    /**
     * Display name that goes with the numeric state.
     */
    @JSONField(name = "stateName")
    public String stateName;    //状态名称

    @JSONField(name = "userCount")
    public Integer userCount;    //账号数

    @JSONField(name = "zoneCode")
    public String zoneCode;    //区号



}
