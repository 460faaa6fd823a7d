/*
 * Holds a hotel entry with its contact, address, coordinates and attached label values, scoped by
 * company and TMC.
 */
package com.lanvedor.business.reception.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.model.BaseCarModel;

import java.util.ArrayList;

public class QueryHotelInfo extends BaseCarModel{
    public String keyID;
    public String tmcNo;
    public String tmcName;
    public String companyNo;
    public String companyName;
    public String hotelName;
    public String hotelCustomerManager;
    public String hotelPhone = "";
    public String hotelTel = "";
    /**
     * Binds the JSON key "labelValueList" to this field, whose Java name differs.
     */
    @JSONField(name = "labelValueList")
    public ArrayList<LabelValueVo> labelValus;
    public String hotelAddress;
    /**
     * Boxed Double, so it stays null when the coordinate is absent rather than reading as 0.
     */
    public Double hotelAddreLat;// 酒店地址纬度
    public Double hotelAddreLong;// 酒店地址经度
    public String addUser;
    public String modifyUser;
}
