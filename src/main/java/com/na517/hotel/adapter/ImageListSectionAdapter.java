/*
 * Lays out hotel photos in a grid grouped by category. Each HotelImage passed to setData becomes
 * one section: its header shows headerText and its items show the thumbnails from pictureInfos.
 * The sectioned base class calls the count, create and bind hooks here, and this class supplies no
 * top header and no section footers. Tapping a thumbnail sends the listener registered with
 * setOnImageItemListener the picture's position counted across all sections, with headers left
 * out.
 */
package com.na517.hotel.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.model.HotelImage;
import com.tools.common.util.LogUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PixelUtil;
import com.tools.common.widget.Na517ImageView;

import java.util.List;

/**
 * 酒店图片分组列表 adapter
 */
public class ImageListSectionAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder, ImageListSectionAdapter.HeaderViewHolder, ImageListSectionAdapter.NormalViewHolder, RecyclerView.ViewHolder> {
	private final LayoutInflater mLayoutInflater;
	/**
	 * Held by reference, not copied; null means no sections and zero items.
	 */
	private List<HotelImage> mData;
	private Activity mContext;
	private LinearLayout mLinearLayout;
	private OnImageItemListener mOnImageItemListener;

	public ImageListSectionAdapter(Activity context, LinearLayout layout) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		mLinearLayout = layout;
	}

	/**
	 * Replaces all groups and redraws the whole list; passing null shows nothing.
	 */
	public void setData(List<HotelImage> data) {
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	protected boolean hasHeader() {
		return false;
	}

	@Override
	protected int getSectionCount() {
		return (mData == null) ? 0 : mData.size();
	}

	@Override
	protected int getItemCountForSection(int section) {
		// A section index past the end of the list gives 0 instead of an index error.
		return (mData != null && mData.size() > section) ? mData.get(section).pictureInfos.size() : 0;
	}

	@Override
	protected boolean hasFooterInSection(int section) {
		return false;
	}

	@Override
	protected HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
		View view = mLayoutInflater.inflate(R.layout.hotel_item_hotel_image_list_header, parent, false);
		// The cast holds only while the parent RecyclerView uses a GridLayoutManager, since
		// inflating with the parent attaches that manager's layout params to the view. The 15dp
		// top margin separates each group from the photos above it.
		GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
		layoutParams.topMargin = PixelUtil.dp2px(mContext, 15.0F);
		view.setLayoutParams(layoutParams);
		return new HeaderViewHolder(view);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	protected ImageListSectionAdapter.NormalViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		View view = mLayoutInflater.inflate(R.layout.hotel_item_hotel_image_list, parent, false);
		return new NormalViewHolder(view);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	protected void onBindSectionHeaderViewHolder(HeaderViewHolder holder, final int section) {
		holder.mHotelImageHeader.setText(mData.get(section).headerText);
		LogUtils.i("hotel header : " + mData.get(section).headerText + "section + " + section);
		holder.mHotelImageHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ImageListSectionAdapter.class);
			}
		});
	}

	@Override
	protected void onBindItemViewHolder(ImageListSectionAdapter.NormalViewHolder holder, final int section, final int position) {
		final String url = mData.get(section).pictureInfos.get(position).picUrl;
		// Passes a default drawable together with the thumbnail URL, which is picUrl and not the
		// picRUrl read on click.
		Na517ImageLoader.load(holder.mHotelImage, R.drawable.hotel_iamge_list_default, url);
		holder.mHotelImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ImageListSectionAdapter.class);
				String pictureUrl = mData.get(section).pictureInfos.get(position).picRUrl;
				// The flat index is computed at click time from the current data, using the
				// section and position captured when this row was bound.
				if(mOnImageItemListener != null)
					mOnImageItemListener.onItemClick(getCountForSectionPosition(section, position));
			}
		});
	}

	@Override
	protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
	}

	@Override
	protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

	}

	@Override
	public int getItemCount() {
		// Counts one header row per section plus its pictures. Sections of 3 and 2 pictures give
		// (3+1)+(2+1) = 7 rows. Because hasHeader is false and there are no footers, nothing else
		// is added.
		int count = 0;
		if (mData == null)
			return count;
		int len = mData.size();
		for (int i = 0; i < len; i++) {
			//section header count與图片个数相加
			count += mData.get(i).pictureInfos.size() + 1;
		}
		return count;
	}

	/**
	 * 获取图片在所有分组图片中的位置（不含分组头）
	 */
	public int getCountForSectionPosition(int section, int position) {
		// Adds up the picture counts of all earlier sections, then adds the position, so headers
		// are skipped. With sections of 3 and 2 pictures, section 1 position 1 gives 3 + 1 = 4. A
		// negative argument returns 0.
		int listPosition = 0;
		if (section < 0 || position < 0)
			return listPosition;
		for (int i = 0; i < section; i++) {
			listPosition += getItemCountForSection(i);
		}
		listPosition += position;
		return listPosition;
	}

	public void setOnImageItemListener(OnImageItemListener listener) {
		mOnImageItemListener = listener;
	}

	static class HeaderViewHolder extends RecyclerView.ViewHolder {
		TextView mHotelImageHeader;

		HeaderViewHolder(View view) {
			super(view);
			mHotelImageHeader = (TextView) view.findViewById(R.id.tv_hotel_image_list_header);
		}
	}

	static class NormalViewHolder extends RecyclerView.ViewHolder {
		Na517ImageView mHotelImage;

		NormalViewHolder(View view) {
			super(view);
			mHotelImage = (Na517ImageView) view.findViewById(R.id.iv_hotel_image);
		}
	}

	/**
	 * Receives the header-free flat index from getCountForSectionPosition.
	 */
	public interface OnImageItemListener {
		void onItemClick(int position);
	}
}
