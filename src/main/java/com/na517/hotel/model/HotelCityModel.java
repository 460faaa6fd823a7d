/*
 * Serializable record of the chosen city and area; level starts at -1 before any choice.
 */
package com.na517.hotel.model;

import java.io.Serializable;

public class HotelCityModel implements Serializable {
	// 区域编码
	public String cityCode;
	
	public String landscape;
	
	public String landscapePinyin;
	
	// 区域缩写
	public String landscapeAb;
	// 城市市名拼写
	public String cityNamePinyin;
	// 城市市名
	public String cityName;
	// 所在省的拼音
	public String provincePinyin;
	// 所在省的名字
	public String province;
	// 用户选择的地理层级(0:为城市一级,1:为商圈或线路或机场或车站,2:附近)
	public int level = -1;
	public String nextAreaName;
	// 商圈是否属于商务城市
	public boolean isBusinessCity;
	
	
	/**
	 * Restores all eleven fields to their initial values: strings to null and level to -1. A new
	 * field must be added here, or its value survives a reset.
	 */
	public void reset() {
		cityCode = null;
		landscape = null;
		landscapePinyin = null;
		landscapeAb = null;
		cityNamePinyin = null;
		cityName = null;
		provincePinyin = null;
		province = null;
		level = -1;
		nextAreaName = null;
		isBusinessCity = false;
	}
}
