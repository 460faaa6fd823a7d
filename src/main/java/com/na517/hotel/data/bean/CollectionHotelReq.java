package com.na517.hotel.data.bean;

import java.io.Serializable;

/**
 * 点击收藏时 需要向服务器发送的请求
 */

public class CollectionHotelReq implements Serializable{

    public String userId;   //用户ID
    public String hId;      //酒店ID
    public String code;     //城市Code               选填
}
