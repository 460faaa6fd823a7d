package com.lanvedor.model;

import java.io.Serializable;

/**
 * 换车弹框时间
 */

public class TimeModel implements Serializable {
	/**
	 * 订单ID
	 */
	public String orderId;
	/**
	 * 保存时间
	 */
	public long saveTime;
	/**
	 * 当前计数
	 */
	public int currentCount;
}
