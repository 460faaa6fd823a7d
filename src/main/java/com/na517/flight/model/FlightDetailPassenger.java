package com.na517.flight.model;

import com.na517.selectpassenger.model.StaffTMCInfo;

import java.io.Serializable;

/**
 * 详情页乘机人信息
 */
public class FlightDetailPassenger implements Serializable {

    public String PassengerName;

    // 证件类型
    public String PassengerIdType;

    // 证件类型编号
    public int PassengerIdTypeNum;

    // 证件号码
    public String PassengerIdNumber;

    //手机号
    public String Phone;

    //此处参数在机票预订成功下单使用，审批流时使用
    public StaffTMCInfo staffTMCInfo;
    //乘机人的类型  成人 儿童  婴儿 传票单时用
    public String passengertype;

    /**
     * An int flag; the value 1 is not defined by the code shown.
     */
    public int IsSeniorExecutive;//是否高管
    public int isOverStandard;   //是否触发差标
    public String overStandardDetail;//违反差标详情

}
