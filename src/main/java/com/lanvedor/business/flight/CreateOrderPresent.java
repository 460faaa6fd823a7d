/*
 * Places a flight booking order on the server and holds the static helpers that validate input,
 * build the order request and compute the fees shown to the user. The view supplies a finished
 * request through getCreateOrderParameter, normally built by one of the two generate methods.
 * createOrder first compares that request with bookings saved on the device from the last
 * REPEAT_TIME_CONTROL milliseconds. On a match it offers to open the earlier order instead, and
 * otherwise it sends the request. A successful single-order result is saved back to the device, so
 * the next attempt can detect it as a repeat. getOrderFeeSum and getServiceFee work out the
 * amounts the caller passes into the builders as OrderPayMoney and ServiceFee.
 */
package com.lanvedor.business.flight;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.activity.flight.FlightOrderDetailActivity;
import com.lanvedor.activity.flight.TripFlightCreateOrderActivity;
import com.lanvedor.business.request.model.CreateOrderRequestParameter;
import com.lanvedor.business.request.model.DeliveryInfo;
import com.lanvedor.business.request.model.FlightOverStandModel;
import com.lanvedor.business.request.model.PassengerCreateOrder;
import com.lanvedor.business.request.model.VoyageInfoCreateOrder;
import com.lanvedor.business.response.model.CreateOrderResult;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.GetServiceFeeResult;
import com.lanvedor.business.response.model.InsuranceInfo;
import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.lanvedor.business.response.model.MProductPremiumLimit;
import com.lanvedor.business.response.model.PolicyInfo;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.dialog.ExcuteCallback;
import com.lanvedor.dialog.Na517DialogCallBackContainer;
import com.lanvedor.dialog.Na517DialogExchangeModel;
import com.lanvedor.dialog.Na517DialogManager;
import com.lanvedor.dialog.Na517DialogType;
import com.lanvedor.model.AccountInfo;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.costcenter.model.CCCostCenterInfoVo;
import com.na517.publiccomponent.db.dbHandle.RecordFlightOrderInfo;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.publiccomponent.model.ApplyInfoRes;
import com.na517.publiccomponent.model.RepateBookTicketParam;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the order-creation screen. The instance methods share
 * mCreateOrderRequestParameter, which createOrder must set before networkRequest,
 * recordCreateOrderInfo or checkIsRepeatCreateOrder read it. The static methods keep no state and
 * can be called without a presenter.
 */
public class CreateOrderPresent extends MainPresenter<IBusinessCreateOrder> {

    /**
     * Ten minutes in milliseconds (10 × 60 × 1000 = 600000). It is passed with the current time to
     * getFlightRepeatOrderList as the look-back window for repeat detection.
     */
    public static long REPEAT_TIME_CONTROL = 10*60*1000;

    /**
     * Screen that owns the loading dialog and starts new activities. goOrderDetail casts it to
     * BaseActivity, so a presenter that can reach the repeat dialog needs a BaseActivity here.
     */
    private ParentActivity mContext;

    /**
     * Request taken from the view at the start of each createOrder call. The network call sends
     * it, the repeat check compares against it, and it is stored as JSON after a successful
     * booking.
     */
    private CreateOrderRequestParameter mCreateOrderRequestParameter;

    /**
     * Holds the last parsed server response. Each successful network callback replaces it.
     */
    private CreateOrderResult mReasonResult = new CreateOrderResult();

    /**
     * Keeps only the activity. mView is read from the MainPresenter base without a null check in
     * createOrder, so a view must be attached before the first booking.
     */
    public CreateOrderPresent(ParentActivity context) {
        super();
        mContext = context;
    }

    /*
    * 检查本地是否有相同的预订记录，有则提示去支付，否则发起下单请求
    * */
    public void createOrder(int type) {
        // The request is captured once here, so the repeat check, the request sent and the record
        // saved afterwards all use the same object.
        mCreateOrderRequestParameter = mView.getCreateOrderParameter();

        // A non-empty order id means an identical booking made within the window was found on the
        // device.
        String orderId = checkIsRepeatCreateOrder();
        if (!StringUtils.isEmpty(orderId)) {
            // The server is not called here. The dialog decides whether to open the old order or
            // to book again.
            goOrderDetail(orderId);
        } else {
            // No repeat was found, or the check failed and returned null, so the order is sent
            // straight away.
            networkRequest();
        }

    }

    /**
     * @description 发起网络请求，创建机票预定单
     */
    private void networkRequest() {
        // Posts the stored request to the order-create action under the flight root path. The
        // callbacks below run the loading dialog and pass the outcome to the view.
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, "Order_Create", mCreateOrderRequestParameter,new ResponseCallback() {

                @Override
                public void onLoading() {
                    // A blocking dialog stays up until onSuccess or onError dismisses it.
                    mContext.showLoadingDialog("系统正在预订座位，请不要退出");
                }

                @Override
                public void onSuccess(String result) {
                    // The dialog is dismissed before parsing, so it closes even when the server
                    // reports a failed booking.
                    mContext.dismissLoadingDialog();
                    // fastjson maps the response onto CreateOrderResult, and the field keeps it
                    // for later reads.
                    mReasonResult = JSON.parseObject(result, CreateOrderResult.class);

                    // A CreateOrdeResult of 1 is treated as success. Every other value goes to the
                    // error path with the server's FailReason.
                    if (mReasonResult.CreateOrdeResult == 1) {
                        // The size > 0 test is covered by size == 1, so the booking is saved for
                        // repeat checks only when the response holds exactly one order. A response
                        // with two orders is not saved.
                        if (mReasonResult.OrderList != null && mReasonResult.OrderList.size() > 0 && mReasonResult.OrderList.size() == 1) {
                            String orderId = mReasonResult.OrderList.get(0).OrderID;
                            // Saving happens before the view is notified. If saving fails,
                            // recordCreateOrderInfo swallows the exception and the notification
                            // still goes out.
                            recordCreateOrderInfo(orderId);
                        }

                        // The view may have detached while the request was in flight, so every
                        // callback checks mView before using it.
                        if (mView != null) {
                            mView.notifyCreateOrderResult(mReasonResult);
                        }

                    } else {
                        if (mView != null) {
                            // IsRecommendFlight is passed through so the view can react to it. The
                            // network error path below always passes 0 instead.
                            mView.notifyCreateOrderError(mReasonResult.FailReason, mReasonResult.IsRecommendFlight);
                        }

                    }
                }

                @Override
                public void onError(ErrorInfo error) {
                    mContext.dismissLoadingDialog();
                    if (mView != null) {
                        // A transport or parse error reaches the view as a plain message with
                        // recommendation flag 0.
                        mView.notifyCreateOrderError(error.getMessage(), 0);
                    }
                }
            });
    }

    /**
     * Saves a successful booking so checkIsRepeatCreateOrder can later match against it. It stores
     * the order id, the local creation time in milliseconds and the whole request as a JSON
     * string.
     */
    private void recordCreateOrderInfo(String orderId) {
        try {
            RepateBookTicketParam param = new RepateBookTicketParam();
            param.realmSet$orderId(orderId);
            param.realmSet$createLocalTime(System.currentTimeMillis());
            // The request is saved whole as JSON, and checkIsRepeatCreateOrder parses it back into
            // CreateOrderRequestParameter to compare field by field.
            param.realmSet$bookParam(JSON.toJSONString(mCreateOrderRequestParameter));

            RecordFlightOrderInfo recordFlightOrderInfo = new RecordFlightOrderInfo();
            // The save goes through the database helper. A new helper is created on each call, and
            // no state is kept in the presenter.
            recordFlightOrderInfo.recordFlightRepeatOrder(param);
        } catch (Exception e) {
            // Any failure is only printed. A booking that could not be saved just cannot be found
            // as a repeat later.
            e.printStackTrace();
        }
    }

    /**
     * @description 检查本地记录中是否存在相同的预订，存在则返回其订单号
     */
    private String checkIsRepeatCreateOrder() {
        // Stays null unless a saved booking matches. The caller reads null or an empty string as
        // "no repeat".
        String orderId = null;
        try {
            // The current time and REPEAT_TIME_CONTROL go to getFlightRepeatOrderList together, so
            // that only bookings inside the look-back window are returned.
            long nowTime = System.currentTimeMillis();
            RecordFlightOrderInfo recordFlightOrderInfo = new RecordFlightOrderInfo();
            // The cast assumes the database helper returns an ArrayList. Any other List type
            // throws ClassCastException, which the catch below turns into "no repeat".
            ArrayList<RepateBookTicketParam> listLocalBookParams = (ArrayList<RepateBookTicketParam>) recordFlightOrderInfo.getFlightRepeatOrderList(nowTime, REPEAT_TIME_CONTROL);

            // With no saved bookings, or a null list, the loop is skipped and null is returned.
            if(listLocalBookParams != null && listLocalBookParams.size() > 0){
                for (RepateBookTicketParam p:listLocalBookParams){
                    // Each saved request is parsed back from its stored JSON before the
                    // comparison.
                    CreateOrderRequestParameter historyParameter = JSON.parseObject(p.realmGet$bookParam(), CreateOrderRequestParameter.class);

                    // Starts true, and any field that differs clears it. Every test runs even
                    // after a mismatch, because the flag is only read at the end.
                    boolean isRepeat = true;

                    // Only the first voyage of each request is compared. For a round trip the
                    // return leg does not affect the result.
                    VoyageInfoCreateOrder voyageHistory =  historyParameter.Voyages.get(0);
                    VoyageInfoCreateOrder voyageNow = mCreateOrderRequestParameter.Voyages.get(0);

                    // Flight number, departure time, arrival time and cabin must all be equal.
                    // Example: same flight and times but cabin Y against cabin B gives no repeat.
                    if (!voyageHistory.flightno.equals(voyageNow.flightno)) {
                        isRepeat = false;
                    }
                    if (!voyageHistory.depttime.equals(voyageNow.depttime)) {
                        isRepeat = false;
                    }
                    if (!voyageHistory.arrtime.equals(voyageNow.arrtime)) {
                        isRepeat = false;
                    }
                    if (!voyageHistory.cabin.equals(voyageNow.cabin)) {
                        isRepeat = false;
                    }

                    // Passenger lists are compared after the voyage checks and reuse the same
                    // flag.
                    List<PassengerCreateOrder> PassagerListHistory = historyParameter.PassagerList;
                    List<PassengerCreateOrder> PassagerListNow = mCreateOrderRequestParameter.PassagerList;

                    // Old and new passengers are compared position by position, and lists of
                    // different sizes are not a repeat. An old record with no birthday matches any
                    // birthday. Null fields throw, and the catch block treats that as "not repeated".
                    if (PassagerListHistory.size() != PassagerListNow.size()) {
                        isRepeat = false;
                    }
                    // The loop stops as soon as isRepeat is false, so a voyage or size mismatch
                    // skips the passenger comparison. Example: passengers A,B saved and B,A now
                    // gives no repeat.
                    for (int i = 0; isRepeat && i < PassagerListHistory.size(); i++){
                        PassengerCreateOrder passengerHistory = PassagerListHistory.get(i);
                        {
                            PassengerCreateOrder passengerNow = PassagerListNow.get(i);
                            // Name, certificate type, certificate number and passenger type must
                            // all be equal. The birthday only has to be equal when the saved
                            // record has one.
                            if(!passengerHistory.passagerName.equals(passengerNow.passagerName) ||
                                    !passengerHistory.certificateType.equals(passengerNow.certificateType) ||
                                    !passengerHistory.certificateNo.equals(passengerNow.certificateNo) ||
                                    passengerHistory.PassengerType != passengerNow.PassengerType ||
                                    (!StringUtils.isEmpty(passengerHistory.birthday) && !passengerHistory.birthday.equals(passengerNow.birthday))){
                                isRepeat = false;
                            }
                        }
                    }

                    // The first matching record in list order wins, and its saved order id is
                    // returned.
                    if(isRepeat){
                        orderId = p.realmGet$orderId();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception makes the result "not a repeat", so a broken saved record can only
            // lead to a new order being sent, never to a blocked booking.
            orderId = null;
            e.printStackTrace();
        }

        return orderId;
    }

    /**
     * Shows a two-button dialog for a booking found on the device. One button opens the earlier
     * order's detail screen, and the other places the new order anyway.
     */
    private void goOrderDetail(final String orderId){
        // The builder is keyed "GoOnPay". setBackable(false) stops the dialog being dismissed
        // without a choice, so one of the two callbacks always runs.
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "GoOnPay")
                .setPostiveText("去支付")
                .setNegativeText("继续预订")
                .setBackable(false)
                .setDialogContext("之前已存在相同订单，是否去支付");

        Na517DialogCallBackContainer na517DialogCallBackContainer = new Na517DialogCallBackContainer();
        // The positive button opens the order detail screen and sends no new request.
        na517DialogCallBackContainer.mPositiveClickCallBack = new ExcuteCallback() {
            @Override
            public void callBack() {
                Bundle bundle = new Bundle();
                // The detail screen reads the order id under the key "orderid". Both screens must
                // use the same key.
                bundle.putString("orderid", orderId);
                IntentUtils.startActivity(mContext, FlightOrderDetailActivity.class, bundle);
            }
        };

        // The negative button books again by calling networkRequest directly. The repeat check is
        // skipped, so the dialog does not come back for the same request.
        na517DialogCallBackContainer.mNegativeClickCallBack = new ExcuteCallback() {
            @Override
            public void callBack() {
                networkRequest();
            }
        };

        // Showing a fragment dialog needs the support fragment manager, so mContext is cast to
        // BaseActivity. Any other ParentActivity throws ClassCastException.
        BaseActivity activity = (BaseActivity) mContext;
        Na517DialogManager.showDialogFragment(activity.getSupportFragmentManager(), builder.creat(), na517DialogCallBackContainer, null, activity, null);
    }

    /** 
    * @description 检查下单乘客信息，不合格时提示
    * @param passangerList
    * @param insuranceProductInfoList
    * @param context
    */
    public static boolean checkCreateOrderParam(List<FlightCommonPassanger> passangerList, List<InsuranceProductInfo> insuranceProductInfoList, Context context){
        // An empty list fails with a toast. A null list throws, because size() is called without a
        // check.
        if (passangerList.size() == 0) {
            ToastUtils.showMessage("乘机人不能为空！");
            return false;
        }

        // The checks run in a fixed order, and the first failure returns false. Names are checked
        // first through checkUserNameForBusinessType, which gets the context.
        for (FlightCommonPassanger commonPassanger : passangerList) {
            boolean flag = StringUtils.checkUserNameForBusinessType(commonPassanger.PassengerName, context);
            if(! flag){
                return false;
            }
        }

        // Certificate number, certificate type and name must all be non-empty for every passenger
        // before any of them is read further.
        for (FlightCommonPassanger commonPassanger : passangerList) {
            if(StringUtils.isEmpty(commonPassanger.PassengerIdNumber) || StringUtils.isEmpty(commonPassanger.PassengerIdType) || StringUtils.isEmpty(commonPassanger.PassengerName)){
                ToastUtils.showMessage("乘客证件号、证件类型、姓名为必填信息！");
                return false;
            }
        }

        // For ID-card passengers whose passenger object is present, birthday and gender are
        // derived from the ID number. The results are written into both the nested passenger and
        // the outer fields, so this method changes its input.
        for (FlightCommonPassanger commonPassanger : passangerList) {
            if(commonPassanger.PassengerIdType.equals("身份证") && commonPassanger.passenger != null){
                commonPassanger.passenger.passengerBirth = StringUtils.getBirthInfo(commonPassanger.PassengerIdNumber);
                commonPassanger.passenger.passengerGender = StringUtils.getIdCardSex(commonPassanger.PassengerIdNumber);
                commonPassanger.Gender = commonPassanger.passenger.passengerGender;
                commonPassanger.Birthday = commonPassanger.passenger.passengerBirth;
            }
        }

        // Runs after the derivation loop. The birthday is required only for passengers whose
        // certificate type is not the ID card, because ID-card birthdays were just filled in
        // above.
        for (FlightCommonPassanger commonPassanger : passangerList) {
            if(StringUtils.isEmpty(commonPassanger.Birthday) && !commonPassanger.PassengerIdType.equals("身份证")){
                ToastUtils.showMessage("乘客生日为必填信息！");
                return false;
            }
            // Gender value 3 is refused only when insurance was chosen. Without insurance, the
            // request builders later send it as 0.
            if(commonPassanger.Gender == 3 && insuranceProductInfoList.size() > 0){
                ToastUtils.showMessage("乘客性别为必填信息！");
                return false;
            }
            // Every passenger needs the phone number that goes into the order.
            if(StringUtils.isEmpty(commonPassanger.CreateOrderPhoneNum)){
                ToastUtils.showMessage("手机号码为必填信息！");
                return false;
            }
        }

        // The ID-card format is checked last, after the birthday and gender above were already
        // derived from that number.
        for (FlightCommonPassanger commonPassanger : passangerList) {
            if(commonPassanger.PassengerIdType.equals("身份证")){
                if(StringUtils.validateIdCard(commonPassanger.PassengerIdNumber) == false){
                    ToastUtils.showMessage("身份证格式不正确！");
                    return false;
                }
            }
        }

        // Reached only when every passenger passed every check.
        return true;
    }

    /**
     * All four delivery fields must be present: fee, address, name and mobile number. The non-null
     * MailingFee is what generateCreateOrderPersonalRequestParam later reads for DeliveryFee.
     */
    public static boolean checkDeliveryInfo(DeliveryInfo mDeliveryInfo, Context context){
       if(mDeliveryInfo.MailingFee == null || StringUtils.isEmpty(mDeliveryInfo.Address) || StringUtils.isEmpty(mDeliveryInfo.Name) || StringUtils.isEmpty(mDeliveryInfo.MobileNo)){
           ToastUtils.showMessage("请完善邮寄信息！");
           return false;
       }else{
           return true;
       }
    }

    /**
     * Builds the corporate-travel order request (TravelType 0) from the chosen flight, seat and
     * policy, the passengers, insurance, cost centers and extra user data. When isRoundTrip is
     * true and roundFlightInfo is present it adds a return leg. seatInfo must hold a non-empty
     * PolicyInfo list with a valid policyIndex, because several lines read it without a check.
     * commonPassangerList entries need a non-null passenger with StaffInfo and non-null violation
     * models.
     */
    public static CreateOrderRequestParameter generateCreateOrderRequestParam(
            BigDecimal serviceFee,
            BigDecimal orderPayMoney,
            FlightInfo flightInfo,
            SeatInfo seatInfo,
            List<FlightCommonPassanger> commonPassangerList,
            List<InsuranceProductInfo> insuranceProductInfoList,
            String contactName,
            String contactPhone,
            boolean isRareWordChange,
            String reason,
            int travelType,
            ApplyInfoRes applyInfoRes,
            List<CCCostCenterInfoVo> ccCostCenterInfoVos,
            List<OrderUserExtraInfoDetail> mConfigExtraUserData,
            boolean isRoundTrip,
            FlightInfo roundFlightInfo,
            SeatInfo roundSeatInfo,
            GetServiceFeeResult serviceFeeRule){
        CreateOrderRequestParameter requestParameter = new CreateOrderRequestParameter();

        // Cost centers are copied into the request list only when some were given. Otherwise the
        // field keeps whatever the new object holds.
        if(ccCostCenterInfoVos!=null && ccCostCenterInfoVos.size() >0){
            if(requestParameter.personCostCentwerInfoVos == null){
                requestParameter.personCostCentwerInfoVos = new ArrayList<>();
            }
            requestParameter.personCostCentwerInfoVos.clear();
            requestParameter.personCostCentwerInfoVos.addAll(ccCostCenterInfoVos);
        }

        OrderUserExtraInfoDetail orderUserExtraInfoDetail_applyInfo = null;
        // The extra-info list is always created, so it is sent as an empty list when there is
        // neither an apply info nor configured extras.
        requestParameter.orderUserExtraInfoDetail = new ArrayList<>();
        if(applyInfoRes!=null){
            orderUserExtraInfoDetail_applyInfo = new OrderUserExtraInfoDetail();
            orderUserExtraInfoDetail_applyInfo.BusiCode = applyInfoRes.busiCode;
            orderUserExtraInfoDetail_applyInfo.BusiName = applyInfoRes.busiName;
            orderUserExtraInfoDetail_applyInfo.BusiValue = applyInfoRes.BusiValue;
            orderUserExtraInfoDetail_applyInfo.CompanyID = applyInfoRes.companyID;
            orderUserExtraInfoDetail_applyInfo.CompanyName= applyInfoRes.companyName;
            orderUserExtraInfoDetail_applyInfo.EmptyDefaultRuleType = applyInfoRes.emptyDefaultRuleType;
            orderUserExtraInfoDetail_applyInfo.EmptyDefaultRuleTypeName = applyInfoRes.emptyDefaultRuleTypeName;
            orderUserExtraInfoDetail_applyInfo.IsDelete = applyInfoRes.isDelete;
            orderUserExtraInfoDetail_applyInfo.IsEnabled = applyInfoRes.isEnabled;
            orderUserExtraInfoDetail_applyInfo.isNotShowBusi = applyInfoRes.isNotShowBusi;
            orderUserExtraInfoDetail_applyInfo.IsNotShowBusiName = applyInfoRes.isNotShowBusiName;
            orderUserExtraInfoDetail_applyInfo.IsUseDefaultIfEmpty = applyInfoRes.isUseDefaultIfEmpty;
            orderUserExtraInfoDetail_applyInfo.IsUseDefaultIfEmptyName = applyInfoRes.isUseDefaultIfEmptyName;
            orderUserExtraInfoDetail_applyInfo.KeyID = applyInfoRes.keyID;
            orderUserExtraInfoDetail_applyInfo.ModifyStaffID = applyInfoRes.modifyStaffID;
            orderUserExtraInfoDetail_applyInfo.ModifyStaffName = applyInfoRes.modifyStaffName;
            orderUserExtraInfoDetail_applyInfo.MustInsert = applyInfoRes.mustInsert;
            orderUserExtraInfoDetail_applyInfo.OrderType = applyInfoRes.orderType;
            orderUserExtraInfoDetail_applyInfo.OrderTypeName = applyInfoRes.orderTypeName;
            orderUserExtraInfoDetail_applyInfo.ShowName = applyInfoRes.showName;
            orderUserExtraInfoDetail_applyInfo.RelaType = applyInfoRes.relaType;
            orderUserExtraInfoDetail_applyInfo.RelaTypeName = applyInfoRes.relaTypeName;
            orderUserExtraInfoDetail_applyInfo.SortIndex = applyInfoRes.sortIndex;
            orderUserExtraInfoDetail_applyInfo.ValidateRule = applyInfoRes.validateRule;
        }
        // The apply info, copied field by field from ApplyInfoRes, always comes first in the list,
        // ahead of the configured extras.
        if(orderUserExtraInfoDetail_applyInfo!= null){
            requestParameter.orderUserExtraInfoDetail.add(orderUserExtraInfoDetail_applyInfo);
        }

        //动态行程备注配置
        if(mConfigExtraUserData!=null && mConfigExtraUserData.size()>0){
            // Configured trip-remark entries are added as the same objects, not copies.
            requestParameter.orderUserExtraInfoDetail.addAll(mConfigExtraUserData);
        }

        // The service fee and total pay money come from the caller as already computed, usually
        // through getServiceFee and getOrderFeeSum.
        requestParameter.ServiceFee = serviceFee;
        requestParameter.OrderPayMoney = orderPayMoney;

        // The booker's staff, department, company and TMC come from the logged-in account. The
        // company and TMC values are later copied onto every passenger as well.
        StaffTMCInfo staffTMCInfo = new StaffTMCInfo();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        staffTMCInfo.StaffID = accountInfo.getStaffID();
        staffTMCInfo.StaffName = accountInfo.getStaffName();
        staffTMCInfo.DepartmentID = accountInfo.getDepartmentID();
        staffTMCInfo.DepartmentName = accountInfo.getDepartmentName();
        staffTMCInfo.CompanyID = accountInfo.getCompanyID();
        staffTMCInfo.CompanyName = accountInfo.getCompanyName();
        staffTMCInfo.TMCID = accountInfo.getmTMCNo();
        staffTMCInfo.TMCName = accountInfo.getTMCName();
        requestParameter.BookStaffInfo = staffTMCInfo;
        // This builder always sends TravelType 0. The personal builder sends 1.
        requestParameter.TravelType = 0;
        // VoyageType 1 marks a round trip and 0 a one-way order. The value follows isRoundTrip
        // alone, even when no return flight was given.
        if(isRoundTrip){
            requestParameter.VoyageType = 1;
        }else{
            requestParameter.VoyageType = 0;
        }

        // Outbound leg. Its prices, taxes and fees per passenger type come from seatInfo, and its
        // route and times come from flightInfo.
        VoyageInfoCreateOrder voyageInfo = new VoyageInfoCreateOrder();
        requestParameter.Voyages = new ArrayList<>();

        voyageInfo.actualFlightNo = flightInfo.ActualFlightNo;
        voyageInfo.AduFee = seatInfo.AduFee;
        voyageInfo.AduTax = seatInfo.AduTax;
        voyageInfo.AduTicketPrice = seatInfo.AduTicketPrice;
        voyageInfo.aircode = flightInfo.AirLine;
        voyageInfo.ArrCity = flightInfo.DstCity;
        // Arrival and departure are sent as the date and the time joined by one space. The repeat
        // check compares these combined strings.
        voyageInfo.arrtime = flightInfo.ArrDate + " " + flightInfo.ArrTime;
        voyageInfo.BabyFee = seatInfo.BabyFee;
        voyageInfo.BabyTax = seatInfo.BabyTax;
        voyageInfo.BabyTicketPrice = seatInfo.BabyTicketPrice;
        voyageInfo.cabin = seatInfo.SeatCode;
        voyageInfo.ChdFee = seatInfo.ChdFee;
        voyageInfo.ChdTax = seatInfo.ChdTax;
        voyageInfo.ChdTicketPrice = seatInfo.ChdTicketPrice;
        voyageInfo.DepCity = flightInfo.OrgCity;
        voyageInfo.depttime = flightInfo.DepDate + " " + flightInfo.DepTime;
        voyageInfo.dstJetquay = flightInfo.DstJetquay;
        voyageInfo.flightno = flightInfo.FlightNo;
        voyageInfo.isShare = flightInfo.IsShare;
        // With no intermediate arrival time, both intermediate times get the same fixed
        // placeholder timestamp. The intermediate departure time is chosen by the MidArrTime test
        // alone.
        if(StringUtils.isEmpty(flightInfo.MidArrTime)){
            voyageInfo.midArrTime = "1900-01-01 00:00:00";
            voyageInfo.midTakeOffTime = "1900-01-01 00:00:00";
        }else{
            voyageInfo.midArrTime = flightInfo.MidArrTime;
            voyageInfo.midTakeOffTime = flightInfo.MidTakeOffTime;
        }
        voyageInfo.orgJetquay = flightInfo.OrgJetquay;
        voyageInfo.AirPlaneSize = flightInfo.AirplaneSizeDescribe;
        voyageInfo.PlaneModel = flightInfo.PlaneType;


        // The seat's selected policy, picked by policyIndex, provides the rates, sale price,
        // settlement prices and supplier data. PolicyRate and AduRate both get the adult rate.
        if(seatInfo.PolicyInfo != null && seatInfo.PolicyInfo.size() > 0)
        {
            PolicyInfo policyInfo = seatInfo.PolicyInfo.get(seatInfo.policyIndex);
            voyageInfo.PolicyID = policyInfo.PolicyId;
            voyageInfo.PolicyRate = policyInfo.AduRate;
            voyageInfo.AduRate = policyInfo.AduRate;
            voyageInfo.ChildRate = policyInfo.ChdRate;
            voyageInfo.BabyRate = policyInfo.BabyRate;
            voyageInfo.SalePrice = policyInfo.SalePrice;
            voyageInfo.IsStandardKG = policyInfo.IsStandardKG;
            voyageInfo.IsSuperPolicy = policyInfo.IsSuperPolicy + "";
            voyageInfo.ProductType = policyInfo.ProductType;
            voyageInfo.AirRule = policyInfo.AirRule;
            voyageInfo.PriceSource = policyInfo.pricesource;
            voyageInfo.AduTicketSettlePrice = policyInfo.AduTicketSettlePrice;
            voyageInfo.ChildTicketSettlePrice = policyInfo.ChdTicketSettlePrice;
            voyageInfo.BabytTicketsSettlePrice = policyInfo.BabyTicketSettlePrice;


            voyageInfo.PolicyType = policyInfo.PolicyType;
            voyageInfo.OfficeNo = policyInfo.OfficeNo;
            voyageInfo.SupplierID = policyInfo.SupplierID;
            voyageInfo.SupplierName = policyInfo.SupplierName;
            voyageInfo.ServiceProviderID = policyInfo.ServiceProviderID;
            voyageInfo.ServiceProviderName = policyInfo.ServiceProviderName;

        }
        voyageInfo.SeatClassDescribe = seatInfo.SeatClassDescribe;
        voyageInfo.stopAirport = flightInfo.StopAirport;
        voyageInfo.stopCity = flightInfo.StopCity;
        voyageInfo.stopCityDescribe = flightInfo.StopCityDescribe;
        voyageInfo.stopAirportDescribe = flightInfo.StopAirportDescribe;
        voyageInfo.stopNum = flightInfo.StopNum;
        voyageInfo.OrgAirPort = flightInfo.OrgAirPort;
        voyageInfo.DstAirPort = flightInfo.DstAirPort;
        // The cast to int truncates toward zero any fractional part of the seat discount.
        voyageInfo.Discount = (int)seatInfo.Discount;
        voyageInfo.OrgAirPortDescribe = flightInfo.OrgAirPortDescribe;
        voyageInfo.DstAirPortDescribe = flightInfo.DstAirPortDescribe;
        voyageInfo.OrgCityDescribe = flightInfo.OrgCityDescribe;
        voyageInfo.DstCityDescribe = flightInfo.DstCityDescribe;
        voyageInfo.AirCodeName = flightInfo.AirLineDescribe;
        // Unlike the block above, these lines read the selected policy without a null or size
        // check.
        voyageInfo.PolicyPlatType = seatInfo.PolicyInfo.get(seatInfo.policyIndex).PolicyPlatType;
        voyageInfo.PolicySign = seatInfo.PolicyInfo.get(seatInfo.policyIndex).PolicySign;
        // Sequence 0 is the outbound leg. The return leg uses 1, matching the Sequence values in
        // the over-standard entries.
        voyageInfo.Sequence = 0;

        /*调用标准时，查询出去程最便宜的信息：DayCheapest(去程全天最便宜价格)、FlightCheapest(去程该航班最便宜价格)、NearCheapest(条件内最便宜且该航班价格)、
        NearTime(超标时间差)，以及将这几个舱位组合在一起成为CheapInfo*/
        if(TripFlightCreateOrderActivity.forwardMinDayFlightInfo != null && TripFlightCreateOrderActivity.forwardMinFlightInfo != null
                && TripFlightCreateOrderActivity.forwardMinDayFlightInfo.Cabins != null && TripFlightCreateOrderActivity.forwardMinFlightInfo.Cabins != null){
            // The cheapest prices come from static fields on the create-order activity and are
            // filled in only when all four are present. Each takes the first cabin's first policy
            // sale price. NearCheapest reads the same value as FlightCheapest.
            voyageInfo.DayCheapest = TripFlightCreateOrderActivity.forwardMinDayFlightInfo.Cabins.get(0).Policys.get(0).SalePrice;
            voyageInfo.FlightCheapest = TripFlightCreateOrderActivity.forwardMinFlightInfo.Cabins.get(0).Policys.get(0).SalePrice;
            voyageInfo.NearCheapest = TripFlightCreateOrderActivity.forwardMinFlightInfo.Cabins.get(0).Policys.get(0).SalePrice;
            voyageInfo.NearTime = TripFlightCreateOrderActivity.standardLimitTime;
            // CheapInfo joins two groups with "*". Each group is seat code, discount, flight
            // number and departure date-time separated by "|": the cheapest cabin on this flight
            // first, then the cheapest of the day. Example: "S1|D1|F1|T1*S2|D2|F2|T2".
            voyageInfo.CheapInfo = TripFlightCreateOrderActivity.forwardMinFlightInfo.Cabins.get(0).SeatCode + "|" + TripFlightCreateOrderActivity.forwardMinFlightInfo.Cabins.get(0).Discount
                    +  "|" +  TripFlightCreateOrderActivity.forwardMinFlightInfo.FlightNo + "|" + TripFlightCreateOrderActivity.forwardMinFlightInfo.DepDate + " " + TripFlightCreateOrderActivity.forwardMinFlightInfo.DepTime
                    + "*" +  TripFlightCreateOrderActivity.forwardMinDayFlightInfo.Cabins.get(0).SeatCode  + "|" + TripFlightCreateOrderActivity.forwardMinDayFlightInfo.Cabins.get(0).Discount
                    +  "|" +  TripFlightCreateOrderActivity.forwardMinDayFlightInfo.FlightNo + "|" + TripFlightCreateOrderActivity.forwardMinDayFlightInfo.DepDate + " " + TripFlightCreateOrderActivity.forwardMinDayFlightInfo.DepTime;
        }


        // Sub-product, policy extra info and customer number also come from the selected policy.
        voyageInfo.SubProductId = seatInfo.PolicyInfo.get(seatInfo.policyIndex).subproductid;
        voyageInfo.PolicyExInfo = seatInfo.PolicyInfo.get(seatInfo.policyIndex).policyExInfo;
        voyageInfo.MatchBigCustomerNo = seatInfo.PolicyInfo.get(seatInfo.policyIndex).matchBigCustomerNo;


        voyageInfo.FlightType = 1;//单程或往返的去程 传1

        // The outbound voyage is always first in Voyages, and checkIsRepeatCreateOrder relies on
        // that by comparing only index 0.
        requestParameter.Voyages.add(voyageInfo);

        // The return leg is added only when both isRoundTrip is true and a return flight is given.
        // roundSeatInfo is then read without a null check.
        if(isRoundTrip && roundFlightInfo != null) {
            // A fresh object is used so the outbound voyage already in the list is not
            // overwritten.
            voyageInfo = new VoyageInfoCreateOrder();
            voyageInfo.actualFlightNo = roundFlightInfo.ActualFlightNo;
            voyageInfo.AduFee = roundSeatInfo.AduFee;
            voyageInfo.AduTax = roundSeatInfo.AduTax;
            voyageInfo.AduTicketPrice = roundSeatInfo.AduTicketPrice;
            voyageInfo.aircode = roundFlightInfo.AirLine;
            voyageInfo.ArrCity = roundFlightInfo.DstCity;
            voyageInfo.arrtime = roundFlightInfo.ArrDate + " " + roundFlightInfo.ArrTime;
            voyageInfo.BabyFee = roundSeatInfo.BabyFee;
            voyageInfo.BabyTax = roundSeatInfo.BabyTax;
            voyageInfo.BabyTicketPrice = roundSeatInfo.BabyTicketPrice;
            voyageInfo.cabin = roundSeatInfo.SeatCode;
            voyageInfo.ChdFee = roundSeatInfo.ChdFee;
            voyageInfo.ChdTax = roundSeatInfo.ChdTax;
            voyageInfo.ChdTicketPrice = roundSeatInfo.ChdTicketPrice;
            voyageInfo.DepCity = roundFlightInfo.OrgCity;
            voyageInfo.depttime = roundFlightInfo.DepDate + " " + roundFlightInfo.DepTime;
            voyageInfo.dstJetquay = roundFlightInfo.DstJetquay;
            voyageInfo.flightno = roundFlightInfo.FlightNo;
            voyageInfo.isShare = roundFlightInfo.IsShare;
            if (StringUtils.isEmpty(roundFlightInfo.MidArrTime)) {
                voyageInfo.midArrTime = "1900-01-01 00:00:00";
                voyageInfo.midTakeOffTime = "1900-01-01 00:00:00";
            } else {
                voyageInfo.midArrTime = roundFlightInfo.MidArrTime;
                voyageInfo.midTakeOffTime = roundFlightInfo.MidTakeOffTime;
            }
            voyageInfo.orgJetquay = roundFlightInfo.OrgJetquay;
            voyageInfo.AirPlaneSize = roundFlightInfo.AirplaneSizeDescribe;
            voyageInfo.PlaneModel = roundFlightInfo.PlaneType;


            if (roundSeatInfo.PolicyInfo != null && roundSeatInfo.PolicyInfo.size() > 0) {
                PolicyInfo policyInfo = roundSeatInfo.PolicyInfo.get(roundSeatInfo.policyIndex);
                voyageInfo.PolicyID = policyInfo.PolicyId;
                voyageInfo.PolicyRate = policyInfo.AduRate;
                voyageInfo.AduRate = policyInfo.AduRate;
                voyageInfo.ChildRate = policyInfo.ChdRate;
                voyageInfo.BabyRate = policyInfo.BabyRate;
                voyageInfo.SalePrice = policyInfo.SalePrice;
                voyageInfo.IsStandardKG = policyInfo.IsStandardKG;
                voyageInfo.IsSuperPolicy = policyInfo.IsSuperPolicy + "";
                voyageInfo.ProductType = policyInfo.ProductType;
                voyageInfo.AirRule = policyInfo.AirRule;
                voyageInfo.PriceSource = policyInfo.pricesource;
                voyageInfo.AduTicketSettlePrice = policyInfo.AduTicketSettlePrice;
                voyageInfo.ChildTicketSettlePrice = policyInfo.ChdTicketSettlePrice;
                voyageInfo.BabytTicketsSettlePrice = policyInfo.BabyTicketSettlePrice;


                voyageInfo.PolicyType = policyInfo.PolicyType;
                voyageInfo.OfficeNo = policyInfo.OfficeNo;
                voyageInfo.SupplierID = policyInfo.SupplierID;
                voyageInfo.SupplierName = policyInfo.SupplierName;
                voyageInfo.ServiceProviderID = policyInfo.ServiceProviderID;
                voyageInfo.ServiceProviderName = policyInfo.ServiceProviderName;

            }
            voyageInfo.SeatClassDescribe = roundSeatInfo.SeatClassDescribe;
            voyageInfo.stopAirport = roundFlightInfo.StopAirport;
            voyageInfo.stopCity = roundFlightInfo.StopCity;
            voyageInfo.stopCityDescribe = roundFlightInfo.StopCityDescribe;
            voyageInfo.stopAirportDescribe = roundFlightInfo.StopAirportDescribe;
            voyageInfo.stopNum = roundFlightInfo.StopNum;
            voyageInfo.OrgAirPort = roundFlightInfo.OrgAirPort;
            voyageInfo.DstAirPort = roundFlightInfo.DstAirPort;
            voyageInfo.Discount = (int) roundSeatInfo.Discount;
            voyageInfo.OrgAirPortDescribe = roundFlightInfo.OrgAirPortDescribe;
            voyageInfo.DstAirPortDescribe = roundFlightInfo.DstAirPortDescribe;
            voyageInfo.OrgCityDescribe = roundFlightInfo.OrgCityDescribe;
            voyageInfo.DstCityDescribe = roundFlightInfo.DstCityDescribe;
            voyageInfo.AirCodeName = roundFlightInfo.AirLineDescribe;
            voyageInfo.PolicyPlatType = roundSeatInfo.PolicyInfo.get(roundSeatInfo.policyIndex).PolicyPlatType;
            voyageInfo.PolicySign = roundSeatInfo.PolicyInfo.get(roundSeatInfo.policyIndex).PolicySign;
            // Sequence 1 marks the return leg.
            voyageInfo.Sequence = 1;

            /*调用标准时，查询出返程最便宜的信息：DayCheapest(返程全天最便宜价格)、FlightCheapest(返程该航班最便宜价格)、NearCheapest(条件内最便宜且该航班价格)、
            NearTime(超标时间差)，以及将这几个舱位组合在一起成为CheapInfo*/
            if(TripFlightCreateOrderActivity.roundMinDayFlightInfo.Cabins != null && TripFlightCreateOrderActivity.roundMinFlightInfo.Cabins != null){
                voyageInfo.DayCheapest = TripFlightCreateOrderActivity.roundMinDayFlightInfo.Cabins.get(0).Policys.get(0).SalePrice;
                voyageInfo.FlightCheapest = TripFlightCreateOrderActivity.roundMinFlightInfo.Cabins.get(0).Policys.get(0).SalePrice;
                voyageInfo.NearCheapest = TripFlightCreateOrderActivity.roundMinFlightInfo.Cabins.get(0).Policys.get(0).SalePrice;
                voyageInfo.NearTime = TripFlightCreateOrderActivity.standardLimitTime;
                voyageInfo.CheapInfo = TripFlightCreateOrderActivity.roundMinFlightInfo.Cabins.get(0).SeatCode + "|" + TripFlightCreateOrderActivity.roundMinFlightInfo.Cabins.get(0).Discount
                        +  "|" +  TripFlightCreateOrderActivity.roundMinFlightInfo.FlightNo + "|" + TripFlightCreateOrderActivity.roundMinFlightInfo.DepDate + " " + TripFlightCreateOrderActivity.roundMinFlightInfo.DepTime
                        + "*" +  TripFlightCreateOrderActivity.roundMinDayFlightInfo.Cabins.get(0).SeatCode  + "|" + TripFlightCreateOrderActivity.roundMinDayFlightInfo.Cabins.get(0).Discount
                        +  "|" +  TripFlightCreateOrderActivity.roundMinDayFlightInfo.FlightNo + "|" + TripFlightCreateOrderActivity.roundMinDayFlightInfo.DepDate + " " + TripFlightCreateOrderActivity.roundMinDayFlightInfo.DepTime;
            }

            voyageInfo.SubProductId = roundSeatInfo.PolicyInfo.get(roundSeatInfo.policyIndex).subproductid;
            voyageInfo.PolicyExInfo = roundSeatInfo.PolicyInfo.get(roundSeatInfo.policyIndex).policyExInfo;
            voyageInfo.MatchBigCustomerNo = roundSeatInfo.PolicyInfo.get(roundSeatInfo.policyIndex).matchBigCustomerNo;


            voyageInfo.FlightType = 2;//往返 返程 传2

            requestParameter.Voyages.add(voyageInfo);

        }

        // One PassengerCreateOrder is built for each input passenger, in input order, so the
        // repeat check's position-by-position comparison lines up.
        requestParameter.PassagerList = new ArrayList<PassengerCreateOrder>();

        for (FlightCommonPassanger commonPassanger : commonPassangerList) {
            PassengerCreateOrder passenger = new PassengerCreateOrder();
            // The name is set only when the Chinese name is present. The trim removes outer spaces
            // and the full-width slash is replaced by an ASCII "/".
            if(commonPassanger.passenger != null && commonPassanger.passenger.PassengerNameCh != null)
            {
                passenger.passagerName = commonPassanger.passenger.PassengerNameCh;
                passenger.passagerName = passenger.passagerName.trim().replaceAll("／", "/");
            }
            // The passenger's existing StaffInfo object is reused, not copied, so the writes below
            // also change the object held by the input passenger.
            passenger.StaffInfo = commonPassanger.passenger.StaffInfo;
            // Company and TMC are overwritten with the booker's values, whatever the passenger's
            // own record held.
            passenger.StaffInfo.CompanyName = staffTMCInfo.CompanyName;
            passenger.StaffInfo.TMCName = staffTMCInfo.TMCName;
            passenger.StaffInfo.CompanyID = staffTMCInfo.CompanyID;
            passenger.StaffInfo.TMCID = staffTMCInfo.TMCID;
            passenger.certificateType = commonPassanger.passenger.passengerCertTypeID + "";
            passenger.certificateNo = commonPassanger.passenger.passengerCertNum;
            // PassagerSource mirrors isOuterContact. For value 1 the staff id is replaced with
            // outerId.
            passenger.PassagerSource = commonPassanger.passenger.isOuterContact;
            if(commonPassanger.passenger.isOuterContact == 1){
                passenger.StaffInfo.StaffID = commonPassanger.passenger.outerId;
            }
            // An empty birthday is sent as null. Otherwise midnight is appended, as in "<birthday>
            // 00:00:00".
            if(StringUtils.isEmpty(commonPassanger.Birthday)){
                passenger.birthday = null;
            }else{
                passenger.birthday = commonPassanger.Birthday + " 00:00:00";
            }
            passenger.PassengerType = commonPassanger.passenger.PassengerTypeID;
            passenger.Phone = commonPassanger.CreateOrderPhoneNum;//常旅客手机号
            passenger.IsNeedSave = 1;

            // Gender 3 is sent as 0, and the input passenger is changed as well, so a later check
            // sees 0 there.
            if(commonPassanger.passenger.passengerGender == 3){
                commonPassanger.passenger.passengerGender = 0;
            }
            passenger.Gender = commonPassanger.passenger.passengerGender;
            // The corporate request always sets the itinerary print price to zero. The personal
            // builder may set it from the policy.
            passenger.ItPrintPrice = new BigDecimal(0);

            // With any insurance selected, every passenger gets one InsuranceInfo per product. All
            // passengers carry the same product list.
            if(insuranceProductInfoList.size() > 0 ) {
                passenger.iSHaveInsurance = true;
                passenger.insuranceInfos = new ArrayList<InsuranceInfo>();
                for (InsuranceProductInfo productInfo : insuranceProductInfoList) {
                    InsuranceInfo insuranceInfo = new InsuranceInfo();
                    insuranceInfo.InsuranceID = productInfo.ProductID;
                    insuranceInfo.InsuranceTypeName = productInfo.SubInsuranceTypeName;
                    insuranceInfo.productName = productInfo.ProductName;
                    // InsuranceCompanyInfo is read without a null check.
                    insuranceInfo.CompanyName = productInfo.InsuranceCompanyInfo.CompanyName;
                    insuranceInfo.IsBinded = productInfo.IsBinded;
                    insuranceInfo.APPInsureCommentAddress = productInfo.APPInsureCommentAddress;

                    // Premium data comes only from the first limit entry. Without one, only the
                    // ids, names and remark-less fields are set.
                    if(productInfo.ProductPremiumLimitList != null && productInfo.ProductPremiumLimitList.size() > 0){
                        MProductPremiumLimit premiumLimit = productInfo.ProductPremiumLimitList.get(0);
                        insuranceInfo.limitID = premiumLimit.KeyID;
                        insuranceInfo.RealPrice = premiumLimit.InsureFee;
                        insuranceInfo.SalePrice = premiumLimit.SaleFee;
                        insuranceInfo.Remark = productInfo.Remark;
                    }
                    passenger.insuranceInfos.add(insuranceInfo);
                }
            }

            // The list is created once per passenger before the over-standard entries are added. A
            // passenger within standard on both legs sends it empty.
            if(passenger.OverStandardInfoList == null){
                passenger.OverStandardInfoList = new ArrayList<FlightOverStandModel>();
            }

            // An entry is added only when isOverStandard is non-zero, that is, when the outbound
            // leg breaks the travel standard.
            FlightOverStandModel standModel = new FlightOverStandModel();
            if(commonPassanger.forwardViolationModel.isOverStandard != 0){//去程超标
                standModel.StandardId = commonPassanger.forwardViolationModel.standardId;

                standModel.IsLowestStandar = commonPassanger.forwardViolationModel.IsLowestStandar;
                standModel.IsLowestPrice = commonPassanger.forwardViolationModel.IsLowestPrice;

                // maxControl 1 maps to IsOverStandard 1 and 2 maps to 3. Any other value leaves
                // the model's default.
                if(commonPassanger.forwardViolationModel.maxControl == 1){
                    standModel.IsOverStandard = 1;
                }else if(commonPassanger.forwardViolationModel.maxControl == 2){
                    standModel.IsOverStandard = 3;
                }

                standModel.IsRelaApply = commonPassanger.forwardViolationModel.isRelaApply;//是否关联申请单  --去程
                if(commonPassanger.forwardViolationModel.applyInfo != null){
                    standModel.ApplyOrderID = commonPassanger.forwardViolationModel.applyInfo.ApplicationInfoID;//关联申请单号  --去程
                }

                // The same booking reason is used for both legs.
                standModel.OverBookingReason = reason;  //超标原因  --去程
                standModel.OverStandardDetail = commonPassanger.forwardViolationModel.overStandardDetailMap;
                standModel.Sequence = 0;//Sequence=0 去程，Sequence=1 返程
                passenger.OverStandardInfoList.add(standModel);
            }

            // The return leg gets its own entry, added after the outbound one, so the list holds
            // at most two entries ordered by Sequence.
            if(isRoundTrip) { //返程
                if(commonPassanger.roundViolationModel.isOverStandard != 0){
                    standModel = new FlightOverStandModel();
                    standModel.StandardId = commonPassanger.roundViolationModel.standardId;

                    standModel.IsLowestStandar = commonPassanger.roundViolationModel.IsLowestStandar;
                    standModel.IsLowestPrice = commonPassanger.roundViolationModel.IsLowestPrice;


                    if(commonPassanger.roundViolationModel.maxControl == 1){
                        standModel.IsOverStandard = 1;
                    }else if(commonPassanger.roundViolationModel.maxControl == 2){
                        standModel.IsOverStandard = 3;
                    }

                    standModel.IsRelaApply = commonPassanger.roundViolationModel.isRelaApply;//是否关联申请单 --返程
                    if(commonPassanger.roundViolationModel.applyInfo != null){
                        standModel.ApplyOrderID = commonPassanger.roundViolationModel.applyInfo.ApplicationInfoID;//关联申请单号 --返程
                    }

                    standModel.OverBookingReason = reason;  //超标原因 --返程
                    standModel.OverStandardDetail = commonPassanger.roundViolationModel.overStandardDetailMap;
                    standModel.Sequence = 1;//Sequence=0 去程，Sequence=1 返程
                    passenger.OverStandardInfoList.add(standModel);
                }
            }

            // Civil-servant authentication and budget-card fields are passed through unchanged.
            passenger.CivilServantAuthenTypeID = commonPassanger.CivilServantAuthenTypeID;
            passenger.CardBankID = commonPassanger.CardBankID;
            passenger.CardBankName = commonPassanger.CardBankName;
            passenger.BudgetUnitName = commonPassanger.BudgetUnitName;

            requestParameter.PassagerList.add(passenger);
        }

        // Total premium over all products, passengers and legs. Example: products at 20 and 30,
        // three passengers, round trip gives (20 + 30) × 3 × 2 = 300.
        double insuranceFee = 0;
        for (InsuranceProductInfo productInfo : insuranceProductInfoList) {
            // Premium per product is the first limit entry's SaleFee times the passenger count.
            double saleFee = productInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue();
            double sum = saleFee*commonPassangerList.size();
            insuranceFee += sum;
        }
        // The products are charged once per leg, so a round trip doubles the premium, as
        // getOrderFeeSum does for the total shown and sent as OrderPayMoney.
        if(isRoundTrip){
            insuranceFee *= 2;
        }

        // The double total becomes a BigDecimal through the double constructor, so it carries the
        // binary value of the sum.
        requestParameter.InsuranceFee = new BigDecimal(insuranceFee);
        for (InsuranceProductInfo productInfo : insuranceProductInfoList) {
            requestParameter.InsuranceFee.add(productInfo.ProductPremiumLimitList.get(0).SaleFee.multiply(new BigDecimal(commonPassangerList.size())));
        }

        // The contact person is sent with IsNeedSave 0 in corporate orders. The personal builder
        // sends 1.
        Contacter contacter = new Contacter();
        contacter.name = contactName;
        contacter.phone = contactPhone;
        contacter.IsNeedSave = 0;
        requestParameter.Contacter = contacter;
        requestParameter.ISRareWordChange = isRareWordChange;//是否生僻字符转换

        // The travel subject id and its display name, looked up from the standard config, are sent
        // together.
        String travelTypeName = TSStandardTypeConfig.newInstance().getTravelTypeName(1, travelType, true);
        requestParameter.TravelSubjectID = travelType;
        requestParameter.TravelSubject = travelTypeName;

        // A null service-fee rule sends 0/0. isShowServiceFee 0 sends 1/0, and 1 sends 0/1. Any
        // other value leaves both fields as the new object holds them.
        if(serviceFeeRule == null){
            requestParameter.ServiceStatus = 0;    //0：需要计算服务费，1：不需要计算服务费
            requestParameter.ServiceShowStatus = 0;  //0：不提示服务费，1：提示服务费
        }else{
            if(serviceFeeRule.isShowServiceFee == 0){
                requestParameter.ServiceStatus = 1;    //0：需要计算服务费，1：不需要计算服务费
                requestParameter.ServiceShowStatus = 0;  //0：不提示服务费，1：提示服务费
            }else if(serviceFeeRule.isShowServiceFee == 1){
                requestParameter.ServiceStatus = 0;    //0：需要计算服务费，1：不需要计算服务费
                requestParameter.ServiceShowStatus = 1;  //0：不提示服务费，1：提示服务费
            }
        }

        // The caller normally hands this object to the view, whose getCreateOrderParameter feeds
        // createOrder.
        return requestParameter;
    }

    /**
     * Builds the personal-travel order request (TravelType 1): always a single voyage, with
     * optional paper itinerary delivery. No cost centers, extra info, cheapest-price data or
     * over-standard entries are set. seatInfo must hold a non-empty PolicyInfo list with a valid
     * policyIndex. When isNeedDelivery is true, deliveryInfo and its MailingFee must be non-null.
     */
    public static CreateOrderRequestParameter generateCreateOrderPersonalRequestParam(
            BigDecimal serviceFee,
            BigDecimal orderPayMoney,
            FlightInfo flightInfo,
            SeatInfo seatInfo,
            List<FlightCommonPassanger> commonPassangerList,
            List<InsuranceProductInfo> insuranceProductInfoList,
            String contactName,
            String contactPhone,
            boolean isRareWordChange,
            boolean isNeedDelivery,
            DeliveryInfo deliveryInfo,
            int deliveryType,
            GetServiceFeeResult serviceFeeRule){
        CreateOrderRequestParameter requestParameter = new CreateOrderRequestParameter();

        requestParameter.ServiceFee = serviceFee;
        requestParameter.OrderPayMoney = orderPayMoney;

        StaffTMCInfo staffTMCInfo = new StaffTMCInfo();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        staffTMCInfo.StaffID = accountInfo.getStaffID();
        staffTMCInfo.StaffName = accountInfo.getStaffName();
        staffTMCInfo.DepartmentID = accountInfo.getDepartmentID();
        staffTMCInfo.DepartmentName = accountInfo.getDepartmentName();
        staffTMCInfo.CompanyID = accountInfo.getCompanyID();
        staffTMCInfo.CompanyName = accountInfo.getCompanyName();
        staffTMCInfo.TMCID = accountInfo.getmTMCNo();
        staffTMCInfo.TMCName = accountInfo.getTMCName();
        requestParameter.BookStaffInfo = staffTMCInfo;
        // Personal orders are always TravelType 1 and VoyageType 0. There is no return-leg branch
        // here.
        requestParameter.TravelType = 1;
        requestParameter.VoyageType = 0;

        // The outbound voyage is filled in the same way as in the corporate builder, without
        // SubProductId, cheapest data or Sequence and FlightType.
        VoyageInfoCreateOrder voyageInfo = new VoyageInfoCreateOrder();
        voyageInfo.actualFlightNo = flightInfo.ActualFlightNo;
        voyageInfo.AduFee = seatInfo.AduFee;
        voyageInfo.AduTax = seatInfo.AduTax;
        voyageInfo.AduTicketPrice = seatInfo.AduTicketPrice;
        voyageInfo.aircode = flightInfo.AirLine;
        voyageInfo.ArrCity = flightInfo.DstCity;
        voyageInfo.arrtime = flightInfo.ArrDate + " " + flightInfo.ArrTime;
        voyageInfo.BabyFee = seatInfo.BabyFee;
        voyageInfo.BabyTax = seatInfo.BabyTax;
        voyageInfo.BabyTicketPrice = seatInfo.BabyTicketPrice;
        voyageInfo.cabin = seatInfo.SeatCode;
        voyageInfo.ChdFee = seatInfo.ChdFee;
        voyageInfo.ChdTax = seatInfo.ChdTax;
        voyageInfo.ChdTicketPrice = seatInfo.ChdTicketPrice;
        voyageInfo.DepCity = flightInfo.OrgCity;
        voyageInfo.depttime = flightInfo.DepDate + " " + flightInfo.DepTime;
        voyageInfo.dstJetquay = flightInfo.DstJetquay;
        voyageInfo.flightno = flightInfo.FlightNo;
        voyageInfo.isShare = flightInfo.IsShare;
        if(StringUtils.isEmpty(flightInfo.MidArrTime)){
            voyageInfo.midArrTime = "1900-01-01 00:00:00";
            voyageInfo.midTakeOffTime = "1900-01-01 00:00:00";
        }else{
            voyageInfo.midArrTime = flightInfo.MidArrTime;
            voyageInfo.midTakeOffTime = flightInfo.MidTakeOffTime;
        }
        voyageInfo.orgJetquay = flightInfo.OrgJetquay;
        voyageInfo.AirPlaneSize = flightInfo.AirplaneSizeDescribe;
        voyageInfo.AirCodeName = flightInfo.AirLineDescribe;
        voyageInfo.PlaneModel = flightInfo.PlaneType;


        // The selected policy supplies rates, settlement prices and supplier data, as in the
        // corporate builder.
        if(seatInfo.PolicyInfo != null && seatInfo.PolicyInfo.size() > 0)
        {
            PolicyInfo policyInfo = seatInfo.PolicyInfo.get(seatInfo.policyIndex);
            voyageInfo.AduRate = policyInfo.AduRate;
            voyageInfo.ChildRate = policyInfo.ChdRate;
            voyageInfo.BabyRate = policyInfo.BabyRate;
            voyageInfo.AduTicketSettlePrice = policyInfo.AduTicketSettlePrice;
            voyageInfo.ChildTicketSettlePrice = policyInfo.ChdTicketSettlePrice;
            voyageInfo.BabytTicketsSettlePrice = policyInfo.BabyTicketSettlePrice;


            voyageInfo.PolicyID = policyInfo.PolicyId;
            voyageInfo.ProductType = policyInfo.ProductType;
            voyageInfo.PolicyRate = policyInfo.AduRate;
            voyageInfo.SalePrice = policyInfo.SalePrice;
            voyageInfo.IsStandardKG = policyInfo.IsStandardKG;
            voyageInfo.PriceSource = policyInfo.pricesource;
            voyageInfo.IsSuperPolicy = policyInfo.IsSuperPolicy + "";
            voyageInfo.AirRule = policyInfo.AirRule;


            voyageInfo.PolicyType = policyInfo.PolicyType;
            voyageInfo.OfficeNo = policyInfo.OfficeNo;
            voyageInfo.SupplierID = policyInfo.SupplierID;
            voyageInfo.SupplierName = policyInfo.SupplierName;
            voyageInfo.ServiceProviderID = policyInfo.ServiceProviderID;
            voyageInfo.ServiceProviderName = policyInfo.ServiceProviderName;

        }
        voyageInfo.SeatClassDescribe = seatInfo.SeatClassDescribe;
        voyageInfo.stopAirport = flightInfo.StopAirport;
        voyageInfo.stopCity = flightInfo.StopCity;
        voyageInfo.stopCityDescribe = flightInfo.StopCityDescribe;
        voyageInfo.stopAirportDescribe = flightInfo.StopAirportDescribe;
        voyageInfo.stopNum = flightInfo.StopNum;
        voyageInfo.OrgAirPort = flightInfo.OrgAirPort;
        voyageInfo.DstAirPort = flightInfo.DstAirPort;
        voyageInfo.Discount = (int)seatInfo.Discount;
        voyageInfo.OrgAirPortDescribe = flightInfo.OrgAirPortDescribe;
        voyageInfo.DstAirPortDescribe = flightInfo.DstAirPortDescribe;
        voyageInfo.OrgCityDescribe = flightInfo.OrgCityDescribe;
        voyageInfo.DstCityDescribe = flightInfo.DstCityDescribe;
        // These policy reads have no null or size check, unlike the block above.
        voyageInfo.PolicyPlatType = seatInfo.PolicyInfo.get(seatInfo.policyIndex).PolicyPlatType;
        voyageInfo.PolicySign = seatInfo.PolicyInfo.get(seatInfo.policyIndex).PolicySign;

        voyageInfo.PolicyExInfo = seatInfo.PolicyInfo.get(seatInfo.policyIndex).policyExInfo;
        voyageInfo.MatchBigCustomerNo = seatInfo.PolicyInfo.get(seatInfo.policyIndex).matchBigCustomerNo;

        // Voyages gets its only entry here.
        requestParameter.Voyages = new ArrayList<VoyageInfoCreateOrder>();
        requestParameter.Voyages.add(voyageInfo);
        requestParameter.PassagerList = new ArrayList<PassengerCreateOrder>();

        for (FlightCommonPassanger commonPassanger : commonPassangerList) {
            PassengerCreateOrder passenger = new PassengerCreateOrder();
            if(commonPassanger.passenger != null && commonPassanger.passenger.PassengerNameCh != null)
            {
                passenger.passagerName = commonPassanger.passenger.PassengerNameCh;
                passenger.passagerName = passenger.passagerName.trim().replaceAll("／", "/");
            }
            // The passenger's StaffInfo is reused when present. Otherwise a new one is created, so
            // the writes below cannot fail on a missing object.
            passenger.StaffInfo = commonPassanger.passenger.StaffInfo;
            if(passenger.StaffInfo == null){
                passenger.StaffInfo = new StaffTMCInfo();
            }
            passenger.StaffInfo.CompanyName = staffTMCInfo.CompanyName;
            passenger.StaffInfo.TMCName = staffTMCInfo.TMCName;
            passenger.StaffInfo.CompanyID = staffTMCInfo.CompanyID;
            passenger.StaffInfo.TMCID = staffTMCInfo.TMCID;
            // Staff id and user number come from the frequent-traveller record instead of the
            // booker's account.
            passenger.StaffInfo.StaffID = commonPassanger.passenger.PassengerRelationId;//从常旅客获取
            passenger.StaffInfo.UserNo = commonPassanger.passenger.UserNo;//从常旅客获取
            passenger.certificateType = commonPassanger.passenger.passengerCertTypeID + "";
            passenger.certificateNo = commonPassanger.passenger.passengerCertNum;
            if(StringUtils.isEmpty(commonPassanger.Birthday)){
                passenger.birthday = null;
            }else{
                passenger.birthday = commonPassanger.Birthday + " 00:00:00";
            }
            passenger.PassengerType = commonPassanger.passenger.PassengerTypeID;
            passenger.Phone = commonPassanger.CreateOrderPhoneNum;//常旅客手机号
            passenger.IsNeedSave = 1;

            // Gender 3 becomes 0 in both the request and the input passenger, as in the corporate
            // builder.
            if(commonPassanger.passenger.passengerGender == 3){
                commonPassanger.passenger.passengerGender = 0;
            }
            passenger.Gender = commonPassanger.passenger.passengerGender;

            //需要邮寄时把打印费添加到每个乘机人身上
            if(isNeedDelivery){
                // When delivery is wanted, each passenger carries the selected policy's itinerary
                // print price. Without a policy list the field keeps its default.
                if(seatInfo.PolicyInfo != null && seatInfo.PolicyInfo.size() > 0){
                    PolicyInfo policyInfo1 = seatInfo.PolicyInfo.get(seatInfo.policyIndex);
                    passenger.ItPrintPrice = policyInfo1.ItPrintPrice;
                }
            }

            // Insurance entries are built per passenger as in the corporate builder.
            if(insuranceProductInfoList.size() > 0 ) {
                passenger.iSHaveInsurance = true;
                passenger.insuranceInfos = new ArrayList<InsuranceInfo>();
                for (InsuranceProductInfo productInfo : insuranceProductInfoList) {
                    InsuranceInfo insuranceInfo = new InsuranceInfo();
                    insuranceInfo.InsuranceID = productInfo.ProductID;
                    insuranceInfo.InsuranceTypeName = productInfo.SubInsuranceTypeName;
                    insuranceInfo.productName = productInfo.ProductName;
                    insuranceInfo.CompanyName = productInfo.InsuranceCompanyInfo.CompanyName;
                    insuranceInfo.IsBinded = productInfo.IsBinded;
                    insuranceInfo.APPInsureCommentAddress = productInfo.APPInsureCommentAddress;

                    if(productInfo.ProductPremiumLimitList != null && productInfo.ProductPremiumLimitList.size() > 0){
                        MProductPremiumLimit premiumLimit = productInfo.ProductPremiumLimitList.get(0);
                        insuranceInfo.limitID = premiumLimit.KeyID;
                        insuranceInfo.RealPrice = premiumLimit.InsureFee;
                        insuranceInfo.SalePrice = premiumLimit.SaleFee;
                        insuranceInfo.Remark = productInfo.Remark;
                    }
                    passenger.insuranceInfos.add(insuranceInfo);
                }
            }

            requestParameter.PassagerList.add(passenger);
        }

        // Premium for one leg: the sum of the first-limit sale fees times the passenger count.
        // Unlike the corporate builder, it is not doubled.
        double Fee = 0;
        for (InsuranceProductInfo productInfo : insuranceProductInfoList) {
            Fee += productInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue()*commonPassangerList.size();
        }

        requestParameter.InsuranceFee = new BigDecimal(Fee);

        Contacter contacter = new Contacter();
        contacter.name = contactName;
        contacter.phone = contactPhone;

        // Personal orders ask the server to save the contact.
        contacter.IsNeedSave = 1;
        requestParameter.Contacter = contacter;


        // With delivery, the delivery info is marked for saving and the caller's invoice type is
        // sent. Without it, invoice type 0 and no itinerary are sent.
        if(isNeedDelivery){
            // This sets the flag on the caller's own DeliveryInfo object before it is attached.
            deliveryInfo.IsNeedSave = 1;
            requestParameter.DeliveryInfo = deliveryInfo;
            requestParameter.InvoiceType = deliveryType;
            // The fee is the mailing fee plus one unit for each passenger, as getOrderFeeSum
            // computes with isCollectPrintFee. Example: mailing fee 10 and three passengers give
            // 13.
            requestParameter.DeliveryFee = new BigDecimal(deliveryInfo.MailingFee.doubleValue() + commonPassangerList.size());
            requestParameter.IsHaveItinerary = true;
        }else{
            requestParameter.InvoiceType = 0;
            requestParameter.IsHaveItinerary = false;
        }


        requestParameter.ISRareWordChange = isRareWordChange;//是否生僻字符转换

        // The service status mapping is the same as in the corporate builder. Other
        // isShowServiceFee values leave both fields untouched.
        if(serviceFeeRule == null){
            requestParameter.ServiceStatus = 0;    //0：需要计算服务费，1：不需要计算服务费
            requestParameter.ServiceShowStatus = 0;  //0：不提示服务费，1：提示服务费
        }else{
            if(serviceFeeRule.isShowServiceFee == 0){
                requestParameter.ServiceStatus = 1;    //0：需要计算服务费，1：不需要计算服务费
                requestParameter.ServiceShowStatus = 0;  //0：不提示服务费，1：提示服务费
            }else if(serviceFeeRule.isShowServiceFee == 1){
                requestParameter.ServiceStatus = 0;    //0：需要计算服务费，1：不需要计算服务费
                requestParameter.ServiceShowStatus = 1;  //0：不提示服务费，1：提示服务费
            }
        }

        return requestParameter;
    }

    /**
     * Works out one leg's service fee for passengerCount passengers from the rule. ChargeType
     * selects between two branches, and CountType 2 (proportional) and 1 (fixed) select the
     * formula. A null rule, any other CountType, or any exception gives 0.
     */
    public static double getServiceFee(GetServiceFeeResult serviceFeeRule, SeatInfo seatInfo, int passengerCount){
        double serviceFee = 0;

        try {
            if(serviceFeeRule != null){
                // In both branches a proportional fee scales with the passenger count. A fixed fee
                // is charged once per order when ChargeType is 1, and once per passenger
                // otherwise.
                if(serviceFeeRule.ChargeType == 1){
                    if(serviceFeeRule.CountType == 2){// 计费方式 0:无计费，1：固定价，2：按比例
                        PolicyInfo info = seatInfo.PolicyInfo.get(seatInfo.policyIndex);
                        // The base is the selected policy's sale price plus the adult fee and
                        // adult tax, times the passenger count. Example: (900 + 50 + 0) × 2 =
                        // 1900, and at rate 0.01 the fee is 19.
                        double unitSum = (info.SalePrice + seatInfo.AduFee.doubleValue() + seatInfo.AduTax.doubleValue()) * passengerCount;
                        BigDecimal fee = new BigDecimal(serviceFeeRule.Value.doubleValue() * unitSum);

                        // The third decimal digit of the raw fee chooses the rounding mode for the
                        // two-place result.
                        boolean iszero = preciseThreeIsZero(fee.doubleValue());

                        int ROUND  = 0;
                        // A zero third digit uses half-up, so a value such as 24.690000001 stays
                        // 24.69. Rounding up would turn it into 24.70.
                        if(iszero){
                            ROUND = BigDecimal.ROUND_HALF_UP;//四舍五入
                        }else{
                            // Otherwise the fee always rounds up to the cent. Example: 12.341
                            // becomes 12.35.
                            ROUND = BigDecimal.ROUND_UP;//向上舍入
                        }

                        // The scaled BigDecimal goes back to a double for the callers' arithmetic.
                        serviceFee = fee.setScale(2, ROUND).doubleValue();
                    }else if (serviceFeeRule.CountType == 1){
                        // With ChargeType 1, a fixed fee is the rule value alone, whatever the
                        // passenger count.
                        serviceFee = serviceFeeRule.Value.doubleValue();
                    }
                }else{
                    if(serviceFeeRule.CountType == 2){// 计费方式 0:无计费，1：固定价，2：按比例
                        PolicyInfo info = seatInfo.PolicyInfo.get(seatInfo.policyIndex);
                        // The proportional base is the same as in the ChargeType 1 branch. The
                        // passenger count is applied in the next line, and the rounding rule is
                        // the same.
                        double unitSum = info.SalePrice + seatInfo.AduFee.doubleValue() + seatInfo.AduTax.doubleValue();
                        BigDecimal bigDecimal = new BigDecimal(serviceFeeRule.Value.doubleValue() * unitSum * passengerCount);

                        boolean iszero = preciseThreeIsZero(bigDecimal.doubleValue());

                        int ROUND  = 0;
                        if(iszero){
                            ROUND = BigDecimal.ROUND_HALF_UP;//四舍五入
                        }else{
                            ROUND = BigDecimal.ROUND_UP;//向上舍入
                        }

                        serviceFee = bigDecimal.setScale(2, ROUND).doubleValue();

                    }else if (serviceFeeRule.CountType == 1){
                        // A fixed fee here is charged per passenger. Example: value 10 with three
                        // passengers gives 30.
                        serviceFee = serviceFeeRule.Value.doubleValue() * passengerCount;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing policy list or a null rule value, yields a zero fee
            // instead of an exception.
            serviceFee = 0;
        }

        return serviceFee;
    }

    /**
     * Same as the full overload with isCollectPrintFee false, so the mailing fee is added without
     * the per-passenger part.
     */
    public static double getOrderFeeSum(int passengerInfoSize,
                                        List<InsuranceProductInfo> insuranceRroductInfoList,
                                        SeatInfo seatInfo,
                                        GetServiceFeeResult forwardServiceFeeResult,
                                        GetServiceFeeResult roundServiceFeeResult,
                                        DeliveryInfo deliveryInfo,
                                        SeatInfo roundSeatInfo,
                                        boolean isRound,
                                        boolean isIncludeServiceFee){

        return getOrderFeeSum(passengerInfoSize, insuranceRroductInfoList, seatInfo,forwardServiceFeeResult,roundServiceFeeResult,deliveryInfo,roundSeatInfo,isRound
                ,isIncludeServiceFee ,false);
    }

    /**
     * Total order amount rounded half-up to two places. The parts are adult settlement price ×
     * passengers for each leg, insurance (doubled for a round trip), both legs' service fees and
     * the mailing fee. With zero passengers the total stays 0.
     */
    public static double getOrderFeeSum(int passengerInfoSize,
                                        List<InsuranceProductInfo> insuranceRroductInfoList,
                                        SeatInfo seatInfo,
                                        GetServiceFeeResult forwardServiceFeeResult,
                                        GetServiceFeeResult roundServiceFeeResult,
                                        DeliveryInfo deliveryInfo,
                                        SeatInfo roundSeatInfo,
                                        boolean isRound,
                                        boolean isIncludeServiceFee,
                                        boolean isCollectPrintFee){
        double totalPrice = 0;

        //去程
        double ticketPrice = seatInfo.PolicyInfo.get(seatInfo.policyIndex).AduSettlePrice.doubleValue() * passengerInfoSize;
        // Insurance per leg is the first limit entry's sale fee times the passenger count, summed
        // over products, matching the request builders.
        double insurancePrice = 0;
        for (InsuranceProductInfo insuranceInfo : insuranceRroductInfoList) {
            insurancePrice += insuranceInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue()* passengerInfoSize;
        }
        // A null forward rule gives a zero fee through getServiceFee's null check.
        double forwardServiceFee = getServiceFee(forwardServiceFeeResult, seatInfo, passengerInfoSize);

        //返程
        double roundServiceFee = 0;
        double roundTicketPrice = 0;
        // The return leg's fee and ticket price are added only for a round trip, and roundSeatInfo
        // must then hold a policy list.
        if(isRound){
            roundServiceFee = getServiceFee(roundServiceFeeResult,roundSeatInfo,passengerInfoSize);
            roundTicketPrice = roundSeatInfo.PolicyInfo.get(roundSeatInfo.policyIndex).AduSettlePrice.doubleValue() * passengerInfoSize;
            // A round trip doubles the insurance, matching the corporate builder's InsuranceFee.
            insurancePrice *= 2;
        }

        //邮寄价格
        double mailFee = 0;
        // The mailing fee counts only when delivery info with a fee is given. isCollectPrintFee
        // adds one unit per passenger, as the personal builder does for DeliveryFee.
        if(deliveryInfo != null && deliveryInfo.MailingFee!= null){
            if(isCollectPrintFee){//根据人数计费，每人加收1元
                mailFee = deliveryInfo.MailingFee.doubleValue() + passengerInfoSize;
            }else{
                mailFee = deliveryInfo.MailingFee.doubleValue();
            }
        }

        // With no passengers, every part is skipped and the result is 0.00.
        if(passengerInfoSize>0){
            //TMC
            if(isIncludeServiceFee){//tmc，需要加服务费
                // A forward rule with isShowServiceFee 0 leaves out both legs' service fees.
                // Otherwise both are added.
                if(forwardServiceFeeResult!= null && forwardServiceFeeResult.isShowServiceFee == 0){
                    totalPrice = ticketPrice + roundTicketPrice + insurancePrice + mailFee;
                }else {
                    totalPrice = ticketPrice + roundTicketPrice + insurancePrice + forwardServiceFee + roundServiceFee + mailFee;
                }

                // This runs after the branch above and can override it. If either leg's rule has
                // isShowServiceFee 0, all service fees are dropped. Example: forward shown, return
                // hidden gives the total without either fee.
                if((forwardServiceFeeResult!= null && forwardServiceFeeResult.isShowServiceFee == 0) || (roundServiceFeeResult!= null && roundServiceFeeResult.isShowServiceFee == 0)){
                    totalPrice = ticketPrice + roundTicketPrice + insurancePrice + mailFee;
                }

            }else{
                // Without service fees, the mailing fee is also left out. Only tickets and
                // insurance are summed.
                totalPrice = ticketPrice + roundTicketPrice + insurancePrice;
            }
        }

        // Example: two passengers at settlement 500, one product at 20, one way, fixed fee 10 per
        // person, no mail gives 1000 + 40 + 20 = 1060.00.
        BigDecimal bigDecimal=new BigDecimal(totalPrice);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 判断小数点后第三位是否为0
     * @param data
     * @return true  若第三位为0
     *         false 若第三位不是0
     */
    public static boolean preciseThreeIsZero(double data)
    {
        // Scales by 1000 and truncates toward zero, so the last digit of the long is the third
        // decimal. Example: 12.345 gives 12345, last digit 5.
        long temp = (long)(1000.0 * data);
        // Example: 12.340 gives 12340, remainder 0, so true. 12.345 gives remainder 5, so false.
        if(temp%10==0){
            return true;
        }else{
            return false;
        }
    }
}
