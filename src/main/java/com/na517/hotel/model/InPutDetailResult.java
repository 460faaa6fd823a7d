/*
 * Booking input details; remark maps each key to a list of strings, and the class is not
 * Serializable.
 */
package com.na517.hotel.model;

import com.na517.hotel.data.bean.MChannel;

import java.util.ArrayList;
import java.util.Map;

public class InPutDetailResult {
	public int num; // 确认房间数量
	public MChannel channel;
	public int guaType;
	public String holdTime;
	public int guaMoney;
	public int remarkS; // 1:必填,2:非必填
	public Map<String, ArrayList<String>> remark;
}
