/*
 * Integer business-type codes; a business type number is also appended to the key under which
 * default cost centers are saved.
 */
package com.na517.costcenter.data.bean;

public interface CCCostCenterBusinessType {
    /**
     * 机票国内
     */
    int INNER_FLIGHT_BUSINESS = 1;
    /**
     * 酒店国内
     */
    int INNER_HOTEL_BUSINESS = 3;
    /**
     * 火车
     */
    int TRAIN_BUSINESS = 5;
    /**
     * 国内用车
     */
    int CAR_BUSINESS = 6;
}
