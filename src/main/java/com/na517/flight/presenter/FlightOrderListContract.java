/*
 * Declares the flight type list exchange: the presenter's getFlightTypeList produces the list, and
 * the view's setFlightTypeList receives it as an ArrayList of strings.
 */
package com.na517.flight.presenter;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;

public interface FlightOrderListContract {

    interface persenter extends BasePresenter<View> {
        void getFlightTypeList();
    }

    interface View extends BaseView {
        void setFlightTypeList(ArrayList<String> flightTypeList);
    }
}
