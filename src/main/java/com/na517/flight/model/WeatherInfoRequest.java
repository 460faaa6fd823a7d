/*
 * Weather query request listing the cities to look up, sent under the JSON key CityList.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询天气
 * @ClassName WeatherInfoRequest
 *
 */

public class WeatherInfoRequest implements Serializable {

	@JSONField(name="CityList")
	public ArrayList<InQueryWetherByCitySub> inQueryWetherInfo;

}
