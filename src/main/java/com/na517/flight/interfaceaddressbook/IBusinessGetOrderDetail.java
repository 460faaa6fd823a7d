/*
 * Supplies the order-detail request parameters as a fastjson object and receives the parsed order
 * detail to redraw the view.
 */
package com.na517.flight.interfaceaddressbook;

import com.alibaba.fastjson.JSONObject;
import com.na517.flight.data.res.OrderDetailNewBean;

/**
 * 获取订单详情的请求参数与刷新订单详情的View
 */
public interface IBusinessGetOrderDetail {
	public void refreshOrderDetailView(OrderDetailNewBean bean);
	public JSONObject getOrderDetailParamas();
}
