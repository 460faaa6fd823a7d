/*
 * Splits order creation into a shared base presenter and view, plus business and private variants.
 * IBaseFlightCreateOrderPresenter is generic over V extends IBaseFlightCreateOrderView, which
 * binds BusinessPresenter to BusinessView and PrivatePresenter to PrivateView. The base pair
 * covers input checks, fee totals, seat counts, service fees, refund rules, insurance,
 * duplicate-order checks, TMC settings and createOrder, and results return through notify, show
 * and load methods on the view. The business side adds travel standard judging, application forms
 * and cost centers. The private side adds saved order state, delivery checks, print fees,
 * addresses and payment.
 */
package com.na517.flight.presenter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.na517.business.standard.model.OutJudgeAirTicketStandardVo;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.model.CCCostCenterInfoVo;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.flight.data.req.CreateOrderRequestParameter;
import com.na517.flight.data.req.DeliveryInfo;
import com.na517.flight.data.req.JudgeAirTicketStandardRequestVo;
import com.na517.flight.data.res.ApplyInfo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CreateOrderResult;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.FrequentAddress;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.QueryRepeatCreateOrderResponse;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.model.OrderSave;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.common.view.InputApplyNumView;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.publiccomponent.tmc.bean.GetTMCSettingInfoRes;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.activity.ParentActivity;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 创建订单页面契约
 * <p>
 */

public interface IFlightCreateOrderContract {

    //区分商旅业务特性
    interface BusinessPresenter extends IBaseFlightCreateOrderPresenter<BusinessView> {
        /**
         * 向网络请求标准;
         * 商旅下单请求的参数拼装和以前不同，需要先请求标准接口来判断标准;
         */
        void getStandardInfo();

        /**
         * 向网络发起一个获取审批单的请求;
         * 准备把审批请求拼装在这个方法，然后向网络发起请求
         */
        void getAppFormInfo(FlightInfo departFlight, OutJudgeAirTicketStandardVo mOutJudgeAirTicketStandardVo, boolean isRoundWay);

        /**
         * 网络请求成本中心
         */
        void reqNetCostCenterCheck(FlightInfo departFlight, FlightInfo returnFlight, CostCenterCompont costCenterCompont, CabinInfoVo departCabin, GetServiceFeeResult departFee, GetServiceFeeResult returnFee, CabinInfoVo returnCabin, boolean isRoundWay);

        /**
         * 执行提交一个审批单;
         * 审批接口：通过传递的 ArrayList<TSViolationModel> 数据将其放入到申请单集合中然后发送网络请求
         */
        void submitARequestForm(ArrayList<TSViolationModel> tsViolationModels, Context context);

        /**
         * 拼装违规数据;
         * 获取到 OutJudgeAirTicketStandardVo 参数的数据进行整合，然后传递给申请单
         */
        ArrayList<TSViolationModel> getTsViolationModels(OutJudgeAirTicketStandardVo mOutJudgeAirTicketStandardVo);

        /**
         * 组装往返差标数据
         */
        void assemblyRoundTripTravelStandardData(OutJudgeAirTicketStandardVo mOutJudgeAirTicketStandardVo);

        /**
         * 是否展示申请单
         */
        void getApplicationIsOpen();

        /**
         * 生成订单时的请求参数
         * */
        CreateOrderRequestParameter generateCreateOrderRequestBusinessParam(BigDecimal adultPrice, BigDecimal childPrice, FlightInfo flightInfo, CabinInfoVo cabinInfo,
                                                                             String customerName, String customerMobile, boolean priceChangeFree, String applyId,
                                                                             int passengerCount, List<CCCostCenterInfoVo> costCenterInfoVos, List<OrderUserExtraInfoDetail> detailInfo,
                                                                             boolean isChecked,  FlightInfo returnflightInfo, CabinInfoVo returncabinInfo, GetServiceFeeResult serviceFeeResultModel);
        /**
         * Takes the judged standard result and the activity and returns a boolean rather than void
         * like the request methods around it. The answer is therefore available to the caller at
         * once instead of through a view callback.
         */
        boolean judgeApplyBeforePayment(OutJudgeAirTicketStandardVo mOutJudgeAirTicketStandardVo, ParentActivity activity);
        /**
         * 按照成本中心的规则然后添加提交完成之后的字段数据
         * @return 成本中心info
         */
        List<CCCostCenterInfoVo> getCostCenterInfoVos(CostCenterCompont costCenterCompont);

        /**
         * 按照成本中心的规则获取开关
         *
         * @return 成本中心info
         */
        List<CCCostCenterTrainOrCarInfoVo> getCostCenterCheckInfoVos(CostCenterCompont costCenterCompont);

        /**
         * 将 ApplyInfoVo 转换成 ApplyInfo
         * @param applyInfoVo ApplyInfoVo
         * @return ApplyInfo
         */
        ApplyInfo convertApplyInfoV2ApplyInfo(ApplyInfoVo applyInfoVo);
        /**
         * Builds the standard judge request from departure and return flights, two flight lists,
         * the passenger count and both cabins. BusinessView declares a no-argument method with the
         * same name and return type, so the view can produce this request from its own state while
         * this version takes every input explicitly.
         */
        JudgeAirTicketStandardRequestVo CreateJudgingStandardTravelParams(FlightInfo flightInfo, FlightInfo flightInforeturn, List<FlightInfo> flightData1, List<FlightInfo> flightData, int passengerCount, CabinInfoVo cabinInfoVo, CabinInfoVo cabinInfoVoReturn);
    }


    //区分私人定制业务特性
    interface PrivatePresenter extends IBaseFlightCreateOrderPresenter<PrivateView> {
        /**
         * 保存订单信息到本地
         */
        void saveOrderState(ParentActivity activity, boolean isGotoInsuranceDetail, String customerName, String customerMobile);

        /**
         * 获取上次下单信息
         * @return OrderSave
         */
        OrderSave getOrderInfoFromFile(Context context);

        /**
         * 验证配送信息是否合理
         * @return boolean
         */
        boolean checkDeliveryInfo(DeliveryInfo mailModule, ParentActivity activity);

        /**
         * 私人订单的构造
         * */
        CreateOrderRequestParameter generateCreateOrderRequestPrivateParam(BigDecimal adultPrice, BigDecimal childPrice, FlightInfo flightInfo,
                                                                            CabinInfoVo cabinInfo, String customerName, String customerMobile,
                                                                            boolean isChecked, boolean isCollectPrintFee, DeliveryInfo deliveryInfo,
                                                                            int passengerCount, GetServiceFeeResult serviceFeeResultModel);

        /**
         * 向服务器请求获取打印费
         */
        void reqNetPrintFee();

        /**
         * 拉取常用地址数据
         */

        void reqDefaultAddressFromNet();

        /**
         * 获取支付地址并跳转收银台
         */
        void reqPayUrl(String orderId, double beOriginallyFigured, boolean isLoadingDialog);
    }

    //用于处理两个功能模块都有共同交互细节
    interface IBaseFlightCreateOrderPresenter<V extends IBaseFlightCreateOrderView> extends BasePresenter<V> {

        /**
         * 下单前校验输入信息
         */
        boolean checkBeforeTheOrder(Context context, String customerName, String customerMobile, @Nullable InputApplyNumView applyNumView, @Nullable ConfigRenderCompont mApplyFormNormalRenderCompont);

        /**
         * 提供用于展示打印费、保险信息等所参与的订单金额信息.
         */
        double getOrderFeeSum(FlightInfo departFlight, FlightInfo returnFlight, CabinInfoVo departCabin,GetServiceFeeResult departServiceFeeResultModel,GetServiceFeeResult returnServiceFeeResultModel,DeliveryInfo deliveryInfoVo,CabinInfoVo returnCabinInfo,boolean isCheckInsuranceDetail,boolean isCollectPrintFee);

        /**
         * Same as the nine-argument overload, plus isInternalRequestOrderPriceDetail. That flag
         * matches the last parameter of reqServiceFeeFromNet.
         */
        double getOrderFeeSum(FlightInfo departFlight, FlightInfo returnFlight, CabinInfoVo departCabin,GetServiceFeeResult departServiceFeeResultModel,GetServiceFeeResult returnServiceFeeResultModel,DeliveryInfo deliveryInfoVo,CabinInfoVo returnCabinInfo,boolean isCheckInsuranceDetail,boolean isCollectPrintFee,boolean isInternalRequestOrderPriceDetail);

        /**
         * 创建订单
         */
        void createOrder(boolean isQueryInternationalFlights);

        /**
         * 向网络发起一个获取剩余座位数的请求
         */
        void reqNetFlightSeatRemaining(FlightInfo flight, CabinInfoVo cabinInfoVo, boolean isQueryInternationalFlights);

        /**
         * 更新乘机人信息
         */
        void updateStaffInfo(FlightCommonPassenger flightCommonPassenger);

        /**
         * 输出全部乘机人数据
         */
        void OutputCommonPassenger();

        /**
         * 保存当前在第二步输入外部的联系人
         */
        void addOuterContact(FlightCommonPassenger flightCommonPassenger);

        /**
         * 检测是否有儿童
         */
        boolean checkIsThereAChild(FragmentActivity mFragmentActivity, ArrayList<FlightCommonPassenger> mCommonPassengerList);

        /**
         * 检测当前剩的座位数
         */
        boolean checkIsInsufficientRemainingSeats(final FragmentActivity mFragmentActivity, int currentPassengerCount, FlightInfo flightInfo, boolean isCheckRemainingFlightSeatFornetResultSuccess);

        /**
         * 重新选择航班
         */
        void reSelectFlight(final Context mContext, FlightInfo flightInfo, boolean isInternalAirline);

        /**
         * 将常用旅客转换成乘机人数据
         */
        FlightCommonPassenger convertParent2Children(CommonPassenger commonPassenger);

        /**
         * Computes the service fee from a service fee result, the cabin, the passenger count and
         * the sealed adult and child prices, and returns it directly as a double. The result
         * argument has the same type that loadServiceFeeSuccess delivers to the view, and
         * IFlightDetailConfirmContract declares the same signature.
         */
        double getServiceFee(GetServiceFeeResult serviceFeeResultModel, CabinInfoVo cabinInfo, int passengerCount, BigDecimal departAdultSealedPrice, BigDecimal departChildSealedPrice);

        /**
         * 从网络获取服务费
         */
        void reqServiceFeeFromNet(FlightInfo departFlight, CabinInfoVo departCabin, int passengerCount, FlightInfo returnFlight, CabinInfoVo returnCabin, boolean isInternalRequestOrderPriceDetail);

        /**
         * 获取剩余座位数
         * */
        int getRemainingFlightSeatCount();

        /**
         * Requests refund and change rules for the departure and return flights and cabins. The
         * view's showReturnAndChangeRules takes one model per leg.
         */
        void reqRegressionDetailsFromNet(FlightInfo departFlight, CabinInfoVo departCabin, FlightInfo returnFlight, CabinInfoVo returnCabin, boolean isQuitApp);

        /**
         * Requests insurance products for one flight, cabin and passenger count. The view gets the
         * full list through showInsuranceList, while getSelectedInsuranceList and
         * refreshInsuranceCount are its hooks for the selection.
         */
        void reqInsuranceList(FlightInfo flight, CabinInfoVo departCabin, int passengerCount);

        /**
         * 若两次行程有重复，需要提醒
         */
        void checkOrderRepeat(CabinInfoVo departCabin, FlightInfo flightInfo, boolean isQueryInternationalFlights);

        /**
         * 从网络获取TMC配置信息
         */
        void reqTmcInfoFromNet();
    }


    /**
     * Callbacks and getters that every create-order view must provide. Both PrivateView and
     * BusinessView extend it, so a base presenter method can report to either one. Getters such as
     * getCreateOrderParameter, getPassengerChoiceList, getFrequentAddress and getMailModule let
     * the presenter read form state from the view instead of receiving it as arguments.
     */
    interface IBaseFlightCreateOrderView extends BaseView {
        /**
         * 清空已选乘机人
         */
        void clearSelectedPassenger();

        /**
         * 获取下单请求参数
         */
        CreateOrderRequestParameter getCreateOrderParameter();

        /**
         * 输出所有的选择的乘机人
         */
        ArrayList<FlightCommonPassenger> getPassengerChoiceList();

        /**
         * 展示保险列表
         */
        void showInsuranceList(List<InsuranceProductInfo> insuranceProductInfos);

        /**
         * 刷新乘机人界面
         */
        void updatePassengerView();

        /**
         * 下单成功回调
         */
        void notifyCreateOrderSuccess(CreateOrderResult createOrderResult);

        /**
         * 服务费加载成功
         */
        void loadServiceFeeSuccess(GetServiceFeeResult result);

        /**
         * 退改规则展示
         */
        void showReturnAndChangeRules(RefundEndorseModel departModel, RefundEndorseModel returnmodel);

        /**
         * 展示重复订单校验结果
         */
        void showOrderRepeatResult(boolean isRepeated, QueryRepeatCreateOrderResponse response);

        /**
         * 下单失败回调
         */
        void notifyCreateOrderError(String msg, int isRefresh);

        /**
         * 获取常用地址
         */
        FrequentAddress getFrequentAddress();

        /**
         * 获取配送信息
         */
        DeliveryInfo getMailModule();

        /**
         * Lets the presenter ask the view to close its screen.
         */
        void finishCurrentActivity();

        /**
         * Passes a re-select flag to the view. Emptying the chosen passengers is a separate call,
         * clearSelectedPassenger.
         */
        void setPassengerReSelect(boolean reSelect);

        /**
         * Returns the insurance products selected on the view, the counterpart of
         * showInsuranceList, which supplies the full list.
         */
        List<InsuranceProductInfo> getSelectedInsuranceList();

        /**
         * 刷新保险数量
         * */
        void refreshInsuranceCount(int selectIndex);

        /**
         * Receives the TMC settings that reqTmcInfoFromNet fetches.
         */
        void showTmcInfoData(GetTMCSettingInfoRes getTMCSettingInfoRes);
    }

    /**
     * View for the private flow, bound to PrivatePresenter. Besides the base callbacks, it takes
     * payment results, the print fee flag and loaded frequent addresses.
     */
    interface PrivateView extends IBaseFlightCreateOrderView {
        /**
         * Refreshes the displayed order fee. The total comes from getOrderFeeSum, whose
         * isCollectPrintFee argument matches the flag set through setCollectPrintFee.
         */
        void updateOrderFee();

        /**
         * 支付结果回调
         *
         * @param mPayResult 对应的实体类
         */
        void notifyPayResult(PayResult mPayResult);

        /**
         * 设置是否收取打印费
         */
        void setCollectPrintFee(boolean collectPrintFee);

        /**
         * 常用地址加载成功
         */

        void loadFrequentAddressSuccess(FrequentAddress frequentAddressList);
    }

    /**
     * 商旅下单页面View
     */
    interface BusinessView extends IBaseFlightCreateOrderView {
        /**
         * 进入成本中心
         */
        void entryCostCenter();

        /**
         * 开启申请单组件;
         * 将申请单中的数据传递至订单上
         */
        void openApplicationFormComponent(boolean categoryIsSelection, ArrayList<ApplicationFormRes> applicationFormResArrayList);

        /**
         * 是否展示审批单
         */
        void notifyApplicationFormIsOpen(boolean isShowApplicationForm);
        /*
        *      将标准告诉给申请单
        * */
        void notifyStandardInfo(OutJudgeAirTicketStandardVo outJudgeAirTicketStandardVo);
        /*
        *    无管控时刷新界面
        **/
        void refreshViewWithoutControl();

        /**
         * 判断当前是否是往返机票
         */
        boolean isRoundTripOrder();
        /*
        * 生成差标判断请求参数
        * */
        JudgeAirTicketStandardRequestVo CreateJudgingStandardTravelParams();


        /**
         * Result of the cost center check, given as a boxed Boolean that can be null as well as
         * true or false, together with an error message string.
         */
        void notifyCostCenterCheckResult(Boolean costCenterCheckInfoRes, String err);
    }
}
