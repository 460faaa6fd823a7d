/*
 * Holds one pricing policy: supplier and final provider, sale price, adult, child and infant net
 * prices and taxes, settlement prices, product and source codes, a coupon amount and channel
 * bindings. SupplierID, SupplierName, OfficeNo, ServiceProviderName and ServiceProviderID have no
 * annotation, so their field names are their JSON keys. SalePrice is a double, while the
 * per-passenger prices are BigDecimal and stay null when absent. pricesource is a String even
 * though its comment lists numeric codes. getBrandTypeDescrible turns a BrandType code into a
 * label without touching any instance.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 政策信息
 *
 */
public class PolicyInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 供应商Id
     */
    public String SupplierID;
    /**
     * 供应商名称
     */
    public String SupplierName;
    /**
     * 需支付金额
     */
    @JSONField(name = "SalePrice")
    public double SalePrice;
    /**
     * 政策ID
     */
    @JSONField(name = "PolicyId")
    public String PolicyId;
    /**
     * 委托单linkID政策标识：0:非linkID政策，1：linkID政策
     */
    @JSONField(name = "PolicySign")
    public int PolicySign;
    /**
     * 政策类型：FIT\GT,FIT表示公布运价，GT表示非公布运价
     */
    @JSONField(name = "PolicyType")
    public String PolicyType;

    /**
     * 当前登录用户的所属公司Id
     */

    public String OfficeNo;

    /**
     * 成人净价
     */

    @JSONField(name = "AduTicketSettlePrice")
    public BigDecimal AduTicketSettlePrice;
    /**
     * 成人税费
     */

    @JSONField(name = "AduRate")
    public BigDecimal AduRate;

    /**
     * 成人结算价格(没有从直销平台给的价格都是成人结算价)
     */

    @JSONField(name = "AduSettlePrice")
    public BigDecimal AduSettlePrice;

    /**
     * 儿童净价
     */

    @JSONField(name = "ChdTicketSettlePrice")
    public BigDecimal ChdTicketSettlePrice;

    /**
     * 儿童税费
     */

    @JSONField(name = "ChdRate")
    public BigDecimal ChdRate;

    /**
     * 儿童结算价格(没有从直销平台给的价格都是成人结算价)
     */

    @JSONField(name = "ChdSettlePrice")
    public BigDecimal ChdSettlePrice;

    /**
     * 婴儿净价
     */

    @JSONField(name = "BabyTicketSettlePrice")
    public BigDecimal BabyTicketSettlePrice;

    /**
     * 婴儿税费
     */

    @JSONField(name = "BabyRate")
    public BigDecimal BabyRate;

    /**
     * 供应商名称（最终供应商名）
     */

    public String ServiceProviderName;

    /**
     * 供应商ID（最终供应商ID）
     */

    public String ServiceProviderID;

    /**
     * 航意险（ItRemark）
     */

    @JSONField(name = "ItRemark")
    public String ItRemark;

    /**
     * 最终提供方的售票手续费
     */

    @JSONField(name = "ItPrintPrice")
    public BigDecimal ItPrintPrice;

    /**
     * AirRule
     */

    @JSONField(name = "AirRule")
    public String AirRule;

    /**
     * 国际航班是否广播
     */

    @JSONField(name = "Comment")
    public String Comment;

    /**
     * 是否是超高额政策,1 Yes 0 No
     */

    @JSONField(name = "IsSuperPolicy")
    public int IsSuperPolicy;

    /**
     * 政策额外信息
     */

    @JSONField(name = "PolicyExInfo")
    public String policyExInfo;

    /**
     * 国际航班优先品牌名称
     */

    @JSONField(name = "BrandName")
    public String BrandName;
    /**
     * 国际航班品牌推荐难度，0:提供全程,1:分别出起始两段
     */

    @JSONField(name = "CustomerType")
    public int CustomerType;
    /**
     * 子产品ID
     */

    @JSONField(name = "SubProductId")
    public String subproductid;
    /**
     * 产品来源(1.LinkID 2, APIID)
     */

    @JSONField(name = "PolicyPlatType")
    public int PolicyPlatType;

    /**
     * 产品类型 1.委托单外 2.委托单 3.比价 4.计算
     */

    @JSONField(name = "ProductType")
    public int ProductType;

    /**
     * 政策的品牌分类
     */

    @JSONField(name = "BrandType")
    public int BrandType;


    /**
     * Read under the key ProductShowImgUrl; null when the JSON omits it.
     */
    @JSONField(name = "ProductShowImgUrl")
    public String ProductShowImgUrl;

    /**
     * 代金券抵现金额
     */

    @JSONField(name = "CouponPrice")
    public BigDecimal CouponPrice;

    /**
     * 标准公斤重量
     */

    @JSONField(name = "IsStandardKG")
    public int IsStandardKG;

    /**
     * 政策结算价来源 0:LinkId 1:货航公告 2:播航公告 3:人工配置
     */

    @JSONField(name = "PriceSource")
    public String pricesource;

    /**
     * ProductSource
     */

    @JSONField(name = "ProductSource")
    public int ProductSource;

    /**
     * 匹配的大客户号
     */
    @JSONField(name = "MatchBigCustomerNo")
    public String matchBigCustomerNo;
    /**
     * 不同渠道之间外挂的属性
     */
    @JSONField(name = "Bindings")
    public List<BindInfo> Bindings;

    /**
     * Static and independent of any instance. Its parameter shadows the BrandType field, and its
     * local variable shadows the BrandName field, so the method neither reads nor sets either
     * field.
     */
    public static String getBrandTypeDescrible(int BrandType) {
        // Starts as null, and this null is what comes back for any code without a case.
        String BrandName = null;
        // Handles six codes: 10, 20, 21, 22, 30 and 40. Each case ends in break, so there is no
        // fall-through. For example, 22 yields "极速", while 25 matches no case and leaves null.
        switch (BrandType) {
            case 10:
                BrandName = "优选";
                break;
            case 20:
                BrandName = "标准";
                break;
            case 21:
                BrandName = "普通";
                break;
            case 22:
                BrandName = "极速";
                break;
            case 30:
                BrandName = "紧急通道";
                break;
            case 40:
                BrandName = "特惠优选";
                break;
        }
        // Callers must handle a null result for unlisted codes.
        return BrandName;
    }
}
