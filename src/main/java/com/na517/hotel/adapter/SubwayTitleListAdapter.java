/*
 * Shows one title row per SearchKeyGroup and marks one group as expanded by showing a selector
 * line under its title. The constructor expands the first group, and setLastSelection moves the
 * isExpand flag from the previous index to the new one before redrawing, so lastSelection must
 * always be a valid index into the data list.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.view.View;

import com.na517.R;
import com.na517.hotel.model.SearchKeyGroup;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;

public class SubwayTitleListAdapter extends BaseListAdapter<SearchKeyGroup> {
	public int lastSelection;
	public SubwayTitleListAdapter(Context context, List<SearchKeyGroup> datas,
			int layoutId) {
		super(context, datas, layoutId);
		lastSelection=0;
		if (datas != null && datas.size()>0) {
			datas.get(0).isExpand = true;
		}
	}
	public void setLastSelection(int lastSelection) {
		// The old flag is cleared before the new one is set, so selecting the current index keeps
		// it expanded; an index outside the list throws here.
		getDatas().get(this.lastSelection).isExpand = false;
		this.lastSelection=lastSelection;
		getDatas().get(this.lastSelection).isExpand = true;
		notifyDataSetChanged();
	}
	@Override
	public void getView(BaseViewHolder holder, SearchKeyGroup searchKeyGroup) {
		holder.setText(R.id.tv_subway_title,searchKeyGroup.headerText);
		if (searchKeyGroup.isExpand){
			holder.getView(R.id.seletor_line).setVisibility(View.VISIBLE);
		}else {
			holder.getView(R.id.seletor_line).setVisibility(View.GONE);
		}
	}

}
