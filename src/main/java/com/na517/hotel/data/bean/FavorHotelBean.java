/*
 * Carries a user id and a collection time as public serializable fields with setters.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 查询/取消收藏酒店时 需要向服务器发送的请求
 */

public class FavorHotelBean implements Serializable {

    public String userId;   //用户ID
    public Date time;       //收藏时间

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
