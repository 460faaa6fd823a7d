/*
 * Holds one car-service city as a Realm object that is also Serializable, so the same instance can
 * be stored in Realm or passed where a Serializable is required. Each of its seven String fields
 * has a realmGet$/realmSet$ pair. On a plain instance these only read and write the field, while
 * Realm's proxy subclass overrides them to work on the stored row.
 */
package com.na517.publiccomponent.fileCompont.model;

import io.realm.RealmObject;
import io.realm.com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * 简述:车城市
 */
public class CarInnerCity extends RealmObject implements Serializable,
        com_na517_publiccomponent_fileCompont_model_CarInnerCityRealmProxyInterface {


    public String code;           //城市编码
    public String cname;		 //城市名称
    public String qp;       //全拼
    public String jp;       //简拼
    /**
     * Kept as the text "0" or "1" rather than a number or boolean, so any check must compare
     * strings.
     */
    public String isHot;     //根据是否是常用城市进行区别(0,非常用城市；   1,常用城市)
    public String charIndex;    //具体字母位置
    public String airportNameCh;    //具体机场名称

    /**
     * Only Realm's proxy subclass passes the instanceof test and gets its Realm context attached;
     * a plain new CarInnerCity skips it and stays unmanaged.
     */
    public CarInnerCity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$airportNameCh() {
        return airportNameCh;
    }

    @Override
    public String realmGet$charIndex() {
        return charIndex;
    }

    @Override
    public String realmGet$cname() {
        return cname;
    }

    @Override
    public String realmGet$code() {
        return code;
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
    public void realmSet$airportNameCh(String airportNameCh) {
        this.airportNameCh = airportNameCh;
    }

    @Override
    public void realmSet$charIndex(String charIndex) {
        this.charIndex = charIndex;
    }

    @Override
    public void realmSet$cname(String cname) {
        this.cname = cname;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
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
}
