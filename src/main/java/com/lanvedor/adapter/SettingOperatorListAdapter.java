/*
 * Lists sub-manager records as ListView rows with a round avatar label, the full user name, an
 * optional bracketed alias and a manage-range description on the right. Each row keeps its views
 * in a ViewHolder stored in the view's tag, so findViewById runs only when a new row is inflated.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.response.model.SubManagerInfo;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

public class SettingOperatorListAdapter extends ArrayListAdapter<SubManagerInfo> {

	public SettingOperatorListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int pos, View contentView, ViewGroup arg2) {
		ViewHolder viewHolder;
		if (contentView == null) {
			viewHolder = new ViewHolder();
			contentView = LayoutInflater.from(mContext).inflate(com.epectravel.epec.trip.R.layout.adapter_setting_operator_list, null);
			viewHolder.tvCircleName = (TextView) contentView.findViewById(com.na517.flight.R.id.tv_circle_name);
			viewHolder.tvName = (TextView) contentView.findViewById(com.epectravel.epec.trip.R.id.tv_name);
			viewHolder.tvPinyinName = (TextView) contentView.findViewById(com.na517.R.id.tv_pinyin_name);
			viewHolder.tvRight = (TextView) contentView.findViewById(com.na517.R.id.tv_right);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}

		// The avatar color is derived from the row position, so a given position gets the color
		// that getRandomColor returns for it, whichever record sits there.
		viewHolder.tvCircleName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(CommonContactDeptVo.getRandomColor(pos)));

		SubManagerInfo model = mList.get(pos);

		//设置头像姓名
		if(model.userName.length()>2) {
			viewHolder.tvCircleName.setText(model.userName.substring(model.userName.length() - 2, model.userName.length()));
		} else {
			viewHolder.tvCircleName.setText(model.userName);
		}

		viewHolder.tvName.setText(model.userName);

		// The alias is cleared explicitly when it is empty, so a recycled row does not keep the
		// previous record's alias.
		if (!StringUtils.isNullOrEmpty(model.flowerName)) {
			viewHolder.tvPinyinName.setText("(" + model.flowerName + ")");
		} else {
			viewHolder.tvPinyinName.setText("");
		}
		viewHolder.tvRight.setText(model.manageRangeDesc);
		return contentView;
	}

	static class ViewHolder {
		TextView tvCircleName;
		TextView tvName;
		TextView tvPinyinName;
		TextView tvRight;
	}
}
