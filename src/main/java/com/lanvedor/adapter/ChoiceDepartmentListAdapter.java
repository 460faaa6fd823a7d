/*
 * Binds department rows from the inherited mList, each with a name, a check icon showing the row's
 * selected flag, and a next control. For unselected rows the next control hands the department
 * number to OnNextListener, whose handler can then act on that department. Views are recycled
 * through ViewHolder, so every state a row may change is set again on each bind.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.adapter.ArrayListAdapter;

import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SVGTextView;
import support.widget.model.SkinFont;

/**
 * 适配器：选择部门列表项
 */
public class ChoiceDepartmentListAdapter extends ArrayListAdapter<OutQueryDeptTo> {

    private OnNextListener mListener;

    public ChoiceDepartmentListAdapter(Context context, List<OutQueryDeptTo> selectedDeptList, OnNextListener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_choice_department_list, null);
            viewHolder.mTvName = (SVGTextView) convertView.findViewById(R.id.tv_name);
            viewHolder.mTvNext = (SVGTextView) convertView.findViewById(R.id.tv_next);
            viewHolder.mViewLine = convertView.findViewById(R.id.view_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled view keeps whatever the last bind
        // set; only the last row hides its divider.
        if (position == mList.size() - 1) {
            viewHolder.mViewLine.setVisibility(View.GONE);
        } else {
            viewHolder.mViewLine.setVisibility(View.VISIBLE);
        }

        final OutQueryDeptTo item = mList.get(position);
        viewHolder.mTvName.setText(item.deptName);

        // When the skin returns a font config with a non-zero size, the next control uses half
        // that size in dp, bold when thickness is 0 and the default face otherwise.
        SkinFont fontConfigByType = Na517SkinManager.getFontConfigByType(viewHolder.mTvNext.getContext(), 1004);
        if (fontConfigByType != null && fontConfigByType.fontSize != 0) {
            viewHolder.mTvNext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontConfigByType.fontSize / 2);
            viewHolder.mTvNext.setTypeface(fontConfigByType.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }

        // A listener set while this view showed another row may still be attached, but a disabled
        // view does not perform clicks.
        if (item.selected) {
            viewHolder.mTvNext.setEnabled(false);
            viewHolder.mTvName.setSVGColorResId(R.color.main_theme_color);
            viewHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
        } else {
            // Re-enabled because a recycled view may come from a selected row.
            viewHolder.mTvNext.setClickable(true);
            viewHolder.mTvNext.setEnabled(true);
            viewHolder.mTvName.setSVGColorResId(com.na517.R.color.ysf_gray_d9d9d9);
            viewHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);

            viewHolder.mTvNext.setOnClickListener(new View.OnClickListener() {// 进入下级部门
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, ChoiceDepartmentListAdapter.class);
                    // item is the final local of this bind, so the click reports deptNO of the row
                    // shown when the listener was attached.
                    ChoiceDepartmentListAdapter.this.mListener.onNext(item.deptNO);
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        SVGTextView mTvName;
        SVGTextView mTvNext;
        View mViewLine;
    }

    /**
     * Receives deptNO of the row whose next control was tapped.
     */
    public interface OnNextListener {
        public void onNext(String deptNo);
    }
}
