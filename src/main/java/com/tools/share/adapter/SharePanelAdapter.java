/*
 * Pager adapter over a fixed list of ready-made GridViews. Page i is always mViews.get(i),
 * attached to the pager when it is instantiated and detached when destroyed, never rebuilt.
 */
package com.tools.share.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * 分享面板的分页：每页一个渠道表格
 */
public class SharePanelAdapter extends PagerAdapter {

    /**
     * Used as passed and must not be null. If it changes, the adapter needs notifyDataSetChanged.
     */
    private List<GridView> mViews;

    public SharePanelAdapter(List<GridView> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
