/*
 * Drives the private-travel flight order form: it validates the form, saves and restores a draft
 * order in local storage, fetches the print-fee exemption list and the user's default mailing
 * address, builds the create-order request, and asks for a payment address. Network results reach
 * the screen only through the inherited view field, from callbacks passed to FlightDataManager.
 * Booker, company and TMC details come from FlightAccountInfo.getAccountInfo() inside each method
 * that needs them. saveOrderState and getOrderInfoFromFile use the same file under the app's files
 * directory, so a saved draft is what the reader gets back. The order builder reads passengers and
 * chosen insurance from the view when it is called, so the request matches what the view holds at
 * that moment.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.req.Contacter;
import com.na517.flight.data.req.CreateOrderRequestParameter;
import com.na517.flight.data.req.DeliveryInfo;
import com.na517.flight.data.req.InsuranceInfo;
import com.na517.flight.data.req.PassengerCreateOrder;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.data.req.StaffTMCInfo;
import com.na517.flight.data.req.VoyageInfoCreateOrder;
import com.na517.flight.data.res.AddressResult;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.FrequentAddress;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.MProductPremiumLimit;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.StopOverInfo;
import com.na517.flight.data.res.SupplierProviderInfo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.model.OrderSave;
import com.na517.flight.presenter.IFlightCreateOrderContract;
import com.na517.flight.util.FlightUtils;
import com.na517.publiccomponent.common.view.InputApplyNumView;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.FileUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The duplicate-submit flag mIsCanGoOnCreateOrder and checkPassengerInformation are not declared
 * here and come from BaseCreateOrderPresenter.
 */
public class FlightCreateOrderPrivatePresenter extends BaseCreateOrderPresenter<IFlightCreateOrderContract.PrivateView>
        implements IFlightCreateOrderContract.PrivatePresenter {

    /**
     * Returns true only when no submission is in progress, the passenger check passes, and both
     * contact name and phone are non-empty. If the passenger check fails, this method returns
     * false without showing a toast of its own.
     */
    @Override
    public boolean checkBeforeTheOrder(Context context, String orderContactName,
                                       String orderContactPhone, InputApplyNumView flightApplyInput, ConfigRenderCompont domesticFlightConfClient) {
        boolean flag = false;
        // A false mIsCanGoOnCreateOrder means an order is already being submitted, so the call
        // stops here and returns false.
        if (!mIsCanGoOnCreateOrder) {
            ToastUtils.showMessage("正在提交订单，请勿重复提交！");
        } else {
            if (checkPassengerInformation(context)) {
                if (StringUtils.isEmpty(orderContactName) || StringUtils.isEmpty(orderContactPhone)) {
                    ToastUtils.showMessage("联系人不能为空！");
                    return flag;
                } else {

                    flag = true;

                }
            }

        }

        return flag;

    }

    @Override
    public void reqNetPrintFee() {
        // The loading and error callbacks do nothing, so a failed request leaves the view's
        // current print-fee setting in place.
        FlightDataManager.getInstance().reqNetPrintFee(new FlightDataResponse<String>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String json) {
                // An empty response body also leaves the print-fee state unchanged.
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject = JSON.parseObject(json);
                    // Each entry of paramList is compared with the account's company number. A
                    // match turns off the print fee and makes the view recompute the order total.
                    JSONArray jsonArray = jsonObject.getJSONArray("paramList");

                    // 当前公司在列表中时不收取打印费
                    String companyId = FlightAccountInfo.getAccountInfo().companyNo;
                    // The loop stops at the first match. If nothing matches, the view is never
                    // called and keeps its current print-fee setting.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        if (companyId.equals(jsonArray.getString(i))) {
                            view.setCollectPrintFee(false);
                            view.updateOrderFee();
                            break;
                        }
                    }
                }

            }

            @Override
            public void onError(String erroInfo) {

            }
        });
    }

    /**
     * 去网络加载默认地址
     */
    @Override
    public void reqDefaultAddressFromNet() {
        JSONObject params = new JSONObject();

        FlightAccountInfo info = FlightAccountInfo.getAccountInfo();
        // The query is scoped to the current staff member and company, with page index and page
        // size both 0.
        params.put("StaffID", info.staffId);
        params.put("CompanyID", info.companyNo);
        params.put("PageIndex", 0);
        params.put("PageSize", 0);
        FlightDataManager.getInstance().queryFrequentPassengerDefaultAddress(params, new FlightDataResponse<AddressResult>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(AddressResult response) {

                // Picks the first address whose IsDefault is 1. If the list is null, empty or has
                // no such entry, the view is not called and the form keeps its current address.
                if (null != response && null != response.Result && response.Result.size() > 0) {
                    FrequentAddress frequentAddress = null;
                    for (FrequentAddress candidateAddress : response.Result) {

                        if (candidateAddress.IsDefault == 1) {
                            frequentAddress = candidateAddress;
                            break;
                        }

                    }
                    if (null != frequentAddress) {
                        view.loadFrequentAddressSuccess(frequentAddress);
                    }

                }
            }

            @Override
            public void onError(String erroInfo) {

            }
        });
    }

    @Override
    public OrderSave getOrderInfoFromFile(Context context) {
        // Uses the same directory and file name as saveOrderState, so it returns the last saved
        // draft. The value from FileUtils is cast to OrderSave and passed through unchanged,
        // including when no draft exists.
        String savePath = context.getFilesDir().getPath() + "/";
        String saveName = "orderSaveNew";
        return (OrderSave) FileUtils.getObjectFromFile(savePath + saveName);
    }

    /**
     * 保存订单状态
     */
    @Override
    public void saveOrderState(ParentActivity context, final boolean isNeedSave, String contacterName, String
            contacterTel) {
        // When isNeedSave is false nothing is written, so an earlier draft file stays on disk as
        // it was.
        if (isNeedSave) {
            OrderSave orderSave = new OrderSave();
            // The draft captures the view's current passengers, mailing address, mail module and
            // chosen insurance.
            orderSave.commonPassengers = view.getPassengerChoiceList();
            orderSave.mFrequentAddress = view.getFrequentAddress();
            orderSave.mailModule = view.getMailModule();
            // 保存保险信息
            orderSave.insuranceProductInfos = view.getSelectedInsuranceList();
            //订票人信息
            FlightCommonPassenger temp = new FlightCommonPassenger();
            temp.PassengerName = contacterName;//私旅场景下订票人读联系人
            // The contact phone is stored in PassengerIdNumber, so code that reads the draft must
            // take the phone from that field.
            temp.PassengerIdNumber = contacterTel;
            String savePath = context.getFilesDir().getPath() + "/";
            String saveName = "orderSaveNew";
            orderSave.contacter = temp;
            orderSave.isNeedSave = true;
            FileUtils.saveObjectToFile(savePath, saveName, orderSave);
        }
    }

    /**
     * 检查提交订单时邮寄信息是否ok
     */
    @Override
    public boolean checkDeliveryInfo(DeliveryInfo deliveryInfo, ParentActivity context) {
        // Passes only when MailingFee is non-null and address, name and mobile number are all
        // non-empty. The request builder calls MailingFee.doubleValue() whenever mailing is
        // needed.
        boolean flag = true;
        if (deliveryInfo.MailingFee == null || StringUtils.isEmpty(deliveryInfo.Address) ||
                StringUtils.isEmpty(deliveryInfo.Name) || StringUtils.isEmpty(deliveryInfo.MobileNo)) {
            flag = false;
            ToastUtils.showMessage("请完善邮寄信息！");
        }
        return flag;
    }


    @Override
    public CreateOrderRequestParameter generateCreateOrderRequestPrivateParam(BigDecimal serviceFee,
                                                                              BigDecimal orderPayMoney, FlightInfo forwardDepFlightInfo, CabinInfoVo forwardSelectSeat,
                                                                              String orderContactName, String orderContactPhone, boolean isRareWorldChange, boolean
                                                                                      isNeedDelivery,
                                                                              DeliveryInfo deliveryInfo, int deliveryType,
                                                                              GetServiceFeeResult forwardServiceFeeRule) {
        // Builds a one-way order with a single voyage from the chosen flight and cabin, then adds
        // one passenger entry for each passenger the view has selected.
        CreateOrderRequestParameter parameter = new CreateOrderRequestParameter();
        parameter.ServiceFee = serviceFee;
        parameter.OrderPayMoney = orderPayMoney;
        //预定人信息
        StaffTMCInfo staffInfo = new StaffTMCInfo();
        // Booker details come from the logged-in account. They are reused below to overwrite each
        // passenger's company and TMC fields.
        FlightAccountInfo info = FlightAccountInfo.getAccountInfo();
        staffInfo.StaffID = info.staffId;
        staffInfo.UserNo = info.userNo;
        staffInfo.StaffName = info.staffName;
        staffInfo.DepartmentID = info.deptNo;
        staffInfo.DepartmentName = info.deptName;
        staffInfo.CompanyID = info.companyNo;
        staffInfo.CompanyName = info.companyName;
        staffInfo.TMCID = info.tmcNo;
        staffInfo.TMCName = info.tmcName;
        parameter.BookStaffInfo = staffInfo;
        //行程信息
        parameter.TravelType = 1;
        parameter.VoyageType = 0;//默认为单程
        VoyageInfoCreateOrder vc = new VoyageInfoCreateOrder();
        vc.actualFlightNo = forwardDepFlightInfo.ActualFlightNo;
        // BuildFee is sent as AduFee and FuelFee as AduTax.
        vc.AduFee = forwardDepFlightInfo.BuildFee;
        vc.AduTax = forwardDepFlightInfo.FuelFee;
        // The adult ticket price always comes from the policy's ItPrintPrice. The sale price,
        // product type and settlement price below are set only when PolicyInfo is non-null.
        vc.AduTicketPrice = forwardSelectSeat.getPolicyInfo().ItPrintPrice;
        vc.aircode = forwardDepFlightInfo.AirLine;
        vc.ArrCity = forwardDepFlightInfo.getArrivalsAirportCityInfo().cityThreeCharacterCode;
        vc.arrtime = forwardDepFlightInfo.getArrTime();

        vc.cabin = forwardSelectSeat.SeatCode;
        vc.DepCity = forwardDepFlightInfo.getDepAirportCityInfo().cityThreeCharacterCode;
        vc.depttime = forwardDepFlightInfo.getDepTime();
        vc.dstJetquay = forwardDepFlightInfo.getArrivalsAirportCityInfo().terminalBuilding;
        vc.flightno = forwardDepFlightInfo.FlightNo;
        vc.isShare = forwardDepFlightInfo.IsShare;

        // Only the first stop's times are used. When there is no stop, or its arrival time is
        // empty, both mid times get the fixed placeholder string.
        if (forwardDepFlightInfo.getStopInfoList().size() == 0 || TextUtils.isEmpty(forwardDepFlightInfo
                .getStopInfoList().get(0).MidArrTime)) {//如是无经停或经停信息有没给中停时间则传"1900-01-01 00:00:00"
            vc.midArrTime = "1900-01-01 00:00:00";
            vc.midTakeOffTime = "1900-01-01 00:00:00";
        } else {
            vc.midArrTime = forwardDepFlightInfo.getStopInfoList().get(0).MidArrTime;
            vc.midTakeOffTime = forwardDepFlightInfo.getStopInfoList().get(0).MidTakeOffTime;
        }

        vc.orgJetquay = forwardDepFlightInfo.getDepAirportCityInfo().terminalBuilding;
        vc.AirPlaneSize = forwardDepFlightInfo.getAirplaneInfo().AirplaneSize;
        vc.AirCodeName = forwardDepFlightInfo.AirLineDescribe;
        vc.planeModel = forwardDepFlightInfo.getAirplaneInfo().PlaneType;
        if (forwardSelectSeat.PolicyInfo != null) {
            vc.SalePrice = forwardSelectSeat.getPolicyInfo().SalePrice.doubleValue();
            vc.ProductType = forwardSelectSeat.getPolicyInfo().ProductType;
            vc.AduTicketSettlePrice = forwardSelectSeat.getPolicyInfo().SettlementPrice;
            // Office number, supplier ID and supplier name come from the entry at
            // selectedApplyerIndex. The service-provider fields below use selectedProviderIndex,
            // so the two groups can come from different entries of the same list.
            vc.officeNo = forwardSelectSeat.getPolicyInfo().getSupplierProviderInfos()
                    .get(forwardSelectSeat.getPolicyInfo().selectedApplyerIndex).OfficeNo;
            vc.supplierID = forwardSelectSeat.getPolicyInfo().getSupplierProviderInfos()
                    .get(forwardSelectSeat.getPolicyInfo().selectedApplyerIndex).SupplierID;
            vc.supplierName = forwardSelectSeat.getPolicyInfo().getSupplierProviderInfos()
                    .get(forwardSelectSeat.getPolicyInfo().selectedApplyerIndex).SupplierName;


            vc.serviceProviderID = forwardSelectSeat.getPolicyInfo().getSupplierProviderInfos()
                    .get(forwardSelectSeat.getPolicyInfo().selectedProviderIndex).ServiceProviderID;
            vc.serviceProviderName = forwardSelectSeat.getPolicyInfo().getSupplierProviderInfos()
                    .get(forwardSelectSeat.getPolicyInfo().selectedProviderIndex).ServiceProviderName;
        }
        vc.SeatClassDescribe = forwardSelectSeat.ClassName;
        // Stop airport, city and their names come from the first stop only, while stopNum counts
        // every stop. For example, two stops give stopNum 2 with the first stop's codes. With no
        // stops these fields are left unset.
        if (forwardDepFlightInfo.getStopInfoList().size() > 0) {
            StopOverInfo stopOverInfo = forwardDepFlightInfo.getStopInfoList().get(0);
            vc.stopAirport = stopOverInfo.getStopAirportCityInfo().airportThreeCharacterCode;
            vc.stopCity = stopOverInfo.getStopAirportCityInfo().cityThreeCharacterCode;
            vc.stopCityDescribe = stopOverInfo.getStopAirportCityInfo().cityName;
            vc.stopAirportDescribe = stopOverInfo.getStopAirportCityInfo().airportName;
            vc.stopNum = forwardDepFlightInfo.getStopInfoList().size();
        }
        vc.OrgAirPort = forwardDepFlightInfo.getDepAirportCityInfo().airportThreeCharacterCode;
        vc.DstAirPort = forwardDepFlightInfo.getArrivalsAirportCityInfo().airportThreeCharacterCode;
        vc.Discount = forwardSelectSeat.Discount;
        vc.OrgAirPortDescribe = forwardDepFlightInfo.getDepAirportCityInfo().airportName;
        vc.DstAirPortDescribe = forwardDepFlightInfo.getArrivalsAirportCityInfo().airportName;

        vc.OrgCityDescribe = forwardDepFlightInfo.getDepAirportCityInfo().cityName;
        vc.DstCityDescribe = forwardDepFlightInfo.getArrivalsAirportCityInfo().cityName;
        if( forwardSelectSeat.PolicyInfo != null) {
            vc.matchBigCustomerNo = forwardSelectSeat.PolicyInfo.BigCustomerNo;
            vc.policyExInfo = forwardSelectSeat.PolicyInfo.policyExInfo;
        }
        // Voyages holds exactly this one voyage.
        parameter.Voyages = new ArrayList<>();
        parameter.Voyages.add(vc);

        parameter.PassagerList = new ArrayList<>();
        // The passenger and insurance lists are read once. They feed both the per-passenger
        // entries and the insurance total below.
        ArrayList<FlightCommonPassenger> selectPassenger = view.getPassengerChoiceList();
        List<InsuranceProductInfo> selectedInsurance = view.getSelectedInsuranceList();

        // Each selected passenger yields one PassengerCreateOrder. An empty selection gives an
        // order with no passengers and an insurance total of 0.
        for (FlightCommonPassenger commonPassenger : selectPassenger) {

            PassengerCreateOrder p1 = new PassengerCreateOrder();

            // The Chinese name is trimmed and full-width slashes become ASCII slashes, so " A／B "
            // becomes "A/B". Without a Chinese name, passagerName stays unset.
            if (commonPassenger.passenger != null && commonPassenger.passenger.PassengerNameCh != null) {
                p1.passagerName = commonPassenger.passenger.PassengerNameCh;
                p1.passagerName = p1.passagerName.trim().replaceAll("／", "/");
            }

            // A StaffTMCInfo is created here if none exists, so the company and TMC assignments
            // after this block always have a target.
            if (p1.StaffInfo == null) {
                p1.StaffInfo = new StaffTMCInfo();
            }
            if (commonPassenger.passenger != null) {
                if (commonPassenger.passenger.StaffInfo != null) {
                    // Staff details are copied first. StaffID and UserNo are then overwritten with
                    // the passenger's relation ID and user number.
                    FlightUtils.convertStaffTMCInfo(p1.StaffInfo, commonPassenger.passenger.StaffInfo);
                }

                p1.StaffInfo.StaffID = commonPassenger.passenger.PassengerRelationId;
                p1.StaffInfo.UserNo = commonPassenger.passenger.UserNo;
                p1.certificateType = String.valueOf(commonPassenger.passenger.passengerCertTypeID);
                p1.certificateNo = commonPassenger.passenger.passengerCertNum;
                p1.PassengerType = commonPassenger.passenger.PassengerTypeID;

                // A gender of 3 is rewritten to 0 on the passenger object from the view's list,
                // not only in the request.
                if (commonPassenger.passenger.passengerGender == 3) {
                    commonPassenger.passenger.passengerGender = 0;
                }
                p1.Gender = commonPassenger.passenger.passengerGender;
            }
            // Every passenger gets the booker's company and TMC, replacing any values copied from
            // the passenger's own staff info.
            p1.StaffInfo.CompanyName = parameter.BookStaffInfo.CompanyName;
            p1.StaffInfo.TMCName = parameter.BookStaffInfo.TMCName;
            p1.StaffInfo.CompanyID = parameter.BookStaffInfo.CompanyID;
            p1.StaffInfo.TMCID = parameter.BookStaffInfo.TMCID;

            // A birthday of exactly 10 characters gets " 00:00:00" appended to form a date-time.
            // An empty birthday is sent as null, and any other length is passed through as is.
            if (StringUtils.isEmpty(commonPassenger.Birthday)) {
                p1.birthday = null;
            } else {
                if (commonPassenger.Birthday.length() == 10) {
                    p1.birthday = commonPassenger.Birthday + " 00:00:00";
                } else {
                    p1.birthday = commonPassenger.Birthday;
                }


            }
            p1.Phone = commonPassenger.CreateOrderPhoneNum;
            // IsNeedSave 1 is sent for every passenger, as it is for the contact below.
            p1.IsNeedSave = 1;
            // The ticket print price goes on the passenger only when mailing is needed and a
            // policy exists.
            if (isNeedDelivery && forwardSelectSeat.PolicyInfo != null) {
                ProductInfoVo productInfoVo = forwardSelectSeat.getPolicyInfo();
                p1.ItPrintPrice = productInfoVo.ItPrintPrice;
            }
            //创建保险
            if (selectedInsurance != null && selectedInsurance.size() > 0) {
                p1.iSHaveInsurance = true;
                p1.insuranceInfos = new ArrayList<>();
                InsuranceInfo tempInsuranceInfo;
                MProductPremiumLimit tempMProductPremiumLimit;
                for (InsuranceProductInfo insurance : selectedInsurance) {
                    tempInsuranceInfo = new InsuranceInfo();
                    tempInsuranceInfo.InsuranceID = insurance.ProductID;
                    tempInsuranceInfo.InsuranceTypeName = insurance.SubInsuranceTypeName;
                    tempInsuranceInfo.productName = insurance.ProductName;
                    tempInsuranceInfo.CompanyName = insurance.InsuranceCompanyInfo.CompanyName;
                    tempInsuranceInfo.IsBinded = insurance.IsBinded;
                    tempInsuranceInfo.APPInsureCommentAddress = insurance.APPInsureCommentAddress;
                    if (insurance.ProductPremiumLimitList != null && insurance.ProductPremiumLimitList.size() > 0) {
                        tempMProductPremiumLimit = insurance.ProductPremiumLimitList.get(0);
                        tempInsuranceInfo.limitID = tempMProductPremiumLimit.KeyID;
                        tempInsuranceInfo.RealPrice = tempMProductPremiumLimit.InsureFee;
                        tempInsuranceInfo.SalePrice = tempMProductPremiumLimit.SaleFee;
                        tempInsuranceInfo.Remark = insurance.Remark;
                    }
                    p1.insuranceInfos.add(tempInsuranceInfo);
                }
            }
            parameter.PassagerList.add(p1);
        }
        //保险价格的处理
        double tempInsuranceFee = 0;
        // The insurance total is the sum of each chosen product's first premium-limit SaleFee
        // multiplied by the passenger count. For example, products at 20 and 30 with 3 passengers
        // give (20 + 30) × 3 = 150. A null insurance list gives 0.
        if (selectedInsurance != null) {
            for (InsuranceProductInfo insurance : selectedInsurance) {
                tempInsuranceFee += (insurance.ProductPremiumLimitList.get(0).SaleFee.doubleValue() * selectPassenger
                        .size());
            }
        }
        // new BigDecimal(double) keeps the exact binary value of the double, so the total can
        // carry long fractional digits.
        parameter.InsuranceFee = new BigDecimal(tempInsuranceFee);
        //联系人信息
        Contacter contacter = new Contacter();
        contacter.name = orderContactName;
        contacter.phone = orderContactPhone;
        contacter.IsNeedSave = 1;//1是，0否
        parameter.Contacter = contacter;

        //deliveryInfo
        if (isNeedDelivery) {
            // Mailing requires a non-null deliveryInfo with MailingFee set. The caller's object
            // itself is marked IsNeedSave and attached to the request.
            deliveryInfo.IsNeedSave = 1;
            parameter.DeliveryInfo = deliveryInfo;
            // 报销单
            parameter.InvoiceType = deliveryType;
            // DeliveryFee is the mailing fee, e.g. MailingFee 10 gives 10.
            parameter.DeliveryFee = new BigDecimal(deliveryInfo.MailingFee.doubleValue());
            parameter.IsHaveItinerary = true;
        } else {// 电子单
            // Without mailing, the invoice type is forced to 0 and deliveryType is ignored.
            parameter.InvoiceType = 0;
            parameter.IsHaveItinerary = false;
        }
        //是否更改偏僻字
        parameter.ISRareWordChange = isRareWorldChange;
        //服务费状态
        if (forwardServiceFeeRule == null) {//没规则
            // With no service-fee rule, both status fields are 0.
            parameter.ServiceStatus = 0;
            parameter.ServiceShowStatus = 0;
        } else {
            // isShowServiceFee 0 sends ServiceStatus 1 and ServiceShowStatus 0, and 1 sends the
            // reverse. Any other value leaves both fields unset by this method.
            if (forwardServiceFeeRule.isShowServiceFee == 0) {
                parameter.ServiceStatus = 1;
                parameter.ServiceShowStatus = 0;
            } else if (forwardServiceFeeRule.isShowServiceFee == 1) {
                parameter.ServiceStatus = 0;
                parameter.ServiceShowStatus = 1;
            }

        }
        return parameter;
    }

    /**
     * 结算中心获取支付地址
     *
     * @param orderID       订单ID
     * @param orderMoney    订单金额
     * @param isShowDialog  是否显示Loging Dialog
     */
    @Override
    public void reqPayUrl(String orderID, double orderMoney, final boolean isShowDialog) {
        // CompanyID and corpNo both carry the account's company number, and StaffID and userNo
        // both carry its staff ID.
        PayRequestParameterNew parameterInfo = new PayRequestParameterNew();
        FlightAccountInfo info = FlightAccountInfo.getAccountInfo();
        parameterInfo.CompanyID = info.companyNo;
        parameterInfo.StaffID = info.staffId;
        parameterInfo.TMCID = info.tmcNo;
        parameterInfo.OrderID = orderID;
        parameterInfo.OrderMoney = orderMoney;
        parameterInfo.OrderType = 1;
        parameterInfo.ISImmediatePay = true;
        parameterInfo.corpNo = FlightAccountInfo.getAccountInfo().companyNo;
        parameterInfo.userNo = info.staffId;
        parameterInfo.PayType = 2;

        FlightDataManager.getInstance().reqGetPayUrl(parameterInfo, new ResponseCallback() {
            @Override
            public void onLoading() {
                if (!isShowDialog) {
                    view.showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(String result) {
                // The loading dialog is dismissed first on both the success path and the error
                // path.
                view.dismissLoadingDialog();
                // The success body is parsed and PayResult is forced to true before the view is
                // told, whatever the body held for that flag.
                PayResult payResult = JSON.parseObject(result, PayResult.class);
                payResult.PayResult = true;
                view.notifyPayResult(payResult);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                view.dismissLoadingDialog();
                // An error without detail data still notifies the view, passing a new PayResult in
                // its default state.
                if (StringUtils.isEmpty(errorInfo.detailData)) {
                    PayResult emptyPayResult = new PayResult();
                    view.notifyPayResult(emptyPayResult);
                    return;
                }
                // Otherwise the detail data is parsed and marked as failed. If parsing throws, the
                // trace is printed and the view gets no result, though its loading dialog is
                // already dismissed.
                try {
                    PayResult payResult = JSON.parseObject(errorInfo.detailData, PayResult.class);
                    payResult.PayResult = false;
                    view.notifyPayResult(payResult);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

}
