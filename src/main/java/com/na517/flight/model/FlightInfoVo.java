package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

/**
 * 机场信息
 */
public class FlightInfoVo implements Serializable {

	/** 航班三字码 */
	public String depCode; // 是
	public String arrCode;// 是
	/** 航线城市名称 */
	public String depCityName; // 是
	public String arrCityName; // 是
	/** 航班号 */
	public String flightNo="";// 否
	/** 机场名称 */
	public String airportId;// 是
	public String airportName;// 是
	public String deptportName;// 是
	/** 时区 */
	public String state;// 是
	/** 地址位置 */
	public String location;// 否
	/** 经度 */
	public String locationLo;// 是
	/** 纬度 */
	public String locationLa;// 是
	/** 计划起飞时间/降落时间 */
	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	public Date planDate;
	/**
	 * Both dates are parsed and written in the format yyyy-MM-dd HH:mm:ss.
	 */
	@JSONField(format = "yyyy-MM-dd HH:mm:ss")
	public Date arrDate;
	/**登机口*/
	public String  hTerminal = "";//否

}
