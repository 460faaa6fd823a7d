/*
 * Shows each outside company's name as a single-text row, inflating the company-choice row layout
 * and caching its name view in a holder stored in the view tag.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.business.response.model.OutCompanyInfo;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.ArrayListAdapter;

/**
 * 对外差旅公司adapter
 */
public class OuterFlyerCompanyAdapter extends ArrayListAdapter<OutCompanyInfo> {
	
	public OuterFlyerCompanyAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder type comes from ChoiceCompanyAdapter, matching the layout inflated below; the
		// tag cast relies on each recycled row having been built here.
		ChoiceCompanyAdapter.ViewHolder holder;
		
		if (convertView == null) {
			holder = new ChoiceCompanyAdapter.ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_choice_company, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ChoiceCompanyAdapter.ViewHolder) convertView.getTag();
		}
		
		holder.tvName.setText(mList.get(position).outcompanyname);
		
		return convertView;
	}
	
	static class ViewHolder {
		TextView tvName;
	}

}
