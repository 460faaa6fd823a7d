package com.lanvedor.business.car.request;

import java.io.Serializable;

/**
 * 描述：地址搜索
 */
public class SearchPoiReq implements Serializable {
	/**
	 * 关键词
	 */
	public String address;
	/**
	 * 城市名称
	 */
	public String city;
}
