/*
 * Decides whether the user may continue on the apply-sign screen: one method reports whether any
 * passenger in a list is checked, the other tests the current hour against a service window and
 * the train's departure against the current time, then tells the view which tip or next step to
 * show.
 */
package com.na517.railway.presenter.impl;

import android.content.Context;

import com.na517.R;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.data.RailwayDataManager;
import com.na517.railway.presenter.EApplySignContract;
import com.tools.common.presenter.AbstractPresenter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EApplySignPresent extends AbstractPresenter<EApplySignContract.View> implements EApplySignContract.Presenter {
    RailwayDataManager mDataManager;

    public EApplySignPresent() {
        mDataManager = RailwayDataManager.getInstance();
    }

    @Override
    public boolean checkCheckedPassenger(List<Passenger> passengerList) {
        // Stays false for an empty list; returns true as soon as the first checked passenger is
        // found.
        boolean flag = false;
        for (Passenger passenger : passengerList) {
            if (passenger.isChecked) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override
    public void checkTrainStartTime(Context mContext, Date currentTrainStartDate) {
        Date currentDate = new Date();
        long currentDateTime = currentDate.getTime();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(currentDate);
        int currentHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        // Service runs from the configured morning hour through 22:59; at 23:05 the hour is 23 and
        // the no-service tip shows.
        if (currentHour < 23 && currentHour >= mContext.getResources().getInteger(R.integer.train_service_time_am)) {
            long currentTrainStartTime = currentTrainStartDate.getTime();
            // departure must be at least 30 minutes away
            if ((currentTrainStartTime - currentDateTime) < 1800000L) {
                view.showLackTimeTips();
            } else {
                view.enterApplySignSearch();
            }
        } else {
            view.showTimeWithoutServiceTips();
        }
    }
}
