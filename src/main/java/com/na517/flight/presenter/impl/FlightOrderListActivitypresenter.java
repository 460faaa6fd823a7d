/*
 * Gives the order list screen its fixed tab labels: all, awaiting payment, awaiting ticketing,
 * ticketed, and refund or change.
 */
package com.na517.flight.presenter.impl;

import com.na517.flight.presenter.FlightOrderListContract;
import com.tools.common.presenter.AbstractPresenter;

import java.util.ArrayList;

public class FlightOrderListActivitypresenter extends AbstractPresenter<FlightOrderListContract.View> implements
        FlightOrderListContract.persenter {

    @Override
    public void getFlightTypeList() {
        // Double-brace initialisation creates an anonymous ArrayList subclass filled in display
        // order.
        ArrayList<String> mFlightOrderTypeList = new ArrayList<String>() {
            {
                add("全部");
                add("待支付");
                add("待出票");
                add("已出票");
                add("退改签");
            }
        };
        // With no view attached, the list is silently dropped.
        if (view != null) view.setFlightTypeList(mFlightOrderTypeList);

    }
}
