package com.lanvedor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView通用适配器：每项用同一个布局，子类在convert中绑定数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private final int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mLayoutId = layoutId;
    }

    public abstract void convert(BaseViewHolder helper, int position, T item);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder = BaseViewHolder.getInstance(mContext, convertView, parent, mLayoutId, position);
        convert(holder, position, getItem(position));
        return holder.getConvertView();
    }
}
