package com.na517.hotel.data.bean;

import java.io.Serializable;

/**
 * 点击收藏时 需要向返回的数据
 */

public class CollectionHotelRes implements Serializable{

    public String msg;    //返回信息
    public int resu;      //返回结果: 大于0 成功插入成功  小于0 插入失败
}
