/*
 * Weather query parameter for a city; JSONField names serialize the fields as CityCode, Date and
 * City.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InQueryWetherByCitySub implements Serializable {

	/**
	 * 城市三字码
	 */
	@JSONField(name = "CityCode")
	public String cityCode;

	/**
	 * 日期yyyy-MM-dd
	 */
	@JSONField(name = "Date")
	public String date;

	@JSONField(name = "City")
	public String city;
}
