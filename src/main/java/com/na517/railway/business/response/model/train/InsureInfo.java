/*
 * Insurance cover bought for one passenger within an order, bound by fastjson to lowercase keys.
 * It links by key to the order and the passenger, and records the cover count, the cover period,
 * the insurer and product names, and any failure reason. It appears as a list inside the passenger
 * type. Times and prices are plain strings that callers must parse.
 */
package com.na517.railway.business.response.model.train;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InsureInfo implements Serializable
{
    /**
     * Fixed serial version for Java serialization.
     */
    private static final long serialVersionUID = 1L;// 静态常量

    /***************************************************************************************************************/
    /** 保险编号 */
    @JSONField(name = "keyID")
    public String keyID;

    /** 多人订单编号 */
    @JSONField(name = "orderID")
    public String orderID;

    /** 乘客编号 */
    @JSONField(name = "passengerKeyID")
    public String passengerKeyID;

    /** 购买数量 */
    @JSONField(name = "coverCount")
    public int coverCount;

    /** 保险类型 */
    @JSONField(name = "insuranceTypeName")
    public String insuranceTypeName;

    /** 保险有效起始时间 */
    @JSONField(name = "insureStartTime")
    public String insureStartTime;

    /** 保险有效结束时间*/
    @JSONField(name = "insureEndTime")
    public String insureEndTime;

    /** 是否已删除 */
    @JSONField(name = "isdelete")
    public int isdelete;

    /** 添加时间 */
    @JSONField(name = "addTime")
    public String addTime;

    /**
     * The price is a string, not a number. Arithmetic needs explicit parsing, which throws
     * NumberFormatException on malformed text.
     */
    @JSONField(name = "salePrice")
    public String salePrice;

    @JSONField(name = "ticketPrice")
    public String ticketPrice;

    @JSONField(name = "bxCode")
    public String bxCode;//保险单号

    @JSONField(name = "produceId")
    public String produceId;

    /**
     * Key fields tying this cover to product records. Match them as exact strings.
     */
    @JSONField(name = "insuranceKeyID")
    public String insuranceKeyID;

    @JSONField(name = "insuranceLimitID")
    public String insuranceLimitID;

    @JSONField(name = "insuranceCpyName")
    public String insuranceCpyName;

    @JSONField(name = "insuranceProductName")
    public String insuranceProductName;

    @JSONField(name = "subInsuranceTypeName")
    public String subInsuranceTypeName;

    @JSONField(name = "pcInsureCommentAddress")
    public String pcInsureCommentAddress;

    @JSONField(name = "appInsureCommentAddress")
    public String appInsureCommentAddress;

    @JSONField(name = "failReason")
    public String failReason;

}
