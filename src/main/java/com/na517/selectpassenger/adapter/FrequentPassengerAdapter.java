/*
 * Lists frequent passengers with a colored circle of initials, the Chinese and English names, an
 * outer-contact label and a radio button. The radio state comes from the selected list given to
 * the constructor. A tap posts PassengerSelectEvent asking to add the passenger if absent from
 * that list or to remove it if present. The tap then calls notifyDataSetChanged, so every row is
 * rebound from the list's contents at that moment.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.CommonContactDeptVo;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FrequentPassengerAdapter extends ArrayListAdapter<FrequentPassenger> {

    /**
     * Held by reference; contains() on it decides both the radio state and whether a tap asks to
     * select or to deselect.
     */
    private List<FrequentPassenger> selectedPassengers;

    public FrequentPassengerAdapter(Context context, List<FrequentPassenger> frequentPassengers) {
        super(context);
        selectedPassengers = frequentPassengers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_item_passenger_detail, null);
            viewHolder.tvCircleName = (TextView) convertView.findViewById(R.id.tv_circle_name);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvPinyinName = (TextView) convertView.findViewById(R.id.tv_english_name);
            viewHolder.tvOut = (TextView) convertView.findViewById(R.id.tv_out_label);
            viewHolder.rbPassenger = (RadioButton) convertView.findViewById(R.id.rb_passenger);
            viewHolder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FrequentPassenger item = mList.get(position);
        // 显示圆形Item
        int drawableId = CommonContactDeptVo.getRandomColor(item.hashCode());
        viewHolder.tvCircleName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(drawableId));
        // 显示姓名
        if (item.PassengerNameCh.replace(" ", "").length() > 2) {
            String temp = item.PassengerNameCh.replace(" ", "");
            viewHolder.tvCircleName.setText(temp.replace(" ", "").substring(temp.length() - 2, temp.length()));
        } else {
            viewHolder.tvCircleName.setText(item.PassengerNameCh);
        }
        viewHolder.tvName.setText(item.PassengerNameCh);
        // 显示英文名
        if (StringUtils.isNullOrEmpty(item.PassengerNameEn)) {
            viewHolder.tvPinyinName.setVisibility(View.GONE);
        } else {
            viewHolder.tvPinyinName.setVisibility(View.VISIBLE);
            viewHolder.tvPinyinName.setText("(" + item.PassengerNameEn + ")");
        }
        // 单选框
        viewHolder.rbPassenger.setChecked(selectedPassengers.contains(item));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FrequentPassengerAdapter.class);
                // The event only states the wanted change; the adapter leaves selectedPassengers
                // untouched.
                if (selectedPassengers.contains(item)) {
                    EventBus.getDefault().post(new PassengerSelectEvent(false, item));
                } else {
                    EventBus.getDefault().post(new PassengerSelectEvent(true, item));
                }
                notifyDataSetChanged();
            }
        });
        // 显示标签out
        if (item.isOuterContact == 1) {
            viewHolder.tvOut.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvOut.setVisibility(View.GONE);
        }
        // The last row has no divider; every other row shows one.
        if (position == mList.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvCircleName;
        TextView tvName; //中文名
        TextView tvPinyinName; //拼音
        TextView tvOut;
        RadioButton rbPassenger;
        View divider;
    }

}
