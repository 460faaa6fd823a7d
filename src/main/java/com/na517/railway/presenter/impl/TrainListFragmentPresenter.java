/*
 * Loads paged train order lists for five order tabs and hands each page to the view.
 * reqTrainOrderListFromNet routes a tab index from 0 to 4 either to the forward-order request or
 * to the refund-order request. Both build their query through constructInputParament. The keyId
 * array, shared by all these calls, holds one paging cursor per tab: each successful non-empty
 * page stores its last order ID, and that ID is sent with the next request for the same tab.
 * cleanReqForRefreshNewData empties a tab's cursor so that its next request starts from the
 * beginning.
 */
package com.na517.railway.presenter.impl;

import com.na517.railway.business.response.model.train.TrainOrderList;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.RailwayDataManager;
import com.na517.railway.data.bean.InQueryOrderVo;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.presenter.TrainListFragmentContract;
import com.tools.common.presenter.AbstractPresenter;

import java.util.List;

/**
 * 订单中心...订单列表页面
 *
 */
public class TrainListFragmentPresenter extends AbstractPresenter<TrainListFragmentContract.View>
        implements TrainListFragmentContract.Presenter {
    // 各状态分页用的最后一条订单ID
    public String[] keyId = {"", "", "", "", ""};

    /**
     * Number of orders requested per page, sent as limitCount.
     */
    private static int ORDERLIST_PAGESIZE = 20;
    private RailwayDataManager mDataManager;

    public TrainListFragmentPresenter() {
        mDataManager = RailwayDataManager.getInstance();
    }

    /**
     * An index outside 0 to 4 throws ArrayIndexOutOfBoundsException here, because keyId has five
     * slots.
     */
    @Override
    public void cleanReqForRefreshNewData(int orderState) {
        //清空请求条件，加载新的数据
        keyId[orderState] = "";
    }

    @Override
    public void reqTrainOrderListFromNet(AccountInfo accountInfo, final int orderState, int apiTripType) {
        String orderStatus = "";
        // Tabs 0 and 4 both use the forward request with no status filter; only the methodName set
        // in constructInputParament tells them apart. Any other index sends nothing.
        switch (orderState) {
            // 全部、改签订单
            case 0:
            case 4:
                reqTrainForwardListFromNet(accountInfo, orderState, apiTripType, orderStatus);
                break;
            // 已出行
            case 1:
                orderStatus = "3|4|13|14|23";
                reqTrainForwardListFromNet(accountInfo, orderState, apiTripType, orderStatus);
                break;
            // 未出行
            case 2:
                orderStatus = "2|24|16";
                reqTrainForwardListFromNet(accountInfo, orderState, apiTripType, orderStatus);
                break;
            // 退票订单
            case 3:
                // The refund tab uses its own endpoint and always sends an empty status filter.
                reqTrainReverseListFromNet(accountInfo, orderState, apiTripType);
                break;
            default:
                break;
        }
    }

    /**
     * 获取正向订单列表 （全部，已出行，未出行）
     */
    @Override
    public void reqTrainForwardListFromNet(AccountInfo accountInfo, final int orderState, int apiTripType, String orderStatus) {
        InQueryOrderVo queryOrdervo = constructInputParament(accountInfo, orderState, apiTripType, orderStatus);
        mDataManager.getAllTrainOrderList(queryOrdervo, new TrainOrderDataResponse<OutQueryOrderVo>() {
            @Override
            public void onLoading() {
                view.showLoding();
            }

            @Override
            public void onSuccess(OutQueryOrderVo data) {
                // Only a non-empty page moves the cursor. An empty result keeps the old keyId, so
                // repeating the request sends the same position again.
                if (data != null && data.orderList != null && data.orderList.size() > 0)
                    keyId[orderState] = data.orderList.get(data.orderList.size() - 1).orderID;
                view.showForwardOrderList(data);
            }

            @Override
            public void onError(String errorMsg) {
                view.showError(errorMsg);
            }
        });
    }

    /**
     * 反向订单列表 (退票订单)
     */
    @Override
    public void reqTrainReverseListFromNet(AccountInfo accountInfo, final int orderState, int apiTripType) {
        InQueryOrderVo queryOrdervo = constructInputParament(accountInfo, orderState, apiTripType, "");
        mDataManager.getTrainReverseOrderList(queryOrdervo, new TrainOrderDataResponse<List<TrainOrderList>>() {
            @Override
            public void onLoading() {
                view.showLoding();
            }

            @Override
            public void onSuccess(List<TrainOrderList> data) {
                // Same cursor rule as the forward list: the last order ID of a non-empty page
                // becomes the tab's keyId.
                if (data != null && data.size() > 0)
                    keyId[orderState] = data.get(data.size() - 1).orderID;
                view.showReverseOrderList(data);
            }

            @Override
            public void onError(String errorMsg) {
                view.showError(errorMsg);
            }
        });
    }

    /**
     * 组织请求参数对象<订单列表>
     */
    public InQueryOrderVo constructInputParament(AccountInfo accountInfo, int tripTypeResource, int apiTripType, String orderStatus) {
        InQueryOrderVo queryOrdervo = new InQueryOrderVo();
        // The numeric trip type is sent as text, so 1 becomes "1".
        queryOrdervo.tripType = apiTripType + "";
        //当前认证账号
        queryOrdervo.bookingUserTMCNo = accountInfo.tmcNo;
        queryOrdervo.bookingUserNo = accountInfo.userNo;
        queryOrdervo.bookingUserCorpNo = accountInfo.companyNo;
        queryOrdervo.limitCount = ORDERLIST_PAGESIZE;
        queryOrdervo.orderStatues = orderStatus + "";
        // Sends the tab's cursor, which is empty after a reset or before any page for that tab has
        // arrived.
        queryOrdervo.keyID = keyId[tripTypeResource];

        // Tab 0 gets an empty method name, tabs 1 and 2 share queryOrder, and tabs 3 and 4 each
        // have their own. An index above 4 has already failed on keyId above.
        if (tripTypeResource == 0) {
            queryOrdervo.methodName = "";
        } else if (tripTypeResource == 1 || tripTypeResource == 2) {
            queryOrdervo.methodName = "queryOrder";
        } else if (tripTypeResource == 3) {
            queryOrdervo.methodName = "queryRefundOrder";
        } else if (tripTypeResource == 4) {
            queryOrdervo.methodName = "queryChangeOrder";
        }

        return queryOrdervo;
    }
}
