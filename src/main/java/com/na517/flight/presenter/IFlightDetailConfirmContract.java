/*
 * Contract for the flight detail confirmation page: the presenter loads order details, refund and
 * change details, service fees and refund rules. It also cancels orders or change requests,
 * requests a payment URL and opens the flight list, and the view receives each result through a
 * matching callback. getOrderDetail pairs with refreshOrderDetail and getAnotherOrderDetail with
 * refreshOtherOrderDetail; both callbacks are fed an OrderDetailNewBean, which is also the input
 * to reqServiceFeeFromNet. requestRefundOrderDetail and requestChangeOrderDetail take the same
 * request type but report through different callbacks.
 */
package com.na517.flight.presenter;

import android.content.Context;

import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.req.OrderDetailRequest;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.data.req.RescheduleRuleRequestParameter;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CancelRescheduleBean;
import com.na517.flight.data.res.ChangeOrderDetailVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.data.res.RefundResponse;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.activity.ParentActivity;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.math.BigDecimal;

/**
 * Description: 机票详情确认页面契约类
 * <p>
 */

public interface IFlightDetailConfirmContract {

    /**
     * Presenter bound to this file's View through BasePresenter. Every method here returns void
     * except getServiceFee, so other results come back through view callbacks.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 初始化系统配置
         */
        void initAllSystem();

        /**
         * 退废票详情
         */
        void requestRefundOrderDetail(MRescheduleDetailRequest mDetailRequest);

        /**
         * 改签详情
         */
        void requestChangeOrderDetail(MRescheduleDetailRequest mDetailRequest);

        /**
         * 获取订单详情
         */
        void getOrderDetail(OrderDetailRequest detail);

        /**
         * 获取另一个订单详情
         */
        void getAnotherOrderDetail(OrderDetailRequest detail);

        /**
         * 取消订单
         */
        void cancelOrder(String id);

        /**
         * 取消改签申请
         */
        void cancelChangeApply(OrderDetailRequest orderIdRequest);


        /**
         * 支付相关
         *
         * @param mContext context
         * @param payRequestParameter 支付请求参数
         */
        void getPayUrl(Context mContext, PayRequestParameterNew payRequestParameter);

        /**
         * 跳转至航班列表
         *
         * @param activity     当前Activity
         * @param mDepartCity  出发城市
         * @param mArrivalCity 到达城市
         * @param searchCalendarData 查询日期
         */
        void goFlightList(ParentActivity activity, MiddleWareCity mDepartCity, MiddleWareCity mArrivalCity, String searchCalendarData);

        /**
         * Computes the service fee synchronously from a fee result, the cabin, the passenger count
         * and the sealed adult and child prices, and returns it as a double.
         */
        double getServiceFee(GetServiceFeeResult serviceFeeResultModel, CabinInfoVo cabinInfo, int passengerCount,
                             BigDecimal adultSealedPrice, BigDecimal childSealedPrice);

        /**
         * 从网络获取服务费
         */
        void reqServiceFeeFromNet(OrderDetailNewBean detailNewBean);

        /**
         * 获取退改规则
         */
        void reqRegressionDetailsFromNet(FlightInfo departFlight, CabinInfoVo departCabin, FlightInfo returnFlight, CabinInfoVo returnCabin, boolean isInternalRequestOrderPriceDetail, RescheduleRuleRequestParameter mRescheduleRuleRequestParameter);

    }

    /**
     * Callbacks the presenter drives. initAllSystem reports through refreshSystemConfig as a
     * single string, and cancelOrder reports through cancelOrderSuccess with a content string.
     */
    interface View extends BaseView {

        /**
         * 刷新订单详情信息
         *
         * @param n 订单详情
         */
        void refreshOrderDetail(OrderDetailNewBean n);

        /**
         * 退废改详情
         * @param mDetailModel 退废改详情数据
         */
        void loadRefundOrderDetailSuccess(RefundResponse mDetailModel);
        /**
         * 改签详情
         *
         */
        void loadChangeOrderDetailSuccess(ChangeOrderDetailVo detailVo);

        /**
         * 退改规则展示
         */

        void showReturnAndChangeRules(RefundEndorseModel departModel, RefundEndorseModel returnmodel);

        /**
         * 支付结果回调
         *
         * @param payResult 支付结果
         */
        void notifyPayResult(PayResult payResult);

        /**
         * 服务费加载成功
         */
        void loadServiceFeeSuccess(GetServiceFeeResult result);

        /**
         * 刷新系统配置信息
         */
        void refreshSystemConfig(String config);

        /**
         * 取消订单
         */
        void cancelOrderSuccess(String content);

        /**
         * 取消改签申请
         */
        void cancelChangeSuccess(CancelRescheduleBean mCancelChangeInfo);

        /**
         * 刷新订单详情信息(另一个)
         *
         * @param n 订单详情
         */
        void refreshOtherOrderDetail(OrderDetailNewBean n);


        /**
         * Shows a dialog carrying only a message string, unlike notifyPayResult, which receives a
         * whole PayResult.
         */
        void showSinglePayErrorDialog(String content);
    }
}
