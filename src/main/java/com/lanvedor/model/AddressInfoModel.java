/*
 * Place record holding city and country names and IDs, a label, addresses, and the same point's
 * latitude and longitude in three coordinate systems.
 */
package com.lanvedor.model;

public class AddressInfoModel{
	public String cityName;
	public String cityID; //城市ID
	public String code;
	public String countryName;
	public String countryID; // 国家ID
	public String labelName; //名称
	public double poiLat; // 纬度（谷歌）
	public double poiLng; // 经度（谷歌）
	public double poiLatMars; // 纬度（高德坐标）
	public double poiLngMars; // 经度（高德坐标）
	public double poiLatBaiDu; // 纬度（百度坐标）
	public double poiLngBaiDu; // 经度（百度坐标）
	public String poiAddress; //地址（谷歌）
	public String poiDetailAddress; //地址（高德）
}
