/*
 * Renders searched outside contacts as rows with a coloured circle showing part of the name, then
 * the name, the title, optional pinyin and company, and a divider. Recycled rows use the
 * ViewHolder type of OuterContactListAdapter. The circle colour is written back into each
 * OutContactsInfo as the row is drawn.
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

public class SearchOuterContactListAdatper extends ArrayListAdapter<OutContactsInfo>{
	public SearchOuterContactListAdatper(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OuterContactListAdapter.ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new OuterContactListAdapter.ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.adapter_outer_contact_list, null);
			viewHolder.tvCircleName=(TextView) convertView.findViewById(com.na517.flight.R.id.tv_circle_name);
			viewHolder.tvName=(TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tvPosition=(TextView) convertView.findViewById(com.na517.R.id.tv_position_name);
			viewHolder.tvPinyinName=(TextView) convertView.findViewById(com.na517.R.id.tv_pinyin_name);
			viewHolder.tvCompanyName=(TextView) convertView.findViewById(R.id.tv_company_name);
			viewHolder.viewLine=convertView.findViewById(R.id.view_line);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(OuterContactListAdapter.ViewHolder) convertView.getTag();
		}

		OutContactsInfo info=mList.get(position);
		// The colour is derived from the row position, and the same value is stored in
		// contactnamecolor, so the model carries the colour its circle was drawn with.
		viewHolder.tvCircleName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(CommonContactDeptVo.getRandomColor(position)));
		info.contactnamecolor= CommonContactDeptVo.getRandomColor(position);
		// Names longer than two characters show their last two characters in the circle, so "ABCD"
		// shows "CD". contactname must be non-null here.
		if(info.contactname.length()>2){
			viewHolder.tvCircleName.setText(info.contactname.substring(info.contactname.length()-2, info.contactname.length()));
		}else{
			viewHolder.tvCircleName.setText(info.contactname);
		}
		viewHolder.tvName.setText(info.contactname);
		viewHolder.tvPosition.setText(info.contactappell);
		// Pinyin is wrapped in parentheses, or cleared so that a recycled row does not keep the
		// old text.
		if(StringUtils.isNullOrEmpty(info.contactspell)){
			viewHolder.tvPinyinName.setText("");
		}else{
			viewHolder.tvPinyinName.setText("("+info.contactspell+")");
		}
		
		// The company line is hidden when the name is null or empty and shown again otherwise,
		// since recycled rows may carry either state.
		if(StringUtils.isNullOrEmpty(info.outcompanyname)){
			viewHolder.tvCompanyName.setVisibility(View.GONE);
		}else{
			viewHolder.tvCompanyName.setVisibility(View.VISIBLE);
			viewHolder.tvCompanyName.setText(info.outcompanyname);
		}

		// The last row hides its divider and every other row shows it.
		if(position==mList.size()-1){
			viewHolder.viewLine.setVisibility(View.GONE);
		}else{
			viewHolder.viewLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	static class ViewHolder{
		TextView tvCircleName,tvName,tvPosition,tvPinyinName,tvCompanyName;
		View viewLine;
	}
}
