/*
 * Serializable holder of four strings: two share texts and two H5 request payloads, split between
 * flight and cruise use.
 */
package com.lanvedor.model;

import java.io.Serializable;

/**
 * 分享订单
 */
public class ShareOrderContentRequest implements Serializable {


    public  String shareContent;      //飞机使用--分享信息数据--直接展示
    public String mailCarShareContent;//邮轮使用--分享信息数据--直接展示
    public  String shareOrderH5Param;   //飞机使用--分享到H5评论---请求接口的数据

    public String shareOrderContentParam;//邮轮使用--分享到H5评论---请求接口的数据



}
