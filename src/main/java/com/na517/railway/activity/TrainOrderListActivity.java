/*
 * Shows train orders as five tabbed pages in a swipeable pager, one order-list fragment per status
 * filter, under a title bar with a two-way selector for the business type. The title bar is set up
 * first, so officeType is already 0 when getTabData builds the fragments. Each later selector
 * change is stored under the "TrainBusinessPersonalTag" preference and passed to every fragment.
 * Selecting a tab asks the adapter to refresh that position.
 */
package com.na517.railway.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.widget.RadioButton;

import com.na517.R;
import com.na517.railway.activity.base.TitleBarMVPActivity;
import com.na517.railway.adapter.train.TrainOrderListTabAdapter;
import com.na517.railway.fragment.TrainOrderListFragment;
import com.tools.common.util.SPUtils;
import com.tools.common.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.TitleTravelTypeButton;

public class TrainOrderListActivity extends TitleBarMVPActivity {


    private CustomViewPager mOrderVp;
    private TabLayout mTabLayout;
    /**
     * Built once in initAllWidget and shared by the adapter and the selector listener. The
     * listener walks this list, so it must be assigned before the first selector change.
     */
    private List<TrainOrderListFragment> mFragmentList;
    TrainOrderListTabAdapter orderListTabAdapter;


    /**
     * No presenter is created, and the two error callbacks below have empty bodies, so messages
     * passed to them are not shown.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViewAndData, because the inherited setContentView creates mTitleBar,
        // which showSelectorBar and setRadioClick use.
        setContentView(R.layout.train_activity_train_orders);
        initViewAndData();
    }

    private void initViewAndData() {
        initTitlebarData();
        initAllWidget();
    }

    private void initTitlebarData() {
        // This is the inherited TitleBarMVPActivity field. Setting it to 0 here overrides the base
        // default of 1 for the fragments built afterwards in getTabData.
        officeType = 0;
        showSelectorBar(null);
        final SPUtils spUtils = new SPUtils(mContext);
        setRadioClick(new TitleTravelTypeButton.OnCheckChangedListener() {
            @Override
            public void checkChanged(RadioButton radio, boolean isLeftClicked) {
                // The left side maps to 0 and the right side to 1. The value is both persisted and
                // set on each existing fragment, so no fragment is recreated.
                if (isLeftClicked) {
                    officeType = 0;
                    spUtils.setValue("TrainBusinessPersonalTag", 0);
                } else {
                    officeType = 1;
                    spUtils.setValue("TrainBusinessPersonalTag", 1);
                }
                for (TrainOrderListFragment orderFragment : mFragmentList) {
                    orderFragment.setBusinessType(officeType);
                }
            }
        });
    }

    private void initAllWidget() {
        mFragmentList = getTabData();
        orderListTabAdapter = new TrainOrderListTabAdapter(getSupportFragmentManager(), mFragmentList);
        mTabLayout = (TabLayout) findViewById(R.id.tl_my_order_status);
        mOrderVp = (CustomViewPager) findViewById(R.id.vp_my_order_status);
        mOrderVp.setAdapter(orderListTabAdapter);
        mOrderVp.setCanScroll(true);
        // With five pages, a limit of 5 keeps every fragment alive, so the business-type loop also
        // reaches pages that are off screen.
        mOrderVp.setOffscreenPageLimit(5);
        // Builds the tabs from the pager's adapter, so setAdapter has to come before this call.
        mTabLayout.setupWithViewPager(mOrderVp);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Because the tabs follow the pager, this runs for swipes as well as taps. Tapping
                // the tab that is already selected goes to onTabReselected and causes no refresh.
                orderListTabAdapter.onRefreshOnTabTouch(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * List order sets tab order, and each fragment's first argument equals its index. For example,
     * tab position 3 holds the fragment made with 3. Every fragment gets the officeType current at
     * build time.
     */
    private List<TrainOrderListFragment> getTabData() {
        List<TrainOrderListFragment> fragmentList = new ArrayList<>();
        /*全部*/
        TrainOrderListFragment allOrderFragment = TrainOrderListFragment.newInstance(0, officeType);
        /*已出票*/
        TrainOrderListFragment completedPublishTicketListFragment = TrainOrderListFragment.newInstance(1, officeType);
        /*待出票*/
        TrainOrderListFragment waitPublishTicketListFragment = TrainOrderListFragment.newInstance(2, officeType);
        /*退票*/
        TrainOrderListFragment refundTicketListFragment = TrainOrderListFragment.newInstance(3, officeType);
        /*变更*/
        TrainOrderListFragment changeTicketListFragment = TrainOrderListFragment.newInstance(4, officeType);

        fragmentList.add(allOrderFragment);
        fragmentList.add(completedPublishTicketListFragment);
        fragmentList.add(waitPublishTicketListFragment);
        fragmentList.add(refundTicketListFragment);
        fragmentList.add(changeTicketListFragment);
        return fragmentList;
    }
}
