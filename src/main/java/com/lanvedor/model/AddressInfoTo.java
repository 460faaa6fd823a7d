/*
 * Serializable address record with type, record type and state codes, each paired with a display
 * name, plus the address text, location names and the modifying user.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class AddressInfoTo implements Serializable{

	public int type ; // 类型 
	public String typeName; // 类型名称
	public String userNO; // 帐号UUID
	public String adderessNO;
	public int addressType; // 记录类型
	public String addressTypeName; // 记录名称
	public String addressInfo; // 类型内容
	public int state; // 状态
	public String stateName; // 状态名称
	public String cityName; // 城市名称
	public String countryName; // 国家名称
	public String provinceName;// 省份名称
	public String modifyUser; // 操作人
	
}
