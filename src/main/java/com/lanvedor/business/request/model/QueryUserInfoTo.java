/*
 * Looks up one user's info; the field userNo is sent under the key userNO.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 查询员工信息
 */
public class QueryUserInfoTo implements Serializable {
    private static final long serialVersionUID = 1L;

	@JSONField(name = "userNO")  //用户编号
	public String userNo;
}
