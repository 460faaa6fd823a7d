package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 账户信息类列表的适配器：每行一个名称，右侧的布局由子类给出（0 为无），数据为键值表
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
        // each row: the name, and on the right the adapter's own part (none for 0)
        BaseViewHolder holder = BaseViewHolder.getInstance(mContext, convertView, parent, R.layout.account_acmmon_item, position);
        ViewGroup right = holder.getView(R.id.account_right_container);
        if (getRightViewLayoutId() != 0 && right.getChildCount() == 0) {
            LayoutInflater.from(mContext).inflate(getRightViewLayoutId(), right, true);
        }
        setViewData(holder, position);
        return holder.getConvertView();
    }
}
