/*
 * MVP contract for a refund application. The presenter submits a refund for an order with a
 * remark, and checks the chosen passengers and the start time. The view shows toasts, a no-service
 * tip, and whether the refund request succeeded.
 */
package com.na517.railway.presenter;

import android.content.Context;

import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.Passenger;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface RTrainApplyContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * 提交退票申请
         *
         * @param context
         * @param refundCreateOrderResult 申请对象
         * @param orderId                 订单号
         * @param refundRemark            申请原因
         */
        void submitRefundApply(Context context, CreateTrainOrderResult refundCreateOrderResult, String orderId, String refundRemark);

        /**
         * 检查出行人
         *
         * @param passengers
         * @return
         */
        boolean checkCheckedPassenger(List<Passenger> passengers);

        /**
         * 校验日期是否有效
         *
         * @param context
         */
        boolean checkTrainStartTime(Context context);
    }

    interface View extends BaseView {

        void showToast(String string);

        void showTimeWithoutServiceTips();

        /**
         * Receives the outcome of submitRefundApply as a single boolean, and the view decides what
         * to show for each case.
         */
        void showRefundApplyResult(boolean success);
    }
}
