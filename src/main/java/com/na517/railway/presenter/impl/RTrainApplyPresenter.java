/*
 * Builds and sends a refund request for train tickets on an order, and offers two checks the
 * screen can run first: whether any passenger is ticked, and whether the current hour is within
 * service time. submitRefundApply copies the logged-in account into a staff object and picks the
 * reason text. It then collects the ID numbers of ticked passengers and passes the data manager's
 * asynchronous result to the view. The order and staff objects are kept in fields between calls.
 */
package com.na517.railway.presenter.impl;

import android.content.Context;

import com.na517.R;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.RailwayDataManager;
import com.na517.railway.data.bean.ClStaffInfoVo;
import com.na517.railway.data.bean.InApplyRefundTrainTicketVo;
import com.na517.railway.data.bean.OutQueryTrainOrderVo;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.presenter.RTrainApplyContract;
import com.tools.common.presenter.AbstractPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 订单中心...退票申请
 *
 */
public class RTrainApplyPresenter extends AbstractPresenter<RTrainApplyContract.View>
        implements RTrainApplyContract.Presenter {

    private RailwayDataManager mDataManager;

    private OutQueryTrainOrderVo mOutQueryTrainOrderVo;
    /**
     * Kept across calls: if a later call finds no account, the staff object built by an earlier
     * call is sent again, or null if none was ever built.
     */
    private ClStaffInfoVo mClStaffInfoVo;

    public RTrainApplyPresenter() {
        mDataManager = RailwayDataManager.getInstance();
    }

    @Override
    public void submitRefundApply(Context context, CreateTrainOrderResult data, String selectReason, String otherReason) {
        AccountInfo accountInfo = AccountInfo.getAccountInfo(context);
        if (accountInfo != null) {
            mClStaffInfoVo = new ClStaffInfoVo();
            mClStaffInfoVo.staffNo = accountInfo.staffId;
            mClStaffInfoVo.userCorpName = accountInfo.companyName;
            mClStaffInfoVo.userCorpNo = accountInfo.companyNo;
            mClStaffInfoVo.userDeptName = accountInfo.deptName;
            mClStaffInfoVo.userDeptNo = accountInfo.deptNo;
            mClStaffInfoVo.userName = accountInfo.userName;
            mClStaffInfoVo.userNo = accountInfo.userNo;
            mClStaffInfoVo.userTMCName = accountInfo.tmcName;
            mClStaffInfoVo.userTMCNo = accountInfo.tmcNo;
        }

        InApplyRefundTrainTicketVo vo = new InApplyRefundTrainTicketVo();
        vo.orderID = data.trainOrder.orderID;
        // Only the literal option "其他" switches to the free-text reason; any other selection,
        // including null, is sent unchanged.
        if ("其他".equals(selectReason)) {
            vo.applyReason = otherReason;
        } else {
            vo.applyReason = selectReason;
        }
        vo.applyUserInfo = mClStaffInfoVo;
        mOutQueryTrainOrderVo = new OutQueryTrainOrderVo();
        mOutQueryTrainOrderVo.trainOrderYS = data.trainOrder;
        mOutQueryTrainOrderVo.clearingInfo = data.clearingInfo;
        //选中的乘车人
        if (mOutQueryTrainOrderVo.trainOrderYS != null && mOutQueryTrainOrderVo.trainOrderYS.passengerList != null) {
            vo.idsNumbers = new ArrayList<>();
            for (Passenger passenger : mOutQueryTrainOrderVo.trainOrderYS.passengerList) {
                if (passenger.isChecked) {
                    vo.idsNumbers.add(passenger.userIds); // userIds证件号码
                }
            }
        }

        // The result arrives through this callback: no loading state is shown, success hands the
        // Boolean from the data manager to the view, and a failure hands over the message.
        mDataManager.submitRefundApply(vo, new TrainOrderDataResponse<Boolean>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(Boolean data) {
                view.showRefundApplyResult(data);
            }

            @Override
            public void onError(String errorMsg) {
                view.showErrorMsg(errorMsg);
            }
        });
    }

    @Override
    public boolean checkCheckedPassenger(List<Passenger> trainOrderList) {
        // Stops at the first ticked passenger, so the cost is at most one pass; an empty list
        // returns false.
        boolean checkedFlag = false;
        for (Passenger passenger : trainOrderList) {
            if (passenger.isChecked) {
                checkedFlag = true;
                break;
            }
        }
        return checkedFlag;
    }


    @Override
    public boolean checkTrainStartTime(Context context) {
        //时间限制
        Date curDate = new Date();//获取当前时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        // 24小时制
        int curH = calendar.get(Calendar.HOUR_OF_DAY);

        boolean timeFlag = true;
        // Blocks every time from 23:00 up to the morning hour read from resources. For example,
        // with a resource value of 7, both 23:15 and 6:59 fail and show the tip, while 7:00 and
        // 22:59 pass.
        if (curH >= 23 || curH < context.getResources().getInteger(R.integer.train_service_time_am)) {
            view.showTimeWithoutServiceTips();
            timeFlag = false;
        }
        return timeFlag;
    }
}
