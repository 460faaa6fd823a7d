/*
 * Holds one change leg for display: seat class and cabin property, city names and codes, times,
 * terminals, flight number, an integer discount, and voyage type, flag and number. seatClassCode
 * and the two terminal fields have no annotation, so fastjson uses their own names as JSON keys.
 * The discount and voyage fields default to 0 when their keys are missing.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MChangeVoyageInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 *  舱位等级
	 */
	@JSONField(name="seatClass")
	public String seatClass;

	/**
	 *  舱位属性
	 */
	@JSONField(name="CabinProperty")
	public String CabinProperty;

	/**
	 *  舱位等级代码
	 */
	public String seatClassCode;

	/**
	 *  起飞城市
	 */
	@JSONField(name="fromCity")
	public String fromCity;

	/**
	 *  起飞城市代码
	 */
	@JSONField(name="fromCityCode")
	public String fromCityCode;

	/**
	 *  抵达城市
	 */
	@JSONField(name="toCity")
	public String toCity;

	/**
	 *  抵达城市代码
	 */
	@JSONField(name="toCityCode")
	public String toCityCode;

	/**
	 *  起飞时间
	 */
	@JSONField(name="takeOffTime")
	public String takeOffTime;

	/**
	 *  抵达时间
	 */
	@JSONField(name="arriveTime")
	public String arriveTime;

	/**
	 *  起飞航站楼
	 */
	public String TakeOffTerminal;

	/**
	 *  抵达航站楼
	 */
	public String ArriveTerminal;

	/**
	 *  航班号
	 */
	@JSONField(name="flightNo")
	public String flightNo;

	/**
	 *  折扣
	 */
	@JSONField(name="discount")
	public int discount;

	@JSONField(name="voyageType")
	public int voyageType;
	@JSONField(name="voyageFlag")
	public int voyageFlag;
	@JSONField(name="voyageNo")
	public int voyageNo;
	private MChangeVoyageInfoBean mInstance;

	/**
	 * Returns a new bean only on the first call for this object, storing it in mInstance. Every
	 * later call returns null, so a caller must keep the first result instead of calling again.
	 */
	public MChangeVoyageInfoBean getinstance() {
		if (mInstance == null) {
			mInstance = new MChangeVoyageInfoBean();
			return mInstance;
		}
		return null;
	}

}
