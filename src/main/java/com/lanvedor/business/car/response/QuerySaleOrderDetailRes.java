/*
 * Collects what the order detail view needs: supplier, pickup and drop-off names and addresses,
 * passenger, driver, city, departure time, settlement cycle, fee line items, and the order's key,
 * id and creation time. Most fields are private with plain accessors. The supplier logo is a
 * public field with no accessor, and a fastjson annotation binds it to the PlatformPictureAddress
 * key. Values are stored exactly as given, and the primitive int and double fields read back 0
 * until set.
 */
package com.lanvedor.business.car.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.car.SaleOrderFeeDetailInfoVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 描述：订单详情
 */
public class QuerySaleOrderDetailRes implements Serializable {
	/**
	 * 供应商ID
	 */
	private int buyorderplatformid;
	/**
	 * 供应商名称
	 */
	private String buyorderplatformname;
	/**
	 * 上车地点
	 */
	private String startaddress;
	/**
	 * 下车地点
	 */
	private String destaddress;
	/**
	 * 上车名称
	 */
	private String startname;
	/**
	 * 下车名称
	 */
	private String destname;
	/**
	 * 总价
	 */
	private double ordertotalprice;
	/**
	 * 乘车人姓名
	 */
	private String passengername;
	/**
	 * 乘车人手机号
	 */
	private String passengerphone;
	/**
	 * 详细订单状态码
	 */
	private int saleorderstatus;
	/**
	 * 详细订单状态名称
	 */
	private String saleorderstatusname;
	/**
	 * 费用明细
	 */
	private ArrayList<SaleOrderFeeDetailInfoVo> listfee;
	/**
	 *  订单类型
	 */
	private int officetype;
	/**
	 * 订单类型名称
	 */
	private String officetypename;
	/**
	 * 城市名称
	 */
	private String cityname;
	/**
	 * 用车时间
	 */
	private String departuretime;
	/**
	 * 用户选择的公司id
	 */
	private String userselectplatid;
	/**
	 * 结算周期
	 */
	private int paycycletype;
	/**
	 * 司机手机号
	 */
	private String driverphone;
	/**
	 * 司机送单数
	 */
	private int driverordercount;
	/**
	 * 司机头像
	 */
	private String driveravatar;
	/**
	 * 供应商logo
	 */
	@JSONField(name = "PlatformPictureAddress")
	public String platformLogoUrl;
	/**
	 * 司机姓名
	 */
	private String drivername;
	/**
	 * 司机车型
	 */
	private String drivercartype;
	/**
	 * 司机车牌
	 */
	private String drivercard;
	// 销售单keyid
	private String saleorderkeyid;
	// 销售单id
	private String saleorderid;
	// 销售单分表时间
	private Date saleordercreatetime;

	/**
	 * Any int is kept; the type name is set separately and is not derived from this code.
	 */
	public int getOfficetype() {
		return officetype;
	}

	public void setOfficetype(int officetype) {
		this.officetype = officetype;
	}

	public String getOfficetypename() {
		return officetypename;
	}

	public void setOfficetypename(String officetypename) {
		this.officetypename = officetypename;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	/**
	 * Departure time is a String, while the creation time further down is a Date, so callers must
	 * handle the two differently.
	 */
	public String getDeparturetime() {
		return departuretime;
	}

	public void setDeparturetime(String departuretime) {
		this.departuretime = departuretime;
	}

	public String getStartname() {
		return startname;
	}

	public void setStartname(String startname) {
		this.startname = startname;
	}

	public String getDestname() {
		return destname;
	}

	public void setDestname(String destname) {
		this.destname = destname;
	}

	/**
	 * The supplier id above is an int, but this selected id is a String and is returned as stored.
	 */
	public String getUserselectplatid() {
		return userselectplatid;
	}

	public void setUserselectplatid(String userselectplatid) {
		this.userselectplatid = userselectplatid;
	}

	/**
	 * Left at 0 when the settlement cycle is never set.
	 */
	public int getPaycycletype() {
		return paycycletype;
	}

	public void setPaycycletype(int paycycletype) {
		this.paycycletype = paycycletype;
	}

	public String getDriverphone() {
		return driverphone;
	}

	public void setDriverphone(String driverphone) {
		this.driverphone = driverphone;
	}

	/**
	 * Reads back 0 when no count was set.
	 */
	public int getDriverordercount() {
		return driverordercount;
	}

	public void setDriverordercount(int driverordercount) {
		this.driverordercount = driverordercount;
	}

	public String getDriveravatar() {
		return driveravatar;
	}

	public void setDriveravatar(String driveravatar) {
		this.driveravatar = driveravatar;
	}

	/**
	 * Code and name are independent fields; updating the code does not refresh the name.
	 */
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

	/**
	 * A double total that reads back 0.0 until set.
	 */
	public double getOrdertotalprice() {
		return ordertotalprice;
	}

	public void setOrdertotalprice(double ordertotalprice) {
		this.ordertotalprice = ordertotalprice;
	}

	public String getPassengername() {
		return passengername;
	}

	public void setPassengername(String passengername) {
		this.passengername = passengername;
	}

	public String getPassengerphone() {
		return passengerphone;
	}

	public void setPassengerphone(String passengerphone) {
		this.passengerphone = passengerphone;
	}

	public String getStartaddress() {
		return startaddress;
	}

	public void setStartaddress(String startaddress) {
		this.startaddress = startaddress;
	}

	public String getDestaddress() {
		return destaddress;
	}

	public void setDestaddress(String destaddress) {
		this.destaddress = destaddress;
	}

	/**
	 * Returns null when unset; no empty-string default is applied here.
	 */
	public String getDrivername() {
		return drivername;
	}

	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}

	public String getDrivercartype() {
		return drivercartype;
	}

	public void setDrivercartype(String drivercartype) {
		this.drivercartype = drivercartype;
	}

	public String getDrivercard() {
		return drivercard;
	}

	public void setDrivercard(String drivercard) {
		this.drivercard = drivercard;
	}

	/**
	 * Returns the same ArrayList object that was set, or null if none was; items added through it
	 * become part of this response.
	 */
	public ArrayList<SaleOrderFeeDetailInfoVo> getListfee() {
		return listfee;
	}

	/**
	 * Takes an ArrayList rather than a List, so a caller holding another List type must first copy
	 * it into an ArrayList.
	 */
	public void setListfee(ArrayList<SaleOrderFeeDetailInfoVo> listfee) {
		this.listfee = listfee;
	}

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

	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this
	 * response.
	 */
	public Date getSaleordercreatetime() {
		return saleordercreatetime;
	}

	/**
	 * A null argument clears the creation time.
	 */
	public void setSaleordercreatetime(Date saleordercreatetime) {
		this.saleordercreatetime = saleordercreatetime;
	}
}
