/*
 * Holds a start point, a phone and rule and car-level ids for a minimum-duration query, each as a
 * plain field with a getter and setter.
 */
package com.lanvedor.business.car.request;

import java.io.Serializable;

public class CarMindurationReq implements Serializable {
    /**
     * Boxed Double coordinates stay null until set, unlike the primitive coordinates in the other
     * requests, so readers must check for null.
     */
    private Double flat;
    private Double flng;
    private String phone;
    /**
     * Non-null defaults: 100 for the rule id and the string "101" for the car level, kept unless a
     * setter replaces them.
     */
    private Integer innerRuleID = 100;
    private String innerCarLevelID = "101"; //车型

    public Integer getInnerRuleID() {
        return innerRuleID;
    }

    public void setInnerRuleID(Integer innerRuleID) {
        this.innerRuleID = innerRuleID;
    }

    public String getInnerCarLevelID() {
        return innerCarLevelID;
    }

    public void setInnerCarLevelID(String innerCarLevelID) {
        this.innerCarLevelID = innerCarLevelID;
    }

    public Double getFlat() {
        return flat;
    }

    public void setFlat(Double flat) {
        this.flat = flat;
    }

    public Double getFlng() {
        return flng;
    }

    public void setFlng(Double flng) {
        this.flng = flng;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
