/*
 * Gives UI code one entry point for the flight module's remote operations: flight search, travel
 * standards, cabins and change rules, order creation and detail, payment, budget, passengers, and
 * refund or change records. Every public method builds a fresh repository object, forwards its
 * arguments in the same order, and returns void. Results therefore reach the caller only through
 * the FlightDataResponse or ResponseCallback it passed in. The manager keeps no fields, so no
 * state is shared between calls and calls need no particular order.
 */
package com.na517.flight.data;

import com.alibaba.fastjson.JSONObject;
import com.na517.costcenter.model.CCCostCheckRequest;
import com.na517.flight.data.impl.FlightCabinRepository;
import com.na517.flight.data.impl.FlightChangeRuleRepository;
import com.na517.flight.data.impl.FlightCreateOrderRepository;
import com.na517.flight.data.impl.FlightListOrderDetailRepository;
import com.na517.flight.data.impl.FlightListRepository;
import com.na517.flight.data.impl.FlightOrderListRepository;
import com.na517.flight.data.impl.FlightStaffInfoRepository;
import com.na517.flight.data.impl.FlightTravelStandardRepository;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.interfaces.IFlightCabinRepository;
import com.na517.flight.data.interfaces.IFlightChangeRuleRepository;
import com.na517.flight.data.interfaces.IFlightCreateOrderRepository;
import com.na517.flight.data.interfaces.IFlightListRepository;
import com.na517.flight.data.interfaces.IFlightOrderDataRepository;
import com.na517.flight.data.interfaces.IFlightOrderDetailRepository;
import com.na517.flight.data.interfaces.IFlightStaffInfoRepository;
import com.na517.flight.data.interfaces.IFlightTravelStandardRepository;
import com.na517.flight.data.req.AddPrivatePassenger;
import com.na517.flight.data.req.AdjustOccupyMoneyReq;
import com.na517.flight.data.req.ApprovalSubmitApplyRequest;
import com.na517.flight.data.req.CreateOrderRequestParameter;
import com.na517.flight.data.req.JudgeAirTicketStandardRequestVo;
import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.req.OrderDetailRequest;
import com.na517.flight.data.req.OrderListRequest;
import com.na517.flight.data.req.OrderPNRRequest;
import com.na517.flight.data.req.OutAdjustBudgetOccupyMoneyVoResponseNew;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.data.req.QueryFlightAvParam;
import com.na517.flight.data.req.QueryFlightParamVo;
import com.na517.flight.data.req.QueryRepeatCreateOrderRequest;
import com.na517.flight.data.req.QuerySeatClassParamVo;
import com.na517.flight.data.req.RescheduleRuleRequestParameter;
import com.na517.flight.data.req.StandardInfoRequest;
import com.na517.flight.data.req.UserAuthSign;
import com.na517.flight.data.res.AddressResult;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CancelRescheduleBean;
import com.na517.flight.data.res.ChangeOrderDetailVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.QueryFlightAVResult;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.data.res.ValidFlightTicketPriceRequestNew;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.tools.common.network.callback.ResponseCallback;

/**
 * 说明：数据管理类，
 * 【业务接口】面向UI提供接口
 * 【枢纽】整合数据来源，向UI层提供业务接口
 */
public class FlightDataManager {

    /**
     * Private so the only instance is the one held by SingletonHolder. With no fields, that
     * instance carries no state.
     */
    private FlightDataManager() {
    }

    /**
     * INSTANCE is created when SingletonHolder is first initialized, which happens on the first
     * call here. JVM class initialization runs only once, even when threads race, so every caller
     * gets the same object.
     */
    public static FlightDataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 根据查询参数获取航班列表
     */
    public void getFlightList(QueryFlightParamVo flightQueryRequest, final FlightDataResponse flightDataResponse) {
        // A new repository is built per call and referenced nowhere else. Two searches started
        // back to back use separate objects and share nothing through this manager.
        IFlightListRepository flightListRepository = new FlightListRepository();
        // The request is neither checked nor copied here; null or incomplete parameters go to the
        // repository exactly as given.
        flightListRepository.reqFlightListDataFormNet(flightQueryRequest, flightDataResponse);
    }

    /**
     * 查询员工出差标准信息
     */
    public void queryTravelStandards(StandardInfoRequest flightQueryRequest, final FlightDataResponse flightDataResponse) {
        // Same repository class as JudgingStandardTravel below, but a separate instance, so the
        // two calls do not see each other's state.
        IFlightTravelStandardRepository iFlightTravelStandardRepository = new FlightTravelStandardRepository();
        iFlightTravelStandardRepository.queryTravelStandards(flightQueryRequest, flightDataResponse);
    }

    /**
     * 根据条件（基本，复杂）参数，判断是否超标
     */
    public void JudgingStandardTravel(JudgeAirTicketStandardRequestVo queryRequest, ResponseCallback response) {
        // Unlike queryTravelStandards, this takes a ResponseCallback rather than a
        // FlightDataResponse. The two callback types are not interchangeable, so the caller must
        // supply the type this method declares.
        IFlightTravelStandardRepository iFlightTravelStandardRepository = new FlightTravelStandardRepository();
        iFlightTravelStandardRepository.JudgingStandardTravel(queryRequest, response);
    }

    /**
     * 验仓处理
     */
    public void reqCabinList(QuerySeatClassParamVo cabinRequest, FlightDataResponse flightDataResponse) {
        // Builds a fresh repository for each cabin check, as the other methods do.
        IFlightCabinRepository flightCabinRepository = new FlightCabinRepository();
        flightCabinRepository.reqFlightCabinList(cabinRequest, flightDataResponse);
    }

    /**
     * 机票退改签规则
     */
    public void getPositiveReturnChangeRules(CabinInfoVo mCabinInfo, FlightInfo mFlightInfo, FlightDataResponse flightDataResponse, RescheduleRuleRequestParameter rescheduleRuleRequestParameter) {
        IFlightChangeRuleRepository iFlightChangeRuleRepository = new FlightChangeRuleRepository();
        // Arguments keep this method's order, with the callback third and the rule request last.
        // Reordering the parameters here would also mean changing the repository interface.
        iFlightChangeRuleRepository.getPositiveReturnChangeRules(mCabinInfo, mFlightInfo, flightDataResponse, rescheduleRuleRequestParameter);
    }

    /**
     * 机票详情数据
     */
    public void getOrderDetail(final OrderDetailRequest orderDetailRequest, final ResponseCallback response) {
        // The request-object overload goes to reqOrderDetail.
        IFlightOrderDetailRepository iFlightDetailConfirmContract = new FlightListOrderDetailRepository();
        iFlightDetailConfirmContract.reqOrderDetail(orderDetailRequest, response);
    }

    /**
     * The String overload goes to reqOrderRefundDetail, not reqOrderDetail, even though both share
     * this method name. A call such as getOrderDetail(null, cb) does not compile, because a bare
     * null matches both overloads equally.
     */
    public void getOrderDetail(final String orderId, final ResponseCallback response) {
        IFlightOrderDetailRepository iFlightDetailConfirmContract = new FlightListOrderDetailRepository();
        iFlightDetailConfirmContract.reqOrderRefundDetail(orderId, response);
    }

    /**
     * 轮询PNR
     */
    public void pollPNRCode(final OrderPNRRequest orderPNRRequest, final ResponseCallback responseCallback) {
        // One call here forwards one request, and the manager itself schedules no repeats.
        IFlightOrderDetailRepository iFlightDetailConfirmContract = new FlightListOrderDetailRepository();
        iFlightDetailConfirmContract.pollPNRCode(orderPNRRequest, responseCallback);
    }

    /**
     * 验价
     */
    public void validPrice(final ValidFlightTicketPriceRequestNew request, final ResponseCallback responseCallback) {
        // The same repository class that serves order detail and PNR polling also handles price
        // validation.
        IFlightOrderDetailRepository iFlightDetailConfirmContract = new FlightListOrderDetailRepository();
        iFlightDetailConfirmContract.validPrice(request, responseCallback);
    }

    /**
     * 获取支付地址
     */
    public void reqGetPayUrl(final PayRequestParameterNew orderDetailRequest, final ResponseCallback responseCallback) {
        // The pay-URL request also goes through FlightListOrderDetailRepository, so this class
        // backs four of the manager's methods.
        IFlightOrderDetailRepository iFlightDetailConfirmContract = new FlightListOrderDetailRepository();
        iFlightDetailConfirmContract.reqGetPayUrl(orderDetailRequest, responseCallback);
    }

    /**
     * 调用公共调整预算接口
     */
    public void queryFlightAdjustBudgetOccupyMoney(AdjustOccupyMoneyReq request, FlightDataResponse<OutAdjustBudgetOccupyMoneyVoResponseNew> flightDataResponse) {
        // The callback is typed with OutAdjustBudgetOccupyMoneyVoResponseNew, so a handler written
        // for another result type does not compile here.
        IFlightCreateOrderRepository adjustOccupyMoneyReq = new FlightCreateOrderRepository();
        adjustOccupyMoneyReq.queryAdjustBudgetOccupyMoney(request, flightDataResponse);
    }

    /**
     * 添加个人常旅客
     */
    public void savePersonalFlyer(AddPrivatePassenger passenger, FlightDataResponse flightDataResponse) {
        // Personal passengers take an AddPrivatePassenger. Internal staff use a selectpassenger
        // request model and go to a differently named repository method.
        IFlightStaffInfoRepository iFlightStaffInfoRepository = new FlightStaffInfoRepository();
        iFlightStaffInfoRepository.savePersonalFlyer(passenger, flightDataResponse);
    }

    /**
     * 添加内部常旅客
     */
    public void savePublicFlyer(AddStaffInfoRequestParameter requestParameter, FlightDataResponse flightDataResponse) {
        IFlightStaffInfoRepository iFlightStaffInfoRepository = new FlightStaffInfoRepository();
        // The repository method is updateStaffInfo, not a save method, so look for that name when
        // tracing this call.
        iFlightStaffInfoRepository.updateStaffInfo(requestParameter, flightDataResponse);
    }

    /**
     * 添加外部常旅客
     */
    public void addOuterContact(InBigAddOutContactsInfoVo reqParam, FlightDataResponse flightDataResponse) {
        // Outer contacts use a third request type, InBigAddOutContactsInfoVo, and go to
        // addOuterContact on the same staff repository.
        IFlightStaffInfoRepository iFlightStaffInfoRepository = new FlightStaffInfoRepository();
        iFlightStaffInfoRepository.addOuterContact(reqParam, flightDataResponse);
    }

    /**
     * 获取保险产品列表
     */
    public void getInsuranceList(JSONObject param, FlightDataResponse responseCallback) {
        // The request is a raw JSONObject with no typed model, so the key names are fixed only by
        // what the caller fills in and the repository reads.
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.getInsuranceList(param, responseCallback);
    }

    /**
     * 订单数据
     */
    public void getFlightOrderListData(OrderListRequest orderListRequest, FlightDataResponse flightDataResponse) {
        // FlightOrderListRepository is reached here through IFlightOrderDataRepository, while
        // requestRefundOrderDetail below uses the concrete class directly.
        IFlightOrderDataRepository iFlightOrderDataRepository = new FlightOrderListRepository();
        iFlightOrderDataRepository.getOrderList(orderListRequest, flightDataResponse);
    }

    /**
     * 判断预算是否超标
     */
    public void judgeCostCenterBudgetIsOver(CCCostCheckRequest checkRequest, FlightDataResponse flightDataResponse) {
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        // The request model comes from the costcenter package, but the call still goes to the
        // create-order repository.
        iFlightCreateOrderRepository.judgeCostCenterBudgetIsOver(checkRequest, flightDataResponse);
    }

    /**
     * 获取服务费
     */
    public void getServiceFee(JSONObject param, FlightDataResponse responseCallback) {
        // Like getInsuranceList, this takes an untyped JSONObject, and its callback is a
        // FlightDataResponse.
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.getServiceFee(param, responseCallback);
    }

    /**
     * 获取系统参数
     */
    public void reqSystemPara(JSONObject param, ResponseCallback responseCallback) {
        // The system-parameter request takes a ResponseCallback instead of a FlightDataResponse,
        // unlike the service-fee call above.
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.reqSystemPara(param, responseCallback);
    }

    /**
     * 获取字典参数
     */
    public void reqDictionaryParameter(JSONObject responseEntity, ResponseCallback responseCallback) {
        // The JSONObject goes straight to reqDictionaryParameter with a ResponseCallback, in the
        // same shape as reqSystemPara.
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.reqDictionaryParameter(responseEntity, responseCallback);
    }

    /**
     * 获取tmcInfo
     */
    public void getTmcInfo(FlightDataResponse flightDataResponse) {
        // No request argument is taken, so whatever the repository sends is built on its side.
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.getTmcInfo(flightDataResponse);
    }

    /**
     * 订单提交
     */
    public void flightCreateOrder(CreateOrderRequestParameter createOrderParameter, FlightDataResponse flightDataResponse) {
        // Order submission goes to the same repository class that serves fees, budgets and
        // parameters, each time as a new instance.
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.flightCreateOrder(createOrderParameter, flightDataResponse);
    }

    /**
     * 获取常用地址
     */
    public void queryFrequentPassengerDefaultAddress(JSONObject requestParams, FlightDataResponse<AddressResult> flightDataResponse) {
        // The callback is typed with AddressResult, which fixes the result type the handler
        // receives.
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.queryFrequentPassengerDefaultAddress(requestParams, flightDataResponse);
    }

    /**
     * 获取印刷费
     */
    public void reqNetPrintFee(FlightDataResponse flightDataResponse) {
        // Like getTmcInfo, this takes only a callback and passes no request data.
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.reqNetPrintFee(flightDataResponse);
    }

    /**
     * 机票余票
     */
    public void reqNetFlightSeatRemaining(QueryFlightAvParam queryFlightAvParam, FlightDataResponse<QueryFlightAVResult> flightDataResponse) {
        // The remaining-seat query is typed with QueryFlightAVResult. It runs through the
        // create-order repository, not the flight-list one.
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.reqNetFlightSeatRemaining(queryFlightAvParam, flightDataResponse);
    }

    /**
     * 查询重复下单
     */
    public void reqNetFlightOrderRepeatInfo(QueryRepeatCreateOrderRequest request, ResponseCallback repeatCreateOrderResponseCallback) {
        // The repeat-order check reports through a ResponseCallback and forwards the request
        // unchanged.
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.reqNetFlightOrderRepeatInfo(request, repeatCreateOrderResponseCallback);
    }

    /**
     * 提交审批申请
     */
    public void submitApprovalApply(ApprovalSubmitApplyRequest request, ResponseCallback requestSubmitApprovalApplyCallback) {
        // The approval submission is forwarded unchanged to the create-order repository with its
        // ResponseCallback.
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.submitApprovalApply(request, requestSubmitApprovalApplyCallback);
    }

    /**
     * 获取审批授权签名
     */
    public void getAuthSignByUserNo(UserAuthSign request, ResponseCallback authSignByUserNoCallback) {
        // The auth-sign lookup is handled by the create-order repository as well, not by a
        // separate approval repository.
        IFlightCreateOrderRepository iFlightCreateOrderRepository = new FlightCreateOrderRepository();
        iFlightCreateOrderRepository.getAuthSignByUserNo(request, authSignByUserNoCallback);
    }

    /**
     * 取消申请
     */
    public void cancelChangeTicket(OrderDetailRequest request, FlightDataResponse<CancelRescheduleBean> cancelRescheduleBeanFlightDataResponse) {
        IFlightChangeRuleRepository iFlightChangeRuleRepository = new FlightChangeRuleRepository();
        // The repository method is cancelChangeOrder, and the result is typed as
        // CancelRescheduleBean.
        iFlightChangeRuleRepository.cancelChangeOrder(request, cancelRescheduleBeanFlightDataResponse);
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String request, FlightDataResponse chgOrderResultFlightDataResponse) {
        // The order is given as a bare String and handled by the change-rule repository, not by an
        // order repository.
        IFlightChangeRuleRepository iFlightChangeRuleRepository = new FlightChangeRuleRepository();
        iFlightChangeRuleRepository.cancelOrder(request, chgOrderResultFlightDataResponse);
    }

    /**
     * Change-order detail maps to getReverseChangeDetail on the change-rule repository.
     */
    public void requestChangeOrderDetail(MRescheduleDetailRequest request, FlightDataResponse<ChangeOrderDetailVo> changeOrderDetailVoFlightDataResponse) {
        IFlightChangeRuleRepository iFlightChangeRuleRepository = new FlightChangeRuleRepository();
        iFlightChangeRuleRepository.getReverseChangeDetail(request, changeOrderDetailVoFlightDataResponse);
    }

    /**
     * Refund detail shares its request type, MRescheduleDetailRequest, with
     * requestChangeOrderDetail but goes to a different repository.
     */
    public void requestRefundOrderDetail(MRescheduleDetailRequest request, FlightDataResponse<RefundResponse> changeOrderDetailVoFlightDataResponse) {
        // Declared as the concrete FlightOrderListRepository rather than an interface, so this
        // call depends on that class directly.
        FlightOrderListRepository repository = new FlightOrderListRepository();
        repository.getRefundOrderDetail(request, changeOrderDetailVoFlightDataResponse);
    }

    /**
     * Nested holder class: it is not initialized until getInstance first touches it, which delays
     * creating the instance until then.
     */
    private static class SingletonHolder {
        private static final FlightDataManager INSTANCE = new FlightDataManager();
    }

}
