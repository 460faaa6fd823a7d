package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 超标提交， 响应参数
 */
public class StandardOverFlowResponse implements Serializable {

	/** 超标原因列表 */
	@JSONField(name = "StandardOverReasons")
	public List<StandardOverReason> StandardOverReasons;
}
