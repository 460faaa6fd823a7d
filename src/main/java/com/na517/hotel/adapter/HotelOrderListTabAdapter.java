/*
 * Feeds a ViewPager a fixed list of order-list fragments, one per tab, with four fixed tab titles.
 * The fragment list must be given at construction. The page count follows the list's size, while
 * each title is taken from TAB_TITLES by position.
 */
package com.na517.hotel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.na517.hotel.fragment.HotelOrderListFragment;

import java.util.List;

/**
 * Desc：设置tab的fragment;
 */

public class HotelOrderListTabAdapter extends FragmentPagerAdapter {
    private List<HotelOrderListFragment> fragmentList;
    /**
     * Titles by tab index; positions past the last one fall back to the first title.
     */
    private static final String[] TAB_TITLES = new String[]{"全部", "待支付", "已支付", "已完成"};

    public HotelOrderListTabAdapter(FragmentManager fm, List<HotelOrderListFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
        // A null list is rejected with IllegalArgumentException, thrown after the field has
        // already been assigned.
        if (fragmentList == null)
            throw new IllegalArgumentException("酒店模块tab不能为空");
    }

    @Override
    public Fragment getItem(int position) {
        // An index at or beyond the list size returns null instead of throwing.
        return fragmentList.size() > position ? fragmentList.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case 0:
                title = TAB_TITLES[0];
                break;
            case 1:
                title = TAB_TITLES[1];
                break;
            case 2:
                title = TAB_TITLES[2];
                break;
            case 3:
                title = TAB_TITLES[3];
                break;
            default:
                title = TAB_TITLES[0];
                break;
        }
        return title;
    }
}
