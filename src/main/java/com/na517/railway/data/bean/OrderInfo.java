package com.na517.railway.data.bean;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Hotel-style order record; it does not implement Serializable, so it cannot be passed to calls
 * that cast their payload to Serializable.
 */
public class OrderInfo {
	
	//订单编号
	public String oId;
	//订单状态
	public int state;
	//产品名称
	public String prihNamece;
	//入住时间
	public Date inDate;
    //离店时间
	public Date outDate;
	//客人姓名
	public String guests;
	//总房间数
	public int num;
	//入住天数
	public int night;
	//价格
	public BigDecimal price;
	
	/**
	 * The objects built here are thrown away, so every field stays at its default (null or 0)
	 * after construction.
	 */
	public OrderInfo() {
		new BigDecimal(1.23);
		new Date();
		new Date();
	}
}
