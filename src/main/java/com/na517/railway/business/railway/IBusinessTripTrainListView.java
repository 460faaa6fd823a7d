/*
 * Callbacks for the train list screen: show trips, toggle the loading, error and
 * unmatched-application tips, show the filter view, and reflect sort and filter button state.
 */
package com.na517.railway.business.railway;

import android.view.View;

import com.na517.railway.business.response.model.train.RailwayTrip;

import java.util.List;

/**
 * 班次列表页面
 */
public interface IBusinessTripTrainListView {

    void notifyShowTrainList(List<RailwayTrip> trips);

    void notifyShowLoading(boolean shouldShow);

    void notifyShowError(boolean shouldShow);
    /**
     * 展示没有申请单的提示
     */
    void notifyShowUnmatchApplyTips(boolean shouldShow);
    /**
     * 显示过滤按钮
     */
    void notifyShowFilterView(View view, boolean flag);

    /**
     * Receives the active sort key and its direction rule.
     */
    void notifySortBtnStatusChg(int mSortType, int mRule);

    void notifyFilterBtnStatusChg(boolean b);
}
