/*
 * Supplies the order detail parameters as a JSONObject and receives the OrderDetailBean used to
 * refresh the detail view.
 */
package com.lanvedor.business.flight;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.OrderDetailBean;

/**
 * ClassName: IBusinessGetOrderDetail
 *
 */
public interface IBusinessGetOrderDetail {
	public JSONObject getOrderDetailParamas();
	public void refreshOrderDetailView(OrderDetailBean orderDetail);
}
