/*
 * One order list entry: state code, guest text, in and out Dates, nights, num and a BigDecimal
 * price.
 */
package com.na517.hotel.data.bean;

import java.math.BigDecimal;
import java.util.Date;

public class OrderInfo {

    public String oId;
    public int state;
    public String guests;
    public String prihNamece;
    public Date inDate;
    public Date outDate;
    public int night;
    public int num;
    public BigDecimal price;
}
