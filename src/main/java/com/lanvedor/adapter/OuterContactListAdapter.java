/*
 * Renders outside travel contacts from the inherited mList as rows with a colored circle holding
 * part of the name, the full name, the title, a bracketed englishname, an optional company line
 * and a divider. Rows are recycled through a ViewHolder kept in the view tag, so every field is
 * rewritten on each bind to replace what the previous item left behind.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

/**
 * 外部差旅同事适配器
 */
public class OuterContactListAdapter extends ArrayListAdapter<OutContactsInfo> {
	
	public OuterContactListAdapter(Context context) {
		super(context);
	}
	
	/**
	 * Deprecation is suppressed for setBackgroundDrawable, which sets the circle's background.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_outer_contact_list, null);
			holder.tvCircleName = (TextView) convertView.findViewById(com.na517.flight.R.id.tv_circle_name);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvPosition = (TextView) convertView.findViewById(com.na517.R.id.tv_position_name);
			holder.tvPinyinName = (TextView) convertView.findViewById(com.na517.R.id.tv_pinyin_name);
			holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
			holder.viewLine = convertView.findViewById(R.id.view_line);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
				
		OutContactsInfo info = mList.get(position);
		
		// The color is looked up by position and also written back into the item's
		// contactnamecolor, so the model keeps the color its row was drawn with.
		holder.tvCircleName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(CommonContactDeptVo.getRandomColor(position)));
		info.contactnamecolor = CommonContactDeptVo.getRandomColor(position);
		
		// 显示联系人姓名后两个字
		if (info.contactname.length() > 2) {
			// Keeps the last two characters, e.g. a five-character name ABCDE shows DE; names of
			// two or fewer characters are shown whole.
			holder.tvCircleName.setText(info.contactname.substring(info.contactname.length() - 2, info.contactname.length()));
		} else {
			holder.tvCircleName.setText(info.contactname);
		}
		
		holder.tvName.setText(info.contactname);
		holder.tvPosition.setText(info.contactappell);
		
		/* 显示拼音名字 */
		if (StringUtils.isNullOrEmpty(info.englishname)) {
			// Cleared explicitly so a recycled row does not keep the previous contact's text.
			holder.tvPinyinName.setText("");
		} else {
			holder.tvPinyinName.setText("(" + info.englishname + ")");
		}
		
 		/* 显示公司名称 */
		if (StringUtils.isNullOrEmpty(info.outcompanyname)) {
			holder.tvCompanyName.setVisibility(View.GONE);
		} else {
			holder.tvCompanyName.setVisibility(View.VISIBLE);
			holder.tvCompanyName.setText(info.outcompanyname);
		}
		
		/* 设置最后一条列表的分割线 */
		if (position == mList.size() - 1) {
			holder.viewLine.setVisibility(View.GONE);
		} else {
			holder.viewLine.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	static class ViewHolder {
		TextView tvCircleName;
		TextView tvName;
		TextView tvPosition;
		TextView tvPinyinName;
		TextView tvCompanyName;
		View viewLine;
	}

}
