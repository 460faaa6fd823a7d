/*
 * MVP contract in which the presenter checks the chosen passengers and a train start date. The
 * view shows tips and toasts and opens the apply-sign search.
 */
package com.na517.railway.presenter;

import android.content.Context;

import com.na517.railway.business.response.model.train.Passenger;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.Date;
import java.util.List;

/**
 * 电子签单MVP ——Contract
 *
 */
public interface EApplySignContract {

    interface Presenter extends BasePresenter<View> {
        boolean checkCheckedPassenger(List<Passenger> passengers);

        void checkTrainStartTime(Context context, Date startDate);
    }

    interface View extends BaseView {

        void showLackTimeTips();

        void showToast(String message);

        void enterApplySignSearch();

        void showTimeWithoutServiceTips();

    }
}
