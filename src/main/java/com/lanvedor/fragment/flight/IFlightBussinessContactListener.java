/*
 * Callbacks a staff-picking fragment uses to report a coworker added or removed, ask for the
 * business type, and add another fragment.
 */
package com.lanvedor.fragment.flight;

import com.na517.selectpassenger.model.CoWorkerVo;

public interface IFlightBussinessContactListener {
    public void onChooseItem(CoWorkerVo coWorkerVo);                                //选择了内容的回调方法
    public void onRemoveItem(CoWorkerVo coWorkerVo);                                //移除内容的回调方法
    public int isBusinessType();
    public void addFragment(FlightBaseFragment flightBaseFragment);                 //添加Fragment
}
