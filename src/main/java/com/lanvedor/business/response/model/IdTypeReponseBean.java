/*
 * Wraps the certificate IDs returned under the JSON key paramList as plain strings.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class IdTypeReponseBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "paramList")
	public List<String> paramList; //收件人常旅客证件ID

}
