/*
 * Outer request envelope that places a payload in d beside v, a, at, sign and sign_type, plus
 * prepay_info as a fastjson JSONObject.
 */
package com.na517.cashier.bean.request;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 类描述：主请求实体
 */
public class MRequsetBase  implements Serializable{
	
	
	private static final long serialVersionUID = 1L;
	@JSONField(name = "v")
    public String v ;//string	
	@JSONField(name = "a")
    public String a   ;//		string
	@JSONField(name = "at")
    public String  at   ;//		timestamp
	/**
	 * d is typed Object, so any request bean, for example WalletPayData, can be set here, and
	 * fastjson serializes it by its runtime type as a nested object.
	 */
	@JSONField(name = "d")
    public Object d    ;//		string
	@JSONField(name = "sign")
    public String  sign   ;//		string
	@JSONField(name = "sign_type")
    public String signtype ;//		string
	/**
	 * prepayinfo is a JSONObject, the same type SignData.getPreInfoObject returns after parsing
	 * the stored prepay string.
	 */
	@JSONField(name = "prepay_info")
    public JSONObject prepayinfo ;//		string
	
	public JSONObject getPrepayinfo() {
		return prepayinfo;
	}
	public void setPrepayinfo(JSONObject prepayinfo) {
		this.prepayinfo = prepayinfo;
	}
	public String getV() {
		return v;
	}
	public void setV(String v) {
		this.v = v;
	}
	public String getA() {
		return a;
	}
	public void setA(String a) {
		this.a = a;
	}
	public String getAt() {
		return at;
	}
	public void setAt(String at) {
		this.at = at;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public String getSigntype() {
		return signtype;
	}
	public void setSigntype(String signtype) {
		this.signtype = signtype;
	}
	public Object getD() {
		return d;
	}
	public void setD(Object d) {
		this.d = d;
	}
	
    
}
