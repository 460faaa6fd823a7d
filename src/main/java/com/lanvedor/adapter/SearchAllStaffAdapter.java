/*
 * Shows StaffInfoTo search results as rows with a round initial badge, a two-line name and company
 * label, and a call button. Badge color cycles by position, and the button is hidden for senior
 * executives while other rows get a listener that dials the row's phone.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.business.response.model.StaffInfoTo;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;

/**
 * 查找所有同事适配器
 */
public class SearchAllStaffAdapter extends ArrayListAdapter<StaffInfoTo> {

	/**
	 * Badge background shapes, indexed by position % 5 in getView.
	 */
	private int[] mRoundShapeIdArray;

	public SearchAllStaffAdapter(Context context) {
		super(context);
		mRoundShapeIdArray = new int[] { R.drawable.round_shape_dark_blue, R.drawable.round_shape_green,
			R.drawable.round_shape_light_blue, R.drawable.round_shape_orange, R.drawable.round_shape_red,
			R.drawable.round_shape_red };
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.top_level_staff_list_item, null);
			holder.mTvRoundName = (TextView) convertView.findViewById(R.id.tv_round_name);
			holder.mTvStaffName = (TextView) convertView.findViewById(R.id.tv_staff_name);
			holder.mIvCall = (ImageView) convertView.findViewById(R.id.iv_call_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final StaffInfoTo item = getItem(position);

		// Position 7 gives index 2, the light blue shape.
		int index = position % 5;

		// Only the name is defaulted to empty; the company name is concatenated as it stands.
		String name = item.name == null ? "" : item.name;
		String department = item.companyName;
		String line = " \n";
		String result = name + line + department;
		// The range passed runs from the end of the name to the end of the text, covering the line
		// break and company; the size is 12 scaled by screen density, e.g. 36 at density 3.
		holder.mTvStaffName.setText(SpannableStringUtils.setRangeSizeText(result, (int) DisplayUtil.DENSITY * 12, name.length(), result.length()));

		// "#" stands in for an empty name; the concatenation above has already used the name, with
		// a missing name taken as empty.
		if (StringUtils.isEmpty(item.name)) {
			holder.mTvRoundName.setText("#");
		} else {
			holder.mTvRoundName.setText(item.name.substring(0, 1));
		}

		holder.mTvRoundName.setBackgroundResource(mRoundShapeIdArray[index]);

		// isSeniorExecutive is an Integer, so it is null-checked before unboxing; INVISIBLE keeps
		// the button's space.
		if (item.isSeniorExecutive != null && item.isSeniorExecutive.intValue() == 1) {
			holder.mIvCall.setVisibility(View.INVISIBLE);
		} else {
			// 复用的视图可能已被隐藏
			holder.mIvCall.setVisibility(View.VISIBLE);
			// Rebuilt per bind so the captured item matches the row a recycled view now shows.
			holder.mIvCall.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, SearchAllStaffAdapter.class);
					IntentUtils.call(mContext, item.phone);
				}
			});
		}

		return convertView;
	}

	private class ViewHolder {
		TextView mTvRoundName;
		TextView mStaffNameTvPlaceholderUnused;
		TextView mTvStaffName;
		ImageView mIvCall;
	}
}
