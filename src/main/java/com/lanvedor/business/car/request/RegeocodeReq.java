package com.lanvedor.business.car.request;

import java.io.Serializable;

/**
 * 描述：获取默认地址
 */
public class RegeocodeReq implements Serializable {
	/**
	 * 纬度
	 */
	public double lat;
	/**
	 * 经度
	 */
	public double lng;
	/**
	 * 地图类型id
	 */
	public int mapid;
}
