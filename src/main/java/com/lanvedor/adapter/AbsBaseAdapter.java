package com.lanvedor.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带数据列表的BaseAdapter基类，子类实现getView
 */
public abstract class AbsBaseAdapter<ItemDataType> extends BaseAdapter {

    protected Context mContext;
    protected List<ItemDataType> mData = new ArrayList<>();

    public AbsBaseAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ItemDataType> data) {
        mData = data == null ? new ArrayList<ItemDataType>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ItemDataType getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
