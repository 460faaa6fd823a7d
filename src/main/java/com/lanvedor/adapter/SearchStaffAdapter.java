/*
 * Lists staff search results, each with a coloured initial badge, the name with the first
 * department on a smaller second line when there is one, and a call button that dials the staff
 * member's PhoneNum.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;

public class SearchStaffAdapter extends ArrayListAdapter<CoWorkerVo> {

	public SearchStaffAdapter(Context context) {
		super(context);
	}

	private int[] mRoundShapeIdArray = { R.drawable.round_shape_dark_blue, R.drawable.round_shape_green, R.drawable.round_shape_light_blue, R.drawable.round_shape_orange,  R.drawable.round_shape_red, R.drawable.round_shape_red
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.top_level_staff_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mTvRoundName = (TextView) convertView.findViewById(R.id.tv_round_name);
			viewHolder.mTvStaffName = (TextView) convertView.findViewById(R.id.tv_staff_name);
			viewHolder.mIvCall = (ImageView) convertView.findViewById(R.id.iv_call_btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final CoWorkerVo item = getItem(position);

		// Badge colour cycles through the first five drawables by position % 5.
		int index = position % 5;
		if (item.DeptPositionInfo == null || item.DeptPositionInfo.isEmpty()) {
			viewHolder.mTvStaffName.setText(item.Name);
		}else{
			// A null name becomes "" so that the span start, name.length(), stays valid.
			String name=item.Name == null ? "" : item.Name;
			String dept=item.DeptPositionInfo.get(0).deptName;
			String nameAndDept=name+" \n"+ dept;
			// Resizes the range from the end of the name to the end of the text, which covers the
			// " \n" and the department, to 12 times DisplayUtil.DENSITY. Name "Wang" with
			// department "Sales" gives "Wang \nSales" and a range of 4 to 11.
			viewHolder.mTvStaffName.setText(SpannableStringUtils.setRangeSizeText(nameAndDept, (int)DisplayUtil.DENSITY*12, name.length(), nameAndDept.length()));
		}
		
		// The badge shows the name's first character, or "#" for a null or empty name.
		if(StringUtils.isEmpty(item.Name)){
			viewHolder.mTvRoundName.setText("#");
		}else{
			viewHolder.mTvRoundName.setText(item.Name.substring(0, 1));
		}
		
		viewHolder.mTvRoundName.setBackgroundResource(mRoundShapeIdArray[index]);
		
		if (item.IsSeniorExecutive == 1) {// 高管 隐藏 拨打 电话 按钮
			// INVISIBLE rather than GONE keeps the button's space, so the row layout does not
			// shift.
			viewHolder.mIvCall.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.mIvCall.setVisibility(View.VISIBLE);
			// A new listener is set on every bind, so a recycled row dials the number of the item
			// it now shows; the final item is captured for that.
			viewHolder.mIvCall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Logs the click event before dialing.
					CrashTrail.getInstance().onClickEventEnter(v, SearchStaffAdapter.class);
					IntentUtils.call(mContext, item.PhoneNum);
				}
			});
		}
		return convertView;
	}

	private class ViewHolder {
		TextView mTvRoundName, mTvStaffName;
		ImageView mIvCall;
	}
}
