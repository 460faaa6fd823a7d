/*
 * Records one ticket order locally in Realm, with the time it was placed and its request JSON, so
 * that a new order can be compared with recent ones.
 */
package com.na517.publiccomponent.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * 本地记录的机票下单参数，用于判断短时间内是否重复下单
 */
public class RepateBookTicketParam extends RealmObject implements Serializable {

    public String orderId;
    public long createLocalTime;  //下单的本地时间
    public String bookParam;  //下单请求参数(JSON)

    public RepateBookTicketParam() {
    }

    public long getCreateLocalTime() {
        // Delegates to realmGet$createLocalTime, which returns the field unchanged.
        return realmGet$createLocalTime();
    }

    public String realmGet$orderId() {
        return orderId;
    }

    public void realmSet$orderId(String orderId) {
        this.orderId = orderId;
    }

    public long realmGet$createLocalTime() {
        return createLocalTime;
    }

    public void realmSet$createLocalTime(long createLocalTime) {
        this.createLocalTime = createLocalTime;
    }

    public String realmGet$bookParam() {
        return bookParam;
    }

    public void realmSet$bookParam(String bookParam) {
        this.bookParam = bookParam;
    }
}
