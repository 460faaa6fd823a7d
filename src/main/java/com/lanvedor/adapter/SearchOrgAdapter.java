/*
 * Binds each row's organisation name from the "searchOrgName" key of its map and names
 * apply_for_button_plugin as the right-hand row layout.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.widget.TextView;

import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class SearchOrgAdapter extends AccountAcmmonBaseAdapter{

	public SearchOrgAdapter(Context context, List<Map<String, String>> list) {
		super(context, list);
	}

	@Override
	public int getRightViewLayoutId() {
		return R.layout.apply_for_button_plugin;
	}

	private TextView mOrgName;
	
	@Override
	public void setViewData(BaseViewHolder holderView, int position) {
		// mOrgName is reassigned on every bind, so it only holds the view of the most recently
		// bound row.
		mOrgName=holderView.getView(R.id.account_org_name);
		mOrgName.setText(mList.get(position).get("searchOrgName"));
		
	}
	
}
