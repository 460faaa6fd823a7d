/*
 * Serializable holder of seven string parameters naming the hotel, plan, room, company, channel
 * and stay dates.
 */
package com.na517.hotel.model;

import java.io.Serializable;

/**
     * "Hid":"gw98RytGM",//酒店ID
 "planId":"pkfBo4I1M",//房型ID
 "roomId":"gw98RytGM",//房价ID
 "comId":...,//渠道
 "outDate":"2016-03-09",//离店日期
 "inDate":"2016-03-10",//入住日期
 "channelId":"gw98RytGM"//享通住渠道号
 */
public class HotelCreatOrderParameter implements Serializable{
    public String channelId;
    public String comId;
    public String inDate;
    public String outDate;
    public String planId;
    public String hId;
    public String roomId;
}
