/*
 * Shows the payment choice for a train order that has already been created and runs either a
 * personal or an enterprise payment flow. onCreate reads the order, seat, insurance, passenger,
 * contact and over-standard data from the fragment arguments, and onCreateView decides which of
 * the two buttons is shown. Personal payment posts payTrainOrder with pay type 2, then passes the
 * returned prepay info to the cashier utility. Enterprise payment first checks the passengers'
 * violation control types: a strict violation leads to an approval request sent through
 * payBreakStandardTrainOrder; otherwise the clearing types choose pay type 1 or 3 and a confirmed
 * payTrainOrder ends on a success page. mPayType and mOrderPNRResponse are shared between the
 * click handlers and the network callbacks.
 */
package com.na517.railway.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.model.CCTemplateFieldInfo;
import com.na517.railway.activity.ETrainSignSuccessActivity;
import com.na517.railway.activity.TrainPaySuccessActivity;
import com.na517.railway.business.request.model.PayTrainOrderRequest;
import com.na517.railway.business.request.model.PayTrainOverstandardRequest;
import com.na517.railway.business.request.model.TrainOrderBreakDetails;
import com.na517.railway.business.response.model.Contacter;
import com.na517.railway.business.response.model.InsuranceProductInfo;
import com.na517.railway.business.response.model.PayResult;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.OutPayBreakStandardTrainOrderVo;
import com.na517.railway.business.response.model.train.PayTrainOrderResponse;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.model.CostCenter;
import com.na517.railway.utils.TrainBusinessPayByCashierUtil;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;

import support.widget.custom.CustomFontButton;

/**
 * Fragment state is filled once in onCreate from the arguments bundle and is then read by the
 * request builders.
 */
public class TrainPayByPersonalFragment extends BaseFragment {
    /**
     *  订单ID
     */
    private String mOrderId;
    /**
     * 订单金额
     */
    private BigDecimal mOrderMoney;
    /**
     * 账户信息
     */
    private AccountInfo mAccountInfo;
    /**
     *  火车票信息
     */
    private CreateTrainOrderResult mTrainInfo;
    /**
     * Seat type from the arguments, passed unchanged to the cashier.
     */
    private SeatType mSeatInfo;
    /**
     *  保险信息
     */
    private ArrayList<InsuranceProductInfo> mInsuranceProductInfoList;
    /**
     * 支付结果对象
     */
    private PayTrainOrderResponse mOrderPNRResponse;
    /**
     *  支付方式-2:个人支付
     */
    private int mPayType;

    /**
     * 出行类型标记，为1时仅显示个人支付
     */
    private int mTripType;

    /**
     * Selected passengers, forwarded to the cashier and scanned in submitOverstandard for
     * over-standard detail text, so it must be present when an approval request is built.
     */
    private ArrayList<CommonPassenger> mPassengerChoiceList;
    /**
     * Travel type from the arguments: 1 is sent as the business-trip name, 2 as the
     * business-reception name, and the raw number is also sent as overProofTypeID.
     */
    private int mTravelType;

    /**
     * The bundle is kept because submitOverstandard reads costCenterInfo from it later; it stays
     * null when the fragment has no arguments.
     */
    private Bundle mBundle;
    /**
     * Contact person, forwarded only to the cashier.
     */
    private Contacter mContacter;
    // 支付成功后的跳转：true 跳转支付成功页，false 跳转签约成功页
    private boolean mPayOrientation = true;
    
    /**
     * 超标乘客信息
     */
    private ArrayList<TSViolationModel> mOverStandardPassengerList;


    /**
     * The keys that onCreate reads ("OrderId", "OrderMoney", "TrainInfo" and so on) must be the
     * keys the caller puts into this bundle.
     */
    public static TrainPayByPersonalFragment getInstance(Bundle bundle) {
        TrainPayByPersonalFragment fragment = new TrainPayByPersonalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Account info is loaded even when there are no arguments, because both request builders
        // read staff, TMC and company numbers from it.
        mAccountInfo = AccountInfo.getAccountInfo(getActivity());
        if (getArguments() != null) {
            mBundle = getArguments();
            mOrderId = mBundle.getString("OrderId");
            // OrderMoney must be present, because payInStandard calls doubleValue on it.
            mOrderMoney = (BigDecimal) mBundle.getSerializable("OrderMoney");
            mTrainInfo = (CreateTrainOrderResult) mBundle.getSerializable("TrainInfo");
            mSeatInfo = (SeatType) mBundle.getSerializable("SeatInfo");
            mInsuranceProductInfoList = (ArrayList) mBundle.getSerializable("InsuranceProductInfoList");
            mPassengerChoiceList = (ArrayList) mBundle.getSerializable("PassengerChoiceList");
            mOverStandardPassengerList = (ArrayList) mBundle.getSerializable("OverStandardPassengerList");
            mContacter = (Contacter) mBundle.getSerializable("Contacter");
            mTravelType = mBundle.getInt("travelType");
            // When the key is absent the default is true, so enterprise payment ends on the
            // pay-success page unless the caller passes false.
            mPayOrientation = mBundle.getBoolean("payOrientation", true);
        }
    }
    /**
     * Wraps only the prepay info from the last payTrainOrder response; it runs only from
     * loadCashier, which is reached after that response has been stored.
     */
    private void pay() {
        PayResult payResult = new PayResult();
        payResult.PrepayInfo = mOrderPNRResponse.paymodel.prepayInfo;

        // Order, seat, insurance, passenger and contact data go to the cashier along with the
        // prepay result; two parameters are passed as null.
        TrainBusinessPayByCashierUtil.goToCashier(
                getActivity(), mTrainInfo, mSeatInfo, mInsuranceProductInfoList, null,
                payResult, mPassengerChoiceList, mContacter, null
        );
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.train_fragment_pay_for_train, container, false);

        CustomFontButton btnPayPersonal = (CustomFontButton) view.findViewById(R.id.btn_personal_pay);
        CustomFontButton btnPayEnterprise = (CustomFontButton) view.findViewById(R.id.btn_enterpise_pay);

        // A stored flag defaulting to 0; the value 1 limits the screen to the personal button,
        // relabelled as an immediate-pay button.
        mTripType = new SPUtils(getActivity()).getValue("TrainBusinessPersonalTag", 0);
        if (mTripType == 1) {
            btnPayEnterprise.setVisibility(View.GONE);
            btnPayPersonal.setVisibility(View.VISIBLE);
            btnPayPersonal.setText("立即支付");
        } else {

            // With no train info or no clearing info, the enterprise button stays visible.
            if ((mTrainInfo != null) && (mTrainInfo.clearingInfo != null)) {
                // Enterprise is hidden when the company clearing type is 1, or when it is 0, 2 or
                // 99 and the staff clearing type is 0. For example, company 0 with staff 1, or
                // company 2 with staff 2, shows the button; company 99 with staff 0 hides it.
                if (((mTrainInfo.clearingInfo.companyClearingType == 0
                        || mTrainInfo.clearingInfo.companyClearingType == 2
                        || mTrainInfo.clearingInfo.companyClearingType==99) && (mTrainInfo.clearingInfo.staffClearingType == 0))
                        || (mTrainInfo.clearingInfo.companyClearingType == 1)) {
                    btnPayEnterprise.setVisibility(View.GONE);
                } else {
                    btnPayEnterprise.setVisibility(View.VISIBLE);
                }
            } else {
                btnPayEnterprise.setVisibility(View.VISIBLE);
            }
        }
        // 该包没有个人支付, 设置个人支付按钮隐藏
        if(PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")){
            btnPayPersonal.setVisibility(View.GONE);
        }

        btnPayPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TrainPayByPersonalFragment.class);
                // Umeng analytics event for the personal-pay click.
                MobclickAgent.onEvent(getActivity(), "HCP-DDTX-GRXF");//支付的友盟埋点
                // Pay type 2 marks personal payment; payInStandard's success callback tests it to
                // open the cashier instead of a success page.
                mPayType = 2;
                payInStandard();
            }
        });
        btnPayEnterprise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TrainPayByPersonalFragment.class);
                // 根据超标单个乘客的申请类型，
                // 来判断是否需要提交超标申请
                // 拼接乘客名称，提示语信息
                StringBuffer sBuffer = new StringBuffer();
                // The prompt is built as this prefix, then each strictly controlled passenger's
                // name followed by a separator, then the illegal_tip_train string.
                sBuffer.append("因");
                // maxControl is the highest control type over all passengers, while controlType is
                // the highest for the current passenger only.
                int maxControl = 0;
                if (mOverStandardPassengerList != null && !mOverStandardPassengerList.isEmpty()) {
                    for (TSViolationModel tsV : mOverStandardPassengerList) {
                        int controlType = 0;
                        if (tsV.mViolationList != null && !tsV.mViolationList.isEmpty()) {
                            for (TSViolationDetail detail : tsV.mViolationList) {
                                if (detail.controlType > controlType) {
                                    controlType = detail.controlType;
                                }
                                // Updated inside the detail loop, so by the end of the outer loop
                                // it holds the overall maximum. For example, passenger A with
                                // details [1, 2] and passenger B with [1] give maxControl 2, and
                                // only A is named.
                                if (maxControl <= controlType)
                                    maxControl = controlType;
                            }
                        }
                        // Only passengers whose own highest control type is exactly 2 are named in
                        // the prompt.
                        if (controlType == 2) {
                            sBuffer.append(tsV.staffName).append("、");
                        }
                    }
                }
                if (maxControl >= 2) {
                    // Drops the separator left after the last name.
                    sBuffer.deleteCharAt(sBuffer.length() - 1);
                    final Na517ConfirmDialog dialog
                            = new Na517ConfirmDialog(getActivity(), sBuffer.toString() + getString(R.string.illegal_tip_train), "取消提交", "确认提交");
                    dialog.show();
                    // Cancel does nothing; confirm sends the over-standard approval request
                    // instead of paying.
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            submitOverstandard();
                        }
                    });
                } else {
                    // Without a strict violation the enterprise payment goes ahead directly.
                    applyPay();
                    return;
                }
            }
        });
        return view;
    }
    /**
     * Chooses the enterprise pay type from the clearing combination and needs mTrainInfo to be
     * set. Company 0 with staff 1 gives type 1 (monthly settlement); company 2 with staff 2 gives
     * type 3 (prepaid balance); any other combination shows a permission toast and stops.
     */
    private void applyPay() {
        MobclickAgent.onEvent(getActivity(), "HCP-DDQR-QYZF");//支付的友盟埋点
        String notifyMsg = "";
        if (mTrainInfo.clearingInfo != null && mTrainInfo.clearingInfo.companyClearingType == 0 &&
                mTrainInfo.clearingInfo.staffClearingType == 1) {
            mPayType = 1;
            notifyMsg = "您是企业月结用户，提交订单后，企业将自动支付并出票，是否确认提交？";
        } else if (mTrainInfo.clearingInfo != null && mTrainInfo.clearingInfo.companyClearingType == 2 &&
                mTrainInfo.clearingInfo.staffClearingType == 2) {
            mPayType = 3;
            notifyMsg = "您是企业预存支付用户，选择支付后系统将自动从企业账户余额中扣除，以完成支付并出票。是否确认支付？";
        } else {
            ToastUtils.showMessage("请检查您的支付权限");
            return;
        }
        // 非个人支付时弹出确认框
        if(mPayType != 2) {
            final Na517ConfirmDialog dialog = new Na517ConfirmDialog(getActivity(), notifyMsg, "取消提交", "确认提交");
            dialog.show();
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    dialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    // Confirming posts payTrainOrder with the pay type chosen above.
                    payInStandard();
                }
            });
        }
    }

    /**
     * Builds the pay request from the fields set in onCreate and the current mPayType; the
     * BigDecimal amount is sent as a double and the sell platform is fixed at 2.
     */
    private void payInStandard() {
        PayTrainOrderRequest request = new PayTrainOrderRequest();
        request.orderId = mOrderId;
        request.payMoney = mOrderMoney.doubleValue();
        request.payType = mPayType;
        request.sellplatform=2;
        request.staffNo = mAccountInfo.staffId;
        request.tmcNo = mAccountInfo.tmcNo;
        request.cropNo = mAccountInfo.companyNo;
        request.operatorName = mAccountInfo.staffName;
        // Calls the payTrainOrder method under the railway root path; the loading dialog is shown
        // in onLoading and dismissed in both outcomes.
        NetWorkUtils.start(getActivity(), UrlRailwayPath.RAILWAY_ROOT_PATH, "payTrainOrder",
                request, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The parsed response is stored before branching because pay() and
                        // loadCashier read it later.
                        mOrderPNRResponse  = JSON.parseObject(s, PayTrainOrderResponse.class);
                        dismissLoadingDialog();

                        // Type 2 continues to the cashier. Types 1 and 3 are settled by the
                        // enterprise, so the chosen success page opens and the host activity is
                        // finished.
                        if (mPayType == 2) {
                            loadCashier();
                        } else {
                            if (mPayOrientation) {
                                startActivity(new Intent(getActivity(), TrainPaySuccessActivity.class));
                                getActivity().finish();

                            } else {
                                startActivity(new Intent(getActivity(), ETrainSignSuccessActivity.class));
                                getActivity().finish();
                            }
                        }

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // On failure the server or network message is shown, and the user can tap
                        // a pay button again.
                        dismissLoadingDialog();
                        ToastUtils.showMessage(errorInfo.getMessage());
                    }
                });
    }

    /**
     * When the server reports a changed price the user must confirm before the cashier opens;
     * cancelling only closes the dialog.
     */
    private void loadCashier() {
        if (mOrderPNRResponse.isChangePrice) {
            final Na517ConfirmDialog dialog = new Na517ConfirmDialog(getActivity(), "变价", "取消", "去支付");
            dialog.show();
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    dialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    pay();
                    // The dialog is dismissed after the cashier has been started.
                    dialog.dismiss();
                }
            });
        } else {
            pay();
        }
    }
    /**
     * 超标申请
     */
    public void submitOverstandard() {
        dismissLoadingDialog();
        PayTrainOverstandardRequest request = new PayTrainOverstandardRequest();
        request.orderId = mOrderId;
        request.tmcNo = mAccountInfo.tmcNo;
        request.tmcName = mAccountInfo.tmcName;
        request.staffNo = mAccountInfo.staffId;
        request.staffName = mAccountInfo.staffName;
        request.cropNo = mAccountInfo.companyNo;
        request.cropName = mAccountInfo.companyName;
        request.deptNo = mAccountInfo.deptNo;
        request.deptName = mAccountInfo.deptName;
        request.positionID = mAccountInfo.positionId;

        request.trainOrderBreakDetails = new ArrayList<>();
        StringBuffer applicantIDBuffer = new StringBuffer();
        StringBuffer applicantNameBuffer = new StringBuffer();
        // The enterprise click handler calls this only after finding a control type of 2 or more,
        // so the list is non-empty there.
        for (int i = 0; i < mOverStandardPassengerList.size(); i++) {
            TSViolationModel model = mOverStandardPassengerList.get(i);
            int maxControl = 0;
            for (int j = 0; model.mViolationList != null && j < model.mViolationList.size(); j++) {
                TSViolationDetail vdetail = model.mViolationList.get(j);
                // Highest control type for this passenger; a null violation list leaves it at 0.
                if (maxControl <= vdetail.controlType) {
                    maxControl = vdetail.controlType;
                }
            }

            // Takes the booking reason from passengers flagged 1 or 3, so the last such passenger
            // wins within the loop.
            if (model.isOverStandard == 1 || model.isOverStandard == 3) {
                request.applyReason = model.overBookingReason;
            }
            // controlType=2严格控制的申请单
            if (maxControl >= 2) {
                // IDs and names are joined with "|" and have no leading separator; for example,
                // staff A then B gives "A|B".
                if (StringUtils.isNullOrEmpty(applicantIDBuffer.toString())) {
                    applicantIDBuffer.append(model.staffId);
                } else {
                    applicantIDBuffer.append("|" + model.staffId);
                }
                if (StringUtils.isNullOrEmpty(applicantNameBuffer.toString())) {
                    applicantNameBuffer.append(model.staffName);
                } else {
                    applicantNameBuffer.append("|" + model.staffName);
                }
                // One break-detail entry per strictly controlled passenger, holding the violation
                // text and the actual standard.
                TrainOrderBreakDetails detail = new TrainOrderBreakDetails();
                detail.staff = model.staffName;
                detail.breakDetail = model.overStandardDetail;
                detail.actualStandard = model.overStandardActualDetail;
                request.trainOrderBreakDetails.add(detail);
            }
        }
        // Replaces any reason chosen in the loop with the first passenger's reason, whatever that
        // passenger's flag.
        if (mOverStandardPassengerList.size() > 0) {
            request.applyReason = mOverStandardPassengerList.get(0).overBookingReason;
        }
        request.applicantID = applicantIDBuffer.toString();
        request.applicantName = applicantNameBuffer.toString();
        String travelTypeStr = "";
        // Travel types other than 1 and 2 send an empty type name.
        if (mTravelType == 1) {
            travelTypeStr = "出差";
        } else if (mTravelType == 2) {
            travelTypeStr = "商务接待";
        }
        request.overProofTypeName = travelTypeStr;

        // Fixed template identifiers for an over-standard application, sent with the request.
        request.templateTypeID = "16081011460000000000000002";
        request.templateTypeName = "超标申请";
        // The travel type is sent as text, so 1 becomes "1".
        request.overProofTypeID = "" + mTravelType;
        request.operation = 1;

        String standardList = "";
        String standardDetails = "";
        // Detail text from each flagged passenger is appended only if nothing has been collected
        // yet or the passenger's include flag is set, while the list text is taken from the first
        // flagged passenger. For example, details "a" and then "b" with the flag set give "ab";
        // without the flag the result stays "a".
        for (CommonPassenger passenger : mPassengerChoiceList) {
            if (passenger.isOverStandard == 1 || passenger.isOverStandard == 3) {
                if(StringUtils.isNullOrEmpty(standardDetails) || passenger.detailDetailIncludeUser) {
                    standardDetails += passenger.overStandardDetailDetail;
                }
                if(StringUtils.isNullOrEmpty(standardList)) {
                    standardList = passenger.overStandardListDetail;
                }
            }
        }

        request.fieldInfoList = new ArrayList<>();
        CCTemplateFieldInfo fieldInfo;
        // Cost center data is optional; when it is absent only the three over-standard fields are
        // sent.
        CostCenter costCenter = (CostCenter) mBundle.getSerializable("costCenterInfo");
        // Company fields for each template field come from a freshly loaded account info.
        AccountInfo accountInfo = AccountInfo.getAccountInfo(getActivity());
        // Seven slots, each with a new field object that is added only when its slot matches: 0 to
        // 2 are the over-standard group with groupOrder 1, and 3 to 6 are the cost center ID,
        // number, name and type. The list therefore holds 3 or 7 entries.
        for (int i= 0; i < 7; i++){
            fieldInfo = new CCTemplateFieldInfo();
            fieldInfo.companyID = accountInfo.companyNo;
            fieldInfo.companyName = accountInfo.companyName;

            if (i == 0) {
                fieldInfo.groupName = "超标详情";
                fieldInfo.fieldName = "审批列表超标详情";
                fieldInfo.fieldValue = standardList;
                fieldInfo.groupOrder = 1;
                request.fieldInfoList.add(fieldInfo);
            }
            else if (i == 1){
                fieldInfo.groupName = "超标详情";
                fieldInfo.fieldName = "审批详情超标详情";
                fieldInfo.fieldValue = standardDetails;
                fieldInfo.groupOrder = 1;
                request.fieldInfoList.add(fieldInfo);
            }
            else if (i == 2){
                fieldInfo.groupName = "超标详情";
                fieldInfo.fieldName = "*模板类型*";
                fieldInfo.fieldValue = "1";
                fieldInfo.groupOrder = 1;
                request.fieldInfoList.add(fieldInfo);
            }

            if (costCenter != null) {
                if (i == 3) {
                    fieldInfo.fieldName = "成本中心ID";
                    fieldInfo.fieldValue = costCenter.costCenterID;
                    request.fieldInfoList.add(fieldInfo);
                } else if (i == 4) {
                    fieldInfo.fieldName = "成本中心编号";
                    fieldInfo.fieldValue = costCenter.costCenterNo;
                    request.fieldInfoList.add(fieldInfo);
                } else if (i == 5) {
                    fieldInfo.fieldName = "成本中心名称";
                    fieldInfo.fieldValue = costCenter.costCenterName;
                    request.fieldInfoList.add(fieldInfo);
                } else if (i == 6) {
                    fieldInfo.fieldName = "成本中心类型";
                    fieldInfo.fieldValue = costCenter.costCenterType;
                    request.fieldInfoList.add(fieldInfo);
                }
            }
        }

        //发送审批单到审批人
        NetWorkUtils.start(getActivity(), UrlRailwayPath.RAILWAY_ROOT_PATH, "payBreakStandardTrainOrder",
                request, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String s) {
                        dismissLoadingDialog();
                        OutPayBreakStandardTrainOrderVo response = JSON.parseObject(
                                s, OutPayBreakStandardTrainOrderVo.class);
                        // An unparseable or empty body shows a generic payment-error toast.
                        if (response == null) {
                            ToastUtils.showMessage("支付发生异常");
                            return;
                        }
                        if (response.success) {
                            showOverStandardSuccessDialog(response);
                        } else {
                            // When the server needs an approver and none is found, a dedicated
                            // dialog replaces the plain message toast.
                            if (response.needHandPerson) {
                                showNoHandlePerson();
                            } else {
                                ToastUtils.showMessage(response.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(errorInfo.getMessage());
                    }
                });
    }


    /**
     * 超标申请成功
     */
    private void showOverStandardSuccessDialog(final OutPayBreakStandardTrainOrderVo response) {
        // The title is the server message with a suffix; the right button leads to the orders and
        // the left one does nothing.
        Na517ConfirmDialog confirmDialog
                = new Na517ConfirmDialog(getActivity(),  response.msg + "提示",
                "超标申请已成功提交，请至订单列表查看订单",
                "查看申请单", "查看订单", new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                jumpToRailwayOrder();
            }
        });
        confirmDialog.show();
    }

    /**
     * 找不到审批人时的提示
     */
    private void showNoHandlePerson() {
        // Shown when the server reports no approver; only the left button leads to the orders.
        Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(
                getActivity(), "支付失败提示", "超标申请提交失败，找不到审批人", "查看订单", "确定",
                new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        jumpToRailwayOrder();
                    }

                    @Override
                    public void onRightClick() {
                    }
                });
        confirmDialog.show();
    }

    private void jumpToRailwayOrder() {
    }
}
