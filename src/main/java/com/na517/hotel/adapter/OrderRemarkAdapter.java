/*
 * Feeds an expandable list of hotel order remarks. Each key of the supplied map is a group row,
 * and its string list gives that group's child rows. Group order is fixed at construction from the
 * map's iteration order, which for a HashMap is not insertion order, and every lookup goes through
 * that key list. A child row shows a check mark when its encoded group and child pair is in the
 * list set through setSelects.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderRemarkAdapter extends BaseExpandableListAdapter {
	private HashMap<String, ArrayList<String>> datas;
	private Context mContext;
	/**
	 * A snapshot of the map's keys. The map must not gain or lose keys afterwards, or group
	 * indexes and getGroupCount no longer match.
	 */
	private List<String> key;
	/**
	 * A raw list of boxed Integer codes. contains compares by equals, so codes match by value.
	 */
	private ArrayList selects = new ArrayList();

	public OrderRemarkAdapter(Context context, HashMap<String, ArrayList<String>> data) {
		this.datas = data;
		this.mContext = context;
		key = new ArrayList<>();
		for(Map.Entry<String, ArrayList<String>> vo : data.entrySet()) {
			key.add(vo.getKey());
		}
	}

	@Override
	public int getGroupCount() {
		return datas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A key mapped to null counts as zero children.
		return datas.get(key.get(groupPosition)) == null ? 0 : datas.get(key.get(groupPosition)).size();
	}

	public void setSelects(ArrayList selects) {
		this.selects = selects;
	}

	@Override
	public String getGroup(int groupPosition) {
		return key.get(groupPosition);
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return datas.get(key.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupId) {
		return groupId;
	}

	@Override
	public long getChildId(int groupId, int childId) {
		return childId;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ExpandHolder expandHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_item_parent_remark, parent, false);
			expandHolder = new ExpandHolder(convertView);
			// Looks up content again by the content_hotel id, replacing the view the holder's
			// constructor found under a different id.
			expandHolder.content = (TextView) convertView.findViewById(R.id.content_hotel);
			convertView.setTag(expandHolder);
		} else {
			expandHolder = (ExpandHolder) convertView.getTag();
		}
		expandHolder.content.setText(key.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ExpandHolder expandHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_item_children_remark, parent, false);
			expandHolder = new ExpandHolder(convertView);
			expandHolder.content = (TextView) convertView.findViewById(R.id.content_hotel);
			expandHolder.selectMark = (ImageView) convertView.findViewById(R.id.selectMark);
			convertView.setTag(expandHolder);
		} else {
			expandHolder = (ExpandHolder) convertView.getTag();
		}
		// selected children are stored as (group << 20 | child)
		if(selects.contains(groupPosition << 20 | childPosition))
			expandHolder.selectMark.setVisibility(View.VISIBLE);
		else
			expandHolder.selectMark.setVisibility(View.GONE);
		// Text comes straight from the map through the key snapshot, the same path getChild uses.
		expandHolder.content.setText(datas.get(key.get(groupPosition)).get(childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class  ExpandHolder {
		public TextView content;
		public ImageView selectMark;

		ExpandHolder(View v) {
			content = (TextView) v.findViewById(R.id.tv_room_type);
			selectMark = (ImageView) v.findViewById(R.id.selectMark);
		}
	}
}
