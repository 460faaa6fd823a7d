/*
 * Cabin list contract: the presenter requests all cabins for a departure flight with total, adult
 * and child passenger counts, and fetches refund and change rules for a single cabin on a flight.
 * The view receives the cabin list and the rule model, and it exposes a center loading view to
 * show and dismiss.
 */
package com.na517.flight.presenter;

import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.RefundEndorseModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * Description: 舱位列表契约类
 *
 */

public interface IFlightCabinContract {

    interface Presenter extends BasePresenter<View> {
        /**
         *  获取全部舱位数据
         */
        void reqCabinList(FlightInfo departFlight, int passengerCount, int adultCount, int childAdultCount);

        /**
         * 获取退改签规则
         * */
        void getReturnAndChangeRule(CabinInfoVo cabinInfoVo, FlightInfo flightInfo);
    }

    interface View extends BaseView {
        /**
         * 舱位列表数据
         * @param cabinInfoVos 列表
         */
        void showCabinList(List<CabinInfoVo> cabinInfoVos);

        void showCenterLoadingView();

        void dismissCenterLoadingView();

        void showReturnAndChangeRules(RefundEndorseModel model);
    }
}
