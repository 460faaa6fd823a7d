/*
 * Shows each entry of an ordered date-to-text map as one row. The key is shown as the date, and
 * the value is split around its first "X" into a price and the remaining text. A LinkedHashMap
 * keeps insertion order, so row n shows the nth entry added.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 详情页入住日期 列表
 */

public class HotelDetailLiveInDaysListAdapter extends RecyclerView.Adapter<HotelDetailLiveInDaysListAdapter.BodyViewHolder> {

    LinkedHashMap<String, String> dataList;
    Context mContext;

    public HotelDetailLiveInDaysListAdapter(LinkedHashMap<String, String> data, Context context) {
        this.dataList = data;
        this.mContext = context;
    }

    @Override
    public BodyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotel_detail_days_info_list_item, parent, false);
        return new BodyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BodyViewHolder holder, int position) {
        // Walks the entries until it reaches position, so each bind costs time proportional to
        // position. getItemCount keeps position below the map size.
        String dataKey = "";
        String dataVale = "";
        int i = 0;
        for (Map.Entry<String, String> entry : dataList.entrySet()) {
            dataKey = entry.getKey();
            dataVale = entry.getValue();
            if (i == position) {
                break;
            }
            i++;
        }
        // The price runs from one character past the first occurrence of the currency string up to
        // the first "X", and the rest follows that "X". For example, the currency string, then
        // "120X1间", gives "120" and "1间". If the currency string is missing, indexOf returns -1,
        // the start becomes 0 and the price is all text before "X". A value with no "X" makes
        // substring throw StringIndexOutOfBoundsException.
        String price = dataVale.substring(dataVale.indexOf(mContext.getString(R.string.dollar))+1, dataVale.indexOf("X"));
        String otherStr = dataVale.substring(dataVale.indexOf("X") + 1, dataVale.length());
        holder.mDateTv.setText(dataKey);
        holder.mPriceTv.setText(price);
        holder.mOtherTv.setText(otherStr);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class BodyViewHolder extends RecyclerView.ViewHolder {

        TextView mPriceTv;
        TextView mDateTv;
        TextView mOtherTv;

        public BodyViewHolder(View itemView) {
            super(itemView);
            mPriceTv = itemView.findViewById(R.id.tv_price);
            mDateTv = itemView.findViewById(R.id.tv_date);
            mOtherTv = itemView.findViewById(R.id.tv_other_string);
        }
    }
}
