/*
 * Shows each OutCompanyInfo's outcompanyname as one text row, reusing the holder kept in a
 * recycled view's tag.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.tools.common.adapter.ArrayListAdapter;

public class OuterPassengerCompanyAdapter extends ArrayListAdapter<OutCompanyInfo>{

    public OuterPassengerCompanyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectCompanyAdapter.ViewHolder viewHolder;
        // The holder type here is SelectCompanyAdapter.ViewHolder, and the cast on reuse expects
        // that same type, so both branches must change together.
        if (convertView == null){
            viewHolder = new SelectCompanyAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_adapter_choice_company,null);

            viewHolder.tvName = (TextView)convertView.findViewById(R.id.tv_frequent);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (SelectCompanyAdapter.ViewHolder)convertView.getTag();
        }

        viewHolder.tvName.setText(mList.get(position).outcompanyname);

        return convertView;
    }

    static class ViewHolder{
        /** 名字*/
        TextView tvName;
    }
}
