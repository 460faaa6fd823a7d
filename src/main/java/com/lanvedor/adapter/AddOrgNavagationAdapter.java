/*
 * Adapter over a list of string maps that puts each map's "orgNagegationName" value into
 * account_org_name, and returns 0 as the right-side layout id to AccountAcmmonBaseAdapter.
 */
package com.lanvedor.adapter;

import android.content.Context;

import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class AddOrgNavagationAdapter extends AccountAcmmonBaseAdapter{

	public AddOrgNavagationAdapter(Context context, List<Map<String, String>> list) {
		super(context, list);
	}

	@Override
	public int getRightViewLayoutId() {
		return 0;
	}

	@Override
	public void setViewData(BaseViewHolder holderView, int position) {
		holderView.setText(R.id.account_org_name, mList.get(position).get("orgNagegationName"));
	}

}
