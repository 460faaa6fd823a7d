/*
 * Binds CoWorkerVo staff rows into a selectable list with the same row layout as the contact
 * lists. A row is checked when a selected passenger's keyId equals the StaffNO and its name equals
 * the Name. A tap posts StaffClickEvent with the toggled state; list changes are left to the
 * event's handler. With maxLimit 1 and a bizType other than HOTEL (or HOTEL_CONTACT), the tap also
 * posts ConfirmEvent and finishes the hosting Activity. maxLimit and bizType are read at tap time,
 * so the setters can run after binding.
 */
package com.na517.selectpassenger.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.selectpassenger.event.ConfirmEvent;
import com.na517.selectpassenger.event.StaffClickEvent;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.CommonContactDeptVo;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StaffListAdapter extends ArrayListAdapter<CoWorkerVo> {
    // 联系人数
    private int maxLimit = 9;
    /**
     * The caller's list, kept by reference and read on every bind and tap, so the owner's updates
     * are seen without rebuilding the adapter.
     */
    private List<FrequentPassenger> selectedPassenger;
    private BizType bizType = BizType.FLIGHT;
    public StaffListAdapter(Context context, List<FrequentPassenger> selectedPassenger) {
        super(context);
        this.selectedPassenger = selectedPassenger;
    }

    public void setBizType(BizType type){
        this.bizType = type;
    }

    public void setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Recycled rows reuse the ViewHolder stored in the tag instead of looking the views up
        // again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.sp_item_passenger_detail, null);

            viewHolder.tvCircleName = (TextView) convertView
                    .findViewById(R.id.tv_circle_name);

            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);

            viewHolder.tvPinyinName = (TextView) convertView
                    .findViewById(R.id.tv_english_name);

            viewHolder.rbPassenger = (RadioButton) convertView
                    .findViewById(R.id.rb_passenger);

            viewHolder.divider = convertView.findViewById(R.id.divider);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        final CoWorkerVo item = mList.get(position);


        // 圆圈中显示的颜色和名字
        viewHolder.tvCircleName.setBackgroundDrawable(CommonContactDeptVo
                .getDrawable(CommonContactDeptVo.getRandomColor(item.hashCode())));

        // The circle label strips spaces and keeps the last two characters, e.g. "Wang Xiao Ming"
        // becomes "WangXiaoMing" and then "ng". A stripped name of two characters or fewer is
        // shown unchanged.
        if (item.Name.replace(" ","").length() > 2) {
            String temp = item.Name.replace(" ","");
            viewHolder.tvCircleName.setText(temp.replace(" ", "").substring(
                    temp.length() - 2, temp.length()));
        } else {
            viewHolder.tvCircleName.setText(item.Name);
        }

        viewHolder.tvName.setText(item.Name);

        // DisplayName is shown as given, without the parentheses the search adapters add, and is
        // hidden when null or empty.
        if(StringUtils.isNullOrEmpty(item.DisplayName)){
            viewHolder.tvPinyinName.setVisibility(View.GONE);
        }else{
            viewHolder.tvPinyinName.setText(item.DisplayName);
            viewHolder.tvPinyinName.setVisibility(View.VISIBLE);
        }

        viewHolder.rbPassenger.setChecked(isSelected(item));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, StaffListAdapter.class);
                // The flag is the inverse of the current match at tap time: true asks to add this
                // coworker, false asks to remove them.
                EventBus.getDefault().post(new StaffClickEvent(!isSelected(item),item));
                // Single-choice mode: confirm at once and close the screen; mContext must be an
                // Activity for this cast.
                if ((maxLimit == 1 && bizType!= BizType.HOTEL)|| (maxLimit == 1 && bizType == BizType.HOTEL_CONTACT)) {
                    EventBus.getDefault().post(new ConfirmEvent());
                    ((Activity)mContext).finish();
                }
            }
        });

        // Only the last row hides its divider; visibility is set both ways for recycled views.
        if (position == mList.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }



    /**
     * Entries with a null keyId are skipped. A match needs keyId equal to StaffNO and a non-null
     * PassengerNameCh equal to Name exactly, spaces counted. It returns on the first match and
     * gives false for an empty list.
     */
    boolean isSelected(CoWorkerVo item) {
        for(FrequentPassenger frequentPassenger : selectedPassenger){
            if (frequentPassenger.keyId != null) {
                if (frequentPassenger.keyId.equals(item.StaffNO) && frequentPassenger.PassengerNameCh != null
                        && frequentPassenger.PassengerNameCh.equals(item.Name)) {
                    return true;
                }
            }
        }
        return false;
    }

    static class ViewHolder {
        /** 头像 */
        TextView tvCircleName;
        /** 名字 */
        TextView tvName;
        TextView tvPinyinName;
        /** 选择按钮 */
        RadioButton rbPassenger;
        /** 底边线 */
        View divider;
    }

}
