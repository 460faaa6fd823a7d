/*
 * Holds a restaurant entry with its contacts, address, coordinates and label values, scoped by
 * company and TMC.
 */
package com.lanvedor.business.reception.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.model.BaseCarModel;

import java.util.ArrayList;

public class QueryRestaurantInfo extends BaseCarModel{
    public String keyID;
    public String tmcNo;
    public String tmcName;
    public String companyNo;
    public String companyName;
    public String restaurantName;
    public String restaurantCustomerManager;
    /**
     * Both phone fields start empty, so they are not null when the server leaves them out.
     */
    public String restaurantPhone = "";
    public String restaurantTel = "";
    @JSONField(name = "labelValueList")
    public ArrayList<LabelValueVo> labelValus;
    public String restaurantAddress;
    /**
     * Coordinates are stored as strings here, unlike the Double fields in QueryHotelInfo.
     */
    public String restaurantAddreLat;// 餐馆地址纬度
    public String restaurantAddreLong;// 餐馆地址经度
    public String addUser;
    public String modifyUser;
}
