package com.tools.share.business;

import com.tools.share.model.InQueryOrderShareParam;
import com.tools.share.model.OutQueryOrderShareListTo;

/**
 * 通过接口获取分享链接（网址、标题、卖点等）
 */
public interface IBusinessQueryOrderShareParam {
	/**
	 * 查询订单分享参数的请求参数
	 */
	InQueryOrderShareParam queryOrderShareParam();

	/**
	 * 返回订单分享参数的查询结果
	 */
	void notifyOrderShareParamResult(OutQueryOrderShareListTo response);

}
