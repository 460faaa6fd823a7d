/*
 * One hotel row in a list query reply: name, address, coordinates, star rating, amenity flags as
 * ints, and signs. score and price are boxed Double, so a missing value stays null rather than 0.
 * The @NonNull on score is only a static-analysis hint and assigns nothing.
 */
package com.na517.hotel.data.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class HotelListInfoRes implements Serializable{

    @NonNull
    public Double score ;
    public int coopH;
    public double stardandPrice;
    public int free;
    public String zone;
    public String pic ;
    public String content;
    public double lon;
    public int breakf;
    public int transfer;
    public String hName;
    public double lat;
    public String airPortStation;
    public int recomType;
    public int ps;
    public String brand;
    public int pn;
    public int wifi;
    public int park;
    public String code;
    public double dist;
    public String hId;
    public String starN;
    public Double price;
    public String addr;
    public int book;
    public int star;
    public String metro;
    public String busi;
    public int total;

    public List<Integer> signs;

}
