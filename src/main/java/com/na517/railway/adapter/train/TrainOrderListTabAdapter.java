/*
 * Supplies the train order list tab pages to a pager. Each position maps to the caller's fragment
 * at that index. Titles come from TAB_TITLES, and positions past the fifth are titled "全部".
 * onRefreshOnTabTouch lets the tab bar tell a page to reload.
 */
package com.na517.railway.adapter.train;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.na517.railway.fragment.TrainOrderListFragment;

import java.util.List;

/**
 * 火车票列表页
 */

public class TrainOrderListTabAdapter extends FragmentPagerAdapter {

    private List<TrainOrderListFragment> fragmentList;
    private static final String[] TAB_TITLES = {"全部", "已出票", "待出票", "退票", "改签票"};

    public TrainOrderListTabAdapter(FragmentManager fm,List<TrainOrderListFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
        // Rejects a null list after the field is set, so an adapter that was built always has a
        // list, and getCount's null check only matters before that.
        if (fragmentList == null) throw new IllegalArgumentException("火车票模块tab不能为空");
    }

    @Override
    public Fragment getItem(int position) {
        // A position at or past the list size returns null instead of throwing.
        return fragmentList.size()>position?fragmentList.get(position):null;
    }
    /**
     * position must be within the list, because get throws otherwise. A null entry is skipped.
     */
    public void onRefreshOnTabTouch(int position){
        if(fragmentList.get(position)!=null){
            fragmentList.get(position).onRefreshChangeTable();
        }
    }
    @Override
    public int getCount() {
        return fragmentList == null?0:fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String pageTitle;
        // Positions 0 to 4 use the title at the same index. Any other position, including a sixth
        // fragment, is titled "全部".
        switch (position) {
            case 0:
                pageTitle = TAB_TITLES[0];
                break;
            case 1:
                pageTitle = TAB_TITLES[1];
                break;
            case 2:
                pageTitle = TAB_TITLES[2];
                break;
            case 3:
                pageTitle = TAB_TITLES[3];
                break;
            case 4:
                pageTitle = TAB_TITLES[4];
                break;
            default:
                pageTitle = TAB_TITLES[0];
                break;
        }

        return pageTitle;
    }
}
