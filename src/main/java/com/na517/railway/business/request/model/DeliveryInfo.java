package com.na517.railway.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class DeliveryInfo implements Serializable{
	
	
	/**
	 * Keep this fixed so serialized copies still read after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 接收人姓名
	 * <p>类型：字符串</p>
	 * <p>长度：50</p>
	 */
	@JSONField(name = "Name")
    public String Name;
	
	/**
	 * 地址
	 * <p>类型：字符串</p>
	 * <p>长度：200</p>
	 */
	@JSONField(name = "Address")
    public String Address;
	
	/**
	 * 手机
	 * <p>类型：字符串</p>
	 * <p>长度：50</p>
	 */
	@JSONField(name = "MobileNo")
    public String MobileNo;
	
	/**
	 * 邮编
	 * <p>类型：字符串</p>
	 * <p>长度：20</p>
	 */
	@JSONField(name = "PostCode")
    public String PostCode;
	
	/**
	 * 配送类型
	 * <p>类型：字符串</p>
	 * <p>长度：20</p>
	 */
	@JSONField(name = "DeliveryType")
    public String DeliveryType;
	
	/**
	 * 备注
	 * <p>类型：字符串</p>
	 * <p>长度：200</p>
	 */
	@JSONField(name = "Remark")
    public String Remark;
	
	/**
	 * 邮寄费用
	 * <p>类型：Decimal</p>
	 * <p>长度：10,2</p>
	 */
	@JSONField(name = "MailingFee")
    public BigDecimal MailingFee;
	
	
	/**
	 * 订单全局惟一编号（不可重复）（供应商返回）
	 * <p>类型：字符串</p>
	 * <p>长度：32</p>
	 */
	@JSONField(name = "DeliveryOrderID")
    public String DeliveryOrderID;
	/**
	 * 是否保存当前地址（默认为否）
	 * <p>类型：整数</p>
	 */
	@JSONField(name = "IsNeedSave")
    public int IsNeedSave;
	
	/**
	 * 是否设置默认地址（默认为否）
	 * <p>类型：整数</p>
	 */
	@JSONField(name = "IsSetDefault")
    public int IsSetDefault = 0;

}
