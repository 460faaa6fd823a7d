/*
 * Turns numeric codes and flags from a rate plan or room into the Chinese labels shown for hotel
 * rooms: breakfast count, foreign-guest acceptance, cancel rule, payment style, bed type, window
 * and Wi-Fi. Each method is a stateless switch or if-chain. An unmapped code gives an empty string
 * everywhere except the cancel rule, which falls back to a fixed label.
 */
package com.na517.hotel.utils;

import com.na517.hotel.data.bean.RatePlan;

/**
 * @描述 酒店文案拼接
 */
public class HotelStringContactUtils {

	/**
	 * Codes 5 and 7 have no label, so they give an empty string, as do negative codes and any code
	 * above 8.
	 */
	public static String breakFastContent(int breakfast_type) {
		String breakfast_tv = "";
		switch (breakfast_type) {
			case 0:
				breakfast_tv = "不含早";
				break;
			case 1:
				breakfast_tv = "单早";
				break;
			case 2:
				breakfast_tv = "双早";
				break;
			case 3:
				breakfast_tv = "三早";
				break;
			case 4:
				breakfast_tv = "四早";
				break;
			case 6:
				breakfast_tv = "六早";
				break;
			case 8:
				breakfast_tv = "八早";
				break;
			default:
				break;
		}
		return breakfast_tv;
	}
	public static String foreiContent(RatePlan ratePlan) {
		// A null plan gives an empty label rather than a yes or no.
		if (ratePlan == null) {
			return "";
		}else{
			if (ratePlan.forei) {
				return "支持外宾";
			}else{
				return "不支持外宾";
			}
		}
	}
	public static String cancleType(RatePlan ratePlan){
		String str = "";
		// Only codes 1 to 3 are distinct. Any other value, for example 0, yields the same 不可取消
		// label as code 3.
		switch (ratePlan.cancel) {
			case 1:
				str = "免费取消";
				break;
			case 2:
				str = "限时取消";
				break;
			case 3:
				str = "不可取消";
				break;
			default:
				str = "不可取消";
				break;
		}
		return str;
	}
	public static String payStyle(RatePlan ratePlan){
		String str = "";
		// Codes 1 to 3 map to online, at-hotel and guarantee; any other payType leaves the string
		// empty.
		if (ratePlan.payType == 1) {
			str = "在线付";
		}else if (ratePlan.payType == 2) {
			str = "到店付";
		}else if (ratePlan.payType == 3) {
			str = "担保";
		}
		return str;
	}
	public static String bedType(int bedType) {
		String bed = "";
		// Code 0 means any bed type. Codes 16 to 99 and anything but 100 above that give an empty
		// string.
		switch (bedType) {
			case 0:
				bed = "不限";
				break;
			case 1:
				bed = "双床";
				break;
			case 2:
				bed = "大床";
				break;
			case 3:
				bed = "单床";
				break;
			case 4:
				bed = "3床";
				break;
			case 5:
				bed = "4床";
				break;
			case 6:
				bed = "大/双床";
				break;
			case 7:
				bed = "大/单床";
				break;
			case 8:
				bed = "单/双床";
				break;
			case 9:
				bed = "圆床";
				break;
			case 10:
				bed = "水床";
				break;
			case 11:
				bed = "榻榻米";
				break;
			case 12:
				bed = "沙发床";
				break;
			case 13:
				bed = "宿舍床";
				break;
			case 14:
				bed = "墨菲床";
				break;
			case 15:
				bed = "日式床垫";
				break;

			case 100:
				bed = "其他";
				break;
		}
		return bed;
	}

	/**
	 * 是否有窗
	 */
	public static String getWindowInfo(int hasWindow) {
		String window = "";
		// Only 0 and 1 are mapped; any other value gives an empty label.
		switch (hasWindow) {
			case 0:
				window = "无窗";
				break;
			case 1:
				window = "有窗";
				break;
		}
		return window;
	}

	/**
	 * 是否有WiFi
	 */
	public static String getWifiInfo(int hasWify) {
		String wifiStr = "";
		switch (hasWify) {
			case 0:
				wifiStr = "无WIFI";
				break;
			case 1:
				wifiStr = "WIFI";
				break;
		}
		return wifiStr;
	}
}
