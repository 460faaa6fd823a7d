/*
 * Holds an order's key, id, creation time and status as plain fields with paired accessors;
 * nothing links the numeric status to its name, so a caller must set both.
 */
package com.lanvedor.business.car.response;

import java.io.Serializable;
import java.util.Date;

public class CallOrderDetailRes implements Serializable {
	/**
	 * Keyid
	 */
	private String saleorderkeyid;
	/**
	 * 创建时间
	 */
	private Date saleordercreatetime;
	private String saleorderid;
	/**
	 * Left at 0 when no status is set, since it is a primitive int.
	 */
	private int saleorderstatus;
	private String saleorderstatusname;

	public String getSaleorderkeyid() {
		return saleorderkeyid;
	}

	public void setSaleorderkeyid(String saleorderkeyid) {
		this.saleorderkeyid = saleorderkeyid;
	}

	/**
	 * Returns the stored Date itself, not a copy, so changes made through it alter this object.
	 */
	public Date getSaleordercreatetime() {
		return saleordercreatetime;
	}

	public void setSaleordercreatetime(Date saleordercreatetime) {
		this.saleordercreatetime = saleordercreatetime;
	}

	public String getSaleorderid() {
		return saleorderid;
	}

	public void setSaleorderid(String saleorderid) {
		this.saleorderid = saleorderid;
	}

	public int getSaleorderstatus() {
		return saleorderstatus;
	}

	public void setSaleorderstatus(int saleorderstatus) {
		this.saleorderstatus = saleorderstatus;
	}

	public String getSaleorderstatusname() {
		return saleorderstatusname;
	}

	public void setSaleorderstatusname(String saleorderstatusname) {
		this.saleorderstatusname = saleorderstatusname;
	}
}
