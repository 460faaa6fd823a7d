package com.na517.flight.common.dialog;

/**
 * Kinds of dialog a caller can request; the price detail and insurance detail fragments here match
 * ORDERPRICEDETAIL and INSURANCE.
 */
public enum Na517DialogType {

	/** 只有一个按钮 **/
	SINGLE,
	/** 有右侧按钮，左侧按钮，点击事件 **/
	EXCUTE,

	/** 加载框 **/
	LOADING,

	/** 信息编辑弹层 **/
	TEXTVIEW,

	/** 退改签 **/
	BACKCHANGE,

	/** 价格详情 **/
	ORDERPRICEDETAIL,

	/** 联系人列表 **/
	CONTACTER,
	
	/** 列表选择框 **/
	LISTSELECT,
	
	/** 选择时间框 **/
	SELECTTIME,
	
	/** 保险详情 **/
	INSURANCE,
	
	/** 规则 **/
	RULE,
}
