package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 机场城市信息
 */
public class AirportCityInfo implements Serializable {

	/**机场三字码*/
	@JSONField(name = "ac")
	public String airportThreeCharacterCode;
	
	/**机场名称*/
	@JSONField(name = "an")
	public String airportName;
	
	/**所属城市三字码*/
	@JSONField(name = "cc")
	public String cityThreeCharacterCode;
	
	/**所属城市名称*/
	@JSONField(name = "cn")
	public String cityName;
	
	/**航站楼*/
	@JSONField(name = "term")
	public String terminalBuilding;
	
}
