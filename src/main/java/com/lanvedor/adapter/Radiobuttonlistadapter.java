package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.epectravel.epec.trip.R;

/**
 * 单选列表对话框的选项
 */
public class Radiobuttonlistadapter extends BaseAdapter {

    private final Context mContext;
    private final String[] mItems;

    public Radiobuttonlistadapter(Context context, String[] items) {
        mContext = context;
        mItems = items == null ? new String[0] : items;
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public String getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_radiobutton_list_lanvedor, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_radiobutton_item_lanvedor)).setText(mItems[position]);
        return convertView;
    }
}
