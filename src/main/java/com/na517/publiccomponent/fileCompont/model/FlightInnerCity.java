/*
 * Holds one flight city with the same seven String fields as the car city model, but as a separate
 * Realm class, so its rows go into their own table and both lists can exist side by side. It is
 * Serializable, and its realmGet$/realmSet$ pairs only touch the fields unless Realm's proxy
 * subclass overrides them.
 */
package com.na517.publiccomponent.fileCompont.model;

import io.realm.RealmObject;
import io.realm.com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * 简述:机票城市
 */
public class FlightInnerCity extends RealmObject implements Serializable,
        com_na517_publiccomponent_fileCompont_model_FlightInnerCityRealmProxyInterface {
    public String cname;           //城市名称
    public String code;		    //城市编码
    public String qp;               //全拼
    public String jp;               //简拼
    /**
     * A String flag, "0" or "1", not a boolean, so compare it as text.
     */
    public String isHot;	        //根据是否是常用城市进行区别(0,非常用城市；   1,常用城市)
    public String charIndex;	    // 当前字母在总字符串中的位置'A',B',C',D'....'#'
    public String airportNameCh;    //具体机场名称

    /**
     * Attaches the Realm context only when Realm builds this object as its proxy subclass; objects
     * created with new stay unmanaged until copied into Realm.
     */
    public FlightInnerCity() {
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
