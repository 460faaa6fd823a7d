/*
 * Supplies the refund parameters as a JSONObject, receives the RefundResult, and exposes loading
 * dialog controls.
 */
package com.lanvedor.business.flight;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.RefundResult;

/**
 * ClassName: IBusinessRefundView
 * Description: 视图中提供退票请求参数和接受请求结果方法
 *
 */
public interface IBusinessRefundView {
	public JSONObject getRefundParam();
	public void notifyUserRefundResult(RefundResult result);
	
	public void showLoadingDialog();
	public void dismissLoadingDialog();
}
