/*
 * Drives the order-detail screen after an order is created, using the CreateOrderResult and
 * AccountInfo passed in. On create it queries pay permission unless guestPayType is 2 or 3. That
 * reply fills mPayType and mUserAccount, which the payment calls and checkOrderState read later,
 * so they depend on the query having succeeded first. payForCompany uses the order's violation
 * models to choose between an over-standard approval dialog, leading to submitViolateApply, and a
 * company-pay confirmation, leading to applyCompanyPay. checkOrderState reads the order-detail
 * JSON and switches the waiting and pay buttons on the view.
 */
package com.na517.hotel.presenter.impl;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.CreateOrderResult;
import com.na517.hotel.model.PayForCompanyReq;
import com.na517.hotel.model.PayForCompanyRes;
import com.na517.hotel.model.PayForPersonalReq;
import com.na517.hotel.model.PayHotelOverstandardRequest;
import com.na517.hotel.model.PayPermissionReq;
import com.na517.hotel.model.PayPermissionRes;
import com.na517.hotel.presenter.HotelOrderDetailContract;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;

public class HotelOrderDetailPresenter extends AbstractPresenter<HotelOrderDetailContract.View>
        implements HotelOrderDetailContract.Presenter {

    private AccountInfo mAccountInfo ;
    private CreateOrderResult mCreateOrderResult;

    private HotelDataManager mDataManager ;
    private int mTripType; // 0 公费出差  1 自费旅行
    private int mPayType;   //支付类型 1-因私，2-因公预存，3-因公月结

    /**
     * Comes from the permission reply and stays null until queryPayPermission succeeds.
     */
    private String mUserAccount;

    public HotelOrderDetailPresenter(CreateOrderResult result, AccountInfo accountInfo, int tripStyle) {

        mAccountInfo= accountInfo;
        mCreateOrderResult = result;
        mDataManager = HotelDataManager.getInstance();
        mTripType = tripStyle;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // For guestPayType 2 or 3 the query is skipped, so mPayType stays 0 and mUserAccount stays
        // null.
        if (mCreateOrderResult.guestPayType != 2 && mCreateOrderResult.guestPayType != 3){ //非保函
            queryPayPermission(); // 进入页面后查询权限
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilt on every resume. The suffix is drawn at size 28. Any mTripType other than 0 gets
        // the 因私 suffix.
        SpannableStringBuilder style = new SpannableStringBuilder();
        if (mTripType == 0) {
            style.append("订单详情").append(SpannableStringUtils.setTextSize(" (因公)", 28));
        }else {
            style.append("订单详情").append(SpannableStringUtils.setTextSize(" (因私)", 28));
        }
        view.setTitleValue(style);
    }

    @Override
    public void queryPayPermission() {

        PayPermissionReq payPermissionReq = new PayPermissionReq();
        payPermissionReq.tmcId = mAccountInfo.tmcNo;
        payPermissionReq.comId = mAccountInfo.companyNo;
        payPermissionReq.staffId = mAccountInfo.staffId;
        // checkT carries the trip type, 0 or 1.
        payPermissionReq.checkT = mTripType;
        payPermissionReq.userId = mAccountInfo.userNo;

        mDataManager.getPayPermission(payPermissionReq, new HotelDataResponse<PayPermissionRes>() {
            @Override
            public void onSuccess(PayPermissionRes payPermissionRes) {
                // Success only stores the values and does not update the view.
                mPayType = payPermissionRes.staffT;
                mUserAccount = payPermissionRes.acc;
            }

            @Override
            public void onError(String msg) {
                view.showPermissionError();
            }
        });
    }

    @Override
    public void payForPersonal() {

        // The loading dialog is opened before the call and closed in both callbacks.
        view.showLoadingDialog(true);
        PayForPersonalReq payForPersonalReq = new PayForPersonalReq();

        payForPersonalReq.oId = mCreateOrderResult.orderModel.oId;
        payForPersonalReq.accout = mUserAccount;
        payForPersonalReq.price = mCreateOrderResult.orderMoney;
        // type and ver are fixed strings. accout is null if the permission query has not
        // succeeded.
        payForPersonalReq.type = "1";
        payForPersonalReq.ver = "2.0";

        mDataManager.payForPersonal(payForPersonalReq, new HotelDataResponse<String>(){

            @Override
            public void onSuccess(String s) {
                view.showLoadingDialog(false);

                view.notifyPayForPersonal(s);
            }

            @Override
            public void onError(String msg) {
                view.showLoadingDialog(false);
                view.showErrorMsg(msg);
            }
        });
    }

    @Override
    public void payForCompany() {

        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("因");
        String notifyContent = "";
        int maxControl = 0;
        // controlType is each model's highest detail value, and maxControl is the highest across
        // all models. A staff name is added only when its model's own maximum is exactly 2.
        // Example: model A has details [1,2] and model B has [1]. Then "A、" is appended,
        // maxControl is 2, and the approval dialog opens.
        if (mCreateOrderResult.violationModels!= null && !mCreateOrderResult.violationModels.isEmpty()) {
            for (TSViolationModel tsV : mCreateOrderResult.violationModels) {
                int controlType = 0;
                if (tsV.mViolationList != null && !tsV.mViolationList.isEmpty()) {
                    for (TSViolationDetail detail : tsV.mViolationList) {
                        if (detail.controlType > controlType) {
                            controlType = detail.controlType;
                        }
                        if (maxControl > controlType)
                            continue;
                        maxControl = controlType;
                    }
                }
                if (controlType == 2){
                    sBuffer.append(tsV.staffName).append("、");
                }
            }
        }
        if(maxControl >= 2){// 控制类型 如果有多个 取最大的
            // This removes the trailing "、". If no model's maximum is exactly 2 (for example only
            // 3s), no name was added, and this removes the leading 因 instead.
            sBuffer.deleteCharAt(sBuffer.length() - 1);
            notifyContent =  sBuffer+ "超标需审核才能预订，提交申请单后，我们将自动为您生成超标申请单，审批通过后，自动企业支付并出票。";
            view.showSubmitApplyDialog(notifyContent);
            return;
        }

        // Any other mPayType, including 1 or 0 before permission, leaves notifyContent empty, and
        // the dialog still opens with no text.
        if (mPayType== 3){
            notifyContent = "您是企业月结用户，提交订单后，企业将自动支付并出票，是否确认提交？";
        }else if (mPayType == 2){
            notifyContent = "您是企业预存支付用户，选择支付后系统将自动从企业账户余额中扣除，以完成支付并出票。是否确认支付？";
        }
        view.showCompanyPayDialog(notifyContent);
    }

    @Override
    public void applyCompanyPay() {

        view.showLoadingDialog(true);
        PayForCompanyReq payForCompanyReq = new PayForCompanyReq();
        payForCompanyReq.oId = mCreateOrderResult.orderModel.oId;
        payForCompanyReq.price = mCreateOrderResult.orderMoney;
        // mPayType becomes the type string; for example 3 gives "3".
        payForCompanyReq.type = "" + mPayType;
        payForCompanyReq.accout = mUserAccount;

        mDataManager.payForCompany(payForCompanyReq, new HotelDataResponse<PayForCompanyRes>(){

            @Override
            public void onSuccess(PayForCompanyRes payForCompanyRes) {
                view.showLoadingDialog(false);

                // The payment counts as failed when the reply is null, resu is null, or resu is
                // "0" in any case. The message falls back to 支付失败 when desc is missing. Any other
                // resu counts as success.
                if (payForCompanyRes == null || payForCompanyRes.resu == null || payForCompanyRes.resu.equalsIgnoreCase("0")){
                    view.showErrorMsg(payForCompanyRes == null || payForCompanyRes.desc == null? "支付失败": payForCompanyRes.desc);
                }
                else {
                    view.notifyPayForCompany();
                }
            }

            @Override
            public void onError(String msg) {
                view.showLoadingDialog(false);
                view.showErrorMsg(msg);
            }
        });
    }

    @Override
    public void submitViolateApply() {

        view.showLoadingDialog(true);
        PayHotelOverstandardRequest request = new PayHotelOverstandardRequest();
        request.comId = mAccountInfo.companyNo;
        request.comName = mAccountInfo.companyName;
        request.deptID = mAccountInfo.deptNo;
        request.deptN = mAccountInfo.deptName;
        request.oId = mCreateOrderResult.orderModel.oId;
        request.staffID = mAccountInfo.staffId;
        request.staffN = mAccountInfo.staffName;

        mDataManager.submitApply(request, new HotelDataResponse<String>() {

            @Override
            public void onSuccess(String s) {
                view.showLoadingDialog(false);
                // The reply is JSON text, and only its applyID field reaches the view.
                String applyId = com.alibaba.fastjson.JSON.parseObject(s).getString("applyID");
                view.notifySubmitApplyResult(applyId);
            }

            @Override
            public void onError(String msg) {
                // Failure only closes the dialog; no message is shown.
                view.showLoadingDialog(false);
            }
        });
    }

    @Override
    public void checkOrderState() {

        mDataManager.checkOrderDetail(mCreateOrderResult.orderModel.oId, new HotelDataResponse<String>(){

            @Override
            public void onSuccess(String value) {

                if (TextUtils.isEmpty(value)) {
                    return;
                }

                // Without an account the method returns, unless the rate plan's payType is 3.
                if ((StringUtils.isEmpty(mUserAccount)) && (mCreateOrderResult.ratePlan.payType != 3)) { //无支付权限
                    return;
                }

                if (com.alibaba.fastjson.JSON.parseObject(value)== null){
                    return;
                }

                if (com.alibaba.fastjson.JSON.parseObject(value).containsKey("state")){
                    int orderState = com.alibaba.fastjson.JSON.parseObject(value).getInteger("state");
                    // State 1 shows waiting. State 2 shows one pay button: quick pay when mPayType
                    // is 1, otherwise company pay for trip type 0 or quick pay for trip type 1.
                    // State 3 hides all three. Any other state leaves the view unchanged.
                    if (orderState == 1) { // 待支付
                        view.showWaitPay(true);
                    } else if (orderState == 2) {// 可支付
                        view.showWaitPay(false);

                        if (mPayType== 1) { //因私
                            view.showPayQuickly(true);
                        }else { //因公
                            if (mTripType == 0){
                                view.showPayCompany(true);
                            }
                            else if (mTripType==1){
                                view.showPayQuickly(true);
                            }
                        }
                    } else if (orderState == 3) { //订单已经取消
                        view.showWaitPay(false);
                        view.showPayQuickly(false);
                        view.showPayCompany(false);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // Only the error path calls removeHandler. Successes, including early returns, do
                // not.
                view.showErrorMsg(msg);
                view.removeHandler();
            }
        });
    }

}
