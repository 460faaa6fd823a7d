/*
 * MVP contract for a train list screen. The presenter takes a TrainQueryRequest, fetches the list
 * or shifts the day, and formats dates. The view receives the TrainQueryResult, the centre day
 * text, and flags for the loading and error states.
 */
package com.na517.railway.presenter;

import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.train.TrainQueryResult;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

public interface ETrainListContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * 从轻客户端获取数据
         * @param query
         */
        void getTrainListFromNet(TrainQueryRequest query);

        /**
         * 查询第二天数据
         * @param query
         */
        void afterDayOperator(TrainQueryRequest query);

        /**
         * 查询前一天数据
         * @param query
         */
        void preDayOperator(TrainQueryRequest query);

        /**
         * 解析日期返回的数据
         * @param enterCalendarParam
         * @param request
         */
        void analyCalendarData(EnterCalendarParam enterCalendarParam, TrainQueryRequest request);

        /**
         * 将2016-03-11转换成03-11 周五的形式
         * @param showSureSt 选中的日期
         */
        String convertDateAndShow(String showSureSt);

        /**
         * Returns a String derived from the same date string that convertDateAndShow takes.
         */
        String dateToWeek(String showSureSt);

    }

    interface View extends BaseView {

        /**
         * 显示火车列表数据
         * @param result TrainQueryResult
         */
        void showTrainList(TrainQueryResult result);

        void showToast(String msg);

        void setCenterDayText(String centerDayText);

        /**
         * Takes a boolean, so one method both shows and hides the error state; notifyShowLoading
         * follows the same pattern.
         */
        void notifyShowError(boolean show);

        void notifyShowLoading(boolean isOpenLoad);
    }
}
