/*
 * Renders a list of coworkers. Each row shows a coloured round badge holding the last two
 * characters of the name, the full name, an optional display name, a check icon driven by the
 * item's isSelect flag, and a separator line that is hidden on the last row. getView reads items
 * from the inherited mList and inflates with the inherited mContext. Row views are cached in a
 * ViewHolder stored as the row's tag, so recycled rows skip the findViewById lookups.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.tools.common.adapter.ArrayListAdapter;

import java.util.List;

import support.widget.custom.SVGImageView;

public class ChoiceStaffListAdapter extends ArrayListAdapter<CoWorkerVo> {



    public ChoiceStaffListAdapter(Context context,List<CoWorkerVo> selectedStaffList) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // No recycled row is available, so inflate a new one and look up its child views once.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_choice_staff_list, null);

            holder.mIvChecked = convertView.findViewById(R.id.iv_checked);
            holder.mTvRoundName = (TextView) convertView.findViewById(R.id.tv_round_name);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_staff_name);
            holder.mTvEnName = (TextView) convertView.findViewById(R.id.tv_staff_en_name);
            holder.mViewLine = convertView.findViewById(R.id.view_seperate_line);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        // The separator is hidden only for the final row. With 5 items, position 4 hides it and
        // positions 0 to 3 show it.
        if (position == mList.size() - 1 ) {
            holder.mViewLine.setVisibility(View.GONE);
        } else {
            holder.mViewLine.setVisibility(View.VISIBLE);
        }

        final CoWorkerVo coWorkerVo = mList.get(position);
        // The badge background comes from the CommonContactDeptVo helpers, which are keyed by the
        // row position.
        holder.mTvRoundName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(CommonContactDeptVo.getRandomColor(position)));
        // Names longer than two characters show only their last two in the badge, so "ABCD"
        // becomes "CD". Shorter names are shown whole.
        if (coWorkerVo.Name.length() > 2) {
            holder.mTvRoundName.setText(coWorkerVo.Name.substring(coWorkerVo.Name.length() - 2, coWorkerVo.Name.length()));
        } else {
            holder.mTvRoundName.setText(coWorkerVo.Name);
        }

        holder.mTvName.setText(coWorkerVo.Name);

        // An empty string is set explicitly so a recycled row does not keep the previous item's
        // display name.
        if (coWorkerVo.DisplayName != null && !coWorkerVo.DisplayName.isEmpty()) {
            holder.mTvEnName.setText(coWorkerVo.DisplayName);
        } else {
            holder.mTvEnName.setText("");
        }

        // Selected items get the theme-coloured check icon. Others get the grey unchecked icon.
        if (coWorkerVo.isSelect) {
            holder.mIvChecked.setSvgResAndColor(R.drawable.svg_check_on,R.color.main_theme_color);
        } else {
            holder.mIvChecked.setSvgResAndColor( R.drawable.svg_check_off,com.na517.R.color.ysf_gray_d9d9d9);
        }

        if (position == mList.size() - 1 ) {
            holder.mViewLine.setVisibility(View.GONE);
        } else {
            holder.mViewLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views between getView calls.
     */
    static class ViewHolder {
        SVGImageView mIvChecked;
        TextView mTvRoundName;
        TextView mTvName;
        TextView mTvEnName;
        View mViewLine;
    }
}
