/*
 * One passenger in an order-creation request: identity and certificate, passenger type,
 * standard-check results, insurance, staff info, bank card, budget unit and phone. Unset ints are
 * 0, and isAllowApply is explicitly initialised to 0. The unannotated overStandardInfoList and
 * passagerSource use their field names as keys.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class PassengerCreateOrder {
    /*申请ID*/
    @JSONField(name = "applyOrderID")
    public String applyOrderID;

    @JSONField(name = "passagername")
    public String passagerName;

    @JSONField(name = "birthday")
    public String birthday;

    @JSONField(name = "gender")
    public int Gender;

    @JSONField(name = "certificateno")
    public String certificateNo;

    @JSONField(name = "certificatetype")
    public String certificateType;

    @JSONField(name = "passengertype")
    public int PassengerType;

    /**
     * standardId is an int here but a String in FlightOverStandModel, so copying between them
     * needs a conversion.
     */
    @JSONField(name = "standardId")
    public int standardId;

    @JSONField(name = "isOverStandard")
    public int isOverStandard;

    @JSONField(name = "isRelaApply")
    public int isRelaApply;

    @JSONField(name = "isLowestPrice")
    public int isLowestPrice;

    @JSONField(name = "isLowestStandar")
    public int isLowestStandar;

    @JSONField(name = "overStandardDetail")
    public Map<String, String> overStandardDetail;

    /**
     * overStandardMoney and overBookingReason are ints here, while FlightOverStandModel keeps them
     * as BigDecimal and String.
     */
    @JSONField(name = "overStandardMoney")
    public int overStandardMoney;

    @JSONField(name = "overBookingReason")
    public int overBookingReason;

    @JSONField(name = "isAllowApply")
    public int isAllowApply = 0;
    /**
     * 改签原价
     */
    @JSONField(name = "itprintprice")
    public BigDecimal ItPrintPrice;
    /**
     * The field name differs from its key, civilServantValidType.
     */
    @JSONField(name = "civilServantValidType")
    public int CivilServantAuthenTypeID;
    @JSONField(name = "staffInfo")
    public StaffTMCInfo StaffInfo;
    @JSONField(name = "ishaveinsurance")
    public boolean iSHaveInsurance; //是否有保险

    @JSONField(name = "insuranceinfos")
    public List<InsuranceInfo> insuranceInfos; //保险信息

    @JSONField(name = "isNeedSave")
    public int IsNeedSave;

    @JSONField(name = "cardBankName")
    public String CardBankName;

    @JSONField(name = "cardBankID")
    public int CardBankID;

    @JSONField(name = "budgetUnitName")
    public String BudgetUnitName;

    @JSONField(name = "phone")
    public String Phone;

    /**
     * Full standard-check results as FlightOverStandModel entries, alongside the single flags
     * above with the same names.
     */
    public List<FlightOverStandModel> overStandardInfoList;
    public int passagerSource;
}
