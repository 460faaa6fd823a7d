/*
 * Records one over-standard check result: the standard id, over-standard flag, amount, detail map,
 * low-price flags and order. isOverStandard starts at 2, not 1, so a new model is not marked as
 * over standard.
 */
package com.na517.flight.data.req;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class FlightOverStandModel implements Serializable {
    /**
     * Unannotated, so each key follows the field name.
     */
    public String applyOrderID;
    /**
     * 标准id
     */
    public String standardId;
    /**
     * 是否超标 1 超标
     */
    public int isOverStandard = 2;
    /**
     * 超标金额
     */
    public BigDecimal overStandardMoney;
    /**
     * 记录的值
     */
    public Map<String, String> overStandardDetail;
    /**
     * 是否低价 1 低价
     */
    public int isLowestStandar;
    /**
     * 是否最低价票
     */
    public int isLowestPrice = 0;
    /**
     * 顺序
     */
    public int sequence;
    /**
     * 是否关联审批单预约 0：不关联，1：未关联，2：关联但解绑
     */
    public Integer isRelaApply;

    /**
     * Plain-text reason; isRelaApply above is an Integer, so it stays null when unset.
     */
    public String overBookingReason;
}
