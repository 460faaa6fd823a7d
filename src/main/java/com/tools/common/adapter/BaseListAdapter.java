/*
 * List adapter that keeps the row layout id and a data list that is never null. getView gets a
 * holder from BaseViewHolder, reusing convertView's holder where it can, then calls the abstract
 * getView(holder, item) and the position overload. addItem, removeItem and notityAdapter change
 * the list and refresh the view.
 */
package com.tools.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one row layout: each row is bound by getView(holder, item), then by
 * getView(holder, item, position) where a subclass needs the position.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    public Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;

    public BaseListAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        // A null list becomes a new empty one, so getCount and getItem need no null check.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mLayoutId = layoutId;
    }

    public abstract void getView(BaseViewHolder holder, T t);

    /**
     * Called after getView(holder, item) for each row; it does nothing unless a subclass overrides
     * it.
     */
    public void getView(BaseViewHolder holder, T t, int position) {
    }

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
        T item = getItem(position);
        getView(holder, item);
        getView(holder, item, position);
        // The holder's root view, which is the same view that came in when the row was reused.
        return holder.getConvertView();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Shows the given list in place of the current one.
     */
    public void notityAdapter(List<T> datas) {
        // The list is kept as given, not copied, so the caller's later changes to it show on the
        // next refresh.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mDatas.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // Removes only the first equal item. An absent item leaves the list unchanged, but the
        // view is still refreshed.
        mDatas.remove(item);
        notifyDataSetChanged();
    }
}
