package com.na517.hotel.model;

/**
 * 业务链接信息
 */
public class BusinessLinkURL {
    /**
     * HotelStandardFragment looks for type 13 to build the hotel standard page URL.
     */
    public int businessType;//	integer 业务类型:8 国际机票 9 景点票务 10 国内机票 12 火车票 13 酒店 14 集团标准
    public String linkURL;//	string 业务链接路径
    public String isOBT;//	string 是否OBT，1|0:1表示OBT企业，若OBT企业，linkURL 为前台地址,其他的为后台地址
}
