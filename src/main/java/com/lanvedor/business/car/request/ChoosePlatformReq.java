/*
 * Names a sale order by key id and creation time and records which platform the user chose, plus a
 * buy order id used for one platform.
 */
package com.lanvedor.business.car.request;

import com.lanvedor.model.BaseCarModel;

/**
 * 选择平台
 */
public class ChoosePlatformReq extends BaseCarModel {
	private String saleorderkeyid;// 生产新订单返回的
	/**
	 * An unset plateformid reads 0, the same value as the first listed platform, so an unset
	 * choice cannot be told apart from that one.
	 */
	private int plateformid;// 平台标识 0 首汽 1 易到
	private String saleordercreatetime;
	private String buyorderid;// 易到订单时用到

	public String getSaleorderkeyid() {
		return saleorderkeyid;
	}

	public void setSaleorderkeyid(String saleorderkeyid) {
		this.saleorderkeyid = saleorderkeyid;
	}

	public int getPlateformid() {
		return plateformid;
	}

	public void setPlateformid(int plateformid) {
		this.plateformid = plateformid;
	}

	public String getSaleordercreatetime() {
		return saleordercreatetime;
	}

	public void setSaleordercreatetime(String saleordercreatetime) {
		this.saleordercreatetime = saleordercreatetime;
	}

	public String getBuyorderid() {
		return buyorderid;
	}

	public void setBuyorderid(String buyorderid) {
		this.buyorderid = buyorderid;
	}

}
