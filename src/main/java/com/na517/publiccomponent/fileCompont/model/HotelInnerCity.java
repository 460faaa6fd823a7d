/*
 * Holds one hotel city as a Realm object, adding province and nextAreaName to the name, code,
 * pinyin, hot-flag and index-letter fields. Unlike the car, flight and train models, it does not
 * implement Serializable, so it cannot be passed where a Serializable is required. Its
 * realmGet$/realmSet$ pairs only touch the fields unless Realm's proxy subclass overrides them.
 */
package com.na517.publiccomponent.fileCompont.model;

import io.realm.RealmObject;
import io.realm.com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * 简述:酒店城市
 */
public class HotelInnerCity extends RealmObject
        implements com_na517_publiccomponent_fileCompont_model_HotelInnerCityRealmProxyInterface {
    public String cname;           //城市名称
    public String code;		    //城市编码
    public String qp;               //全拼
    public String jp;               //简拼
    public String isHot;              //根据是否是常用城市进行区别(0,非常用城市；   1,常用城市)
    /**
     * Typed as String although described as a yes/no flag; nothing here limits its values.
     */
    public String nextAreaName;         //是否下一级
    public String province;
    public String charIndex;

    /**
     * Attaches the Realm context only for Realm's proxy subclass; a plain new instance stays
     * unmanaged.
     */
    public HotelInnerCity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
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
    public String realmGet$nextAreaName() {
        return nextAreaName;
    }

    @Override
    public String realmGet$province() {
        return province;
    }

    @Override
    public String realmGet$qp() {
        return qp;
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
    public void realmSet$nextAreaName(String nextAreaName) {
        this.nextAreaName = nextAreaName;
    }

    @Override
    public void realmSet$province(String province) {
        this.province = province;
    }

    @Override
    public void realmSet$qp(String qp) {
        this.qp = qp;
    }
}
