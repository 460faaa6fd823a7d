/*
 * Callbacks for choosing and removing co-worker entries, adding a fragment, and reporting the
 * business type as an int code.
 */
package com.na517.flight.fragment.listener;

import com.na517.flight.fragment.FlightBaseFragment;
import com.na517.selectpassenger.model.CoWorkerVo;

/**
 * 航班商旅监听回调
 */
public interface IFlightBussinessContactListener {
    public void onChooseItem(CoWorkerVo coWorkerVo);
    public void onRemoveItem(CoWorkerVo coWorkerVo);
    public void addFragment(FlightBaseFragment fragment);
    public int isBusinessType();
}
