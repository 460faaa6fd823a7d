/*
 * Per-passenger data for creating an order: certificate, birthday, passenger type, name, gender,
 * phone and ticket number, followed by insurance, over-standard details, civil servant
 * authentication, card bank, staff object, budget unit and itinerary print fee. Field names and
 * JSON keys often differ in case, as certificateNo sent as CertificateNo. Primitive ints such as
 * Gender, PassengerType and IsNeedSave are sent as 0 when unset, and iSHaveInsurance is sent as
 * false.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.response.model.InsuranceInfo;
import com.na517.selectpassenger.model.StaffTMCInfo;

import java.math.BigDecimal;
import java.util.List;

/**
 * CivilServantAuthenTypeID goes out under CivilServantValidType, while PassagerSource and
 * OverStandardInfoList have no annotation and use their field names as keys; ItPrintPrice is a
 * BigDecimal, which keeps the fee exact in decimal.
 */
public class PassengerCreateOrder {
    /**
     * 证件号码
     */
    @JSONField(name = "CertificateNo")
    public String certificateNo;
    /**
     * 证件类型
     */
    @JSONField(name = "CertificateType")
    public String certificateType;
    /**
     * 出生日期
     */
    @JSONField(name = "Birthday")
    public String birthday;
    /**
     * 旅客类型
     */
    @JSONField(name = "PassengerType")
    public int PassengerType;
    /**
     * 旅客姓名
     */
    @JSONField(name = "PassagerName")
    public String passagerName;

    /**
     * 性别
     */
    @JSONField(name = "Gender")
    public int Gender  ;
    /**
     * 手机号码
     */
    @JSONField(name = "Phone")
    public String Phone;
    /**
     * 票号
     */
    @JSONField(name = "Ticketno")
    public String Ticketno;
    /**
     * 0:不接受阿拉丁塞入的员工信息,1:接受
     */
    @JSONField(name = "IsNeedSave")
    public int IsNeedSave  ;
    /**
     * 旅客是否有保险
     */
    @JSONField(name = "ISHaveInsurance")
    public boolean iSHaveInsurance;

    /**
     * 保险信息
     */
    @JSONField(name = "InsuranceInfos")
    public List<InsuranceInfo> insuranceInfos;

    /**
     * 旅客类型  1：钻石  2：增值上限
     */
    public int PassagerSource ;

    /*
     * 超标详细
     */
    public List<FlightOverStandModel> OverStandardInfoList;

    /**
     * 公务员认证
     */
    @JSONField(name = "CivilServantValidType")
    public int CivilServantAuthenTypeID;

    /*
     *	发卡行
     */
    @JSONField(name = "CardBankID")
    public int CardBankID;

    /*
     * 	发卡行名称
     */
    @JSONField(name = "CardBankName")
    public String CardBankName;

    /*
     * 	员工对象
     */
    @JSONField(name = "StaffInfo")
    public StaffTMCInfo StaffInfo;

    /*
     * 	预算单位名称
     */
    @JSONField(name = "BudgetUnitName")
    public String BudgetUnitName;

    /*
     * 	行程单打印费
     */
    @JSONField(name = "ItPrintPrice")
    public BigDecimal ItPrintPrice;
}
