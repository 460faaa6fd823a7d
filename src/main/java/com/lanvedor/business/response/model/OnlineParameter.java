/*
 * Wraps a response whose Result key holds a list of CompanyReceptionConfig entries.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class OnlineParameter implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "Result")
	public List<CompanyReceptionConfig> Result;
}
