/*
 * Cabin-check result giving a failure reason and the count of remaining seats.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ValidCabinResult implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "FailReason")
	public String FailReason;//失败原因
    /**
     * Primitive int, so it reads 0 when the key is absent.
     */
    @JSONField(name = "LastSeats")
	public int LastSeats;//舱位剩余数
}
