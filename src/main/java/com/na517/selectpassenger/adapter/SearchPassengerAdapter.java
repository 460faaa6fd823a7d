/*
 * Binds CoWorkerVo search results, one row per coworker, showing the name, an optional display
 * name in parentheses and the first department name.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.tools.common.adapter.ArrayListAdapter;

public class SearchPassengerAdapter extends ArrayListAdapter<CoWorkerVo> {
    public SearchPassengerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first inflation the three TextViews are looked up once and kept in the tag for
        // recycled rows.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_search_passenger_item,null);
            holder = new ViewHolder();
            holder.mTvPassengerName = (TextView) convertView.findViewById(R.id.tv_passenger_name);
            holder.mTvpassendDisplayName = (TextView)convertView.findViewById(R.id.tv_display_name);
            holder.mTvPassengerDepartmentInfo = (TextView)convertView.findViewById(R.id.tv_department_info);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }


        CoWorkerVo passengerItem = getItem(position);
        // Only the first department is shown. A null or empty DeptPositionInfo shows no department.
        if (passengerItem.DeptPositionInfo != null && !passengerItem.DeptPositionInfo.isEmpty()) {
            holder.mTvPassengerDepartmentInfo.setText(passengerItem.DeptPositionInfo.get(0).deptName);
        } else {
            // The text is cleared rather than left alone, because a recycled row would otherwise
            // keep the previous coworker's department.
            holder.mTvPassengerDepartmentInfo.setText("");
        }
        holder.mTvPassengerName.setText(passengerItem.Name);
        //存在显示名时展示“（显示名）”，否则隐藏
        if(passengerItem.DisplayName!=null && !passengerItem.DisplayName.isEmpty()) {
            holder.mTvpassendDisplayName.setText("(" + passengerItem.DisplayName + ")");
            holder.mTvpassendDisplayName.setVisibility(View.VISIBLE);
        }else{
            // Only visibility changes here. The stale text is harmless because the visible branch
            // always sets new text before showing the view.
            holder.mTvpassendDisplayName.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * A non-static inner class, so each holder also holds a reference to its adapter.
     */
    private class ViewHolder{
        TextView mTvPassengerName;
        TextView mTvpassendDisplayName;
        TextView mTvPassengerDepartmentInfo;
    }

}
