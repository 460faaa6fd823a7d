/*
 * Supplies the reschedule flight list request as a plain String, receives the resulting list bean,
 * and returns its current data through getData.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.response.model.RescheduleFlightListbean;

/**
 * ClassName: IBusinessRescheduleFlightListView
 * Description: 航班改签相关视图接口
 *
 */
public interface IBusinessRescheduleFlightListView {
	String getRequestRescheduleFlightListParam();
	void notifyUser(RescheduleFlightListbean rfListBeans);
	RescheduleFlightListbean getData();
}
