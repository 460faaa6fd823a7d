package com.na517.hotel.data.bean;

import java.io.Serializable;

/**
 * 广告图资源
 */

public class AdvRes implements Serializable{

    public int adType ;   //广告图类型
    public String adContent ;   //广告图 url
    public String adAction; //广告图点击后  跳转url
}
