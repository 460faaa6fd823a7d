package com.lanvedor.business.car;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 平台信息
 */
public class PlatformInfoModel implements Serializable {
    /**
     * Public fields are read and written directly, and fastjson maps them by name.
     */
    public int platformID;//平台ID
    public String platformName;//平台名称
    /**
     * fastjson reads and writes this field under the JSON key "PlatformPictureAddress", not
     * "platformLogo".
     */
    @JSONField(name = "PlatformPictureAddress")
    public String platformLogo;//平台logo url

    public double orgprice;//原价格
    public double price;//优惠后的价格
    public boolean isCheck;//当前平台是否被选中的flag
    public int innerCarLevelID;//平台内车型ID
    public String innerCarLevelName;//平台内车型名称
    /**
     * Kept as a String, unlike the double prices, so convert it before doing arithmetic.
     */
    public String discountprice;//立减价格

    public String discount;//折扣
    public String dynamicmd5;//平台定义用字段
    public int innerRuleID;//平台内规则ID
    public String innerRuleName;//平台内规则名称


    /**
     * Defaults to 0 when the JSON has no value for it.
     */
    public int useType = 0;

}
