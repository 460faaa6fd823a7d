/*
 * Insurance product offered with a flight, with JSONField-mapped keys covering product text, sale
 * rules, insurer details, premium tiers and coverage tiers. equals and hashCode both depend only
 * on ProductID, so lists and sets treat two instances with the same ID as one product, even when
 * their userChecked state differs.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class InsuranceProductFlightInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    @JSONField(name = "ProductID")
    public String ProductID;//保险主键
    @JSONField(name = "ProductName")
    public String ProductName;//保险名称
    @JSONField(name = "ProductNo")
    public String ProductNo;//保险产品号
    @JSONField(name = "InsuranceTypeName")
    public String InsuranceTypeName;//保险类型
    /**
     * Maps to lowercase remark, unlike the capitalized keys around it.
     */
    @JSONField(name = "remark")
    public String Remark;//备注
    @JSONField(name = "SingleSaleInfo")
    public String SingleSaleInfo;//简单售卖规则面(如:“只售卖”、“起飞前N小时”、“起飞前后N小时”之类的简单规则的描述面)
    @JSONField(name = "PlatSaleInfo")
    public String PlatSaleInfo; //平台售卖规则
    @JSONField(name = "InsureParams")
    public String InsureParams; //投保参数
    @JSONField(name = "Priority")
    public String Priority; //优先级
    @JSONField(name = "InsuredAge")
    public String InsuredAge;//约束被保人年龄
    @JSONField(name = "PCInsureCommentAddress")
    public String PCInsureCommentAddress;//PC端保险特别提示内容
    @JSONField(name = "APPInsureCommentAddress")
    public String APPInsureCommentAddress;//APP/微信端保险特别提示内容
    @JSONField(name = "InsuranceCompanyInfo")
    public MInsuranceFlightCompanyInfo InsuranceCompanyInfo;//保险来源渠道
    @JSONField(name = "IsBinded")
    public int IsBinded;//是否绑定(0不绑定，1绑定)
    @JSONField(name = "IsChecked")
    public int IsChecked;//默认是否选中(0不选择，1选中)
    /**
     * Has no JSONField annotation, unlike its neighbors, so fastjson's default naming applies.
     */
    public String InsuranceRemainder; //剩余保额
    @JSONField(name = "InsuranFeeDistrict")
    public String InsuranFeeDistrict;//折扣区间
    @JSONField(name = "CheckOutAddress")
    public String CheckOutAddress;//结算规则
    @JSONField(name = "IsQuitInsurance")
    public int IsQuitInsurance;//是否退保 0不能退保 1可以退保
    @JSONField(name = "SubInsuranceTypeName")
    public String SubInsuranceTypeName;//保险细类名
    @JSONField(name = "ProductPremiumLimitList")
    public List<MProductPremiumFlightLimit> ProductPremiumLimitList;//保费梯度集合
    @JSONField(name = "InsureQuantityLimitList")
    public List<MInsureFlightQuantityLimit> InsureQuantityLimitList;//保额梯度集合
    @JSONField(name = "SupportTodayValid")
    public int SupportTodayValid;//当天是否生效(必走M:起飞前N小时/指定时间，不为0可以当天生效)
    /**
     * Client-side selection flag with no JSONField mapping; it plays no part in equals or
     * hashCode.
     */
    public boolean userChecked = false;//用户是否选中

    /**
     * Equality is by ProductID alone. A non-product or null argument is not equal.
     */
    public boolean equals(Object o){
        if (!(o instanceof InsuranceProductFlightInfo)) return false;
       InsuranceProductFlightInfo productInfo = (InsuranceProductFlightInfo) o;
        // Two null IDs count as equal: "A" against "A" is equal, while "A" against null is not.
        return ProductID == null ? productInfo.ProductID == null : ProductID.equals(productInfo.ProductID);
    }

    public int hashCode(){
        // A null ID hashes to 0, which matches equals treating two null IDs as equal.
        return ProductID == null ? 0 : ProductID.hashCode();
    }

}
