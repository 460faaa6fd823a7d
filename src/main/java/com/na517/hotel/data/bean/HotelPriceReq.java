/*
 * Room price query request: user, company, hotel, stay dates, invoice type and the isActual flag.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;

public class HotelPriceReq implements Serializable{

    public String userNo;
    public String comId;
    public String tmcId;
    public String code;
    public String hId;
    public String inDate;
    public String outDate;
    public int invoice;
    public boolean isActual;
}
