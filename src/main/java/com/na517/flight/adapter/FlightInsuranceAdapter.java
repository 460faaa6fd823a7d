/*
 * Shows insurance products as single-line rows: the type name, then the price (doubled for a round
 * trip) per person, times the ticket count.
 */
package com.na517.flight.adapter;

import android.content.Context;

import com.na517.flight.R;
import com.na517.flight.data.res.InsuranceNewBos;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;

public class FlightInsuranceAdapter extends BaseListAdapter<InsuranceNewBos> {
	
	private boolean isRound;
	private int Ticketsize;

	public FlightInsuranceAdapter(boolean isRound,Context context,
			List<InsuranceNewBos> datas, int resId) {
		super(context, datas, resId);
		this.isRound = isRound;
	}

	/**
	 * Does not refresh the list, so the new count appears only on rows bound afterwards.
	 */
	public void setTicketSize(int Ticketsize){
		this.Ticketsize = Ticketsize;
	}
	@Override
	public void getView(BaseViewHolder holder, InsuranceNewBos mChangePriceDetails) {

		// For example, a price of 30, a round trip and 3 tickets give the name followed by
		// "￥60.0/人×3", since the float product prints one decimal.
		holder.setText(R.id.tv_insurance_name, mChangePriceDetails.InsuranceTypeName +
												"￥"+(isRound? 2 : 1) *Float.valueOf(mChangePriceDetails.InsurancePrice) + "/人" +
												"×"+this.Ticketsize);
	}

}
