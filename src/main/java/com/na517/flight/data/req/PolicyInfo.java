/*
 * Holds one fare policy offered for a cabin as a serializable data object, with fastjson
 * annotations mapping most public fields to capitalized JSON keys. Prices and commission figures
 * are BigDecimal, except SalePrice, which is a double. The static getBrandTypeDescrible turns a
 * numeric brand type into its display label and reads only its argument, never an instance field.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.flight.data.res.BindInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 政策
 * 
 * 
 */
public class PolicyInfo implements Serializable {
	/**
	 * A fixed serialVersionUID means Java serialization does not derive the id from the class
	 * shape, so adding or removing fields keeps the same id.
	 */
	private static final long serialVersionUID = 1L;

	// 政策ID
	@JSONField(name = "PolicyId")
	public String PolicyId;
	
	//品牌描述
	@JSONField(name = "BrandName")
	public String BrandName;
	
	//客规购物链接
	@JSONField(name = "AirRule")
	public String AirRule;
	
	// 品牌类型 20=标准 10=优选 30=紧急通道 40=特惠优选
	@JSONField(name = "BrandType")
	public int BrandType;
	
	// 供应商编号
	public String SupplierID;
	
	// 供应商
	public String SupplierName;
	
	// 供应商编号
	public String ServiceProviderID;
	
	// 供应商
	public String ServiceProviderName;

	// 销售报价(原"订票价格" )
	@JSONField(name = "SalePrice")
	public double SalePrice;

	/***
	 * IT打印价
	 */
	@JSONField(name = "ItPrintPrice")
	public BigDecimal ItPrintPrice;
	
	//优惠券
	@JSONField(name = "CouponPrice")
	public BigDecimal CouponPrice;

	// 成人政策佣金点(成人价)
	@JSONField(name = "AduRate")
	public BigDecimal AduRate;

	// 成人政策返佣(/结算价)
	@JSONField(name = "AduSettlePrice")
	public BigDecimal AduSettlePrice;

	// 儿童佣金点(成人价)
	@JSONField(name = "ChdRate")
	public BigDecimal ChdRate;

	// 儿童返佣(计算返佣，政策后台只审核儿童政策返佣)
	@JSONField(name = "ChdSettlePrice")
	public BigDecimal ChdSettlePrice;

	// 婴儿返现
	@JSONField(name = "BabyRate")
	public BigDecimal BabyRate;

	// 客户类型：1 会员政策 0 非会员政策
	@JSONField(name = "CustomerType")
	public int CustomerType;
	
	/*
	 *  产品类型
	 */
	@JSONField(name = "ProductType")
	public int ProductType;
	
	/*
	 * 产品来源
	 */
	@JSONField(name = "ProductSource")
	public int ProductSource;
	
	//低价扩展参数
	@JSONField(name = "PolicyExInfo")
	public String policyExInfo;

	/**
	 * The Java name starts lower-case, but the annotation sets the JSON key to MatchBigCustomerNo.
	 */
	@JSONField(name = "MatchBigCustomerNo")
	public String matchBigCustomerNo;
	
	//扩展字段
	@JSONField(name = "Comment")
	public String Comment;
	
	//子产品ID
	@JSONField(name = "SubProductId")
	public String subproductid;
	
	//产品图片链接
	@JSONField(name = "ProductShowImgUrl")
	public String ProductShowImgUrl;
	
	/**
	 * BigDecimal fields have no primitive default, so this stays null when the payload lacks the
	 * key and readers must check for null.
	 */
	@JSONField(name="ChdTicketSettlePrice")
	public BigDecimal ChdTicketSettlePrice;
	
	/**
	 * Like the child ticket settle price, this stays null unless the key is present.
	 */
	@JSONField(name="AduTicketSettlePrice")
	public BigDecimal AduTicketSettlePrice;
	
	/**子类型
	 * 1 行业/协议公务票
	 * 2 行业/协议优惠票
	 * 3 滞后审核宽屏优惠票
	 * 4 FIT特殊扣点政策
	 * 5 特价票
	*/
	@JSONField(name="PolicyType")
	public String PolicyType;
	
	/**运营支撑
	 * 1 人工
	 * 2 易行
	 */
	@JSONField(name="PolicySign")
	public int PolicySign;
	
	/*
	 * 政策平台类型（ 0-国内关账平台，1-国际票务，2-高返低佣平台，3-易行大佣金，4-宽关账平台，5-易行，6-易行国际，7-特殊易行关账，8-Saasing散拼12-邮e付）
	*/
	@JSONField(name="PolicyPlatType")
	public int PolicyPlatType;
	
	/*
	 * 结算方式,是否是标准客公
	 */
	@JSONField(name="IsStandardKG")
	public int IsStandardKG;
	
	
	//政策绑定支付方式
	@JSONField(name = "Bindings")
	public List<BindInfo> Bindings;
	
	/**
	 * With no annotation, the JSON key comes from the field name itself.
	 */
	public String OfficeNo;
	
	@JSONField(name = "BabyTicketSettlePrice")
	public BigDecimal BabyTicketSettlePrice;
	
	/**
	 * The JSON key PriceSource is capitalized, while the Java field is all lower-case.
	 */
	@JSONField(name="PriceSource")
	public String pricesource;
	
	//是否是超价政策 1是 0不是
	@JSONField(name = "IsSuperPolicy")
	public int IsSuperPolicy;
	
	/**
	 * Maps the JSON key ItRemark; it stays null when absent.
	 */
	@JSONField(name = "ItRemark")
	public String ItRemark;
	
	/**
	 * Maps a brand type code to its label, and also handles 21 and 22, which the BrandType field
	 * comment does not list. For example, 10 gives 优选, 22 gives 极速, and 25 or 0 gives null, so
	 * callers must null-check the result.
	 */
	public static String getBrandTypeDescrible(int BrandType){
		// Starting from null is what makes any unmatched code return null.
		String BrandName= null;
		switch(BrandType){
		case 10:
			BrandName =  "优选";
			break;
		case 20:
			BrandName =  "标准";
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
			BrandName = "特惠优选" ;
			break;
		// Unknown codes leave the label null.
		default:
			break;
		}
		return BrandName;
	}
}
