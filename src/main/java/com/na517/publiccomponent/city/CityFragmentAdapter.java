/*
 * Supplies a ViewPager's pages from a list of CityBaseFragment instances, with optional tab titles
 * taken from a second list at the same index. Only setCityBaseFragments refreshes the pager, so
 * titles should be set before the fragments.
 */
package com.na517.publiccomponent.city;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.na517.publiccomponent.city.fragment.CityBaseFragment;

import java.util.List;

public class CityFragmentAdapter extends FragmentPagerAdapter {

    List<CityBaseFragment> cityBaseFragments;

    List<String> titleName;

    public CityFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public CityFragmentAdapter(FragmentManager fm,List<CityBaseFragment> cityBaseFragments) {
        super(fm);
        this.cityBaseFragments = cityBaseFragments;
    }

    public CityFragmentAdapter(FragmentManager fm,List<CityBaseFragment> cityBaseFragments,List<String> titleName) {
        super(fm);
        this.cityBaseFragments = cityBaseFragments;
        this.titleName = titleName;
    }

    public void setCityBaseFragments(List<CityBaseFragment> cityBaseFragments){
         this.cityBaseFragments = cityBaseFragments;
         notifyDataSetChanged();
    }

    public void setTitleName(List<String> titleName){
        this.titleName = titleName;
    }

    @Override
    public Fragment getItem(int position) {
        return cityBaseFragments.get(position);
    }

    @Override
    public int getCount() {
        // With no list set yet the pager has zero pages, which lets the activity attach this
        // adapter before its fragments exist.
        return cityBaseFragments == null ? 0 : cityBaseFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles the superclass default is returned. With titles, position indexes the
        // title list, so it needs at least as many entries as there are fragments.
        if(titleName == null){
            return super.getPageTitle(position);
        }else {
            return titleName.get(position);
        }
    }
}
