/*
 * Request body for the supported pay type list, sending only the public key version under
 * public_key_version.
 */
package com.na517.cashier.bean.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 
 *@说明:获取支持类型接口的RequestData
 *
 */
public class MPayListRequest  implements Serializable{
    
	private static final long serialVersionUID = 1L;
	@JSONField(name = "public_key_version")
	public String  public_key_version    ;//		string
}
