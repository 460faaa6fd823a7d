/*
 * Shows one row per SubStandardInfo, filled only for flight standards (StandardEffectType 1) that
 * have at least one condition. Such a row gets the plane icon, the flight-standard title and an
 * HTML list with one bulleted line per SubStandardCondition. Each line's text comes from
 * FlightStandarRuleMatch. Other items bind nothing, so a fresh row shows the layout defaults and a
 * recycled row keeps the previous item's content.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.business.response.model.SubStandardCondition;
import com.lanvedor.business.response.model.SubStandardInfo;
import com.lanvedor.utils.FlightStandarRuleMatch;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.ArrayListAdapter;

public class MyStandardAdapter extends ArrayListAdapter<SubStandardInfo>{

	public MyStandardAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if(view==null){
			view = LayoutInflater.from(mContext).inflate(R.layout.my_standard_item_layout, null);
			holder=new ViewHolder();
			holder.mIvStandardIcon = (ImageView) view.findViewById(R.id.iv_over_standard_icon);
			holder.mTvStandardType = (TextView) view.findViewById(R.id.tv_over_standard_type_name);
			holder.mTvStandardDetail = (TextView) view.findViewById(R.id.tv_standard_detail_list);
			view.setTag(holder);
		}else{    
			holder=(ViewHolder) view.getTag();
		}
		SubStandardInfo standardInfo = getList().get(position);
		// 1 表示机票标准
		if (standardInfo.StandardEffectType == 1 && standardInfo.ConditionList!=null && standardInfo.ConditionList.size()!=0) {
			holder.mIvStandardIcon.setImageResource(R.drawable.feiji_app);
			holder.mTvStandardType.setText("机票标准");
			StringBuilder builder = new StringBuilder();
			for(SubStandardCondition subStandardCondition:standardInfo.ConditionList) {
						// Each bullet is wrapped in three small tags to shrink it, and %d writes
						// the integer in decimal into the color attribute. The same integer is
						// passed to generateSelfUnmatchRuleDescribe.
						builder.append(String.format("<small><small><small><font color=\"%d\">● </font></small></small></small>", 1154542));
						builder.append("  ");
						builder.append(FlightStandarRuleMatch.generateSelfUnmatchRuleDescribe(subStandardCondition,1154542));
						// A <br/> ends each condition's line, and Html.fromHtml then turns the
						// whole markup into styled text for the TextView. Two conditions yield two
						// bulleted lines.
						builder.append("<br/>");
			}
			holder.mTvStandardDetail.setText(Html.fromHtml(builder.toString()));
		}
		return view;
	}
	
	/**
	 * Static holder kept in the view tag, so the three lookups run only when a row is inflated.
	 */
	static class ViewHolder{
		ImageView mIvStandardIcon;
		TextView mTvStandardType;
		TextView mTvStandardDetail;
	}

}
