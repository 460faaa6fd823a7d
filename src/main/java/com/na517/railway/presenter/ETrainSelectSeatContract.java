/*
 * MVP contract for a seat selection screen built on a TrainDetailQueryRequest. The presenter loads
 * the train detail, moves the date back or forward, reads calendar results, formats dates, and
 * checks the start and arrival times. It also converts passenger and insurance lists into types
 * from other modules. The view shows the TrainDetail, the day text, the loading and error states,
 * tips and toasts, and can start order creation.
 */
package com.na517.railway.presenter;

import android.content.Context;

import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.na517.railway.business.request.model.TrainDetailQueryRequest;
import com.na517.railway.business.response.model.InsuranceProductInfo;
import com.na517.railway.business.response.model.train.InsureInfo;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.business.response.model.train.TrainDetail;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.Date;
import java.util.List;

public interface ETrainSelectSeatContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * 从轻客户端获取数据
         *
         * @param query
         */
        void getTrainDetailDataFormNet(TrainDetailQueryRequest query);

        /**
         * 查询第二天数据
         *
         * @param query
         */
        void afterDayOperator(TrainDetailQueryRequest query);

        /**
         * 查询前一天数据
         *
         * @param query
         */
        void preDayOperator(TrainDetailQueryRequest query);

        /**
         * 解析日期返回的数据
         *
         * @param enterCalendarParam
         * @param request
         */
        void analyCalendarData(EnterCalendarParam enterCalendarParam, TrainDetailQueryRequest request);

        /**
         * 将2016-03-11转换成03-11 周五的形式
         *
         * @param showSureSt 选中的日期
         */
        String convertDateAndShow(String showSureSt);

        /**
         * Returns a String derived from the same date string that convertDateAndShow takes.
         */
        String dateToWeek(String showSureSt);

        /**
         * 校验日期是否有效
         *
         * @param context
         * @param startDate 开车时间
         * @param endDate   到达时间
         */
        void checkTrainStartTime(Context context, Date startDate, Date endDate);

        /**
         * 将TrainDetail中的Passenger转换成CommonPassenger
         * @param passengerList
         * @return
         */
        List<CommonPassenger> convertPassengerList(List<Passenger> passengerList);

        /**
         * Converts the train's InsureInfo list into InsuranceProductInfo objects from the business
         * response model.
         */
        List<InsuranceProductInfo> convertInsuranceList(List<InsureInfo> insuranceInfoList);
    }

    interface View extends BaseView {

        void notifyShowError(boolean show);

        void notifyShowLoading(boolean isOpenLoad);

        void setCenterDayText(String centerDayText);

        /**
         * checkTrainStartTime returns nothing, so it reports its outcomes through view calls; this
         * tip and showTimeWithoutServiceTips are two separate outcomes.
         */
        void showCannotCSTips();

        void showTimeWithoutServiceTips();

        void showToast(String message);

        void showTrainDetailData(TrainDetail trainDetail);

        void createOrder();
    }
}
