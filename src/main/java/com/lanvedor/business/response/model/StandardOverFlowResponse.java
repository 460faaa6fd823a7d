/*
 * Wraps the list of over-standard reasons returned under the StandardOverReasons key.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class StandardOverFlowResponse implements Serializable {
	@JSONField(name = "StandardOverReasons")
	public List<StandardOverReason> StandardOverReasons;
}
