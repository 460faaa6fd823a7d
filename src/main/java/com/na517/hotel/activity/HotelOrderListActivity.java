/*
 * Lists hotel orders in four tabs, each a HotelOrderListFragment created with status index 0 to 3
 * and the current officeType. A TabLayout is bound to the pager. The title bar's two-way selector
 * sets officeType to 0 when the left side is checked and 1 otherwise, then pushes the value to
 * every fragment through setBusinessType. The listener reads mFragmentList, which initAllWidget
 * fills right after the listener is registered. It only fires on later user taps.
 */
package com.na517.hotel.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.widget.RadioButton;

import com.na517.R;
import com.na517.hotel.adapter.HotelOrderListTabAdapter;
import com.na517.hotel.fragment.HotelOrderListFragment;
import com.tools.common.widget.CustomViewPager;
import com.na517.publiccomponent.common.TitleBarActivity;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.TitleTravelTypeButton;

public class HotelOrderListActivity extends TitleBarActivity {
    /**
     * 类型： 类级别常量
     */
    private static final int PAGE_COUNT = 4;

    /**
     * 类型：控件成员变量
     */
    private TabLayout mTabLayout;
    private CustomViewPager mOrderVp;


    /**
     * 需求点：List集合初始化
     */
    private List<HotelOrderListFragment> mFragmentList;

    /**
     * 需求点：生命周期方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_hotel_order_list);
        initViewAndData();
    }

    @Override
    public void onClickCarPublic() {
        // Only updates officeType; the fragments are not told here.
        officeType = 0;
    }

    @Override
    public void onClickCarPrivate() {
        officeType = 1;
    }

    /**
     * 需求点：初始化view和相关数据
     */
    private void initViewAndData() {
        initTitlebarData();
        initAllWidget();
    }

    private void initTitlebarData() {

        List<String> typeNames = new ArrayList<String>() {
            {
                add(getString(R.string.hotel_public_tilte));
                add(getString(R.string.hotel_private_tilte));
            }
        };
        showSelectorBar(null);
        setRadioClick(new TitleTravelTypeButton.OnCheckChangedListener() {
            @Override
            public void checkChanged(RadioButton radioButton, boolean isLeftChecked) {
                if (isLeftChecked) {
                    officeType = 0;
                } else {
                    officeType = 1;
                }
                // Every tab gets the new type, including tabs not on screen, because the list
                // holds all four fragments.
                for (HotelOrderListFragment hotelOrderListFragment : mFragmentList){
                    hotelOrderListFragment.setBusinessType(officeType);
                }
            }
        });


    }

    private void initAllWidget() {
        mTabLayout = (TabLayout) findViewById(R.id.tl_my_order_status);
        mOrderVp = (CustomViewPager) findViewById(R.id.vp_my_order_status);

        mFragmentList = getTabData();
        HotelOrderListTabAdapter orderListTabAdapter = new HotelOrderListTabAdapter(getSupportFragmentManager(), mFragmentList);
        mOrderVp.setAdapter(orderListTabAdapter);
        mOrderVp.setCanScroll(true);
        // With four pages and a limit of 4 on each side, no tab's page is destroyed while swiping.
        mOrderVp.setOffscreenPageLimit(PAGE_COUNT);
        // Tab titles and selection follow the pager's adapter.
        mTabLayout.setupWithViewPager(mOrderVp);
    }

    private List<HotelOrderListFragment> getTabData() {
        List<HotelOrderListFragment> fragmentList = new ArrayList<>();
        // Each fragment gets its status index and the officeType in effect when the screen is
        // built; later changes arrive through setBusinessType.
        HotelOrderListFragment allOrderListFragment = HotelOrderListFragment.newInstance(0, officeType);
        HotelOrderListFragment waitPayOrderListFragment = HotelOrderListFragment.newInstance(1, officeType);
        HotelOrderListFragment paidOrderListFragment = HotelOrderListFragment.newInstance(2, officeType);
        HotelOrderListFragment completedOrderListFragment = HotelOrderListFragment.newInstance(3, officeType);
        fragmentList.add(allOrderListFragment);
        fragmentList.add(waitPayOrderListFragment);
        fragmentList.add(paidOrderListFragment);
        fragmentList.add(completedOrderListFragment);
        return fragmentList;
    }
}
