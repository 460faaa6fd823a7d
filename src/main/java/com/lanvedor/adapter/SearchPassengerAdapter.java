/*
 * Lists co-worker search results, and each row shows the name and the first department name.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.tools.common.adapter.ArrayListAdapter;

public class SearchPassengerAdapter extends ArrayListAdapter<CoWorkerVo> {
    public SearchPassengerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Rows are recycled through the view holder stored as the tag, so views are looked up only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_passenger_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvPassengerName = (TextView) convertView.findViewById(com.na517.flight.R.id.tv_passenger_name);
            viewHolder.mTvPassengerDepartmentInfo = (TextView) convertView.findViewById(com.na517.flight.R.id.tv_department_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CoWorkerVo item = getItem(position);
        // Only the first department is shown. A null or empty DeptPositionInfo shows no department.
        if (item.DeptPositionInfo != null && !item.DeptPositionInfo.isEmpty()) {
            viewHolder.mTvPassengerDepartmentInfo.setText(item.DeptPositionInfo.get(0).deptName);
        } else {
            // Clearing the text matters for recycled rows, which would otherwise keep a previous
            // co-worker's department.
            viewHolder.mTvPassengerDepartmentInfo.setText("");
        }
        viewHolder.mTvPassengerName.setText(item.Name);

        return convertView;
    }

    private class ViewHolder {
        TextView mTvPassengerName, mTvPassengerDepartmentInfo;
    }
}
