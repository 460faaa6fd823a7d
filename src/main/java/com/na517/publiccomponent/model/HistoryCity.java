/*
 * Records one city a user searched for, storing its names, pinyin forms, code, business type,
 * search count and timestamp in Realm; it is also Serializable. Besides the realmGet$/realmSet$
 * pairs, which only read or write the fields, it adds bean-style getters and setters. These call
 * those pairs instead of the fields, so an overriding subclass such as Realm's proxy decides what
 * they return and store.
 */
package com.na517.publiccomponent.model;

import io.realm.RealmObject;
import io.realm.com_na517_publiccomponent_model_HistoryCityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * 实现的功能:用户搜索匹配
 **/
public class HistoryCity extends RealmObject implements Serializable,
        com_na517_publiccomponent_model_HistoryCityRealmProxyInterface {

    public String nextAreaName; //是否下一级（仅在酒店模块下存在）

    public String userNo;//每个用户对应的编号

    public String cname;

    public String provice;

    /**
     * No primary-key annotation is present, so Realm does not enforce unique ids; an unset id is
     * 0.
     */
    public int id;

    public String qyp;//全拼

    public String jpy;//简拼

    public String ename;

    /**
     * A plain long; this class neither fills it in nor fixes its unit.
     */
    public long currentTime;

    /**
     * Starts at 0 for a new object; nothing here increments it.
     */
    public int count;//搜过几次了

    public String code;

    public boolean isBusinessCity;

    public String bizType;  //机票，机票国际，高铁火车

    /**
     * Attaches the Realm context only for Realm's proxy subclass; a HistoryCity made with new is
     * unmanaged, and its accessors act on the fields.
     */
    public HistoryCity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads through realmGet$ rather than the field, so a proxy override decides the value; the
     * other getters below follow the same pattern.
     */
    public String getNextAreaName() {

        return realmGet$nextAreaName();

    }

    /**
     * Writes through realmSet$, so on a managed proxy the change goes to the stored row, which
     * Realm allows only inside a write transaction.
     */
    public void setNextAreaName(String nextAreaName) {

        realmSet$nextAreaName(nextAreaName);

    }

    public String getUserNo() {

        return realmGet$userNo();

    }

    public void setUserNo(String userNo) {

        realmSet$userNo(userNo);

    }

    public String getCname() {

        return realmGet$cname();

    }

    public void setCname(String cname) {

        realmSet$cname(cname);

    }

    /**
     * Spelled provice to match the field and realmGet$provice; those accessors override the Realm
     * interface, so renaming only one of the names breaks the override.
     */
    public String getProvice() {

        return realmGet$provice();

    }

    public void setProvice(String provice) {

        realmSet$provice(provice);

    }

    public String getQyp() {

        return realmGet$qyp();
    }

    public void setQyp(String qyp) {

        realmSet$qyp(qyp);

    }

    public String getJpy() {

        return realmGet$jpy();

    }

    public void setJpy(String jpy) {

        realmSet$jpy(jpy);

    }

    public int getId() {

        return realmGet$id();

    }

    public void setId(int id) {

        realmSet$id(id);

    }

    public String getEname() {

        return realmGet$ename();

    }

    public void setEname(String ename) {

        realmSet$ename(ename);

    }

    public long getCurrentTime() {

        return realmGet$currentTime();

    }

    public void setCurrentTime(long currentTime) {

        realmSet$currentTime(currentTime);

    }

    public int getCount() {

        return realmGet$count();

    }

    /**
     * Overwrites the count; recording one more search means setCount(getCount() + 1), so 2 becomes
     * 3.
     */
    public void setCount(int count) {

        realmSet$count(count);
    }

    public String getCode() {

        return realmGet$code();

    }

    public void setCode(String code) {

        realmSet$code(code);

    }

    /**
     * This boolean getter uses the is prefix, paired with setBusinessCity, so bean tools see a
     * property named businessCity, not isBusinessCity.
     */
    public boolean isBusinessCity() {

        return realmGet$isBusinessCity();

    }

    public void setBusinessCity(boolean isBusinessCity) {

        realmSet$isBusinessCity(isBusinessCity);

    }

    public String getBizType() {

        return realmGet$bizType();

    }

    public void setBizType(String bizType) {

        realmSet$bizType(bizType);

    }

    /**
     * The realmGet$ and realmSet$ methods from here on are the base versions that only read or
     * write the fields; Realm's proxy subclass replaces them for managed objects.
     */
    @Override
    public String realmGet$bizType() {
        return bizType;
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
    public int realmGet$count() {
        return count;
    }

    @Override
    public long realmGet$currentTime() {
        return currentTime;
    }

    @Override
    public String realmGet$ename() {
        return ename;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isBusinessCity() {
        return isBusinessCity;
    }

    @Override
    public String realmGet$jpy() {
        return jpy;
    }

    @Override
    public String realmGet$nextAreaName() {
        return nextAreaName;
    }

    @Override
    public String realmGet$provice() {
        return provice;
    }

    @Override
    public String realmGet$qyp() {
        return qyp;
    }

    @Override
    public String realmGet$userNo() {
        return userNo;
    }

    @Override
    public void realmSet$bizType(String bizType) {
        this.bizType = bizType;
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
    public void realmSet$count(int count) {
        this.count = count;
    }

    @Override
    public void realmSet$currentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public void realmSet$ename(String ename) {
        this.ename = ename;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$isBusinessCity(boolean isBusinessCity) {
        this.isBusinessCity = isBusinessCity;
    }

    @Override
    public void realmSet$jpy(String jpy) {
        this.jpy = jpy;
    }

    @Override
    public void realmSet$nextAreaName(String nextAreaName) {
        this.nextAreaName = nextAreaName;
    }

    @Override
    public void realmSet$provice(String provice) {
        this.provice = provice;
    }

    @Override
    public void realmSet$qyp(String qyp) {
        this.qyp = qyp;
    }

    @Override
    public void realmSet$userNo(String userNo) {
        this.userNo = userNo;
    }

}
