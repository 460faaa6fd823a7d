package com.lanvedor.business.car.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.model.BaseCarModel;

/**
 * 描述：订单详情
 */
public class QueryBuyOrderInfoRes extends BaseCarModel {
	/**
	 * 总费用
	 */
	private double ordertotalprice;

	public double getOrdertotalprice() {
		return ordertotalprice;
	}

	public void setOrdertotalprice(double ordertotalprice) {
		this.ordertotalprice = ordertotalprice;
	}

	/**
	 * 订单类型 1 接机 2 送机 3 接送机 4 特殊接送机 5 4s局
	 */
	public int officetype;

	/**
	 * officetype is public as well as exposed through these accessors, so it can be written
	 * directly without the setter.
	 */
	public int getOfficetype() {
		return officetype;
	}

	public void setOfficetype(int officetype) {
		this.officetype = officetype;
	}

	/**
	 * 业务类型 int null 1 接机 2 送机 3 接送机 4 特殊接送机 5 4S店接送机
	 */
	private int ordertype;
	/**
	 * 业务类型名字 string null
	 */
	private String ordertypename;
	/**
	 * 司机头像 string null  为空取车厂标志
	 */
	private String driveravatar;
	/**
	 * 司机手机号 string null
	 */
	private String drivercard;
	/**
	 * 司机车型车牌 string null
	 */
	private String drivercartype;
	/**
	 * 司机纬度 decimal null
	 */
	private double driverlat;
	/**
	 * 司机评分 decimal null
	 */
	private double driverlevel;
	/**
	 * 司机经度 decimal null
	 */
	private double driverlng;
	/**
	 * 司机姓名 string null
	 */
	private String drivername;
	/**
	 * 订单数量
	 */
	private int driverordercount;
	/**
	 * 司机电话 string null
	 */
	private String driverphone;
	/**
	 * 结算周期
	 */
	private int paycycletype;
	/**
	 * 结算周期名字
	 */
	private String paycycletypename;
	/**
	 * 供应商id int null
	 */
	private int platformid;
	/**
	 * 供应商LOGO
	 */
	@JSONField(name = "PlatformPictureAddress")
	public String platformIconUrl;
	/**
	 * 供应商名字 string null
	 */
	private String platformname;
	/**
	 * 销售单详细状态 int null
	 */
	private int saleorderstatus;
	/**
	 * 销售单状态名 string null
	 */
	private String saleorderstatusname;

	/**
	 * Codes 1 to 5 as listed on the field; being a primitive int, an absent value reads as 0.
	 */
	public int getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(int ordertype) {
		this.ordertype = ordertype;
	}

	public String getOrdertypename() {
		return ordertypename;
	}

	public void setOrdertypename(String ordertypename) {
		this.ordertypename = ordertypename;
	}

	public String getDriveravatar() {
		return driveravatar;
	}

	public void setDriveravatar(String driveravatar) {
		this.driveravatar = driveravatar;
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

	public double getDriverlat() {
		return driverlat;
	}

	public void setDriverlat(double driverlat) {
		this.driverlat = driverlat;
	}

	/**
	 * The boxed Double signature wraps the primitive field: the getter autoboxes, and passing null
	 * to the setter stores 0, the same as an absent value.
	 */
	public Double getDriverlevel() {
		return driverlevel;
	}

	public void setDriverlevel(Double driverlevel) {
		this.driverlevel = driverlevel == null ? 0 : driverlevel;
	}

	public double getDriverlng() {
		return driverlng;
	}

	public void setDriverlng(double driverlng) {
		this.driverlng = driverlng;
	}

	/**
	 * Never returns null: a missing driver name is replaced with an empty string and that value is
	 * stored back in the field.
	 */
	public String getDrivername() {
		if(drivername==null){
			drivername ="";
		}
		return drivername;
	}

	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}

	public int getDriverordercount() {
		return driverordercount;
	}

	public void setDriverordercount(int driverordercount) {
		this.driverordercount = driverordercount;
	}

	public String getDriverphone() {
		return driverphone;
	}

	public void setDriverphone(String driverphone) {
		this.driverphone = driverphone;
	}

	public int getPaycycletype() {
		return paycycletype;
	}

	public void setPaycycletype(int paycycletype) {
		this.paycycletype = paycycletype;
	}

	public String getPaycycletypename() {
		return paycycletypename;
	}

	public void setPaycycletypename(String paycycletypename) {
		this.paycycletypename = paycycletypename;
	}

	public int getPlatformid() {
		return platformid;
	}

	public void setPlatformid(int platformid) {
		this.platformid = platformid;
	}

	public String getPlatformname() {
		return platformname;
	}

	public void setPlatformname(String platformname) {
		this.platformname = platformname;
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
