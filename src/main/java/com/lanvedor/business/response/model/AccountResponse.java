/*
 * Carries a credit account reply in which fastjson fills each public field from the JSON key named
 * in its annotation. Every key here matches its field name, so renaming a field leaves the wire
 * format unchanged.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class AccountResponse implements Serializable {

    /**
     * 授信账户总金额， -1表示该客户并非信用支付
     */
    @JSONField(name = "CreditTotalLimit")
    public BigDecimal CreditTotalLimit;

    /**
     * 授信账户可用金额，-1表示该客户并非信用支付
     */
    @JSONField(name = "CreditAvailableLimit")
    public BigDecimal CreditAvailableLimit;

    /**
     * Kept as a String, unlike the Date fields around it, so no date parsing is applied to it.
     */
    @JSONField(name = "PaymentDays")
    public String PaymentDays;

    @JSONField(name = "PaymentDaysStartTime")
    public Date PaymentDaysStartTime;

    @JSONField(name = "PaymentDaysEndTime")
    public Date PaymentDaysEndTime;

    @JSONField(name = "SettlementEndTime")
    public Date SettlementEndTime;

    /**
     * Integer rather than int, so a missing key leaves it null instead of zero.
     */
    @JSONField(name = "SettlementInterval")
    public Integer SettlementInterval;

    @JSONField(name = "SettlementStartTime")
    public Date SettlementStartTime;


}
