/*
 * Request sent before an order is created. It names the chosen hotel, room, plan and channel, and
 * carries the stay dates and the channel price. num and roomNum default to 1, and curr defaults to
 * CNY.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;

public class PreCreateOrderReq implements Serializable{

    public String hId;          //酒店ID
    public String inDate;       //入住时间
    public String outDate;      //离店时间
    public int num = 1;         //入住人数
    public int roomNum = 1;     //房间数
    public String bindN;
    public String baseHotelCode;   //FTTB固定传CTRIP + 酒店id
    public String baseRoomId;
    public String roomId;
    public String planId;
    public String channelId;
    public String curr = "CNY";
    public double price;//渠道价格
    public String entNo;
    public String lastT;//选房接口传回
}
