/*
 * Order list request: a staff ID and a status type code, plus private Date fields and other query
 * fields.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.util.Date;

public class HotelOrderListReq implements Serializable{


    private Date sDate;
    private Date eDate;
    public String staffId;
    private int pn;
    private int ps;
    public int type; //1-已完成 2-已取消 3-待处理 4-待确认 5-执行中
    private String state;//订单状态，1000:待确认、2000:取消、3000:完成、6000:已付款
    private String hID;
}
