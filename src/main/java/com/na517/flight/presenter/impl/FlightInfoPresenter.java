/*
 * Binds FlightInfoContract.View to the base AbstractPresenter and adds no members or behaviour of
 * its own.
 */
package com.na517.flight.presenter.impl;

import com.na517.flight.presenter.FlightInfoContract;
import com.tools.common.presenter.AbstractPresenter;

public class FlightInfoPresenter extends AbstractPresenter<FlightInfoContract.View>
        implements FlightInfoContract.Presenter {
}
