/*
 * Binds OutContactsInfo rows into a selectable contact list. A row is checked when isSelected
 * finds a same-named entry in the selectedPassenger list that the caller shares. A tap posts
 * OutContactsClickEvent with the toggled state, and updating that list is left to whoever handles
 * the event; the row's RadioButton is only set while binding. When maxLimit is 1 and bizType is
 * not HOTEL (or is HOTEL_CONTACT), the tap also posts ConfirmEvent and finishes the hosting
 * Activity, so mContext must be an Activity.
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
import com.na517.selectpassenger.event.OutContactsClickEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.CommonContactDeptVo;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OuterContactListAdapter extends ArrayListAdapter<OutContactsInfo> {
    // 联系人数
    private int maxLimit = 9;
    /**
     * Kept by reference: isSelected reads it at bind time and again at tap time, so entries the
     * owner adds or removes show on the next bind or tap.
     */
    private List<FrequentPassenger> selectedPassenger;
    private BizType bizType = BizType.FLIGHT;
    public OuterContactListAdapter(Context context, List<FrequentPassenger> selectedPassenger) {
        super(context);
        this.selectedPassenger = selectedPassenger;
    }

    public void setMaxLimit(int maxLimit) {
        this.maxLimit= maxLimit;
    }

    public void setBizType(BizType type){
        this.bizType = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only when a
        // row is first inflated.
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

        final OutContactsInfo item = mList.get(position);


        // 圆圈中显示的颜色和名字
        viewHolder.tvCircleName.setBackgroundDrawable(CommonContactDeptVo
                .getDrawable(CommonContactDeptVo.getRandomColor(item.hashCode())));

        // The circle label strips spaces and keeps the last two characters, e.g. "Zhang Wei"
        // becomes "ZhangWei" and then "ei". A stripped name of two characters or fewer shows
        // contactname unchanged, spaces included.
        if (item.contactname.replace(" ","").length() > 2) {
            String temp = item.contactname.replace(" ","");
            viewHolder.tvCircleName.setText(temp.replace(" ", "").substring(
                    temp.length() - 2, temp.length()));
        } else {
            viewHolder.tvCircleName.setText(item.contactname);
        }

        viewHolder.tvName.setText(item.contactname);

        if(StringUtils.isNullOrEmpty(item.englishname)){
            viewHolder.tvPinyinName.setVisibility(View.GONE);
        }else{
            viewHolder.tvPinyinName.setText("(" + item.englishname + ")");
            viewHolder.tvPinyinName.setVisibility(View.VISIBLE);
        }

        viewHolder.rbPassenger.setChecked(isSelected(item));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, OuterContactListAdapter.class);
                // The flag is computed from the list at tap time, so it is the opposite of the
                // current selection: true asks to add the contact, false asks to remove it.
                EventBus.getDefault().post(new OutContactsClickEvent(!isSelected(item),item));
                // Single-choice mode: one tap selects, confirms and closes the screen.
                if ((maxLimit == 1 && bizType!= BizType.HOTEL)|| (maxLimit == 1 && bizType == BizType.HOTEL_CONTACT)) {
                    EventBus.getDefault().post(new ConfirmEvent());
                    ((Activity)mContext).finish();
                }
            }
        });

        // Only the last row hides its divider. Both branches set visibility because a recycled
        // view keeps the previous row's state.
        if (position == mList.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }



    /**
     * An entry with a null PassengerNameCh never matches, and neither does an item with a null
     * contactname. The comparison ignores every space, so "Li Lei" matches "LiLei". It returns on
     * the first match and gives false for an empty list.
     */
    boolean isSelected(OutContactsInfo item) {
        for(FrequentPassenger frequentPassenger : selectedPassenger){
            if (frequentPassenger.PassengerNameCh != null&& item.contactname != null) {
                if (frequentPassenger.PassengerNameCh.replace(" ", "").equals(item.contactname.replace(" ", ""))) {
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
