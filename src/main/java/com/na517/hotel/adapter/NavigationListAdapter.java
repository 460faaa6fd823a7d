/*
 * Lists navigation choices by name for a ListView-style view. setList replaces the whole list and
 * notifies the view.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.R;
import com.na517.hotel.model.NavigationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用于导航的地图应用列表（名称）
 */
public class NavigationListAdapter extends BaseAdapter {

	private final Context mContext;
	private List<NavigationModel> mList = new ArrayList<>();

	public NavigationListAdapter(Context context) {
		mContext = context;
	}

	public void setList(List<NavigationModel> list) {
		// Null becomes an empty list, so getCount and getView never see null.
		mList = list == null ? new ArrayList<NavigationModel>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public NavigationModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is no view to recycle. A recycled row just gets the
		// new name set.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_item_navigation, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_navigation_name)).setText(mList.get(position).name);
		return convertView;
	}
}
