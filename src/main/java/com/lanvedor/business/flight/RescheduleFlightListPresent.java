/*
 * Passes reschedule flight list data from the view back into it: getActivityData reads the bean
 * from getData and hands it unchanged to notifyUser, with no network call.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.response.model.RescheduleFlightListbean;

public class RescheduleFlightListPresent {

	private IBusinessRescheduleFlightListView mIBusinessRescheduleFlightListView;
	
	
	
	public RescheduleFlightListPresent(
			IBusinessRescheduleFlightListView iBusinessRescheduleFlightListView) {
		this.mIBusinessRescheduleFlightListView = iBusinessRescheduleFlightListView;
	}



	public void getActivityData(){
		RescheduleFlightListbean param =  this.mIBusinessRescheduleFlightListView.getData();
		mIBusinessRescheduleFlightListView.notifyUser(param);
	}

}
