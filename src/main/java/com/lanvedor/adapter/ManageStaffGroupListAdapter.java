/*
 * Shows a sectioned staff list built from one list that mixes String section titles and CoWorkerVo
 * entries; each element's class alone picks its row kind. Titles use their own layout and cannot
 * be clicked. Staff rows show the name with any display name in brackets, a coloured initials
 * badge and an edit button controlled by handleType and haveRange. The caller's list is stored by
 * reference, so changes to it show once the host refreshes the list.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.config.Constants;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.CoWorkerVo;

import java.util.ArrayList;

public class ManageStaffGroupListAdapter extends BaseAdapter {

	/**
	 * Row-kind codes returned by getItemViewType. They must lie between 0 and getViewTypeCount() -
	 * 1, here 0 and 1 with a count of 2.
	 */
	private final int TITLE_TYPE = 0;

	private final int CONTENT_TYPE = 1;

	private LayoutInflater mInflater;

	private ArrayList<Object> mObjectLists;

	private int mHandleType;

	
	/**
	 *
	 * @param context
	 * @param objectLists
	 * @param handleType  1查询(不显示编辑按钮)，其他可编辑
	 */
	public ManageStaffGroupListAdapter(Context context, ArrayList<Object> objectLists, int handleType) {
		mInflater = LayoutInflater.from(context);
		mObjectLists = objectLists;
		mHandleType = handleType;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Any element that is not a String counts as content and is later cast to CoWorkerVo, so
		// the list may hold only these two types.
		return (mObjectLists.get(position) instanceof String) ? TITLE_TYPE
				: CONTENT_TYPE;
	}

	@Override
	public boolean isEnabled(int position) {
		// Titles report themselves as disabled, so taps on them are not delivered as item clicks.
		return (mObjectLists.get(position) instanceof String) ? false : super
				.isEnabled(position);
	}

	@Override
	public int getCount() {
		return mObjectLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjectLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object objbean = mObjectLists.get(position);
		TitleHolder titleHolder = null;
		ContentHolder contentHolder = null;
		int type = getItemViewType(position);
		// Because the view type is reported per position, a recycled convertView comes from a row
		// of the same type. The tag cast below therefore matches the holder stored at inflation.
		if (null == convertView) {
			if (type == TITLE_TYPE) {
				titleHolder = new TitleHolder();
				convertView = mInflater.inflate(R.layout.item_staff_title, null);
				titleHolder.mTitleTv = (TextView) convertView
						.findViewById(R.id.tv_item_title_name);
				convertView.setTag(titleHolder);
			} else if (type == CONTENT_TYPE) {
				contentHolder = new ContentHolder();
				convertView = mInflater
						.inflate(R.layout.item_staff_editable_list, null);
				contentHolder.mRoundNameTv = (TextView) convertView
						.findViewById(R.id.tv_round_name);
				contentHolder.mStaffNameTv = (TextView) convertView
						.findViewById(R.id.tv_staff_name);
				contentHolder.mEditImg = (ImageView) convertView
						.findViewById(com.na517.flight.R.id.iv_edit_btn);
				convertView.setTag(contentHolder);
			}
		} else {
			if (type == TITLE_TYPE) {
				titleHolder = (TitleHolder) convertView.getTag();
			} else if (type == CONTENT_TYPE) {
				contentHolder = (ContentHolder) convertView.getTag();
			}
		}
		if (type == TITLE_TYPE) {
			titleHolder.mTitleTv.setText((String) objbean);
		} else if (type == CONTENT_TYPE) {
			/*
			 * 初始化数据
			 */
			CoWorkerVo coWorkerVo = (CoWorkerVo) objbean;
			contentHolder.mStaffNameTv.setText(coWorkerVo.Name);
			// The display name is appended only when it is non-null and non-empty. For example,
			// Name "A" with DisplayName "B" shows "A(B)".
			if (coWorkerVo.DisplayName != null && !"".equals(coWorkerVo.DisplayName)) {
				contentHolder.mStaffNameTv.append("("+coWorkerVo.DisplayName+")");
			} else {
				contentHolder.mStaffNameTv.append("");
			}
			// The badge background cycles through five shapes by absolute position, with titles
			// counted, so Constants.ROUND_SHAPE_IDS needs at least five entries. Example: position
			// 7 gives 7 % 5 = 2.
			int index = position % 5;


			contentHolder.mRoundNameTv.setText(CommonContactDeptVo
					.getName2Char(coWorkerVo.Name));
			contentHolder.mRoundNameTv.setBackgroundResource(Constants.ROUND_SHAPE_IDS[index]);
			// handleType 1 is view-only and always hides the edit button. Any other value shows it
			// only for entries whose haveRange is true. Visibility is set in every branch so
			// recycled rows don't keep an earlier state.
			if(mHandleType == 1){
				contentHolder.mEditImg.setVisibility(View.GONE);
			}else{
				if(coWorkerVo.haveRange){
					contentHolder.mEditImg.setVisibility(View.VISIBLE);
				}else{
					contentHolder.mEditImg.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	/**
	 * Holder for a title row, kept in the view tag.
	 */
	class TitleHolder {
		TextView mTitleTv;
	}

	/**
	 * Holder for a staff row, kept in the view tag so recycled rows skip the lookups.
	 */
	class ContentHolder {
		TextView mRoundNameTv;
		TextView mStaffNameTv;
		ImageView mEditImg;
	}

}
