/*
 * Holds one flight that fastjson fills from short JSON keys such as tt, at and fn. The getters for
 * the nested airport, aircraft, cabin and stop data create and store an empty object or list when
 * none was parsed, so they never return null, though the public fields can still be null if read
 * directly. The time helpers return "" instead of throwing on empty or short strings. compareTo
 * orders flights by the sale price of the first cabin in each list.
 */
package com.na517.flight.data.res;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 航班信息表对应data.flightinfo
 *
 */
public class FlightInfo implements Serializable,Comparable<FlightInfo>{

    /**
     * 是否共享
     */
    @JSONField(name="iss")
    public boolean IsShare;

    /**
     * 出发时间
     */
    @JSONField(name="tt")
    public String DepTime;

    /**
     * 到达时间：
     * 例如：到达时间为20日0910;
     * 如果为当天到达，仅显示0910
     */
    @JSONField(name="at")
    public String ArrTime;

    /**
     * 出发机场城市信息
     * 城市/出发机场三字码/航站楼
     * 终点站
     */
    @JSONField(name="depInfo")
    public AirportCityInfo depAirportCityInfo;

    /**
     * 到达机场城市信息
     * 城市/出发机场三字码/航站楼
     * 终点站
     */
    @JSONField(name="arrInfo")
    public AirportCityInfo arrivalsAirportCityInfo;

    /**
     * 飞机详细信息
     * 标准机型/机型描述/大小型
     */
    @JSONField(name="apInfo")
    private AirplaneInfo airplaneInfo;

    /**
     * 共享航班实际执飞的航班号
     */
    @JSONField(name="afn")
    public String ActualFlightNo;

    /**
     * 三字代码
     */
    @JSONField(name="cr")
    public String AirLine;
    /**
     * 航空公司图片
     */
    @JSONField(name="curl")
    public String airlinePicture;

    /**
     * 三字代码的描述
     * 例如：奥凯航空
     */
    @JSONField(name="crn")
    public String AirLineDescribe;
    /**
     * 航班号：
     * 例如：M661
     */
    @JSONField(name="fn")
    public String FlightNo;

    /**
     * 机建费
     */
    @JSONField(name="bf")
    public BigDecimal BuildFee;
    /**
     * 燃油费
     */
    @JSONField(name="ff")
    public BigDecimal FuelFee;

    /**
     * 航班最低价格
     */
    @JSONField(name="fmp")
    public int FlightMinPrice;

    /**
     * 往返总价格
     */
    @JSONField(name="rtmp")
    public int RtTotalMinPrice;

    /*************************航班段下航班舱信息******************************/

    @JSONField(name="cbs")
    public List<CabinInfoVo> CabinsInfoList;

    @JSONField(name="stops")
    public List<StopOverInfo> stopInfoList;

    public FlightInfo() {}

    /**
     * Returns "" in place of null so callers can use string methods without a check; the field
     * itself stays null.
     */
    public String getDepTime() {
        return DepTime == null ? "" : DepTime;
    }

    public void setDepTime(String mDepTime) {
        this.DepTime = mDepTime;
    }

    /**
     * Cuts from index to the end, and gives "" when DepTime is empty or index is past its last
     * character: with "0910", index 2 gives "10" and index 4 gives "". The index must not be
     * negative; only lint checks the annotation.
     */
    public String getDepTime(@IntRange(from = 0) int index){
        return TextUtils.isEmpty(DepTime) ? "" :
                index < DepTime.length() ? DepTime.substring(index) : "";
    }

    /**
     * The second argument is passed to substring as an end index, not a length: with "0910", (0,
     * 2) gives "09", (2, 4) gives "10" and (0, 5) gives "". from must not exceed the second
     * argument.
     */
    public String getDepTime(@IntRange(from = 0)int from, @IntRange(to = 16)int length){
        return TextUtils.isEmpty(DepTime) ? "" :
                (from < DepTime.length() && length <= DepTime.length()) ?
                        DepTime.substring(from, length) : "";
    }


    public String getArrTime() {
        return ArrTime == null ? "" : ArrTime;
    }

    public void setArrTime(String mArrTime) {
        this.ArrTime = mArrTime;
    }

    public String getArrTime(@IntRange(from = 0) int index){
        return TextUtils.isEmpty(ArrTime) ? "" :
                index < ArrTime.length() ? ArrTime.substring(index) : "";
    }

    /**
     * Same rules as the two-argument getDepTime, applied to ArrTime.
     */
    public String getArrTime(@IntRange(from = 0)int from, @IntRange(to = 16)int length){
        return TextUtils.isEmpty(ArrTime) ? "" :
                (from < ArrTime.length() && length <= ArrTime.length()) ?
                        ArrTime.substring(from, length) : "";
    }

    /**
     * The created object is stored in the field, so later reads return the same instance and
     * changes made to it stay on this flight.
     */
    public AirplaneInfo getAirplaneInfo() {
        if(airplaneInfo == null)
            airplaneInfo = new AirplaneInfo();
        return airplaneInfo;
    }

    public void setAirplaneInfo(AirplaneInfo mAirplaneInfo) {
        this.airplaneInfo = mAirplaneInfo;
    }

    public AirportCityInfo getArrivalsAirportCityInfo() {
        if(arrivalsAirportCityInfo == null)
            arrivalsAirportCityInfo = new AirportCityInfo();
        return arrivalsAirportCityInfo;
    }

    public void setArrivalsAirportCityInfo(AirportCityInfo mArrivalsAirportCityInfo) {
        this.arrivalsAirportCityInfo = mArrivalsAirportCityInfo;
    }

    /**
     * The new list is kept in the field, so adding to the returned list adds cabins to this
     * flight.
     */
    public List<CabinInfoVo> getCabinsInfoList() {
        if(CabinsInfoList == null)
            CabinsInfoList = new ArrayList<>();
        return CabinsInfoList;
    }

    public void setCabinsInfoList(List<CabinInfoVo> mCabinsInfoList) {
        this.CabinsInfoList = mCabinsInfoList;
    }

    public AirportCityInfo getDepAirportCityInfo() {
        if(depAirportCityInfo == null)
            depAirportCityInfo = new AirportCityInfo();
        return depAirportCityInfo;
    }

    public void setDepAirportCityInfo(AirportCityInfo mDepAirportCityInfo) {
        this.depAirportCityInfo = mDepAirportCityInfo;
    }

    public List<StopOverInfo> getStopInfoList() {
        if(stopInfoList == null)
            stopInfoList = new ArrayList<>();
        return stopInfoList;
    }

    public void setStopInfoList(List<StopOverInfo> mStopInfoList) {
        this.stopInfoList = mStopInfoList;
    }

    /**
     * Reads CabinsInfoList through the field, not the getter, so both flights need a list holding
     * at least one cabin with policy info and a sale price.
     */
    @Override
    public int compareTo(@NonNull FlightInfo flightInfo){
        double fi1Price = CabinsInfoList.get(0).getPolicyInfo().SalePrice.doubleValue();
        double fi2Price = flightInfo.CabinsInfoList.get(0).getPolicyInfo().SalePrice.doubleValue();
        // The sign of the difference picks the result: 820.0 against 650.0 gives 170.0 and returns
        // 1, so an ascending sort puts cheaper flights first, and equal prices return 0.
        double temp = (fi1Price - fi2Price);
        int ret = 0;
        if(temp > 0){
            ret = 1;
        }else if(temp < 0){
            ret = -1;
        }
        return ret;
    }

}
