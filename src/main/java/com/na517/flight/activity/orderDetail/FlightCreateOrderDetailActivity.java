/*
 * Order-detail screen shown after a one-way order is created: it registers with AppManager and
 * sets the round-trip flag to false before base creation, and pressing back finishes every
 * activity AppManager tracks.
 */
package com.na517.flight.activity.orderDetail;

import android.os.Bundle;

import com.na517.cashier.activity.base.AppManager;
import com.na517.flight.activity.base.FlightOrderDetailFromConfirmOrderActivity;

public class FlightCreateOrderDetailActivity extends FlightOrderDetailFromConfirmOrderActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.getAppManager().addActivity(this);
        mIsRoundTrip = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppManager.getAppManager().finishAllActivity();
    }
}
