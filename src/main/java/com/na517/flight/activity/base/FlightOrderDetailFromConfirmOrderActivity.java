/*
 * Shows the order detail right after an order is created, without a network request. onCreate sets
 * mIsCreateOrder and the title-bar layout, then reads the intent data and binds it in that order.
 */
package com.na517.flight.activity.base;

import android.os.Bundle;

import com.na517.flight.R;
import com.tools.common.util.SPUtils;

public class FlightOrderDetailFromConfirmOrderActivity extends FlightOrderDetailBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsCreateOrder = true;
        setContentView(-1, R.layout.flight_activity_titlebar);
        initDeriveView();
        initIntentData();
        bindDataWithWidget();
    }

    @Override
    public void initTitleBarData() {
        super.initTitleBarData();
        // A stored tag of 0, which is also the default when the key is unset, gives the
        // confirm_pay title; any other value gives personal_pay.
        int intData = new SPUtils(mContext).getValue("flight_business_personal_tag", 0);
        String title = intData == 0 ? getString(R.string.confirm_pay) : getString(R.string.personal_pay);
        mTitleBar.setTitle(title);
    }


    @Override
    public void initDeriveView() {

    }

    @Override
    public void initPassengerData() {
        super.initPassengerData();
    }
}
