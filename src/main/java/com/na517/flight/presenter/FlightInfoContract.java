/*
 * Pairs an empty view and presenter for the flight detail page, with the presenter typed to this
 * view through BasePresenter.
 */
package com.na517.flight.presenter;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * Description: 航班明细页面契约
 *
 */

public interface FlightInfoContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View>{


}

}
