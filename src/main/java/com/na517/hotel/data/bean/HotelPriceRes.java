/*
 * Price reply for one hotel: address, coordinates, rating, area and amenities, with amenities as
 * booleans here. It also holds the RoomInfo list, which nests rate plans and channel prices.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.util.List;

public class HotelPriceRes implements Serializable{

    public String hId;
    public String hName;
    public String addr;
    public double lon;
    public double lat;
    public int star;
    public String code;
    public String zone;
    public String busi;
    public String service;
    public String brand;
    public double score;
    public boolean wifi;              // 是否有wifi
    public boolean transfer;        // 是否有穿梭车
    public boolean park;            // 是否有停车位
    public List<RoomInfo> rooms;


}
