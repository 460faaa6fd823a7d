/*
 * Holds one city row for the city picker in a form shared by every business line. It can be stored
 * in Realm and passed through Serializable. The realmGet$ and realmSet$ methods read and write the
 * public fields directly.
 */
package com.na517.publiccomponent.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * 各业务城市（机票、火车站、酒店、用车、历史）统一转换后的城市，供选择城市页使用
 */
public class MiddleWareCity extends RealmObject implements Serializable {

    public String chineseName;  //城市中文名
    /**
     * This field has no setter, so assign it directly.
     */
    public String englishName;
    public String code;  //城市三字码/编码
    public String jpy;  //简拼
    public String qyp;  //全拼
    public String nextAreaName;  //商圈（仅酒店）
    public String province;
    public String airportNameCh;  //机场名
    public int bizType;  //机票，机票国际，酒店，用车（BizType的值）
    public boolean isBusinessCity;  //是否商圈
    public boolean isCharIndex;  //是否为字母索引行
    public String charIndexContent;  //索引字母
    public boolean isLocation;  //是否当前定位城市

    public MiddleWareCity() {
    }

    /**
     * Each accessor only copies to or from its field, with no checking or conversion.
     */
    public String realmGet$chineseName() {
        return chineseName;
    }

    public void realmSet$chineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String realmGet$englishName() {
        return englishName;
    }

    public String realmGet$code() {
        return code;
    }

    public void realmSet$code(String code) {
        this.code = code;
    }

    /**
     * jpy, airportNameCh, bizType and isLocation have setters but no getters here, so they are
     * read from their public fields.
     */
    public void realmSet$jpy(String jpy) {
        this.jpy = jpy;
    }

    public String realmGet$qyp() {
        return qyp;
    }

    public void realmSet$qyp(String qyp) {
        this.qyp = qyp;
    }

    public String realmGet$nextAreaName() {
        return nextAreaName;
    }

    public void realmSet$nextAreaName(String nextAreaName) {
        this.nextAreaName = nextAreaName;
    }

    public String realmGet$province() {
        return province;
    }

    public void realmSet$province(String province) {
        this.province = province;
    }

    public void realmSet$airportNameCh(String airportNameCh) {
        this.airportNameCh = airportNameCh;
    }

    public void realmSet$bizType(int bizType) {
        this.bizType = bizType;
    }

    public boolean realmGet$isBusinessCity() {
        return isBusinessCity;
    }

    public void realmSet$isBusinessCity(boolean isBusinessCity) {
        this.isBusinessCity = isBusinessCity;
    }

    public boolean realmGet$isCharIndex() {
        return isCharIndex;
    }

    public void realmSet$isCharIndex(boolean isCharIndex) {
        this.isCharIndex = isCharIndex;
    }

    public String realmGet$charIndexContent() {
        return charIndexContent;
    }

    public void realmSet$charIndexContent(String charIndexContent) {
        this.charIndexContent = charIndexContent;
    }

    public void realmSet$isLocation(boolean isLocation) {
        this.isLocation = isLocation;
    }
}
