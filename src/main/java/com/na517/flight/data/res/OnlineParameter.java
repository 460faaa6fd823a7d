/*
 * Serializable wrapper for the CompanyReceptionConfig list read from the key Result, with
 * serialVersionUID fixed at 1L.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class OnlineParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "Result")
	public List<CompanyReceptionConfig> Result;
	
}
