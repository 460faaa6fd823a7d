/*
 * Order list reply holding a count and its OrderInfo entries.
 */
package com.na517.hotel.data.bean;

import java.util.List;

public class HotelOrderListRes {

    public int pn;
    public int ps;
    public int count;
    public List<OrderInfo> orders;

}
