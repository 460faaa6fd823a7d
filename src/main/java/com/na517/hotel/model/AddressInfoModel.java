/*
 * Plain holder; each lat field pairs with the lng field of the same suffix.
 */
package com.na517.hotel.model;

/**
 * POI地址及其在不同坐标系下的经纬度
 */
public class AddressInfoModel {
    public double poiLat;
    public double poiLatBaiDu;
    public double poiLatMars;
    public double poiLng;
    public double poiLngBaiDu;
    public double poiLngMars;
    public String poiAddress;
}
