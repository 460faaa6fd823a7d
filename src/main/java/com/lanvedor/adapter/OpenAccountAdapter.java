/*
 * Shows a staff picker built from one list that mixes String letter headings and StaffInfoBo
 * entries; each element's class chooses its row kind. Headings use their own layout and cannot be
 * clicked. Staff rows show a check icon driven by isChecked, an initials badge, the name, an
 * optional English alias in brackets and an optional department. The adapter reads the caller's
 * list and each entry's flags at bind time and changes none of them, so a selection change appears
 * only after the host rebinds the rows.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.StaffInfoBo;
import com.lanvedor.config.Constants;
import com.epectravel.epec.trip.R;

import java.util.ArrayList;

import support.widget.custom.SVGImageView;

public class OpenAccountAdapter extends BaseAdapter {

	/**
	 * Row-kind codes returned by getItemViewType, kept within 0 to getViewTypeCount() - 1.
	 */
	private final int TITLE_TYPE = 0;

	private final int CONTENT_TYPE = 1;

	private LayoutInflater mInflater;

	private ArrayList<Object> mLetterAndStaffLists;

	public OpenAccountAdapter(Context context, ArrayList<Object> letterAndStaffLists) {
		mInflater = LayoutInflater.from(context);
		mLetterAndStaffLists = letterAndStaffLists;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Any element that is not a String is treated as a staff row and cast to StaffInfoBo in
		// getView.
		return (mLetterAndStaffLists.get(position) instanceof String) ? TITLE_TYPE
				: CONTENT_TYPE;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headings report themselves as disabled, so taps on them are not delivered as item
		// clicks.
		return (mLetterAndStaffLists.get(position) instanceof String) ? false : super
				.isEnabled(position);
	}

	@Override
	public int getCount() {
		return mLetterAndStaffLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mLetterAndStaffLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object objbean = mLetterAndStaffLists.get(position);
		LetterViewHolder letterViewHolder = null;
		StaffViewHoder staffViewHoder = null;
		int type = getItemViewType(position);
		// The view type is reported per position, so a recycled convertView comes from the same
		// row kind and the tag cast matches its holder.
		if (null == convertView) {
			if (type == TITLE_TYPE) {
				convertView = mInflater.inflate(R.layout.item_open_account_title, null);
				letterViewHolder = new LetterViewHolder();
				letterViewHolder.titleTv = (TextView) convertView.findViewById(com.na517.flight.R.id.tv_title_name);
				convertView.setTag(letterViewHolder);
			} else if (type == CONTENT_TYPE) {
				convertView = mInflater.inflate(R.layout.item_open_account_content, null);
				staffViewHoder = new StaffViewHoder();
				staffViewHoder.mCheckImg = (SVGImageView)convertView.findViewById(R.id.iv_check_box);
				staffViewHoder.mRoundNameTv = (TextView) convertView.findViewById(R.id.tv_round_name);
				staffViewHoder.mStaffNameTv = (TextView) convertView.findViewById(R.id.tv_staff_name);
				staffViewHoder.mDeptInfoTv = (TextView) convertView.findViewById(R.id.tv_dept_info);
				staffViewHoder.mAliasNameTv = (TextView) convertView.findViewById(R.id.tv_alias_name);
				convertView.setTag(staffViewHoder);
			}
		} else {
			if (type == TITLE_TYPE) {
				letterViewHolder = (LetterViewHolder) convertView.getTag();
			} else if (type == CONTENT_TYPE) {
				staffViewHoder = (StaffViewHoder) convertView.getTag();
			}
		}
		if (type == TITLE_TYPE) {
			String title= (String) objbean;
			letterViewHolder.titleTv.setText(title);
		} else if (type == CONTENT_TYPE) {
			/*
			 * 初始化数据
			 */
			StaffInfoBo staffInfoBo = (StaffInfoBo) objbean;
			staffViewHoder.mStaffNameTv.setText(staffInfoBo.name);
			
			// The badge background index depends on position, with headings counted, so the same
			// person may get a different shape after the list changes. Example: position 12 gives
			// 12 % 5 = 2.
			int index = position % 5;
			
			staffViewHoder.mRoundNameTv.setText(CommonContactDeptVo.getName2Char(staffInfoBo.name));
			staffViewHoder.mRoundNameTv.setBackgroundResource(Constants.ROUND_SHAPE_IDS[index]);
			/*
			 * mAliasNameTv数据为空，不显示
			 */
			if (staffInfoBo.englishName != null && !"".equals(staffInfoBo.englishName)) {
				// The alias is shown in brackets only when englishName is non-null and non-empty.
				// Otherwise the view is hidden and its text cleared, so a recycled row shows no
				// earlier alias.
				staffViewHoder.mAliasNameTv.setVisibility(View.VISIBLE);
				staffViewHoder.mAliasNameTv.setText("("+staffInfoBo.englishName+")");
			} else {
				staffViewHoder.mAliasNameTv.setVisibility(View.GONE);
				staffViewHoder.mAliasNameTv.setText("");
			}
			
			/*
			 * isChecked         为true时显示被选中的图标，默认值为false，不显示被选中图标
			 */
			if (staffInfoBo.isChecked) {
				// Both branches set the icon and its color, so a recycled row never keeps another
				// entry's check state.
				staffViewHoder.mCheckImg.setSvgResAndColor(R.drawable.svg_check_on,R.color.main_theme_color);
			} else {
				staffViewHoder.mCheckImg.setSvgResAndColor(R.drawable.svg_check_off,R.color.color_cdcdcd);
			}
			/*
			 * 部门信息为空时不显示
			 */
			if (staffInfoBo.deptName != null && !"".equals(staffInfoBo.deptName)) {
				staffViewHoder.mDeptInfoTv.setVisibility(View.VISIBLE);
				staffViewHoder.mDeptInfoTv.setText(staffInfoBo.deptName);
			} else {
				// Only visibility changes here; the old text stays but is hidden, and the visible
				// branch overwrites it before showing the view.
				staffViewHoder.mDeptInfoTv.setVisibility(View.GONE);
			}
		} 
		return convertView;
	}

	/**
	 * Holder for a letter heading row, kept in the view tag.
	 */
	class LetterViewHolder {
		TextView titleTv;
	}

	/**
	 * Holder for a staff row, kept in the view tag so recycled rows skip the five lookups.
	 */
	class StaffViewHoder {
		SVGImageView mCheckImg;
		TextView mRoundNameTv;
		TextView mStaffNameTv;
		TextView mDeptInfoTv;
		TextView mAliasNameTv;
	}

}
