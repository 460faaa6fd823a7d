/*
 * Wraps a list of IdentityCardInfoBo under identityCardInfoList so several documents travel in one
 * body.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 证件信息集
 */
public class IdentityCardInfoListBo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 证件信息集合
	 */
	@JSONField(name = "identityCardInfoList")
	public List<IdentityCardInfoBo> identityCardInfoList;

}
