/*
 * Insurance product offered for booking, filled by fastjson from capitalized JSON keys. It nests a
 * list of premium limits, a list of quantity limits and the insuring company. Identity is the
 * product ID: equals and hashCode both use only ProductID, so two instances that differ in every
 * other field still count as one in a HashSet or as a HashMap key.
 */
package com.na517.railway.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 保险对象
 * 
 */
public class InsuranceProductInfo implements Serializable {

    /**
     * Fixed serial version for Java serialization of this product.
     */
    private static final long serialVersionUID = 1L;

    /** 产品ID */
    @JSONField(name = "ProductID")
    public String ProductID;
    @JSONField(name = "Priority")
    public String Priority;

    @JSONField(name = "ProductNo")
    public String ProductNo;

    /** 产品名称 */
    @JSONField(name = "ProductName")
    public String ProductName;

    /** 产品类型描述 */
    @JSONField(name = "InsuranceTypeName")
    public String InsuranceTypeName;

    /** Order字段代表是哪个险种 */
    @JSONField(name = "SubInsuranceTypeName")
    public String SubInsuranceTypeName;

    /** 备注 */
    @JSONField(name = "Remark")
    public String Remark;

    /**
     * Primitive int flag, so an absent key reads as 0 rather than null.
     */
    @JSONField(name = "IsChecked")
    public int IsChecked;
    @JSONField(name = "IsBinded")
    public int IsBinded;
    @JSONField(name = "IsQuitInsurance")
    public int IsQuitInsurance;

    /**
     * Unlike its neighbours it has no JSONField annotation, so its JSON key comes from fastjson's
     * default naming for the field.
     */
    public String InsuranceRemainder;

    @JSONField(name = "PlatSaleInfo")
    public String PlatSaleInfo;
    /** 该保险的注意事项，PC端使用，会附在所属险种填写要求的风险栏下面。 */

    @JSONField(name = "PCInsureCommentAddress")
    public String PCInsureCommentAddress;
    /** 该保险的注意事项，Android/IOS/WP端使用，会附在所属险种填写要求的风险栏下面。 */

    @JSONField(name = "APPInsureCommentAddress")
    public String APPInsureCommentAddress;

    @JSONField(name = "InsuranFeeDistrict")
    public String InsuranFeeDistrict;

    @JSONField(name = "CheckOutAddress")
    public String CheckOutAddress;

    @JSONField(name = "SupportTodayValid")
    public int SupportTodayValid;
    @JSONField(name = "InsuredAge")
    public String InsuredAge;
    @JSONField(name = "SingleSaleInfo")
    public String SingleSaleInfo;

    /**
     * Null when the key is absent, so check before iterating.
     */
    @JSONField(name = "ProductPremiumLimitList")
    public List<MProductPremiumLimit> ProductPremiumLimitList;
    @JSONField(name = "InsureQuantityLimitList")
    public List<MInsureQuantityLimit> InsureQuantityLimitList;
    @JSONField(name = "InsuranceCompanyInfo")
    public MInsuranceCompanyInfo InsuranceCompanyInfo;
    @JSONField(name = "InsureParams")
    public String InsureParams;// 投保要求
    // 投保要求 如：0-2

    @Override
    public boolean equals(Object o) {
        // Equality rests on ProductID alone. A null argument, another type or a missing
        // ProductID gives false, except that a product always equals itself. hashCode follows
        // ProductID, so hash-based collections treat equal products as one.
        if (this == o) {
            return true;
        }
        if (!(o instanceof InsuranceProductInfo)) {
            return false;
        }
        InsuranceProductInfo p = (InsuranceProductInfo) o;
        // Only the receiver's ProductID is null-checked. If p.ProductID is null, String.equals
        // returns false. Example: products with ProductID "A" on both sides are equal; with null
        // on both sides they are not.
        return this.ProductID != null && this.ProductID.equals(p.ProductID);
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null ProductID. This stays consistent with equals, because such a
        // product equals only itself.
        return ProductID == null ? 0 : ProductID.hashCode();
    }

}
