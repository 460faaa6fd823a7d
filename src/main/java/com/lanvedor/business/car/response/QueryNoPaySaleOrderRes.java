/*
 * Holds one unpaid order's summary: ids, creation time, supplier, route endpoints, driver and
 * passenger details, total price and status. Each field has its setter listed before its getter,
 * and every value is stored and returned unchanged with no validation.
 */
package com.lanvedor.business.car.response;

import java.io.Serializable;

/**
 * 描述：待支付订单
 */
public class QueryNoPaySaleOrderRes implements Serializable {
	/**
	 * HESD订单keyid
	 */
	private String keyid;
	/**
	 * HESD订单id
	 */
	private String saleorderid;
	/**
	 * HESD订单创建时间
	 */
	private String saleordercreatetime;
	/**
	 * 供应商ID
	 */
	private int buyorderplatformid;
	/**
	 * 供应商名称
	 */
	private String buyorderplatformname;
	/**
	 * 目的地
	 */
	private String destaddress;
	/**
	 * 司机电话
	 */
	private String drivercard;
	/**
	 * 司机车型
	 */
	private String drivercartype;
	/**
	 * 司机姓名
	 */
	private String drivername;
	/**
	 * 总金额
	 */
	private double ordertotalprice;
	/**
	 * 乘车人姓名
	 */
	private String passengername;
	/**
	 * 乘车人手机
	 */
	private String passengerphone;
	/**
	 * 起始地
	 */
	private String startaddress;
	/**
	 * 销售单状态码
	 */
	private int saleorderstatus;
	/**
	 * 销售单状态名称
	 */
	private String saleorderstatusname;

	/**
	 * Any key, including null or an empty string, is accepted as given.
	 */
	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}

	public String getKeyid() {
		return keyid;
	}

	public void setSaleorderid(String saleorderid) {
		this.saleorderid = saleorderid;
	}

	public String getSaleorderid() {
		return saleorderid;
	}

	/**
	 * The creation time is held as a String, not as a Date as in the detail response, so no
	 * parsing or format check happens here.
	 */
	public void setSaleordercreatetime(String saleordercreatetime) {
		this.saleordercreatetime = saleordercreatetime;
	}

	public String getSaleordercreatetime() {
		return saleordercreatetime;
	}

	/**
	 * An unset supplier id reads back 0, because the field is a primitive int.
	 */
	public void setBuyorderplatformid(int buyorderplatformid) {
		this.buyorderplatformid = buyorderplatformid;
	}

	public int getBuyorderplatformid() {
		return buyorderplatformid;
	}

	public void setBuyorderplatformname(String buyorderplatformname) {
		this.buyorderplatformname = buyorderplatformname;
	}

	public String getBuyorderplatformname() {
		return buyorderplatformname;
	}

	public void setDestaddress(String destaddress) {
		this.destaddress = destaddress;
	}

	public String getDestaddress() {
		return destaddress;
	}

	public void setDrivercard(String drivercard) {
		this.drivercard = drivercard;
	}

	public String getDrivercard() {
		return drivercard;
	}

	public void setDrivercartype(String drivercartype) {
		this.drivercartype = drivercartype;
	}

	public String getDrivercartype() {
		return drivercartype;
	}

	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}

	/**
	 * Returns null when unset; unlike the order-info response, no empty-string default is applied.
	 */
	public String getDrivername() {
		return drivername;
	}

	/**
	 * Stored as a double, so a total summed from 0.1 and 0.2 before being set comes back as
	 * 0.30000000000000004.
	 */
	public void setOrdertotalprice(double ordertotalprice) {
		this.ordertotalprice = ordertotalprice;
	}

	public double getOrdertotalprice() {
		return ordertotalprice;
	}

	public void setPassengername(String passengername) {
		this.passengername = passengername;
	}

	public String getPassengername() {
		return passengername;
	}

	public void setPassengerphone(String passengerphone) {
		this.passengerphone = passengerphone;
	}

	public String getPassengerphone() {
		return passengerphone;
	}

	/**
	 * The status code and its name are separate fields; setting one leaves the other untouched.
	 */
	public void setSaleorderstatus(int saleorderstatus) {
		this.saleorderstatus = saleorderstatus;
	}

	public int getSaleorderstatus() {
		return saleorderstatus;
	}

	public void setSaleorderstatusname(String saleorderstatusname) {
		this.saleorderstatusname = saleorderstatusname;
	}

	/**
	 * Returns null until the name setter has been called.
	 */
	public String getSaleorderstatusname() {
		return saleorderstatusname;
	}

	public void setStartaddress(String startaddress) {
		this.startaddress = startaddress;
	}

	public String getStartaddress() {
		return startaddress;
	}
}
