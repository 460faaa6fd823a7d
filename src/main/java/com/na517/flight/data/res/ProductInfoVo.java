/*
 * Describes one bookable product, read from short JSON keys, with sale, settlement and ticketing
 * prices and a list of supplier and service-provider options. Fields marked serialize=false are UI
 * selection state that fastjson skips when writing. The two list getters create empty lists on
 * demand so that callers never get null from them.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductInfoVo implements Serializable{

	//大客户子产品Id
	@JSONField(name = "sub")
	public String subproductid;
	
	// 大客户编号
	@JSONField(name = "bcn")
	public String BigCustomerNo;
	// 大客户政策扩展信息
	@JSONField(name = "exInfo")
	public String policyExInfo;
	// 原始价格
	@JSONField(name = "op")
	public String OriginalPrice;
	// 优惠百分比
	@JSONField(name = "dcp")
	public String PercentageOfDiscount;
	// 产品优惠
	@JSONField(name = "dc")
	public int ProductDiscount;
	// 产品类型0 离线产品1在线产品
	@JSONField(name = "pt")
	public int ProductType;
	//销售价
	@JSONField(name = "sp")
	public BigDecimal SalePrice;
	//结算价
	@JSONField(name = "smp")
	public BigDecimal SettlementPrice;
	//出票价
	@JSONField(name = "tp")
	public BigDecimal ItPrintPrice;

	/*
   		0=除ZZZ以外的所有产品 1=ZZZ舱位  2=选座舱位
 	*/
	@JSONField(name = "st")
	public int ShowType;

	@JSONField(name = "icon")
	public List<String> ProductShowImgUrlList;

	@JSONField(name = "inyh")
	public boolean needShowYH;

	/**
	 * -1 means nothing has been chosen yet; any valid selection is a list index of 0 or more.
	 */
	@JSONField(serialize=false)
	public int currentSelectServiceProvider = -1;
	@JSONField(serialize=false)
	public int currentSelectSupplier = -1;
	
	@JSONField(serialize=false)
	public boolean isShowMultiServiceProvider=false;			//是否显示多出接待
	@JSONField(serialize=false)
	public boolean isShowMultiSupplier=false;					//是否显示多供应商
	
	/**
	 * These indices start at 0 and point into applyerInfo and providerInfo respectively.
	 */
	@JSONField(serialize=false)
	public int selectedApplyerIndex=0;
	@JSONField(serialize=false)
	public int selectedProviderIndex=0;
	/**
	 * Created eagerly so that UI code can add entries without a null check.
	 */
	@JSONField(serialize=false)
	public List<String> applyerInfo=new ArrayList<String>();
	@JSONField(serialize=false)
	public List<String> providerInfo=new ArrayList<String>();
	
	/**
	 * Replaces a null list with a new empty ArrayList and stores it, so later calls return the
	 * same instance.
	 */
	public List<String> getProductShowImgUrlList() {
		if (ProductShowImgUrlList == null) {
			ProductShowImgUrlList = new ArrayList<String>();
		}
		return ProductShowImgUrlList;
	}

	public void setProductShowImgUrlList(List<String> productShowImgUrlList) {
		ProductShowImgUrlList = productShowImgUrlList;
	}

	//出行规则接待多供应商列表
	@JSONField(name = "sps")
	public List<SupplierProviderInfo> SupplierProviderInfos;


	/* 记录接口返回情况，默认两个接口都返回数据 */
	@JSONField(serialize=false)
	public boolean isApplyResponse = true;
	@JSONField(serialize=false)
	public boolean isProviderResponse = true;

	/**
	 * Same lazy creation as the image list: a missing sps key yields an empty, stored list.
	 */
	public List<SupplierProviderInfo> getSupplierProviderInfos() {
		if (SupplierProviderInfos == null) {
			SupplierProviderInfos = new ArrayList<>();
		}
		return SupplierProviderInfos;
	}

	public void setSupplierProviderInfos(List<SupplierProviderInfo> supplierProviderInfos) {
		SupplierProviderInfos = supplierProviderInfos;
	}
}
