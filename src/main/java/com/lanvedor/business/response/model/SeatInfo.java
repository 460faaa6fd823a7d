/*
 * Describes one cabin offer on a flight: seat class and code, seat count, adult, child and infant
 * fares each split into price, tax and fee, discount and explanation, plus bundled products and
 * policies. Fields with @JSONField bind to explicit keys; the unannotated ones, including
 * SeatClassNewName, the public-price fields and the business-travel block near the end, bind by
 * fastjson's default naming, and several of them start with defaults such as empty lists, true
 * flags and tripType 1. Fare amounts are BigDecimal while Discount and the three full-fare prices
 * are double.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SeatInfo implements Serializable{

    /**
     * Fixed so instances written with Java serialization stay readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * 机型代码
     */
    @JSONField(name = "PlaneCode")
    public String PlaneCode;
    
    
    @JSONField(name = "FlightNo")
    public String FlightNo;
    
    @JSONField(name = "SeatClassDescribe")
    public String SeatClassDescribe;
    // 舱等名称描述的新字段
    public String SeatClassNewName;
    
    @JSONField(name = "IconUrl")
    public String IconUrl;
    
    /**
     * PlaneType and SeatClass are ints, so a missing key leaves 0, which lies outside the 1 to 3
     * range documented for SeatClass.
     */
    @JSONField(name = "PlaneType")
    public int PlaneType;
    
    /**
     * 座位类别 1代表经济舱 2代表商务舱 3代表头等舱
     */
    @JSONField(name = "SeatClass")
    public int SeatClass;
    
    @JSONField(name = "SeatCode")
    public String SeatCode;
    
    /**
     * An int count; it holds 0 if the key is missing from the payload.
     */
    @JSONField(name = "SeatNum")
    public int SeatNum;
    
    /**
     * 成人价
     */
    @JSONField(name = "AduTicketPrice")
    public BigDecimal AduTicketPrice;
    
    /**
     * 成人税费
     */
    @JSONField(name = "AduTax")
    public BigDecimal AduTax;
    
    /**
     * 成人服务费
     */
    @JSONField(name = "AduFee")
    public BigDecimal AduFee;
    
    /**
     * 儿童价
     */
    @JSONField(name = "ChdTicketPrice")
    public BigDecimal ChdTicketPrice;
    
    /**
     * 儿童税费
     */
    @JSONField(name = "ChdTax")
    public BigDecimal ChdTax;
    
    /**
     * 儿童服务费
     */
    @JSONField(name = "ChdFee")
    public BigDecimal ChdFee;
    
    /**
     * 婴儿价
     */
    @JSONField(name = "BabyTicketPrice")
    public BigDecimal BabyTicketPrice;
    
    /**
     * 婴儿税费
     */
    @JSONField(name = "BabyTax")
    public BigDecimal BabyTax;
    
    /**
     * 婴儿服务费
     */
    @JSONField(name = "BabyFee")
    public BigDecimal BabyFee;
    
    /**
     * 折扣
     */
    @JSONField(name = "Discount")
    public double Discount;
    
    /**
     * 价格说明
     */
    @JSONField(name = "PriceExplain")
    public String PriceExplain;
    
    @JSONField(name = "TagStr")
    public String TagStr;
    
    /**
     * 变更属于哪个套餐类型，（0：正常产品
            1：换购产品
            3：升舱产品
            4:返现产品）
     */
    @JSONField(name = "ShowType")
    public int  ShowType;
    
    /**
     * 特殊附加的政策
     */
    @JSONField(name = "PolicyInfo")
    public List<PolicyInfo>  PolicyInfo;
    
    /**
     * 捆绑产品信息
     */
    @JSONField(name = "CLBindInfos")
    public List<CLBindInfo>  CLBindInfos;
    
    /**
     * 外链商品图片加载开关
     */
    
    public int IsLoadIcon;

    /**
     * 公布价格
     */
    public BigDecimal PubPrice;
    /**
     *  公布价折扣率
     */
    public String DiscountPercentage;
    
    /**
     * Unannotated, so it binds by default naming; when the payload leaves it out it stays 0, the
     * hidden case.
     */
    public int IsShowPubPriceAndDisPtg; //是否显示 公布价与折扣 前台判断   0 不显示  1显示
    
    /**
     * 头舱全价
     */
    @JSONField(name = "FFullPrice")
    public double fFullPrice;
    /** 商务舱全价*/
    @JSONField(name = "CFullPrice")
    public double cFullPrice;
    /** 经济舱  全价*/
    @JSONField(name = "YFullPrice")
    public double yFullPrice;
    /**
     * 商旅相关字段 ----------------------------------------------start
     */

    //申请单所选的政策 不存数据库
    public int policyIndex = 0;
    //商旅 申请单的相关信息 不存数据库
    public List<String> applyerInfo = new ArrayList<String>();
    //商旅 供应商的相关信息 不存数据库
    public List<String> providerInfo = new ArrayList<String>();

    //是否呈现服务器 商旅相关
    public boolean  isApplyResponse = true;
    //是否呈现服务器 商旅相关
    public boolean isProviderResponse = true;

    /**
     * 商旅相关字段 ----------------------------------------------end
     */

    // 行程类型 ：1(单程) 2（往返）
 	public int tripType = 1;
}
