package com.lanvedor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 账户信息类列表的适配器：每行的布局由子类给出，数据为键值表
 */
public abstract class AccountAcmmonBaseAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<Map<String, String>> mList;

    public AccountAcmmonBaseAdapter(Context context, List<Map<String, String>> list) {
        mContext = context;
        mList = list == null ? new ArrayList<Map<String, String>>() : list;
    }

    public abstract int getRightViewLayoutId();

    public abstract void setViewData(BaseViewHolder holderView, int position);

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder = BaseViewHolder.getInstance(mContext, convertView, parent, getRightViewLayoutId(), position);
        setViewData(holder, position);
        return holder.getConvertView();
    }
}
