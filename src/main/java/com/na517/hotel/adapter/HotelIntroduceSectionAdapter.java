/*
 * Feeds a list of service categories into the sectioned base adapter. Each HotelService becomes
 * one section: its headerText is the section header and each string in normalList is an item.
 * There is no list header and no section footer. setData swaps the list and notifies, which makes
 * the base class rebuild its position tables before any bind calls arrive.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.hotel.model.HotelService;

import java.util.List;

/**
 * 酒店/房型服务分组列表 adapter：每个服务类别一组，组头为类别名，条目为服务项
 */
public class HotelIntroduceSectionAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder, HotelIntroduceSectionAdapter.HeaderViewHolder, HotelIntroduceSectionAdapter.NormalViewHolder, RecyclerView.ViewHolder> {
	private final LayoutInflater mLayoutInflater;
	/**
	 * Null until setData is called. getSectionCount treats null as zero sections, so no
	 * per-section call reaches it while it is null.
	 */
	private List<HotelService> mData;

	public HotelIntroduceSectionAdapter(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * The list is kept as given, so later changes to it need another setData or notify call before
	 * they are shown.
	 */
	public void setData(List<HotelService> data) {
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	protected boolean hasHeader() {
		return false;
	}

	@Override
	protected int getSectionCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	protected int getItemCountForSection(int section) {
		// A null normalList gives a section with a header and no items.
		List<String> list = mData.get(section).normalList;
		return list == null ? 0 : list.size();
	}

	@Override
	protected boolean hasFooterInSection(int section) {
		return false;
	}

	@Override
	protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
		// Returns null because no list header is ever requested: hasHeader is false.
		return null;
	}

	@Override
	protected HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
		return new HeaderViewHolder(mLayoutInflater.inflate(R.layout.hotel_item_service_header, parent, false));
	}

	@Override
	protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
		// Returns null because no footer position exists: hasFooterInSection is always false.
		return null;
	}

	@Override
	protected NormalViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		return new NormalViewHolder(mLayoutInflater.inflate(R.layout.hotel_item_service, parent, false));
	}

	@Override
	protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
	}

	@Override
	protected void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int section) {
		holder.mHeaderTV.setText(mData.get(section).headerText);
	}

	@Override
	protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
	}

	@Override
	protected void onBindItemViewHolder(NormalViewHolder holder, int section, int position) {
		// position is the index inside this section's normalList, worked out by the base class.
		holder.mServiceTV.setText(mData.get(section).normalList.get(position));
	}

	static class HeaderViewHolder extends RecyclerView.ViewHolder {
		TextView mHeaderTV;

		HeaderViewHolder(View view) {
			super(view);
			mHeaderTV = (TextView) view.findViewById(R.id.tv_hotel_service_header);
		}
	}

	static class NormalViewHolder extends RecyclerView.ViewHolder {
		TextView mServiceTV;

		NormalViewHolder(View view) {
			super(view);
			mServiceTV = (TextView) view.findViewById(R.id.tv_hotel_service_name);
		}
	}
}
