package com.na517.flight.model;

import java.io.Serializable;

/**
 * Holds one phone contact; selected is 0 when unselected and 1 when selected.
 */
public class ContactBean implements Serializable {

	public Long photoId;
	public String desplayName;
	// 规则化的电话号码
	public String phoneNum;
	// 未经其他过滤过的电话号码
	public String formattedNumber;
	// 排序时，存储的字段
	public String sortKey;
	// 联系人较表id
	public int contactId;
	// 数据库id lookUpKey ,可以根据此id获取单个联系人信息
	public String lookUpKey;
	// 汉字转拼音
	public String pinyin;
	// 记录选中状态 0 未选择 1 已选择

	public int selected = 0;

}
