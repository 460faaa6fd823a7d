/*
 * MVP contract for a train order detail screen. The presenter loads the detail for a staff member,
 * using an isRefund flag to pick the kind. From a TrainOrder it decides whether paying, refunding
 * or an ongoing refund applies. It also converts passengers, refund records, cost centre and
 * insurance data. The view then redraws the forward or reverse detail, the refund part, and a
 * loading dialog.
 */
package com.na517.railway.presenter;

import com.alibaba.fastjson.JSONObject;
import com.na517.railway.business.response.model.InsuranceProductInfo;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.business.response.model.train.TrainOrder;
import com.na517.railway.data.bean.ClStaffInfoVo;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.data.bean.OutQueryTrainOrderVo;
import com.na517.railway.data.bean.RefundTrainTicketRes;
import com.na517.railway.model.CostCenter;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 火车票订单详情MVP——Contract
 */
public interface TrainOrderDetailContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * 获取订单详细信息列表
         */
        void getTrainOrderDetail(int isRefund, ClStaffInfoVo clStaffInfoVo);

        /**
         * 是否显示支付  如果预订一班车的，审批通过，就显示支付
         *
         * @param trainOrder
         * @return
         */
        boolean isShowPay(TrainOrder trainOrder);

        /**
         * 判断订单状态是否满足退票操作
         *
         * @param trainOrder
         * @return
         */
        boolean canReturnOrRefund(TrainOrder trainOrder);

        /**
         * 判断订单是否在退票过程中：退票申请订单已经支付后，退票过程已经开始，此时不能进行退票操作
         *
         * @param trainOrder
         * @return
         */
        boolean isInRefunding(TrainOrder trainOrder);

        /**
         * Maps an int seat type code to its display name.
         */
        String getSeatTypeName(int seatEType);

        /**
         * 将CrpPassenger转成订单信息
         *
         * @return
         */
        JSONObject getOrderDetailParamas();

        /**
         * 将TrainOrder转CommonPassenger
         *
         * @param passengerList
         * @return
         */
        List<CommonPassenger> convertPassengerList(List<Passenger> passengerList);

        /**
         * 将TrainOrder转BookInsureInfo
         *
         * @param passengerList
         * @return
         */
        ArrayList<InsuranceProductInfo> converInsuraceProduct(List<Passenger> passengerList);

        /**
         * Turns a RefundTrainTicketRes record into Passenger objects, the type that the other
         * passenger conversions in this contract take as input.
         */
        List<Passenger> convertRefaundPassenger2P(RefundTrainTicketRes refundRocord);

        /**
         * 刷新已出票订单详情视图
         * @param orderVo 订单数据
         */
        void refreshOrderDetailView(OutQueryOrderVo orderVo);

        /**
         * 获取成本中心数据
         * @return CostCenter 成本中心数据
         */
        CostCenter getCostCenterData(TrainOrder trainOrder);

        /**
         * 保险产品金额
         * @return Strig 保险产品金额
         */
        String getInsurancePrice(List<Passenger> passengerList);
    }

    /**
     * The view only renders; decisions such as isShowPay, canReturnOrRefund and isInRefunding stay
     * with the presenter.
     */
    interface View extends BaseView {

        /**
         * The forward and reverse refreshes take different types: OutQueryTrainOrderVo for a
         * forward order and RefundTrainTicketRes for a refund.
         */
        void refreshForwardOrderDetailView(OutQueryTrainOrderVo trainVo);

        void refreshReverseOrderDetailView(RefundTrainTicketRes refundRes);

        /**
         * 转换退票数据部分
         */
        void refreshRefundOrderPartInfoView(OutQueryTrainOrderVo trainVo);

        /**
         * 加载器
         * @param isOpenLoad
         */
        void showLoadingDialog(boolean isOpenLoad);
    }
}
