/*
 * An insurance product offered for a flight, read by fastjson from keys named after the fields;
 * only ProductSaleInfo and the lowercase remark key map to fields with different spelling. It
 * nests insurer details and two lists of purchase-count and premium limits, which stay null when
 * the response omits them. userChecked and InsuranceRemainder have no JSON key and are set only by
 * local code.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class InsuranceProductInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 目前该字段表示保险签约金额描述信息（eg. 共保100w 无免赔），有多个用};{分隔
	 */
	@JSONField(name = "ProductSaleInfo")
	public String productSaleInfo;

	/**
	 * 保险编号
	 */
	@JSONField(name = "ProductNo")
	public String ProductNo;

	/**
	 * 保险签约单价的描述信息（额度：单价（元/人/份），有多个用};{分隔
	 */
	@JSONField(name = "PlatSaleInfo")
	public String PlatSaleInfo;

	/**
	 * 目前该字段表示保险签约单价的描述信息（额度：单价（元/人/份），有多个用};{分隔
	 */
	@JSONField(name = "SingleSaleInfo")
	public String SingleSaleInfo;

	/**
	 * App保险说明地址
	 */
	@JSONField(name = "APPInsureCommentAddress")
	public String APPInsureCommentAddress;

	/**
	 * PC保险说明地址
	 */
	@JSONField(name = "PCInsureCommentAddress")
	public String PCInsureCommentAddress;

	@JSONField(name = "ProductName")
	public String ProductName;

	@JSONField(name = "ProductID")
	public String ProductID;

	/**
	 * 保险移动端是展示字段
	 */
	@JSONField(name = "remark")
	public String Remark;

	/**
	 * Local selection state that starts false. Nothing in this class copies the server's IsChecked
	 * default into it.
	 */
	public boolean userChecked = false;

	/**
	 * 根据产品获取保险公司信息
	 */
	@JSONField(name = "InsuranceCompanyInfo")
	public MInsuranceCompanyInfo InsuranceCompanyInfo;

	/**
	 * 保单附加信息，可能是信用卡号或参数
	 */
	@JSONField(name = "InsureParams")
	public String InsureParams;

	/**
	 * 险种类型名称
	 */
	@JSONField(name = "InsuranceTypeName")
	public String InsuranceTypeName;

	/**
	 * 子险种类型名称
	 */
	@JSONField(name = "SubInsuranceTypeName")
	public String SubInsuranceTypeName;

	/**
	 * 是否默认选中:0-不默认选中 1-默认选中
	 */
	@JSONField(name = "IsChecked")
	public int IsChecked;

	/**
	 * 是否默认绑定:0-不默认绑定 1-默认绑定
	 */
	@JSONField(name = "IsBinded")
	public int IsBinded;

	/**
	 * 能否支持当天有效:0-不支持 1-支持
	 */
	@JSONField(name = "SupportTodayValid")
	public int SupportTodayValid;

	/**
	 * Kept as text, so any age check must parse it first.
	 */
	@JSONField(name = "InsuredAge")
	public String InsuredAge;

	/**
	 * 是否可退保:0-否 1-是
	 */
	@JSONField(name = "IsQuitInsurance")
	public int IsQuitInsurance;

	/**
	 * 保险签约单价计算方式
	 */
	@JSONField(name = "Priority")
	public String Priority;

	/**
	 * 保险购买份数限制
	 */
	@JSONField(name = "InsureQuantityLimitList")
	public List<MInsureQuantityLimit> InsureQuantityLimitList;

	/**
	 * 保额与价格不对应
	 */
	@JSONField(name = "ProductPremiumLimitList")
	public List<MProductPremiumLimit> ProductPremiumLimitList;

	/**
	 * 保险结算类型:1-一般结算2-航班结算3-PNR结算 4-OF1结算 默认1
	 */
	@JSONField(name = "InsuranFeeDistrict")
	public String InsuranFeeDistrict;

	// -----------------无相应显示字段-----------------------------
	/**
	 * 拥有额度
	 */
	public String InsuranceRemainder;

	@JSONField(name = "CheckOutAddress")
	public String CheckOutAddress;

	/**
	 * Matches on ProductID. A null argument, any other class or a null ProductID gives false
	 * unless the same object is passed, and hashCode is not overridden to match.
	 */
	@Override
	public boolean equals(Object o) {
		// Identity comes first, so an object always equals itself, even with a null ProductID.
		if (this == o) {
			return true;
		}
		// instanceof is false for null, so a null argument returns here without a cast.
		if (!(o instanceof InsuranceProductInfo)) {
			return false;
		}
		InsuranceProductInfo insuranceProductInfo = (InsuranceProductInfo) o;
		// Only ProductID counts: two products with ID "A" are equal even if their names and prices
		// differ.
		return insuranceProductInfo.ProductID != null && insuranceProductInfo.ProductID.equals(this.ProductID);
	}
}
