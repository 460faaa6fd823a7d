package com.na517.cashier.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Without an explicit serialVersionUID, any field change alters the default serial id.
 */
public class BankCardPayRequest  implements Serializable{
	
	/**
	 * 银行卡支付发送短信请求
	 *
	 */
	@JSONField(name = "sms_id")
	public String sms_id;//String	否	第三方流水号
	
	@JSONField(name = "card_info")
	public String card_info;//String	否	银行卡数据信息
	
	@JSONField(name = "sms_code")
	public String sms_code;//String	否	短信验证码
	
	/**
	 * A primitive int, so an unset value is sent as 0, never omitted.
	 */
	@JSONField(name = "balance_type")
	public int balance_type;//Integer	是

	/**
	 * BigDecimal keeps the amount exact; a double would round it.
	 */
	@JSONField(name = "total_money")
	public BigDecimal total_money;//BigDecimal	是	平台总金额

	/**
	 * Must already be RSA-encrypted with the public key before it is set here.
	 */
	@JSONField(name = "pay_pwd")
	public String pay_pwd;//String	否	支付密码,使用公钥加密 加密方式为"RSA"
	
	@JSONField(name = "pay_type")
	public String pay_type;//String	是	支付类型
	
	/**
	 * Java names differ from some wire names; the JSONField annotation decides the JSON key.
	 */
	@JSONField(name = "third_trade_no")
	public String third_trade_no;//String	否	第三方流水号
	
	@JSONField(name = "ip")
	public String ip;//String	否	IP地址(授权andriod ophone)
	
	@JSONField(name = "mac")
	public String mac;//String	否	授权andriod ophone
	
	
	
	@JSONField(name = "cpu")
	public String cpu;//String	否	cpu(授权andriod ophone)
	
	@JSONField(name = "imei")
	public String imei;//String	否	唯一符号(授权andriod ophone)
	
	@JSONField(name = "os")
	public String os;//String	否	操作系统(授权andriod ophone)
	
	
	
	
	
	
	
}
