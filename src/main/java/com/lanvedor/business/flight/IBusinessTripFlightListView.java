package com.lanvedor.business.flight;

import android.view.View;

import com.lanvedor.business.response.model.FlightInfo;

import java.util.List;

/**
 * ClassName: IBusinessTripFlightListView
 * Description: 航班列表页通用的业务类信息
 */
public interface IBusinessTripFlightListView {
    /**
     * 显示错误信息
     *
     * @param toShow
     * @param errMes
     */
    void notifyShowError(boolean toShow, String errMes);

    /**
     * 更改排序按钮状态
     *
     * @param sortField
     * @param sortOrder
     */
    void notifySortBtnStatusChg(int sortField, int sortOrder);

    /**
     * 更改Filter按钮状态
     *
     * @param isUnlimited
     */
    void notifyFilterBtnStatusChg(boolean isUnlimited);

    /**
     * 管理Filter视图显示
     *
     * @param filterView
     * @param toShow
     */
    void notifyShowFilterView(View filterView, boolean toShow);

    /**
     * 展示航班列表数据
     *
     * @param flightInfos
     */
    void notifyShowFlightList(List<FlightInfo> flightInfos);

    /**
     * 展示无申请单的不匹配提示界面
     *
     * @param toShow
     */
    void notifyShowUnmatchApplyTips(boolean toShow);

    /**
     * 是否展示加载转圈条
     *
     * @param isShow
     */
    void notifyShowLoading(boolean isShow);

}
