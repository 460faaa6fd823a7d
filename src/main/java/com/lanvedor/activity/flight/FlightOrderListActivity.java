/*
 * Shows the flight order list: a tab bar filters by order status, a pair of title buttons switch
 * between business and private orders, and the list itself lives in a FlightOrderListFragment
 * placed in the frame layout. Every tab or travel-type change goes through
 * setCurrentFlightOrderShow, which passes the current status code and travel tag to the one
 * ITypeChangedListener set through setTypeChangedListener. The business/private choice is also
 * written to shared preferences under "BusinessPersonalTag". Lifecycle overrides wrap the
 * framework calls with ActivityInfo trace calls.
 */
package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.fragment.flight.FlightOrderListFragment;
import com.tools.common.util.SPUtils;
import com.epectravel.epec.trip.R;
import com.tools.common.widget.HorizontalSelectorBar;
import com.tools.common.widget.HorizontalTabSelectorBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

@Instrumented
public class FlightOrderListActivity extends BaseActivity {

    /**
     * The preference value is encoded the other way round: tag 1 is stored as 0 and tag 2 as 1.
     */
    private int mTravelTag = 1;//旅行类型，1公旅，2私旅
    private SPUtils mSpUtil;

    private HorizontalTabSelectorBar mTabSelectorBar;

    //选择项Bar
    private ArrayList<String> mFlightOrderTypeList = new ArrayList<String>() {
        {
            add("全部");
            add("待支付");
            add("待出票");
            add("已出票");
            add("退改单");
        }
    };

    /**
     * Status code sent to the listener: the tab index for tabs 0 to 3, and 30 for the fifth tab.
     */
    private int mOrderStatusId;

    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flightorderlist);
        mSpUtil = new SPUtils(mContext);
        // Resets the stored flag on every launch so it agrees with the default mTravelTag of 1.
        mSpUtil.setValue("BusinessPersonalTag",0);
        bundle = getIntent().getExtras();
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * 初始化View
     */
    private void initView() {

        mTabSelectorBar = (HorizontalTabSelectorBar) findViewById(R.id.flightorder_selector_bar);

        // Tab order must match the cases in the check-change switch below, which map index to
        // status.
        mTabSelectorBar.setBarList(mFlightOrderTypeList, com.tools.R.layout.horizontaltableselectorsbar);

        // The incoming "orderType" may be the tab index or the status code; 4 and 30 both pick the
        // fifth tab with status 30.
        if (bundle != null) {
            mOrderStatusId = bundle.getInt("orderType");
            int tabIndex = mOrderStatusId == 30 ? 4 : mOrderStatusId;
            mOrderStatusId = tabIndex == 4 ? 30 : tabIndex;
            // A bundle without "orderType" reads as 0 and selects the first tab.
            mTabSelectorBar.setDefaultSelectedCount(tabIndex);
        }

        mTabSelectorBar.setOnCheckChangeListenerListener(new HorizontalSelectorBar.OnCheckChangeListener() {
            @Override
            public void onCheckedChanged(int radioButtonId) {
                // An index outside 0 to 4 leaves mOrderStatusId as it was, so the listener gets
                // the previous status again.
                switch (radioButtonId) {
                    case 0:

                        //全部
                        mOrderStatusId = 0;
                        MobclickAgent.onEvent(mContext, "DDLB-QB");
                        break;
                    case 1:
                        //待支付
                        mOrderStatusId = 1;
                        MobclickAgent.onEvent(mContext, "DDLB-DYF");
                        break;
                    case 2:
                        //待出票
                        mOrderStatusId = 2;
                        MobclickAgent.onEvent(mContext, "DDLB-DCP");
                        break;
                    case 3:
                        //已出票
                        mOrderStatusId = 3;
                        MobclickAgent.onEvent(mContext, "DDLB-YCP");
                        break;
                    case 4:
                        //退改单
                        mOrderStatusId = 30;
                        MobclickAgent.onEvent(mContext, "DDLB-TGD");
                        break;
                }
                setCurrentFlightOrderShow(mOrderStatusId);
            }
        });

        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("因公订单");
        titleList.add("因私订单");
        showSelectorBar(titleList);


        // Checked means business travel (tag 1, stored 0); unchecked means private travel (tag 2,
        // stored 1).
        setRadioClick(new TitleTravelTypeButton.OnCheckChangedListener() {

            @Override
            public void checkChanged(RadioButton button, boolean checked) {
                if (checked) {
                    mTravelTag = 1;
                    mSpUtil.setValue("BusinessPersonalTag",0);
                } else {
                    mTravelTag = 2;
                    mSpUtil.setValue("BusinessPersonalTag",1);
                }
                // Resends the current status with the new tag so the listener can reload with both
                // filters.
                setCurrentFlightOrderShow(mOrderStatusId);

            }
        });


        // Notifies only if a listener is already registered at this point, and always sends status
        // 0, even when the extras picked another tab.
        setCurrentFlightOrderShow(0);

        //默认显示首单
        setSelectionBarIndex(0);


        // The fragment is added after the listeners are wired; commit runs asynchronously, so the
        // fragment is not attached yet when onCreate returns.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout_flightorderlist,
                new FlightOrderListFragment());
        transaction.commit();
    }

    /**
     * 当前选择的订单类型：全部、待支付、待出票、已出票、退改单
     */
    private void setCurrentFlightOrderShow(int orderStatusId) {
        // With no listener set, the change is dropped; nothing is queued for later.
        if (mTypeChangedListener != null) {
            mTypeChangedListener.onChanged(orderStatusId, mTravelTag);
        }
    }

    private ITypeChangedListener mTypeChangedListener;

    public interface ITypeChangedListener {
        /**
         * orderStatusId is 0, 1, 2, 3 or 30; TravelTag is 1 for business and 2 for private.
         */
        void onChanged(int orderStatusId, int TravelTag);
    }

    public void setTypeChangedListener(ITypeChangedListener mTypeChangedListener) {
        this.mTypeChangedListener = mTypeChangedListener;
    }

    /**
     * Launch extras from onCreate; null when the intent carried none.
     */
    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Each lifecycle override below pairs the framework call with the matching ActivityInfo trace
     * call for this class name.
     */
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    ;

    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    ;

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    ;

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

    ;

}
