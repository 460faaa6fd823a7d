/*
 * Request body naming an id and a type filter; type is a String, so its 0, 1 or 2 code goes out as
 * a JSON string rather than a number.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 根据TMC查询该TMC下证件类别 请求参数
 */
public class IdTypeRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
     * tmc编号
     */
    @JSONField(name = "id")
    public String id;

    /**
     * 0：所有证件 1：国内护照等有效证件 2：只在海外有效的证件
     */
    @JSONField(name = "type")
    public String type;
}
