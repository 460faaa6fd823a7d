/*
 * Serializable map marker data: a map coordinate, a separate POI position and name, a title, the
 * lowest price and its hotel list entry.
 */
package com.na517.hotel.model;

import com.na517.hotel.data.bean.HotelListInfoRes;
import com.tools.map.model.LatLngModel;

import java.io.Serializable;

public class HotelLocationMapModel  implements Serializable{

    public LatLngModel latLngModel;

    public double poilat;
    public double poilng;
    public String poiname;

    public String title;
    public double lowestPrice;

    public HotelListInfoRes hotelListInfoRes;
}
