/*
 * Serializable holder for one day's price text, stay date and breakfast type.
 */
package com.na517.hotel.model;

import java.io.Serializable;
import java.util.Date;

public class PriceDetailModel implements Serializable {
    public String fee_detail; //具体价格
    public Date order_date; //入住日期
    public String breakfast_type;//早餐类型
}
