/*
 * Stores one saved user address: its type and label, province, city and district ids and names,
 * street text, coordinates and a use count. The booking person's id and name come from overrides
 * of BaseCarModel accessors that are backed by fields declared here; every other member is a plain
 * field with a getter and setter.
 */
package com.lanvedor.business.car.response;

import com.lanvedor.model.BaseCarModel;

/**
 * 描述：用户配置地址
 */
public class CarReturnAddressRes extends BaseCarModel {
	/**
	 * 地址KeyID
	 */
	private String keyid;
	/**
	 * 用户编号 取上车人员
	 */
	private String bookpersonid;
	/**
	 * Declared here so the overridden name accessors below have their own storage.
	 */
	private String bookpersonname;

	/**
	 * 地址类型 1 常驻长租 2 公司  3 家庭  4 其他
	 */
	private int poitype;
	/**
	 * 地址类别名称
	 */
	private String poitypename;
	/**
	 * 常用地址名称
	 */
	private String poiname;
	/**
	 * 省ID
	 */
	private String provinceid;
	/**
	 * 省名字
	 */
	private String provincename;
	/**
	 * 市ID
	 */
	private String cityid;
	/**
	 * 市名字
	 */
	private String cityname;
	/**
	 * 区ID
	 */
	private String districtid;
	/**
	 * 区名字
	 */
	private String districtname;
	/**
	 * 地址
	 */
	private String poiaddress;
	/**
	 * 经度
	 */
	private int poilng;
	/**
	 * 纬度
	 */
	private int poilat;
	/**
	 * 使用次数
	 */
	private int usecount;

	public String getKeyid() {
		return keyid;
	}

	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}

	/**
	 * Dynamic dispatch sends calls to this getter, even through a BaseCarModel reference, to the
	 * field in this class rather than to anything the base class keeps.
	 */
	@Override
	public String getBookpersonid() {
		return bookpersonid;
	}

	@Override
	public void setBookpersonid(String bookpersonid) {
		this.bookpersonid = bookpersonid;
	}

	@Override
	public String getBookpersonname() {
		return bookpersonname;
	}

	@Override
	public void setBookpersonname(String bookpersonname) {
		this.bookpersonname = bookpersonname;
	}

	/**
	 * The setter accepts any int, not only the listed type codes, and the type name is not derived
	 * from this value.
	 */
	public int getPoitype() {
		return poitype;
	}

	public void setPoitype(int poitype) {
		this.poitype = poitype;
	}

	public String getPoitypename() {
		return poitypename;
	}

	public void setPoitypename(String poitypename) {
		this.poitypename = poitypename;
	}

	public String getPoiname() {
		return poiname;
	}

	public void setPoiname(String poiname) {
		this.poiname = poiname;
	}

	public String getProvinceid() {
		return provinceid;
	}

	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}

	public String getProvincename() {
		return provincename;
	}

	public void setProvincename(String provincename) {
		this.provincename = provincename;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getDistrictid() {
		return districtid;
	}

	public void setDistrictid(String districtid) {
		this.districtid = districtid;
	}

	public String getDistrictname() {
		return districtname;
	}

	public void setDistrictname(String districtname) {
		this.districtname = districtname;
	}

	public String getPoiaddress() {
		return poiaddress;
	}

	public void setPoiaddress(String poiaddress) {
		this.poiaddress = poiaddress;
	}

	public int getPoilng() {
		return poilng;
	}

	/**
	 * Coordinates are int here, so a double such as 116.4 must be cast, which drops the fraction
	 * and stores 116.
	 */
	public void setPoilng(int poilng) {
		this.poilng = poilng;
	}

	public int getPoilat() {
		return poilat;
	}

	public void setPoilat(int poilat) {
		this.poilat = poilat;
	}

	public int getUsecount() {
		return usecount;
	}

	/**
	 * Any int is stored, including negatives; nothing in this class increments the count.
	 */
	public void setUsecount(int usecount) {
		this.usecount = usecount;
	}
}
