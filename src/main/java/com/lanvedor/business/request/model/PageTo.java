/*
 * Generic page wrapper in which totalCount, pageSize and pageIndex describe the page, dataInfo
 * holds its items and object carries one extra value of type T.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 分页
 */
public class PageTo<T> implements Serializable {

	private static final long serialVersionUID = 1L;
	@JSONField(name = "totalCount")
	public Integer totalCount;

	@JSONField(name = "pageSize")
	public Integer pageSize;

	@JSONField(name = "pageIndex")
	public Integer pageIndex;

	/**
	 * T is erased at runtime, so parsing needs a fastjson TypeReference or the items come back as
	 * JSONObject.
	 */
	@JSONField(name = "dataInfo")
	public List<T> dataInfo;

	@JSONField(name = "object")
	public T object;
}
