/*
 * Weather query result: per-city entries read from the key wetherList, plus the isAllSuccess flag.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询天气返回
 */
public class WeatherInfoResponse implements Serializable {

	@JSONField(name="wetherList")
	public ArrayList<OutQueryWetherByCitySub> outQueryWetherInfo;

	@JSONField(name="isAllSuccess")
	public boolean isAllSuccess;


}
