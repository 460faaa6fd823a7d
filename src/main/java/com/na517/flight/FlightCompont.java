/*
 * Two static entry points open the flight module. One opens the booking search screen and the
 * other opens the order list. Both follow the same order: store the account, initialise the flight
 * URL root path, then start the screen with no extras.
 */
package com.na517.flight;

import android.content.Context;

import com.na517.flight.activity.FlightNewOrderListActivity;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.model.FlightAccountInfo;
import com.tools.common.util.IntentUtils;

/**
 * Desc    : 组件入口：机票预订与机票订单
 */
public class FlightCompont {

    /** The account is stored before the search screen opens; the module's screens read it back through FlightAccountInfo.getAccountInfo. */
    public static void entryFlight(Context context, FlightAccountInfo account) {
        FlightAccountInfo.setAccountInfo(context, account);
        UrlFlightPath.initFlightRootPath();
        IntentUtils.startActivity(context, FlightSearchActivity.class, null);
    }

    /**
     * Uses the same order as entryFlight, so the order list and any screens it opens find the
     * account and root path already set.
     */
    public static void entryFlightOrderList(Context context, FlightAccountInfo account) {
        FlightAccountInfo.setAccountInfo(context, account);
        UrlFlightPath.initFlightRootPath();
        IntentUtils.startActivity(context, FlightNewOrderListActivity.class, null);
    }
}
