/*
 * Holds the same extra product fields as BindInfo, but without a policy id and with BindMust and
 * ProductPrice kept as strings. Callers must parse those two before comparing or computing with
 * them.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CLBindInfo implements Serializable {

	/**
	 * 绑定额外产品数量
	 */
	@JSONField(name = "BindNum")
	public int BindNum;

	/**
	 * 是否必须（true否，false是）
	 */
	@JSONField(name = "BindMust")
	public String BindMust;

	/**
	 * 绑定额外产品类型: 1保险 2延误险
	 */
	@JSONField(name = "ProductType")
	public int ProductType;

	/**
	 * 绑定额外产品价格
	 */
	@JSONField(name = "ProductPrice")
	public String ProductPrice;

	/**
	 * 绑定额外产品编号
	 */
	@JSONField(name = "ProductNo")
	public String ProductNo;

	/**
	 * 绑定额外产品名称: 如航延
	 */
	@JSONField(name = "ProductName")
	public String ProductName;

	/**
	 * 绑定额外产品说明
	 */
	@JSONField(name = "Comment")
	public String Comment;
}
