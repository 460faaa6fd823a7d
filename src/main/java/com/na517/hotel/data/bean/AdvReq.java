/*
 * Request body for the enterprise ad settings call, which AdvListImpl sends unchanged.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取广告图相关的请求bean
 */

public class AdvReq implements Serializable{

    public String enterpriseNum;    //企业号
    public List<String> adsKeyList; //广告图关键字
    public String adsPackage;
}
