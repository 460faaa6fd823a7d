/*
 * Wraps the airOrderReportInfoList JSON array as a list of ticket order rows.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class OrderListResult extends BaseBean {
	@JSONField(name="airOrderReportInfoList")
	public ArrayList<MTicketOrderInfoVo> mTicketOrderInfoVos;
	
}
