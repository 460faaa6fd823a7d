/*
 * Describes an insurance product from a product list: identity and names, binding and check flags,
 * comment and refund-rule links, the issuing company, quantity and premium limit lists, and sale
 * details. Most fields are filled by fastjson from the keys in their annotations.
 * InsuranceRemainder and userChecked carry no annotation, and userChecked starts false, separate
 * from the JSON IsChecked flag. Equality rests on ProductID alone.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 保险商品信息
 */
public class InsuranceProductInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 保险产品ID
     */
    @JSONField(name = "ProductID")
    public String ProductID;

    /**
     * 保险产品编号
     */
    @JSONField(name = "ProductNo")
    public String ProductNo;

    /**
     * 保险产品名称
     */
    @JSONField(name = "ProductName")
    public String ProductName;

    /**
     * 保险类型名称(如航意险，旅游险)
     */
    @JSONField(name = "InsuranceTypeName")
    public String InsuranceTypeName;
    /**
     * 保险子类型名称（如小项）
     */
    @JSONField(name = "SubInsuranceTypeName")
    public String SubInsuranceTypeName;

    /**
     * 是否绑定
     *
     * @值 0:未绑定 1:绑定
     */
    @JSONField(name = "IsBinded")
    public int IsBinded;

    /**
     * 是否勾选
     */
    @JSONField(name = "IsChecked")
    public int IsChecked;

    /**
     * 备注
     */
    @JSONField(name = "remark")
    public String Remark;

    /**
     * app投保说明链接地址
     */
    @JSONField(name = "APPInsureCommentAddress")
    public String APPInsureCommentAddress;

    /**
     * pc投保说明链接地址
     */
    @JSONField(name = "PCInsureCommentAddress")
    public String PCInsureCommentAddress;

    /**
     * 退保规则说明链接地址
     */
    @JSONField(name = "CheckOutAddress")
    public String CheckOutAddress;

    /**
     * 保险产品所属保险公司信息
     */
    @JSONField(name = "InsuranceCompanyInfo")
    public MInsuranceCompanyInfo InsuranceCompanyInfo;
    /**
     * 投保次数限制
     */
    @JSONField(name = "InsureQuantityLimitList")
    public List<MInsureQuantityLimit> InsureQuantityLimitList;
    /**
     * 优先级
     */
    @JSONField(name = "Priority")
    public String Priority;
    /**
     * 不确定所属类型 暂时用不到
     */
    @JSONField(name = "InsureParams")
    public String InsureParams;
    /**
     * 平台销售关联的价格  原来实际价格  现在保额
     */
    @JSONField(name = "PlatSaleInfo")
    public String PlatSaleInfo;
    /**
     * Kept as a raw string like PlatSaleInfo, so callers must parse any structure inside it.
     */
    @JSONField(name = "SingleSaleInfo")
    public String SingleSaleInfo;
    
    @JSONField(name = "InsuredAge")
    public String InsuredAge;//投保年龄，适用于旅游保险
    @JSONField(name = "IsQuitInsurance")
    public int  IsQuitInsurance;//退保规则是否退保 非0不退保
    @JSONField(name="ProductPremiumLimitList")
    public List<MProductPremiumLimit> ProductPremiumLimitList;
    
    @JSONField(name = "SupportTodayValid")
    public int SupportTodayValid;
    @JSONField(name = "InsuranFeeDistrict")
    public String InsuranFeeDistrict;
    /**
     * 余票  现在用不到这个字段 默认0
     */
    public String InsuranceRemainder;
    
    public boolean userChecked = false;

    /**
     * Products are equal when their ProductIDs match. A null argument, any other class or a null
     * ProductID gives false unless the same object is passed.
     */
    @Override
    public boolean equals(Object obj) {
        // The same instance is equal to itself even when its ProductID is null.
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so a null argument returns false here.
        if (!(obj instanceof InsuranceProductInfo)) {
            return false;
        }
        InsuranceProductInfo info = (InsuranceProductInfo) obj;
        // Calls equals on the argument's ID, so a null this.ProductID does not throw. For example,
        // this "P1" against argument "P1" returns true, and against "P2" returns false.
        if (info.ProductID != null && info.ProductID.equals(this.ProductID)) {
            return true;
        }
        return false;
    }

}
