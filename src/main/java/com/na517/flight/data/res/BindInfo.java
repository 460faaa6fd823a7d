/*
 * Describes one add-on product that can be bound to a booking, such as insurance. Fastjson maps it
 * from keys named after the fields. BindMust decides whether the user may unselect it. BindNum
 * ties the quantity to the number of tickets. ProductType distinguishes insurance from other
 * bindable options.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 绑定信息基类 可用于Mobook & MCreateOrder
 */
public class BindInfo implements Serializable {
	/**
	 * Fixed serialization version; changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 是否为必须选项 true为必须项 false为可选项 面向用户是否可以允许取消绑定及是否能够多选提供依据
	 * */
	@JSONField(name = "BindMust")
	public boolean BindMust;
	/**
	 * 购买数量<br />
	 * 预订多张机票的场景，购买份数须同机票份数一致
	 * 只允许对一份机票购买一份保险产品 ，允许对多张机票购买一份保险产品。
	 * */
	@JSONField(name = "BindNum")
	public int BindNum;
	/** 产品备注 */
	@JSONField(name = "Comment")
	public String Comment;
	/** 政策编号 */
	@JSONField(name = "PolicyId")
	public String PolicyId;
	/** 产品名称 */
	@JSONField(name = "ProductName")
	public String ProductName;
	/** 产品编号 */
	@JSONField(name = "ProductNo")
	public String ProductNo;
	/** 产品价格 */
	@JSONField(name = "ProductPrice")
	public BigDecimal ProductPrice;
	/**
	 * 产品类型：1：风险金；2：酒店预订；3：机票预订；4：商务险；5：自助保险；6：通用绑定、绑定选项
	 * 控制 是否保险选项
	 * */
	@JSONField(name = "ProductType")
	public int ProductType;
}
