/*
 * Eagerly created, process-wide holder for one View reference: setOrderView replaces it, and
 * getOrderView returns it, or null until it is first set.
 */
package com.na517.cashier.util;

import android.view.View;

public class StartCashierSdkForViewData {

    private View mOrderView;

    private static StartCashierSdkForViewData instance = new StartCashierSdkForViewData();

    private StartCashierSdkForViewData() {
    }

    public static StartCashierSdkForViewData getInstance() {
        return instance;
    }

    public View getOrderView() {
        return mOrderView;
    }

    public void setOrderView(View mOrderView) {
        this.mOrderView = mOrderView;
    }

}
