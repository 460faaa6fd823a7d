/*
 * Holds one train station as a Serializable Realm object. Unlike the other city models, it has no
 * code field: cname is the station name and city is the city it belongs to, with szm as an extra
 * abbreviation beside qp and jp. Its realmGet$/realmSet$ pairs only touch the fields unless
 * Realm's proxy subclass overrides them.
 */
package com.na517.publiccomponent.fileCompont.model;

import io.realm.RealmObject;
import io.realm.com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * 简述:火车站城市
 */
public class TrainStationInnerCity extends RealmObject implements Serializable,
        com_na517_publiccomponent_fileCompont_model_TrainStationInnerCityRealmProxyInterface {
    public String cname;           //车站名称
    public String city;		 //城市名称
    public String qp;       //全拼
    public String jp;       //简拼
    /**
     * Kept separate from jp; nothing here derives one from the other.
     */
    public String szm;       //首字母缩写
    /**
     * A text flag, "0" or "1", so compare it as a string.
     */
    public String isHot;     //根据是否是常用城市进行区别(0,非常用城市；   1,常用城市)
    public String charIndex; // 当前字母在总字符串中的位置'A',B',C',D'....'#'

    /**
     * Attaches the Realm context only when this is Realm's proxy subclass; objects made with new
     * stay unmanaged until copied into Realm.
     */
    public TrainStationInnerCity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$charIndex() {
        return charIndex;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$cname() {
        return cname;
    }

    @Override
    public String realmGet$isHot() {
        return isHot;
    }

    @Override
    public String realmGet$jp() {
        return jp;
    }

    @Override
    public String realmGet$qp() {
        return qp;
    }

    @Override
    public String realmGet$szm() {
        return szm;
    }

    @Override
    public void realmSet$charIndex(String charIndex) {
        this.charIndex = charIndex;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$cname(String cname) {
        this.cname = cname;
    }

    @Override
    public void realmSet$isHot(String isHot) {
        this.isHot = isHot;
    }

    @Override
    public void realmSet$jp(String jp) {
        this.jp = jp;
    }

    @Override
    public void realmSet$qp(String qp) {
        this.qp = qp;
    }

    @Override
    public void realmSet$szm(String szm) {
        this.szm = szm;
    }

}
