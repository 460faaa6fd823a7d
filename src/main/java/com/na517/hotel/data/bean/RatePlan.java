/*
 * One sellable rate plan under a RoomInfo. It carries breakfast, payment, guarantee, cancellation
 * and booking-time rules, the bed type and an active or frozen status. Its MChannel list prices
 * the plan, and each channel holds per-day MDailyPrice entries.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * RatePlan
 */

public class RatePlan implements Serializable{

    public List<String> selectT;
    public String cancelT;
    public String logo;
    public String logoN;
    public String planId;
    public String planName;
    public int breakf;
    public String breakfDesc;
    public int payType;
    public int guaType;
    public int cancel;
    public int guaMoney;
    public String holdTime;
    public String lateT;
    public String earlyT;
    public String clause;
    public int bedType;
    public int bookType;       // 不能预订：both  只能预订自己：dateonly   能预订其他人 timeonly
    public int proType;
    public List<MChannel> channels;

    public String bookTimeE;
    public String bedTypeDesc;
    public String bookTimeS;
    public boolean isCheckIdentity;
    public boolean forei;
    public int status;     //房型状态：1激活 2冻结

}
