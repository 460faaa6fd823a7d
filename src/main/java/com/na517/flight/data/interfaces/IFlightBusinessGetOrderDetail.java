/*
 * View contract for order detail. It hands over request parameters as a JSONObject and redraws
 * itself from the returned OrderDetailNewBean.
 */
package com.na517.flight.data.interfaces;

import com.alibaba.fastjson.JSONObject;
import com.na517.flight.data.res.OrderDetailNewBean;

public interface IFlightBusinessGetOrderDetail {
    JSONObject getOrderDetailParamas();
    void refreshOrderDetailView(OrderDetailNewBean newBean);

}
