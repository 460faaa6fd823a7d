/*
 * Base pager adapter that keeps a context, a LayoutInflater made from it once, and the page data
 * mList. setList swaps the data and calls notifyDataSetChanged so the pager is told the pages
 * changed.
 */
package com.tools.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;

import java.util.List;

/**
 * Pager adapter over mList; subclasses make the pages.
 */
public abstract class BaseViewPagerAdapter<T> extends PagerAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList;

    public BaseViewPagerAdapter(Context context) {
        mContext = context;
        // Made once here, so subclasses can inflate pages without looking up the inflater each
        // time.
        mInflater = LayoutInflater.from(context);
    }

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }
}
