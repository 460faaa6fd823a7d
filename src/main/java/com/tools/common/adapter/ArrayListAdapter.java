/*
 * Base list adapter whose data is the public mList. setList swaps in a new list and refreshes the
 * view, and getCount and getItem treat a null list as empty.
 */
package com.tools.common.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over mList; subclasses make the row views in getView(int, View, ViewGroup).
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    public Context mContext;
    public List<T> mList;

    /**
     * With this constructor mContext stays null until a subclass sets it.
     */
    public ArrayListAdapter() {
    }

    public ArrayListAdapter(Context context) {
        mContext = context;
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // A null list gives null; otherwise a position out of range throws from the list.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when items move.
        return position;
    }
}
