/*
 * Opens the railway module's search screen or order-list screen after storing the given account,
 * starting each screen from a class-name string rather than a class reference.
 */
package com.na517.railway;

import android.content.Context;
import android.content.Intent;

import com.na517.railway.model.AccountInfo;

/**
 * Desc    : 火车票组件入口
 * The screens are started by class name: the module's screens and the app's start chain (which calls this entry)
 * depend on each other.
 */
public class RailwayCompont {

    /**
     * These strings must stay equal to the screens' fully qualified class names. A rename is not
     * caught at compile time, and startActivity then throws ActivityNotFoundException.
     */
    private static final String SEARCH = "com.na517.railway.activity.train.TrainTicketSearchActivity";
    private static final String ORDER_LIST = "com.na517.railway.activity.TrainOrderListActivity";

    public static void startRailway(Context context, AccountInfo account) {
        // The account is stored first: the railway screens read it back through AccountInfo.getAccountInfo.
        AccountInfo.setAccountInfo(context, account);
        context.startActivity(new Intent().setClassName(context, SEARCH));
    }

    public static void startRailwayOrderList(Context context, AccountInfo account) {
        AccountInfo.setAccountInfo(context, account);
        context.startActivity(new Intent().setClassName(context, ORDER_LIST));
    }
}
