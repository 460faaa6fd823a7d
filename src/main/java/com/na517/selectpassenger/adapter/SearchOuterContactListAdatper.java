/*
 * Binds OutContactsInfo search results with the same row layout and circle label as the outer
 * contact list. A row is checked when a selected passenger has both its contact number and its
 * exact name. A tap posts OutContactsClickEvent with the toggled state and then always finishes
 * the hosting Activity, so mContext must be an Activity and one tap ends the search screen.
 * selectedPassenger is the caller's list and is read afresh each time isSelected runs.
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
import com.na517.selectpassenger.event.OutContactsClickEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.CommonContactDeptVo;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchOuterContactListAdatper extends ArrayListAdapter<OutContactsInfo> {
    private List<FrequentPassenger> selectedPassenger;
    public SearchOuterContactListAdatper(Context context,  List<FrequentPassenger> selectedPassenger) {
        super(context);
        this.selectedPassenger = selectedPassenger;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Recycled rows reuse the ViewHolder stored in the view's tag.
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

        // Example: "A B C" is stripped to "ABC" and shown as "BC". A name of two or fewer
        // non-space characters is shown as given.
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
                CrashTrail.getInstance().onClickEventEnter(v, SearchOuterContactListAdatper.class);
                // The flag is the inverse of the current match at tap time. No ConfirmEvent is
                // posted here; the Activity closes after this event whatever the selection state.
                EventBus.getDefault().post(new OutContactsClickEvent(!isSelected(item),item));
                ((Activity)mContext).finish();
            }
        });

        // Both branches are needed because recycled rows keep the previous divider visibility.
        if (position == mList.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }



    /**
     * Both tests must pass: contactno equals outerId, and PassengerNameCh equals contactname
     * exactly with spaces counted, unlike OuterContactListAdapter's name-only match.
     * item.contactno is dereferenced first, so it must be non-null; the name comparison runs only
     * once the number matches. An empty list gives false.
     */
    boolean isSelected(OutContactsInfo item) {
        for(FrequentPassenger frequentPassenger : selectedPassenger){
            if(item.contactno.equals(frequentPassenger.outerId) && frequentPassenger.PassengerNameCh.equals(item.contactname)){
                return true;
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
