/*
 * Builds, validates and submits train ticket orders, and prices them on the client. The presenter
 * instance gets the request parameter from its attached view, posts it to the booking endpoint and
 * reports the parsed result back to that view; it also queries orders pending payment or refund.
 * The static helpers are called by the view layer in sequence: checkCreateOrderParam validates the
 * passengers and fills in birth date and gender from ID card numbers, and one of the two generate
 * methods then turns trip, seat, passengers, insurance and account data into the request. The fee
 * methods total ticket, insurance, service and mailing charges for display and swallow any
 * exception as zero.
 */
package com.na517.railway.business.railway;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetailLow;
import com.na517.publiccomponent.model.ApplyInfoRes;
import com.na517.railway.business.request.model.DeliveryInfo;
import com.na517.railway.business.request.model.TrainInsurance;
import com.na517.railway.business.request.model.TrainOrder;
import com.na517.railway.business.request.model.TrainOrderExtend;
import com.na517.railway.business.request.model.TrainOrderRequestParameter;
import com.na517.railway.business.request.model.TrainPassenger;
import com.na517.railway.business.response.model.GetServiceFeeResult;
import com.na517.railway.business.response.model.InsuranceProductInfo;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.model.AccountInfo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter bound to an IBusinessCreateTrainOrder view through the inherited mView; the instance
 * methods need that view attached when they are called, while the static helpers need no instance.
 */
public class CreateTrainOrderPresent extends MainPresenter<IBusinessCreateTrainOrder> {

    /**
     * Hosting activity, used both as the network context and to show and dismiss the loading
     * dialog around each request.
     */
    private ParentActivity mContext;

    /**
     * Last parsed booking result; it starts as an empty instance and is replaced on every
     * successful booking response.
     */
    private CreateTrainOrderResult mReasonResult = new CreateTrainOrderResult();

    /**
     * Request captured from the view by createOrder and read later by networkRequest, so it must
     * be set before the request starts.
     */
    private TrainOrderRequestParameter mCreateOrderRequestParameter;

    public CreateTrainOrderPresent(ParentActivity context) {
        this.mContext = context;
    }

    /**
     * Pulls the parameter from the view before sending. mView is dereferenced here without a null
     * check, so the view must still be attached when this is called.
     */
    public void createOrder() {
        mCreateOrderRequestParameter = mView.getCreateOrderParameter();
        networkRequest();
    }

    private void networkRequest() {
        // Posts the stored parameter to the booking action under the railway root path; each
        // callback dismisses the dialog that onLoading opened before it notifies the view.
        NetWorkUtils.start(mContext, UrlRailwayPath.RAILWAY_ROOT_PATH, "bookingTrainTicketNew", mCreateOrderRequestParameter, new ResponseCallback() {
            @Override
            public void onLoading() {
                // The loading message asks the user not to leave while seats are being booked.
                mContext.showLoadingDialog("系统正在预订座位，请不要退出");
            }

            @Override
            public void onSuccess(String response) {
                mContext.dismissLoadingDialog();
                // The raw JSON is parsed straight into CreateTrainOrderResult and kept in
                // mReasonResult; the null check below only skips the notification when no view is
                // attached.
                mReasonResult = JSON.parseObject(response, CreateTrainOrderResult.class);

                if(mView != null) {
                    mView.notifyCreateOrderResult(mReasonResult);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                mContext.dismissLoadingDialog();
                if(mView != null) {
                    mView.notifyCreateOrderError(error.getMessage(), 1);
                }
            }
        });
    }


    /**
     * Picks the endpoint from the flag: true queries the order ("queryOrder"), false queries the
     * refund order ("queryRefundOrder"); the request body comes from the view's
     * getCreateToPayOrderParams.
     */
    public void reqTrainToPayOrder(boolean isOpsite) {
        String api = "queryOrder";
        if(!isOpsite){
            api = "queryRefundOrder";
        }

        NetWorkUtils.start(mContext, UrlRailwayPath.RAILWAY_ROOT_PATH,
                api,
                mView.getCreateToPayOrderParams(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        mContext.showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String response) {

                        mContext.dismissLoadingDialog();

                        // An empty body is reported through the same error callback as a network
                        // failure, with a message saying the returned data is empty, so the view
                        // handles both cases in one place.
                        if (TextUtils.isEmpty(response)) {
                            if (mView != null) {
                                mView.notifyQueryNoPayError("数据返回为空");
                            }
                        } else {

                            OutQueryOrderVo createOrderResult = JSON.parseObject(response,
                                    OutQueryOrderVo.class);


                            if (mView != null) {
                                mView.notifyQueryNoPayResult(createOrderResult);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        mContext.dismissLoadingDialog();

                        if (mView != null) {
                            mView.notifyQueryNoPayError(error.getMessage());
                        }

                    }

                });

    }


    /**
     * Returns false at the first failed rule and true only when every passenger passes all of
     * them. The loops run in a fixed order: non-empty list, name check, required fields, ID-card
     * derivation, birthday and gender, then ID-card format. The derivation loop writes into the
     * caller's passenger objects. The list must not be null, and insuranceList is only read for a
     * passenger whose gender is 3.
     */
    public static boolean checkCreateOrderParam(List<CommonPassenger> currentPassangerList,
                                                List<InsuranceProductInfo> insuranceList, Context context) {

        // An empty list fails at once with a message that passengers cannot be empty.
        if (currentPassangerList.size() == 0) {
            ToastUtils.showMessage("乘车人不能为空！");
            return false;
        }

        // Each name goes through the business-type name check; this method shows no message of its
        // own when that check fails.
        for (CommonPassenger passenger : currentPassangerList) {
            if(!StringUtils.checkUserNameForBusinessType(passenger.PassengerName,context)){
                return false;
            }
        }


        // ID number, ID type and name must all be non-empty; later loops call
        // PassengerIdType.equals and depend on this check to keep that type non-null.
        for (CommonPassenger passenger : currentPassangerList) {
            if (StringUtils.isEmpty(passenger.PassengerIdNumber) ||
                    StringUtils.isEmpty(passenger.PassengerIdType) ||
                    StringUtils.isEmpty(passenger.PassengerName)) {
                ToastUtils.showMessage("乘客证件号、证件类型、姓名为必填信息！");
                return false;
            }

        }

        // For the resident ID card type, birth date and gender are derived from the ID number and
        // copied into both the nested passenger record and the top-level Birthday and Gender
        // fields. This runs before the format check in the last loop, so it is applied even to a
        // number that check then rejects.
        for (CommonPassenger passenger : currentPassangerList) {
            if (passenger.PassengerIdType.equals("身份证")) {
                passenger.passenger.passengerBirth = com.tools.common.util.StringUtils.getBirthInfo(passenger.PassengerIdNumber);
                passenger.passenger.passengerGender = com.tools.common.util.StringUtils.getIdCardSex(passenger.PassengerIdNumber);
                passenger.Gender = passenger.passenger.passengerGender;
                passenger.Birthday=passenger.passenger.passengerBirth;
            }
        }

        // Only passengers without an ID card need a birthday entered, because ID-card holders got
        // one from the step above.
        for (CommonPassenger passenger : currentPassangerList) {

            if (StringUtils.isEmpty(passenger.Birthday) && !passenger.PassengerIdType.equals("身份证")) {
                ToastUtils.showMessage("乘客生日为必填信息！");
                return false;
            }

            // A gender of 3 is treated as missing, but it only blocks the order when at least one
            // insurance product is in the list.
            if (passenger.Gender == 3 && insuranceList.size() > 0) {
                ToastUtils.showMessage("乘客性别为必填信息！");
                return false;
            }

        }

        // Format validation applies to ID-card passengers only; other document types are accepted
        // once their fields are non-empty.
        for (CommonPassenger passenger : currentPassangerList) {

            if (passenger.PassengerIdType.equals("身份证")) {

                if (!StringUtils.validateIdCard(passenger.PassengerIdNumber)) {
                    ToastUtils.showMessage("身份证格式不正确！");
                    return false;
                }
            }

        }


        return true;
    }


    /**
     * Assembles a new booking request. Cost centers, the apply-info entry and extra details go
     * first, then booker identity from the stored account, trip times, ticket and insurance
     * totals, one TrainPassenger per selected passenger and finally the order extension.
     * mTrainInfo with its trainDetail, mSeatInfo, passangerList and insuranceProductInfoList must
     * be non-null. Each insurance product marked as checked must have at least one premium entry,
     * or get(0) throws.
     */
    public static TrainOrderRequestParameter generateCreateOrderRequestParam(Context context,
                                                                             BigDecimal supplyServiceChargeAmount,
                                                                             String orderUsingTypeCruxVal,
                                                                             RailwayTrip mTrainInfo,
                                                                             SeatType mSeatInfo,
                                                                             List<CommonPassenger> passangerList,
                                                                             List<InsuranceProductInfo> insuranceProductInfoList, String perName, String perTel, int travelType,
                                                                             boolean isReceiveNoSeat,String buyAccount,String buyPassport,int tripType, ApplyInfoRes applyInfoRes,
                                                                             List<CCCostCenterTrainOrCarInfoVo> ccCostCenterTrainOrCarInfoVos,
                                                                             List<OrderUserExtraInfoDetailLow> orderUserExtraInfoDetails,String chooseSeatInfo) {
        TrainOrderRequestParameter parameter = new TrainOrderRequestParameter();
        parameter.trainOrder = new TrainOrder();

        // The parameter is brand new, so the null check and clear only make sure an empty list
        // exists; cost centers are attached only when at least one is supplied, and the field
        // stays unset otherwise.
        if (ccCostCenterTrainOrCarInfoVos != null && ccCostCenterTrainOrCarInfoVos.size() > 0) {
            if (parameter.personCostCentwerInfoVos == null) {
                parameter.personCostCentwerInfoVos = new ArrayList<CCCostCenterTrainOrCarInfoVo>();
            }
            parameter.personCostCentwerInfoVos.clear();
            parameter.personCostCentwerInfoVos.addAll(ccCostCenterTrainOrCarInfoVos);
        }

        // The apply-info entry, when present, is added before the caller's extra details, so it
        // always comes first in this list.
        parameter.trainOrder.orderUserExtraInfoDetail = new ArrayList<OrderUserExtraInfoDetailLow>();
        OrderUserExtraInfoDetailLow rela = null;
        if (applyInfoRes != null) {
            rela = new OrderUserExtraInfoDetailLow();
            rela.busiCode = applyInfoRes.busiCode;
            rela.busiName = applyInfoRes.busiName;
            rela.busiValue = applyInfoRes.BusiValue;
            rela.companyID = applyInfoRes.companyID;
            rela.companyName = applyInfoRes.companyName;
            rela.emptyDefaultRuleType = applyInfoRes.emptyDefaultRuleType;
            rela.emptyDefaultRuleTypeName = applyInfoRes.emptyDefaultRuleTypeName;
            rela.isDelete = applyInfoRes.isDelete;
            rela.isEnabled = applyInfoRes.isEnabled;
            rela.isNotShowBusi = applyInfoRes.isNotShowBusi;
            rela.isNotShowBusiName = applyInfoRes.isNotShowBusiName;
            rela.isUseDefaultIfEmpty = applyInfoRes.isUseDefaultIfEmpty;
            rela.isUseDefaultIfEmptyName = applyInfoRes.isUseDefaultIfEmptyName;
            rela.keyID = applyInfoRes.keyID;
            rela.modifyStaffID = applyInfoRes.modifyStaffID;
            rela.modifyStaffName = applyInfoRes.modifyStaffName;
            rela.mustInsert = applyInfoRes.mustInsert;
            rela.orderType = applyInfoRes.orderType;
            rela.orderTypeName = applyInfoRes.orderTypeName;
            rela.showName = applyInfoRes.showName;
            rela.relaType = applyInfoRes.relaType;
            rela.relaTypeName = applyInfoRes.relaTypeName;
            rela.sortIndex = applyInfoRes.sortIndex;
            rela.validateRule = applyInfoRes.validateRule;
        }
        if (rela != null) {
            parameter.trainOrder.orderUserExtraInfoDetail.add(rela);
        }

        if (orderUserExtraInfoDetails != null && orderUserExtraInfoDetails.size() > 0) {
            parameter.trainOrder.orderUserExtraInfoDetail.addAll(orderUserExtraInfoDetails);
        }

        // The same account is used for the booker fields here and for each passenger's company and
        // department below.
        AccountInfo accountInfo = AccountInfo.getAccountInfo(context);

        parameter.trainOrder.bookingUserTMCNo = accountInfo.tmcNo;
        parameter.trainOrder.bookingUserTMCName = accountInfo.tmcName;
        parameter.trainOrder.bookingUserCorpNo = accountInfo.companyNo;
        parameter.trainOrder.bookingUserCorpName = accountInfo.companyName;
        parameter.trainOrder.bookingUserDeptNo = accountInfo.deptNo;
        parameter.trainOrder.bookingUserDeptName = accountInfo.deptName;
        parameter.trainOrder.bookingUserNo = accountInfo.userNo;
        parameter.trainOrder.bookingUserName = accountInfo.userName;
        parameter.trainOrder.bookingStaffNo = accountInfo.staffId;
        parameter.trainOrder.operatorId = accountInfo.staffId;
        parameter.trainOrder.operatorName = accountInfo.staffName;
        parameter.trainOrder.tripType = tripType;
        parameter.trainOrder.trainCode = mTrainInfo.trainNumber;
        parameter.trainOrder.fromStation = mTrainInfo.startStation;
        // Departure and arrival timestamps join the date, the clock time and a seconds suffix, so
        // a depTime of 08:30 becomes "<depDate> 08:30:00".
        parameter.trainOrder.fromTime = mTrainInfo.trainDetail.depDate + " " + mTrainInfo.depTime + ":00";
        parameter.trainOrder.arriveStation = mTrainInfo.stopStation;
        parameter.trainOrder.arriveTime = mTrainInfo.trainDetail.arrDate + " " + mTrainInfo.arrTime + ":00";
        parameter.trainOrder.bookingSource = 1;
        parameter.trainOrder.supplyServiceChargeAmount = supplyServiceChargeAmount;

        parameter.trainOrder.seatInformation = chooseSeatInfo;

        // The ticket total is seat price times passenger count, computed in float; new BigDecimal
        // keeps the exact binary value of that float, with no rounding to cents.
        float ticketSum = mSeatInfo.seatPrice * passangerList.size();
        parameter.trainOrder.ticketSumAmount = new BigDecimal(ticketSum);

        // Only products with IsChecked not equal to 0 count, each at the SaleFee of its first
        // premium entry times the passenger count. Example: checked products at 20 and 30 with 3
        // passengers give (20 + 30) × 3 = 150.
        double insureSum = 0;
        for (InsuranceProductInfo insurance : insuranceProductInfoList) {
            if (insurance.IsChecked != 0) {
                //保险总数价格
                double singedInsuranceSum = insurance.ProductPremiumLimitList
                        .get(0).SaleFee.doubleValue();

                double insuranceSum = singedInsuranceSum * passangerList.size();

                insureSum += insuranceSum;
            }
        }

        parameter.trainOrder.insureSumAmount = new BigDecimal(insureSum);
        parameter.trainOrder.travelTime = mTrainInfo.trainDetail.depDate + " 00:00:00";
        parameter.trainOrder.passengerList = new ArrayList<TrainPassenger>();


        // Passengers are converted one by one in list order, so passengerList keeps the order of
        // the selection.
        for (CommonPassenger selectedPassenger : passangerList) {
            TrainPassenger passenger = new TrainPassenger();

            passenger.isOverStandard = selectedPassenger.isOverStandard;
            // An isRelaApply of -1 is sent as 0; any other value passes through unchanged.
            passenger.isRelaApply = (selectedPassenger.isRelaApply == -1 ? 0 : selectedPassenger.isRelaApply);
            passenger.overBookingReason = selectedPassenger.overBookingReason;
            passenger.overStandardDetail = selectedPassenger.overStandardDetail;
            passenger.applyOrderID = selectedPassenger.applyID;
            passenger.standardId = selectedPassenger.standardId;


            if (selectedPassenger.passenger.StaffInfo != null) {

                passenger.staffNo = selectedPassenger.passenger.StaffInfo.StaffID;
                passenger.tmcName = selectedPassenger.passenger.StaffInfo.TMCName;
                passenger.tmcNo = selectedPassenger.passenger.StaffInfo.TMCID;
                passenger.userNo = selectedPassenger.passenger.StaffInfo.UserNo;
            }

            if (selectedPassenger.passenger != null && selectedPassenger.passenger.PassengerNameCh != null) {
                passenger.userName = selectedPassenger.passenger.PassengerNameCh;
                // The Chinese name is trimmed and full-width slashes are turned into ASCII
                // slashes; replaceAll takes a regex, but this character has no special meaning in
                // one.
                passenger.userName = passenger.userName.trim().replaceAll("／", "/");
            }

            passenger.corpName = accountInfo.companyName;
            passenger.corpNo = accountInfo.companyNo;
            passenger.deptName = accountInfo.deptName;
            passenger.deptNo = accountInfo.deptNo;


            passenger.idsType = selectedPassenger.PassengerIdTypeNum;
            passenger.idsTypeName = selectedPassenger.PassengerIdType;


            // isInsure depends only on the product list being non-empty, not on whether any
            // product in it is checked.
            if (insuranceProductInfoList  != null && insuranceProductInfoList.size() > 0) {
                passenger.isInsure = 1;
            } else {
                passenger.isInsure = 0;
            }
            passenger.passengerType = selectedPassenger.passenger.PassengerTypeID;
            passenger.phoneNumber = selectedPassenger.Phone;
            passenger.price = new BigDecimal(mSeatInfo.seatPrice);
            passenger.seatType = mSeatInfo.seatType;

            // Gender 3, which the validation treats as missing, is rewritten to 0 on the caller's
            // passenger object before it is copied into sex.
            if (selectedPassenger.passenger.passengerGender == 3) {
                selectedPassenger.passenger.passengerGender = 0;
            }

            passenger.sex = selectedPassenger.passenger.passengerGender;
            passenger.ticketType = selectedPassenger.passenger.PassengerTypeID;
            passenger.userIds = selectedPassenger.passenger.passengerCertNum;
            // An empty birthday is sent as null rather than as a bare time suffix.
            if (StringUtils.isEmpty(selectedPassenger.Birthday)) {
                passenger.birthDay = null;
            } else {
                passenger.birthDay = (selectedPassenger.Birthday + " 00:00:00");

            }

            parameter.trainOrder.insureSumAmount = new BigDecimal(insureSum);

            passenger.insureInfo = new ArrayList<TrainInsurance>();

            // Every passenger gets one TrainInsurance per checked product, covering the departure
            // date at midnight through the arrival date at midnight.
            for (InsuranceProductInfo insurance : insuranceProductInfoList) {
                if (insurance.IsChecked != 0) {
                    TrainInsurance insuranceObj = new TrainInsurance();

                    insuranceObj.insureEndTime = mTrainInfo.trainDetail.arrDate + " 00:00:00";
                    insuranceObj.insureStartTime = mTrainInfo.trainDetail.depDate + " 00:00:00";
                    insuranceObj.produceId = insurance.ProductID;
                    insuranceObj.insuranceCpyName = insurance.InsuranceCompanyInfo.CompanyName;

                    // When a product has no premium entries, the limit ID and sale price are sent
                    // as empty strings instead of failing.
                    if (insurance.ProductPremiumLimitList.size() > 0) {
                        insuranceObj.insuranceLimitID = insurance.ProductPremiumLimitList.get(0).KeyID;
                        insuranceObj.salePrice = String.valueOf(insurance.ProductPremiumLimitList.get(0).SaleFee);
                    } else {
                        insuranceObj.insuranceLimitID = "";
                        insuranceObj.salePrice = "";
                    }
                    insuranceObj.insuranceProductName = insurance.ProductName;
                    insuranceObj.insuranceTypeName = insurance.InsuranceTypeName;
                    insuranceObj.pcInsureCommentAddress = insurance.PCInsureCommentAddress;
                    insuranceObj.appInsureCommentAddress = insurance.APPInsureCommentAddress;
                    insuranceObj.subInsuranceTypeName = insurance.SubInsuranceTypeName;

                    passenger.insureInfo.add(insuranceObj);
                }

            }
            parameter.trainOrder.passengerList.add(passenger);
        }

        // hasInsure follows the same rule as isInsure: 1 when the product list is non-empty,
        // otherwise 0.
        TrainOrderExtend orderExtend = new TrainOrderExtend();

        if (insuranceProductInfoList  != null && insuranceProductInfoList.size() > 0) {
            orderExtend.hasInsure = 1;
        } else {
            orderExtend.hasInsure = 0;
        }

        // The numeric travel type becomes a display name through the standard type config, which
        // stores that name in the extension.
        orderExtend.wzExtName = TSStandardTypeConfig.newInstance().getTravelTypeName(2, travelType, true);
        orderExtend.bxInvoiceAddress = orderUsingTypeCruxVal;
        orderExtend.linkName = perName;
        orderExtend.linkPhone = perTel;
        // wzExt is 1 when the user accepts a no-seat ticket and 0 otherwise; the buy account and
        // its password go into the extension unchanged.
        orderExtend.wzExt = isReceiveNoSeat ? 1 : 0;
        orderExtend.userName = buyAccount;
        orderExtend.userPassword = buyPassport;

        parameter.trainOrder.trainOrderExtend = orderExtend;

        return parameter;
    }

    /**
     * Builds a request that refers to an existing order. It follows
     * generateCreateOrderRequestParam step by step, except that it sets orderFlag to 32 and takes
     * orderID, seat information and buy platform from trainOrderRes. It also takes a travel type
     * name instead of a number and adds a post type and a paper address. trainOrderRes and its
     * trainOrderExtend must be non-null.
     */
    public static TrainOrderRequestParameter generateTrainSignCreateOrderRequestParam(Context context,
                                                                                      BigDecimal supplyServiceChargeAmount,
                                                                                      String orderUsingTypeCruxVal,
                                                                                      RailwayTrip mTrainInfo,
                                                                                      SeatType mSeatInfo,
                                                                                      List<CommonPassenger> passangerList,
                                                                                      List<InsuranceProductInfo> insuranceProductInfoList,
                                                                                      String perName, String perTel,
                                                                                      String travelTypeName,
                                                                                      boolean isReceiveNoSeat,
                                                                                      String buyAccount,
                                                                                      String buyPassport,
                                                                                      int tripType,
                                                                                      ApplyInfoRes applyInfoRes,
                                                                                      List<CCCostCenterTrainOrCarInfoVo> ccCostCenterTrainOrCarInfoVos,
                                                                                      List<OrderUserExtraInfoDetailLow> orderUserExtraInfoDetails,
                                                                                      int signPostType,
                                                                                      String paperAddress,
                                                                                      com.na517.railway.business.response.model.train.TrainOrder trainOrderRes) {

        TrainOrderRequestParameter parameter = new TrainOrderRequestParameter();
        parameter.trainOrder = new TrainOrder();

        if (ccCostCenterTrainOrCarInfoVos != null && ccCostCenterTrainOrCarInfoVos.size() > 0) {
            if (parameter.personCostCentwerInfoVos == null) {
                parameter.personCostCentwerInfoVos = new ArrayList<CCCostCenterTrainOrCarInfoVo>();
            }
            parameter.personCostCentwerInfoVos.clear();
            parameter.personCostCentwerInfoVos.addAll(ccCostCenterTrainOrCarInfoVos);
        }

        parameter.trainOrder.orderUserExtraInfoDetail = new ArrayList<OrderUserExtraInfoDetailLow>();
        OrderUserExtraInfoDetailLow rela = null;
        if (applyInfoRes != null) {
            rela = new OrderUserExtraInfoDetailLow();
            rela.busiCode = applyInfoRes.busiCode;
            rela.busiName = applyInfoRes.busiName;
            rela.busiValue = applyInfoRes.BusiValue;
            rela.companyID = applyInfoRes.companyID;
            rela.companyName = applyInfoRes.companyName;
            rela.emptyDefaultRuleType = applyInfoRes.emptyDefaultRuleType;
            rela.emptyDefaultRuleTypeName = applyInfoRes.emptyDefaultRuleTypeName;
            rela.isDelete = applyInfoRes.isDelete;
            rela.isEnabled = applyInfoRes.isEnabled;
            rela.isNotShowBusi = applyInfoRes.isNotShowBusi;
            rela.isNotShowBusiName = applyInfoRes.isNotShowBusiName;
            rela.isUseDefaultIfEmpty = applyInfoRes.isUseDefaultIfEmpty;
            rela.isUseDefaultIfEmptyName = applyInfoRes.isUseDefaultIfEmptyName;
            rela.keyID = applyInfoRes.keyID;
            rela.modifyStaffID = applyInfoRes.modifyStaffID;
            rela.modifyStaffName = applyInfoRes.modifyStaffName;
            rela.mustInsert = applyInfoRes.mustInsert;
            rela.orderType = applyInfoRes.orderType;
            rela.orderTypeName = applyInfoRes.orderTypeName;
            rela.showName = applyInfoRes.showName;
            rela.relaType = applyInfoRes.relaType;
            rela.relaTypeName = applyInfoRes.relaTypeName;
            rela.sortIndex = applyInfoRes.sortIndex;
            rela.validateRule = applyInfoRes.validateRule;
        }
        if (rela != null) {
            parameter.trainOrder.orderUserExtraInfoDetail.add(rela);
        }

        if (orderUserExtraInfoDetails != null && orderUserExtraInfoDetails.size() > 0) {
            parameter.trainOrder.orderUserExtraInfoDetail.addAll(orderUserExtraInfoDetails);
        }

        AccountInfo accountInfo = AccountInfo.getAccountInfo(context);

        parameter.trainOrder.bookingUserTMCNo = accountInfo.tmcNo;
        parameter.trainOrder.bookingUserTMCName = accountInfo.tmcName;
        parameter.trainOrder.bookingUserCorpNo = accountInfo.companyNo;
        parameter.trainOrder.bookingUserCorpName = accountInfo.companyName;
        parameter.trainOrder.bookingUserDeptNo = accountInfo.deptNo;
        parameter.trainOrder.bookingUserDeptName = accountInfo.deptName;
        parameter.trainOrder.bookingUserNo = accountInfo.userNo;
        parameter.trainOrder.bookingUserName = accountInfo.userName;
        parameter.trainOrder.bookingStaffNo = accountInfo.staffId;
        parameter.trainOrder.operatorId = accountInfo.staffId;
        parameter.trainOrder.operatorName = accountInfo.staffName;
        parameter.trainOrder.tripType = tripType;
        parameter.trainOrder.trainCode = mTrainInfo.trainNumber;
        parameter.trainOrder.fromStation = mTrainInfo.startStation;
        parameter.trainOrder.fromTime = mTrainInfo.trainDetail.depDate + " " + mTrainInfo.depTime + ":00";
        parameter.trainOrder.arriveStation = mTrainInfo.stopStation;
        parameter.trainOrder.arriveTime = mTrainInfo.trainDetail.arrDate + " " + mTrainInfo.arrTime + ":00";
        parameter.trainOrder.bookingSource = 1;
        parameter.trainOrder.supplyServiceChargeAmount = supplyServiceChargeAmount;
        // Fixed order flag set only on this path.
        parameter.trainOrder.orderFlag = 32;

        // The order ID and chosen seat come from the existing order rather than from new input.
        parameter.trainOrder.orderID = trainOrderRes.orderID;

        parameter.trainOrder.seatInformation = trainOrderRes.chooseSeatInfo;

        float ticketSum = mSeatInfo.seatPrice * passangerList.size();
        parameter.trainOrder.ticketSumAmount = new BigDecimal(ticketSum);

        double insureSum = 0;
        // Unlike the create path, no IsChecked test is made here: every product in the list is
        // priced and attached to each passenger, and each needs at least one premium entry for
        // get(0).
        for (InsuranceProductInfo insurance : insuranceProductInfoList) {
            //保险总数价格
            double singedInsuranceSum = insurance.ProductPremiumLimitList
                    .get(0).SaleFee.doubleValue();

            double insuranceSum = singedInsuranceSum * passangerList.size();

            insureSum += insuranceSum;
        }

        parameter.trainOrder.insureSumAmount = new BigDecimal(insureSum);
        parameter.trainOrder.travelTime = mTrainInfo.trainDetail.depDate + " 00:00:00";
        parameter.trainOrder.passengerList = new ArrayList<TrainPassenger>();


        for (CommonPassenger selectedPassenger : passangerList) {
            TrainPassenger passenger = new TrainPassenger();

            passenger.isOverStandard = selectedPassenger.isOverStandard;
            passenger.isRelaApply = (selectedPassenger.isRelaApply == -1 ? 0 : selectedPassenger.isRelaApply);
            passenger.overBookingReason = selectedPassenger.overBookingReason;
            passenger.overStandardDetail = selectedPassenger.overStandardDetail;
            passenger.applyOrderID = selectedPassenger.applyID;
            passenger.standardId = selectedPassenger.standardId;


            if (selectedPassenger.passenger.StaffInfo != null) {

                passenger.staffNo = selectedPassenger.passenger.StaffInfo.StaffID;
                passenger.tmcName = selectedPassenger.passenger.StaffInfo.TMCName;
                passenger.tmcNo = selectedPassenger.passenger.StaffInfo.TMCID;
                passenger.userNo = selectedPassenger.passenger.StaffInfo.UserNo;
            }

            if (selectedPassenger.passenger != null && selectedPassenger.passenger.PassengerNameCh != null) {
                passenger.userName = selectedPassenger.passenger.PassengerNameCh;
                passenger.userName = passenger.userName.trim().replaceAll("／", "/");
            }

            passenger.corpName = accountInfo.companyName;
            passenger.corpNo = accountInfo.companyNo;
            passenger.deptName = accountInfo.deptName;
            passenger.deptNo = accountInfo.deptNo;


            passenger.idsType = selectedPassenger.PassengerIdTypeNum;
            passenger.idsTypeName = selectedPassenger.PassengerIdType;


            if (insuranceProductInfoList  != null && insuranceProductInfoList.size() > 0) {
                passenger.isInsure = 1;
            } else {
                passenger.isInsure = 0;
            }
            passenger.passengerType = selectedPassenger.passenger.PassengerTypeID;
            passenger.phoneNumber = selectedPassenger.Phone;
            passenger.price = new BigDecimal(mSeatInfo.seatPrice);
            passenger.seatType = mSeatInfo.seatType;

            if (selectedPassenger.passenger.passengerGender == 3) {
                selectedPassenger.passenger.passengerGender = 0;
            }

            passenger.sex = selectedPassenger.passenger.passengerGender;
            passenger.ticketType = selectedPassenger.passenger.PassengerTypeID;
            passenger.userIds = selectedPassenger.passenger.passengerCertNum;
            if (StringUtils.isEmpty(selectedPassenger.Birthday)) {
                passenger.birthDay = null;
            } else {
                passenger.birthDay = (selectedPassenger.Birthday + " 00:00:00");

            }

            parameter.trainOrder.insureSumAmount = new BigDecimal(insureSum);
            passenger.insureInfo = new ArrayList<TrainInsurance>();

            // Each passenger receives an insurance record for every product in the list, whatever
            // its IsChecked value.
            for (InsuranceProductInfo insurance : insuranceProductInfoList) {

                TrainInsurance insuranceObj = new TrainInsurance();

                insuranceObj.insureEndTime = mTrainInfo.trainDetail.arrDate + " 00:00:00";
                insuranceObj.insureStartTime = mTrainInfo.trainDetail.depDate + " 00:00:00";
                insuranceObj.produceId = insurance.ProductID;
                insuranceObj.insuranceCpyName = insurance.InsuranceCompanyInfo.CompanyName;

                if (insurance.ProductPremiumLimitList.size() > 0) {
                    insuranceObj.insuranceLimitID = insurance.ProductPremiumLimitList.get(0).KeyID;
                    insuranceObj.salePrice = String.valueOf(insurance.ProductPremiumLimitList.get(0).SaleFee);
                } else {
                    insuranceObj.insuranceLimitID = "";
                    insuranceObj.salePrice = "";
                }
                insuranceObj.insuranceProductName = insurance.ProductName;
                insuranceObj.insuranceTypeName = insurance.InsuranceTypeName;
                insuranceObj.pcInsureCommentAddress = insurance.PCInsureCommentAddress;
                insuranceObj.appInsureCommentAddress = insurance.APPInsureCommentAddress;
                insuranceObj.subInsuranceTypeName = insurance.SubInsuranceTypeName;

                passenger.insureInfo.add(insuranceObj);
            }
            parameter.trainOrder.passengerList.add(passenger);
        }

        TrainOrderExtend orderExtend = new TrainOrderExtend();

        if (insuranceProductInfoList != null && insuranceProductInfoList.size() > 0) {
            orderExtend.hasInsure = 1;
        } else {
            orderExtend.hasInsure = 0;
        }

        // The travel type name is used as given, with no lookup.
        orderExtend.wzExtName = travelTypeName;
        orderExtend.bxInvoiceAddress = orderUsingTypeCruxVal;
        orderExtend.linkName = perName;
        orderExtend.linkPhone = perTel;
        orderExtend.wzExt = isReceiveNoSeat ? 1 : 0;
        orderExtend.userName = buyAccount;
        orderExtend.userPassword = buyPassport;
        // Post type and paper address appear only on this path.
        orderExtend.postType = signPostType;
        orderExtend.paperAddress = paperAddress;
        // The buy platform is copied from the existing order's extension.
        orderExtend.BuyPlatform = trainOrderRes.trainOrderExtend.buyPlatform;

        parameter.trainOrder.trainOrderExtend = orderExtend;

        return parameter;
    }

    /**
     * Sums ticket, insurance, service fee and mailing charges as a double. Example with a seat
     * price of 100.5, 2 passengers, one product at 20, a rule of ChargeType 2 and CountType 1 with
     * Value 5, and no post info: 201 + 40 + 10 + 0 = 251. Any exception, such as a null seat or a
     * product with no premium entries, makes it return 0.
     */
    public static double getOrderFeeSum(int currentPassangerListSize, List<InsuranceProductInfo> currentSelectedInsuranceList,
                                        SeatType mSeatInfo, GetServiceFeeResult getServiceFeeResult, DeliveryInfo mPostInfo) {
        try {
            double orderFeeSum = 0;
            //车票价格总计
            double ticketUnitSum = mSeatInfo.seatPrice * currentPassangerListSize;
            //保险总计
            double insuranceSum = 0;
            // The list is summed as given, with no IsChecked test, so the caller passes only the
            // selected products.
            for (InsuranceProductInfo insuranceInfo : currentSelectedInsuranceList) {
                //保险总数价格
                double singedInsuranceSum = insuranceInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue() * currentPassangerListSize;
                insuranceSum += singedInsuranceSum;
            }
            //服务费总计
            double serviceFeeSum = getServiceFee(getServiceFeeResult,
                    mSeatInfo,
                    currentPassangerListSize);

            //邮寄费
            double mailingFeeSum = 0;
            if (mPostInfo != null && mPostInfo.MailingFee != null) {
                double MailingFee = mPostInfo.MailingFee.doubleValue();
                mailingFeeSum = MailingFee + currentPassangerListSize;
            }
            // With zero passengers the result stays 0 even though the fee rule could give a flat
            // charge.
            if (currentPassangerListSize > 0) {
                orderFeeSum += ticketUnitSum + insuranceSum + serviceFeeSum + mailingFeeSum;
            }
            return orderFeeSum;
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Computes the service fee from the rule: ChargeType 1 applies the rule once per order, and
     * any other ChargeType applies it per passenger. CountType 2 multiplies Value by the seat
     * price, CountType 1 uses Value as a fixed amount, and any other CountType gives 0. A null
     * rule gives 0, and any exception also returns 0.
     */
    public static double getServiceFee(GetServiceFeeResult mServiceFeeRule, SeatType mSeatInfo, int currentPassangerListSize) {
        try {
            double serviceFeeSum = 0;
            if (mServiceFeeRule != null) {
                if (mServiceFeeRule.ChargeType == 1) {
                    // Per-order percentage: the seat price is added once per passenger, multiplied
                    // by Value, and the total is rounded up once. Example: price 100.5, 3
                    // passengers, Value 0.05 gives 301.5 × 0.05 = 15.075, rounded up to 16.
                    if (mServiceFeeRule.CountType == 2) {
                        double price = mSeatInfo.seatPrice;
                        for (int i = 0; i < currentPassangerListSize; i++) {
                            serviceFeeSum += price;
                        }
                        BigDecimal bdSF = new BigDecimal(mServiceFeeRule.Value.doubleValue() * serviceFeeSum);
                        serviceFeeSum = Math.ceil(bdSF.doubleValue());
                    } else if (mServiceFeeRule.CountType == 1) {
                        // Per-order fixed fee: Value is charged once, however many passengers
                        // there are.
                        serviceFeeSum = mServiceFeeRule.Value.doubleValue();
                    }
                } else {

                    // Per-passenger percentage: each passenger's fee is rounded up before it is
                    // multiplied by the count. Example: 0.05 × 100.5 = 5.025 rounds up to 6, and 6
                    // × 3 = 18, which is more than the 16 of the per-order rounding.
                    if (mServiceFeeRule.CountType == 2) {
                        double price = mSeatInfo.seatPrice;
                        double unitSerFee = mServiceFeeRule.Value.doubleValue() * price;
                        serviceFeeSum = Math.ceil(unitSerFee) * currentPassangerListSize;
                    } else if (mServiceFeeRule.CountType == 1) {
                        // Per-passenger fixed fee: Value times the passenger count.
                        serviceFeeSum = mServiceFeeRule.Value.doubleValue() * currentPassangerListSize;
                    }
                }
            }
            return serviceFeeSum;
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Works like getOrderFeeSum but leaves out the service fee, so the rule argument is accepted
     * and never read. With the example numbers given for getOrderFeeSum it returns 201 + 40 = 241.
     */
    public static double getOrderFeeSumWithoutService(int currentPassangerListSize, List<InsuranceProductInfo> currentSelectedInsuranceList,
                                                      SeatType mSeatInfo, GetServiceFeeResult getServiceFeeResult, DeliveryInfo mPostInfo) {
        try {
            double orderFeeSum = 0;
            //车票价格总计
            double ticketUnitSum = mSeatInfo.seatPrice * currentPassangerListSize;
            //保险总计
            double insuranceSum = 0;
            for (InsuranceProductInfo insuranceInfo : currentSelectedInsuranceList) {
                //保险总数价格
                double singedInsuranceSum = insuranceInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue() * currentPassangerListSize;
                insuranceSum += singedInsuranceSum;
            }

            //邮寄费
            double mailingFeeSum = 0;
            if (mPostInfo != null && mPostInfo.MailingFee != null) {
                double MailingFee = mPostInfo.MailingFee.doubleValue();
                mailingFeeSum = MailingFee + currentPassangerListSize;
            }
            // As in the full sum, a passenger count of 0 or less keeps the total at 0.
            if (currentPassangerListSize > 0) {
                orderFeeSum += ticketUnitSum + insuranceSum + mailingFeeSum;
            }
            return orderFeeSum;
        } catch (Exception ex) {
            return 0;
        }
    }

}
