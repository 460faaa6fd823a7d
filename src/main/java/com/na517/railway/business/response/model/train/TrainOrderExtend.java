/*
 * Holds extra order details bound from JSON by fastjson, each public field mapped to the key named
 * in its @JSONField: fees, purchase platform, payment and trade data, contact and paper delivery
 * details, invoice and insurance data and notification flags. It has no logic or accessors, and
 * TrainOrder carries it as its nested trainOrderExtend object.
 */
package com.na517.railway.business.response.model.train;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * With no constructor declared, Java supplies a public no-argument one, unlike TrainOrder.
 */
public class TrainOrderExtend implements Serializable {
	/**
	 * A fixed id keeps the serialized form's id stable when fields are added.
	 */
	private static final long serialVersionUID = 1L;

	@JSONField(name = "feeRate")
	public int feeRate;

	@JSONField(name = "postFee")
	public int postFee;

	/**
	 * sumFee is a String although the other fee fields are int, so any arithmetic over the fees
	 * must convert it first.
	 */
	@JSONField(name = "sumFee")
	public String sumFee;

	@JSONField(name = "refundFee")
	public int refundFee;

	@JSONField(name = "buyPlatform")
	public int buyPlatform;

	@JSONField(name = "buyPlatformName")
	public String buyPlatformName;

	@JSONField(name = "paperPostFee")
	public int paperPostFee;

	@JSONField(name = "paperServiceCharge")
	public int paperServiceCharge;

	@JSONField(name = "buyPlatServiceCharge")
	public int buyPlatServiceCharge;

	@JSONField(name = "tradeNo")
	public String tradeNo;

	@JSONField(name = "outOrderID")
	public String outOrderID;

	/**
	 * This orderID is a separate field from TrainOrder.orderID; nothing here ties the two
	 * together.
	 */
	@JSONField(name = "orderID")
	public String orderID;

	@JSONField(name = "remark")
	public String remark;

	@JSONField(name = "linkName")
	public String linkName;

	@JSONField(name = "linkPhone")
	public String linkPhone;

	@JSONField(name = "linkMail")
	public String linkMail;

	@JSONField(name = "linkAddress")
	public String linkAddress;

	@JSONField(name = "postType")
	public int postType;

	@JSONField(name = "paperReceiver")
	public String paperReceiver;

	@JSONField(name = "paperAddress")
	public String paperAddress;

	@JSONField(name = "paperPhone")
	public String paperPhone;

	@JSONField(name = "paperZipcode")
	public String paperZipcode;

	@JSONField(name = "payCompanyName")
	public String payCompanyName;

	@JSONField(name = "payCompany")
	public int payCompany;

	@JSONField(name = "tradeTime")
	public String tradeTime;

	@JSONField(name = "payPid")
	public String payPid;

	@JSONField(name = "serviceRoyaltyAccount")
	public String serviceRoyaltyAccount;

	@JSONField(name = "supplyWalletRoyaltyAccount")
	public String supplyWalletRoyaltyAccount;

	@JSONField(name = "supplyWalletMakeUpAccount")
	public String supplyWalletMakeUpAccount;

	@JSONField(name = "userName")
	public String userName;

	@JSONField(name = "userPassword")
	public String userPassword;

	/**
	 * Several settings come as an int code plus a Name text, as with buyPlatform, smsNotify and
	 * wzExt; each pair is bound from separate keys and set independently.
	 */
	@JSONField(name = "isNeedInvoice")
	public int isNeedInvoice;
	@JSONField(name = "isNeedInvoiceName")
	public String isNeedInvoiceName;

	@JSONField(name = "bxInvoiceReceiver")
	public String bxInvoiceReceiver;

	@JSONField(name = "bxInvoiceAddress")
	public String bxInvoiceAddress;

	@JSONField(name = "bxInvoicePhone")
	public String bxInvoicePhone;

	@JSONField(name = "bxInvoiceZipcode")
	public String bxInvoiceZipcode;

	@JSONField(name = "insureOrderID")
	public String insureOrderID;

	@JSONField(name = "insurePID")
	public String insurePID;

	@JSONField(name = "isdelete")
	public int isdelete;

	@JSONField(name = "addTime")
	public String addTime;

	@JSONField(name = "smsNotify")
	public int smsNotify;
	@JSONField(name = "smsNotifyName")
	public String smsNotifyName;

	@JSONField(name = "wzExt")
	public int wzExt;
	@JSONField(name = "wzExtName")
	public String wzExtName;
}
