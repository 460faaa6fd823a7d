/*
 * One day's price inside a channel: supply ID, date text and a BigDecimal amount.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class MDailyPrice implements Serializable{

    public String dailyId;//每日供应ID
    public String dailyTime;//每日时间
    public BigDecimal dailyPrice;//每日价格
}
