/*
 * Shows the flight order list under a tab bar of order statuses and a business/personal toggle in
 * the title bar. onCreate asks the presenter for the tab labels before initView, because initView
 * passes mFlightOrderTypeList to the tab bar and relies on setFlightTypeList having filled it.
 * Both controls send (status, travel tag) through setCurrentFlightOrderShow to one
 * ITypeChangedListener registered from outside. Changes made before a listener is registered are
 * dropped. Extras from the launching intent preselect the tab and the toggle, and otherwise the
 * last saved toggle choice is used. Each lifecycle override wraps its super call in ActivityInfo
 * trace calls.
 */
package com.na517.flight.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.common.TitleBarMVPActivity;
import com.na517.flight.fragment.FlightOrderListFragment;
import com.na517.flight.presenter.FlightOrderListContract;
import com.na517.flight.presenter.impl.FlightOrderListActivitypresenter;
import com.tools.common.util.SPUtils;
import com.tools.common.widget.HorizontalSelectorBar;
import com.tools.common.widget.HorizontalTabSelectorBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

/**
 * 机票订单列表页
 */
@Instrumented
public class FlightNewOrderListActivity extends TitleBarMVPActivity<FlightOrderListContract.persenter> implements FlightOrderListContract.View {

    // 订单状态选择栏及其类型列表
    private HorizontalTabSelectorBar mTabSelectorBar;
    /**
     * Filled by the presenter through setFlightTypeList and used only as the tab bar's labels.
     */
    private ArrayList<String> mFlightOrderTypeList;

    //订单类型改变的监听
    private ITypeChangedListener mTypeChangedListener;

    /**
     * Saves the toggle choice under "flight_business_personal_tag" as 0 for business and 1 for
     * personal, and reads it back when no extras are present.
     */
    private SPUtils mSpUtil;
    // 订单状态、出行类型（1因公，2因私）
    private int mOrderStatusId, mTravelTag = 1;

    // 从外部跳转
    private Bundle bundle;


    @Override
    public void initPresenter() {
        // Runs before onCreate uses presenter, so the presenter must exist by the time
        // getFlightTypeList is called.
        presenter = new FlightOrderListActivitypresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        // Calling super first lets the base activity set up before the presenter is used.
        super.onCreate(savedInstanceState);

        presenter.getFlightTypeList();

        setContentView(R.layout.flight_activity_orderlist);
        mSpUtil = new SPUtils(mContext);
        // Null when the activity is started without extras; initView checks it twice for that
        // case.
        bundle = getIntent().getExtras();
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * 初始化view
     */
    private void initView() {
        mTabSelectorBar = (HorizontalTabSelectorBar) this.findViewById(R.id.flightorder_selector_bar);
        mTabSelectorBar.setBarList(mFlightOrderTypeList, R.layout.horizontaltableselectorsbar);
        if (null != bundle) {
            // Index of the tab to preselect when opened from outside; absent means 0. 4 and 30
            // both pick the fifth tab with status 30.
            mOrderStatusId = bundle.getInt("orderType");
            int tabIndex = mOrderStatusId == 30 ? 4 : mOrderStatusId;
            mOrderStatusId = tabIndex == 4 ? 30 : tabIndex;
            mTabSelectorBar.setDefaultSelectedCount(tabIndex);
        }
        mTabSelectorBar.setOnCheckChangeListenerListener(new HorizontalSelectorBar.OnCheckChangeListener() {
            @Override
            public void onCheckedChanged(int checkedId) {
                // Tab positions map to status ids one to one, except position 4, which maps to 30.
                // Any other position keeps the previous status but still refreshes.
                switch (checkedId) {
                    case 0:
                        mOrderStatusId = 0;
                        MobclickAgent.onEvent(mContext, "DDLB-QB");
                        break;
                    case 1:
                        mOrderStatusId = 1;
                        MobclickAgent.onEvent(mContext, "DDLB-DYF");
                        break;
                    case 2:
                        mOrderStatusId = 2;
                        MobclickAgent.onEvent(mContext, "DDLB-DCP");
                        break;
                    case 3:
                        mOrderStatusId = 3;
                        MobclickAgent.onEvent(mContext, "DDLB-YCP");
                        break;
                    case 4:
                        mOrderStatusId = 30;
                        MobclickAgent.onEvent(mContext, "DDLB-TGD");
                        break;
                }
                setCurrentFlightOrderShow(mOrderStatusId);
            }
        });
        ArrayList<String> list = new ArrayList<String>();
        list.add("因公订单");
        list.add("因私订单");
        showSelectorBar(list);
        setRadioClick(new TitleTravelTypeButton.OnCheckChangedListener() {
            @Override
            public void checkChanged(RadioButton radioButton, boolean isLeftChecked) {
                // The left button is business (tag 1, saved as 0) and the right is personal (tag
                // 2, saved as 1), so the saved value is always tag − 1.
                if (isLeftChecked) {
                    mTravelTag = 1;
                    mSpUtil.setValue("flight_business_personal_tag", 0);
                } else {
                    mTravelTag = 2;
                    mSpUtil.setValue("flight_business_personal_tag", 1);
                }
                setCurrentFlightOrderShow(mOrderStatusId);
            }
        });
        // Reaches the list only if a listener is already registered; otherwise it does nothing.
        setCurrentFlightOrderShow(0);
        if (null != bundle) {
            // A missing business_tag counts as true and selects the business side, index 0.
            boolean tag = bundle.getBoolean("business_tag", true);
            setSelectionBarIndex(tag ? 0 : 1);
        } else {
            // Saved 0 (or nothing saved) gives 0 + 1 == 1, which selects business; saved 1 selects
            // personal.
            boolean tag = (mSpUtil.getValue("flight_business_personal_tag", 0) + 1) == 1;
            setSelectionBarIndex(tag ? 0 : 1);
        }

        // 加载订单列表fragment
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        FlightOrderListFragment fragment = new FlightOrderListFragment();
        // replace drops any fragment already in the container and shows a fresh list.
        fragmentTransaction.replace(R.id.framelayout_flightorderlist, fragment);
        fragmentTransaction.commit();

    }

    /**
     * 刷新机票订单列表
     */
    private void setCurrentFlightOrderShow(int status) {
        // No listener means status and tag changes stay local until one is set.
        if (null != mTypeChangedListener) {
            mTypeChangedListener.onChanged(status, mTravelTag);
        }
    }

    @Override
    public void setFlightTypeList(ArrayList<String> data) {
        mFlightOrderTypeList = data;
    }

    @Override
    public void showErrorMsg(String info) {

    }

    @Override
    public void showErrorView(String info) {

    }

    /**
     * Holds a single listener, and a later call replaces the earlier one.
     */
    public void setTypeChangedListener(ITypeChangedListener typeChangedListener) {
        mTypeChangedListener = typeChangedListener;
    }

    /**
     * Gives other components the launch extras; null when the activity was started without any.
     */
    public Bundle getBundle() {
        return bundle;
    }

    public interface ITypeChangedListener {
        /**
         * orderSource receives mTravelTag, which is 1 for business and 2 for personal.
         */
        void onChanged(int orderStatus, int orderSource);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
