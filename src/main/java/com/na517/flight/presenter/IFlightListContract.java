/*
 * Contract for the flight list screen: the presenter fetches flights, holds several stages of the
 * list, and drives the view's date strip, sort and filter buttons and the displayed list.
 * getOrgFlightListData returns the original fetched flights and getOverFlightListData the data
 * prepared for sorting. getFaceFlightListData returns the default displayed list and
 * getFaceFlightFilterListData the filtered one, with setters for the original and displayed lists.
 * The view receives the list to show through notifyShowFlightList and status updates for its sort
 * and filter buttons.
 */
package com.na517.flight.presenter;

import android.content.Context;

import com.na517.flight.data.req.QueryFlightParamVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.SubStandardCondition;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.model.FlightTopDateModel;
import com.tools.common.activity.ParentActivity;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * Description: 机票列表契约类
 *
 */

public interface IFlightListContract {

    /**
     * Presenter bound to this file's View. Most calls return void and report through the view,
     * while checkStandard, getIsShowApplyTips and the list getters answer directly.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 校验航班是否符合差标
         */
        boolean checkStandard(FlightInfo flightInfo);
        /**
         * 获取筛选后的展示数据
         */
        List<FlightInfo> getFaceFlightFilterListData();

        /**
         * 获取默认展示信息
         */
        List<FlightInfo> getFaceFlightListData();

        /**
         * 深copy
         */
        List deepCopy(List src);

        /**
         * 重新选择日期
         */
        void reSelectDate();

        /**
         * 往返程的航班内部处理策略
         */
        List<FlightInfo> filterRoundFlightList(FlightInfo flightInfo, List<FlightInfo> flightList);

        /**
         * 获取原始航班数据
         */
        List<FlightInfo> getOrgFlightListData();

        /**
         * 获取准备用于排序的数据;
         */
        List<FlightInfo> getOverFlightListData();

        /**
         * 为了展示中间的日期列表
         * 初始化日期数据
         *
         * @param currentDateStr 当前日期
         */
        void initTopDateListData(String currentDateStr);

        /**
         * Round-trip counterpart of initTopDateListData that takes both the departure and return
         * current dates. The date strip itself is shown through the view's showTopDate.
         */
        void initRoundTopDateListData(String startCurrentDateStr, String endCurrentDateStr);
        /**
         * 获取价格排序规则
         */
        int getPriceSortRule();

        /**
         * 获取时间排序规则
         */
        int getTimeSortRule();

        /**
         * Takes the cheapest flight and a flag for whether a flight is being re-selected.
         * buildLowestPriceDialogParams takes the same kind of cheapest flight to build a confirm
         * dialog.
         */
        void minFlight(FlightInfo mCheapestFlightInfo, boolean isReSelectFlight);

        void resetData();


        /**
         * Returns a FlightConfirmDialog builder prepared for the given cheapest flight, leaving
         * the caller to build and show the dialog.
         */
        FlightConfirmDialog.Builder buildLowestPriceDialogParams(Context mContext, FlightInfo cheapestFlightInfo);

        /**
         * 拉取航班列表数据
         */
        void reqFlightListDataFormNet(Context context, QueryFlightParamVo mQueryFlightParamVo, int mCurrentRequestFlag, FlightInfo currentChoiceFlightInfo);

        /**
         * Setter for the list that getFaceFlightListData returns.
         */
        void setFaceFlightListData(List<FlightInfo> newfaceFlightShowList);

        /**
         * Setter for the list that getOrgFlightListData returns.
         */
        void setOrgFlightListData(List<FlightInfo> listData);

        /**
         * 清除筛选视图规则
         */
        void clearFilterViewRules();
        /**
         *  规则初始化
         *  */
        void resetFilterRules();

        /**
         * 获取一组时间内的价格列表
         * return mTimeSectionLowestPriceList
         * */
        List<Integer> getTimeSectionLowestPrice();

        /**
         * 展示筛选视图
         */
        void showFilterView(ParentActivity context, int flightFilterSourceType, boolean curTripType);

        /**
         * 获取差标筛选条件
         */
        SubStandardCondition getSubStandardCondition();

        /**
         * Filters by a departure time choice that the view passes as an integer.
         */
        void filterTakeOffViewTime(int depTimeView);

        /**
         * 排序
         * */
        void sortFlightList(int selectedPriceTabPos, int index);

        /**
         * 检测是否应该进行审批单的拦截
         */
        void checkUnMatchApply(int selectedPriceTabPos, String departTimeStartStr, String departTimeEndStr);

        /**
         * 获取是否展示申请单提示
         */
        boolean getIsShowApplyTips();
    }

    /**
     * Display side of the list screen. whetherColumnChartIsSelected is its only method that
     * returns a value, and every other method takes state pushed from the presenter.
     */
    interface View extends BaseView {

        boolean whetherColumnChartIsSelected();

        void controlViewEnable(boolean isEnable);

        /**
         * Shows the date strip with the selected index, and scrollTopDateTo later moves it to a
         * given position.
         */
        void showTopDate(List<FlightTopDateModel> calendarList, int currentSelectPos);

        void scrollTopDateTo(int mPrePosition);

        /**
         * Updates the sort button at a position with a column value. The presenter's
         * getPriceSortRule and getTimeSortRule return the current rules as ints.
         */
        void notifySortBtnStatusChg(int position, int showCol);

        /**
         * Marks the filter button according to whether any filter item is set.
         */
        void notifyFilterBtnStatusChg(boolean hasFilterItem);

        void notifyShowFlightList(List<FlightInfo> faceFlightFilterListData);

        /**
         * Shows or hides the application tips. The presenter-side counterparts are
         * checkUnMatchApply and getIsShowApplyTips.
         */
        void setUnMatchApplyTipsVisible(boolean isShow);
    }
}
