/*
 * Summarises a pending order for display: order and purchase-order ids, supplier, driver car,
 * position and rating, and an estimated price, on top of whatever BaseCarModel holds. Each value
 * is a plain field with a getter and setter and no checks.
 */
package com.lanvedor.business.car.response;

import com.lanvedor.model.BaseCarModel;

/**
 * 描述：待服务订单返回结果
 */
public class QueryWaitBuyRes extends BaseCarModel {
	/**
	 * HESD订单id
	 */
	private String saleorderid;
	/**
	 * HESD订单keyid
	 */
	private String saleorderkeyid;
	/**
	 * 订单创建时间
	 */
	private String saleordercreatetime;
	/**
	 * CTRIP订单ID
	 */
	private String buyorderid;
	/**
	 * CTRIP订单KeyID
	 */
	private String buyorderkeyid;
	/**
	 * 供应商ID
	 */
	private int buyorderplatformid;
	/**
	 * 供应商名
	 */
	private String buyorderplatformname;
	/**
	 * 司机手机号
	 */
	private String drivercard;
	/**
	 * 司机车型
	 */
	private String drivercartype;
	/**
	 * 司机位置latitude
	 */
	private double driverlat;
	/**
	 * 司机评分
	 */
	private int driverlevel;
	/**
	 * 司机位置longitude
	 */
	private double driverlng;
	/**
	 * 预估价格
	 */
	private int estimateprice;

	public String getSaleorderid() {
		return saleorderid;
	}

	public void setSaleorderid(String saleorderid) {
		this.saleorderid = saleorderid;
	}

	public String getSaleorderkeyid() {
		return saleorderkeyid;
	}

	public void setSaleorderkeyid(String saleorderkeyid) {
		this.saleorderkeyid = saleorderkeyid;
	}

	/**
	 * Creation time is a String here, whereas the matching request class holds it as a Date, so
	 * values need converting between the two.
	 */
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

	public String getBuyorderkeyid() {
		return buyorderkeyid;
	}

	public void setBuyorderkeyid(String buyorderkeyid) {
		this.buyorderkeyid = buyorderkeyid;
	}

	public int getBuyorderplatformid() {
		return buyorderplatformid;
	}

	public void setBuyorderplatformid(int buyorderplatformid) {
		this.buyorderplatformid = buyorderplatformid;
	}

	public String getBuyorderplatformname() {
		return buyorderplatformname;
	}

	public void setBuyorderplatformname(String buyorderplatformname) {
		this.buyorderplatformname = buyorderplatformname;
	}

	public String getDrivercard() {
		return drivercard;
	}

	public void setDrivercard(String drivercard) {
		this.drivercard = drivercard;
	}

	public String getDrivercartype() {
		return drivercartype;
	}

	public void setDrivercartype(String drivercartype) {
		this.drivercartype = drivercartype;
	}

	/**
	 * Latitude and longitude are doubles that read back 0.0 until set, so an unset position cannot
	 * be told apart from a real 0.0.
	 */
	public double getDriverlat() {
		return driverlat;
	}

	public void setDriverlat(double driverlat) {
		this.driverlat = driverlat;
	}

	/**
	 * The rating is an int in this class, so a double rating such as 4.8 must be cast and becomes
	 * 4.
	 */
	public int getDriverlevel() {
		return driverlevel;
	}

	public void setDriverlevel(int driverlevel) {
		this.driverlevel = driverlevel;
	}

	public double getDriverlng() {
		return driverlng;
	}

	public void setDriverlng(double driverlng) {
		this.driverlng = driverlng;
	}

	/**
	 * Estimated price is an int; casting a decimal such as 35.6 to fit truncates it to 35.
	 */
	public int getEstimateprice() {
		return estimateprice;
	}

	public void setEstimateprice(int estimateprice) {
		this.estimateprice = estimateprice;
	}
}
