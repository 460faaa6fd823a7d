/*
 * Budget-occupancy check result: the affected staff entries, a control level from 0 to 4, and a
 * message.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.List;

public class OutAdjustBudgetOccupyMoneyVoResponse implements Serializable{
	public List<AdjustBudgetStaffInfoVo> adjustBudgetStaffInfoVo;

	public int controlType;// 控制方式：
							// 0不需要控制。
							// 1只提醒不控制。//弹框提示一次即可
							// 2不合格订单提醒
							// 3不合格的订单进行拒绝
							// 4所有订单拒绝
	public String msg;

	/**
	 * Boxed Boolean, so callers must handle null when success is absent.
	 */
	public Boolean success;

}
