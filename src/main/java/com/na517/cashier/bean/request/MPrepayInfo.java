/*
 * Prepay parameters held as plain Strings, each mapped by @JSONField to a snake_case JSON key,
 * with getters and setters over the same public fields. SignData keeps one instance in a static
 * field through setmMPrepayInfo.
 */
package com.na517.cashier.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 预支付参数
 */
public class MPrepayInfo implements Serializable  {

    private static final long serialVersionUID = 1L;
    @JSONField(name ="order_list")
    public String orderlist    ;//		string
    @JSONField(name ="business_id")
    public String businessid   ;//		string
    /**
     * time_stamp is a String, so no date format is enforced here.
     */
    @JSONField(name ="time_stamp" )
    public String timestamp   ;//		string
    @JSONField(name ="handling_charge_type" )
    public String handlingchargetype ;//		string
    /**
     * sign and sign_type are carried as given; nothing in this class computes or checks them.
     */
    @JSONField(name ="sign" )
    public String sign   ;//		string
    @JSONField(name ="sign_type" )
    public String signtype ;//		string
    @JSONField(name ="balance_account" )
    public String balanceaccount ;//		string
    @JSONField(name ="pay_account" )
    public String payaccount ;//		string
	/**
	 * The accessors read and write the public fields directly with no validation, so null or empty
	 * values pass through unchanged.
	 */
	public String getBusinessid() {
		return businessid;
	}
	public void setBusinessid(String businessid) {
		this.businessid = businessid;
	}
	public String getHandlingchargetype() {
		return handlingchargetype;
	}
	public void setHandlingchargetype(String handlingchargetype) {
		this.handlingchargetype = handlingchargetype;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public String getOrderlist() {
		return orderlist;
	}
	public void setOrderlist(String orderlist) {
		this.orderlist = orderlist;
	}
	public String getSigntype() {
		return signtype;
	}
	public void setSigntype(String signtype) {
		this.signtype = signtype;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getBalanceaccount() {
		return balanceaccount;
	}
	public void setBalanceaccount(String balanceaccount) {
		this.balanceaccount = balanceaccount;
	}
	public String getPayaccount() {
		return payaccount;
	}
	public void setPayaccount(String payaccount) {
		this.payaccount = payaccount;
	}
    
    
}
