package com.na517.railway.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Serializable, as TrainOrder, which holds this, is Serializable.
 */
public class TrainOrderExtend implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "userName")
    public String userName;

    /**
     * Holds the account password in plain text inside the order.
     */
    @JSONField(name = "userPassword")
    public String userPassword;

    @JSONField(name = "linkName")
    public String linkName;

    @JSONField(name = "linkPhone")
    public String linkPhone;

    public String paperAddress;

    /**
     * 购买平台 导游786 ;酒店900 ;租车890， 支付 UC720 ;派发 ;
     * BUS 领卡 ;巴固锁卡锁 1021 ;BUS 讯飞语音 1840 ，BUS UC火车票分销ios 端 1960（易行） ， 携程为 2080
     */
    public int BuyPlatform;

    /**
     * 增票快递地址(报销使用)
     * <p>类型：字符串</p>
     * <p>长度：32</p>
     */
    public String bxInvoiceAddress;

    public String insurePID;//区分保险

    /**
     * hasInsure and postType are ints, so unset values go out as 0.
     */
    public int hasInsure;

    public int postType;

    @JSONField(name = "wzExt")
    public int wzExt;//是否文字扩展1:B453特殊处理2:不需要处理

    @JSONField(name = "wzExtName")
    public String wzExtName;//特殊要求
}
