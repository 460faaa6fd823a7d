/*
 * Serializable wrapper whose Result field holds the list of ContractInfo entries; fastjson reads
 * it from the key Result.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ContactResult implements Serializable {
	private static final long serialVersionUID = 1L;
	@JSONField(name = "Result")
	public List<ContractInfo> Result;
}
