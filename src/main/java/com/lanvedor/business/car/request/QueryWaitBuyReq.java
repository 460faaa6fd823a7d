/*
 * Carries the order key, order id and creation time that identify a pending order in a query, on
 * top of whatever BaseCarModel holds; each accessor reads or writes one field with no checks.
 */
package com.lanvedor.business.car.request;

import com.lanvedor.model.BaseCarModel;

import java.util.Date;

/**
 * 描述：待服务订单
 */
public class QueryWaitBuyReq extends BaseCarModel {
	/**
	 * HESD订单keyid
	 */
	private String saleorderkeyid;
	/**
	 * HESD订单id
	 */
	private String saleorderid;
	/**
	 * HESD订单创建时间
	 */
	private Date saleordercreatetime;

	public String getSaleorderkeyid() {
		return saleorderkeyid;
	}

	public void setSaleorderkeyid(String saleorderkeyid) {
		this.saleorderkeyid = saleorderkeyid;
	}

	public String getSaleorderid() {
		return saleorderid;
	}

	public void setSaleorderid(String saleorderid) {
		this.saleorderid = saleorderid;
	}

	public Date getSaleordercreatetime() {
		return saleordercreatetime;
	}

	/**
	 * The Date is kept by reference, so later changes to the caller's object show up here.
	 */
	public void setSaleordercreatetime(Date saleordercreatetime) {
		this.saleordercreatetime = saleordercreatetime;
	}
}
