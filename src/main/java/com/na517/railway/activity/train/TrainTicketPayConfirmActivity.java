/*
 * Shows the confirm-and-pay screen for a newly created train order. It reads the order,
 * passengers, contact, insurance, cost-center and reason data from the launching intent, fills the
 * trip summary, and embeds a TrainPayByPersonalFragment built from the same data to handle
 * payment. When the order's bookType is 2, a seat-hold panel is shown instead of the pay area. A
 * Handler then counts a percentage up every 200 ms and polls the order detail twice along the way.
 * A held status reveals the pay area and a cancel-order title action, while a failed status offers
 * rebuying. After a payment activity returns OK, a dialog lets the user query the pay result,
 * which opens the order detail once payment is confirmed.
 */
package com.na517.railway.activity.train;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.railway.activity.TrainCancelOccupyActivity;
import com.na517.railway.activity.TrainOrderDetailActivity;
import com.na517.railway.activity.base.TitleBarActivity;
import com.na517.railway.adapter.train.TrainCostCenterListAdapter;
import com.na517.railway.adapter.train.TrainOrderPassengersAdapter;
import com.na517.railway.business.flight.IBusinessPay;
import com.na517.railway.business.request.model.PayRequestParameter;
import com.na517.railway.business.request.model.TrainCancelHoldSeatRequest;
import com.na517.railway.business.response.model.Contacter;
import com.na517.railway.business.response.model.GetServiceFeeResult;
import com.na517.railway.business.response.model.InsuranceProductInfo;
import com.na517.railway.business.response.model.PayResult;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.InsureInfo;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.RailwayDataManager;
import com.na517.railway.data.bean.ClStaffInfoVo;
import com.na517.railway.data.bean.InQueryTrainOrderVo;
import com.na517.railway.data.bean.OutQueryTrainOrderVo;
import com.na517.railway.fragment.TrainPayByPersonalFragment;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.model.OrderPayResultResponse;
import com.na517.railway.model.SimplyCoscenterModel;
import com.na517.railway.utils.DialogUtil;
import com.na517.railway.utils.PassengerUtil;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import support.widget.SkinCompatLinearLayout;
import support.widget.custom.SkinFontTextView;

/**
 * Implements IBusinessPay so the pay flow can pull a PayRequestParameter from this screen, and
 * acts as its own click listener for the stop-info, rebuy, refresh and ticket-rule views; the
 * title bar's left and right actions map to the leave dialog and to order cancellation.
 */
@Instrumented
public class TrainTicketPayConfirmActivity extends TitleBarActivity implements
        IBusinessPay , View.OnClickListener {

    private final static int SELECT_APPROVAL = 40009;

    private final static int NEED_SHOW_INSURANCE = 1;

    // 接受在认证界面传递过来的信息
    // 普通乘客信息
    private ArrayList<CommonPassenger> mPassengerChoiceList;
    // 保险信息
    private ArrayList<InsuranceProductInfo> mInsuranceProductInfoList;
    // 联系人
    private Contacter mContacter;
    /**
     * Order id taken from the intent; it is put into the fragment bundle, the pay request, the
     * order-detail query and the pay-result query, and is shown in the header when non-empty.
     */
    public String mOrderId;
    private BigDecimal mOrderMoney;
    /**
     * Over-standard reason from the intent; when non-empty it is shown in a disabled reason row
     * and sent as OverBookingReason in the pay request.
     */
    public String mReason = null;
    public String mDurationTime = null;
    private RailwayTrip mFlightInfo;
    private SeatType mSeatInfo;
    private BigDecimal mServiceFee;
    /**
     * Travel type from the intent's TravelType extra; the value 2 selects the business travel
     * label, any other value the normal label.
     */
    private int mTravelType;
    /**
     * The initial empty list is replaced in getIntentData by the CostcenterInfos extra, which can
     * be null if that extra is absent.
     */
    private ArrayList<CCCostCenterTrainOrCarInfoVo> mCCostCenterInfovos = new ArrayList<>();
    // 接受End

    private TrainOrderPassengersAdapter mFlightPassengersAdapter;

    // 出行类型
    private int mBussinessPersonalTag;
    /**
     * Read in initView from the TrainBusinessPersonalTag preference, defaulting to 0; 0 adds the
     * 因公 suffix to the title and enables the cost-center list, any other value adds 因私.
     */
    private int mTripType;
    private SPUtils mSPUtils;

    /**
     * Order returned by order creation; initView, loadTravelData and cancelSeatOrder dereference
     * its trainOrder without null checks, so the CreateOrderResult extra must be present.
     */
    private CreateTrainOrderResult mCreateOrderResult;

    private LinearLayout mLlTravelReason;

    private InScrollListView mLvPassengers;
    private InScrollListView mLvCoscenter;

    private TextView mTvStartStation;
    private TextView mTvDepartTime;
    private TextView mTvDepartDate;
    private TextView mTvTrainNumber;
    private TextView mTvTrainStop;
    private TextView mTvDurationTime;
    private TextView mTvStopStation;
    private TextView mTvArriveTime;
    private TextView mTvArriveDate;

    private SkinFontTextView mTvRefundRule;

    private TextView mTvTravelType;
    private TextView mTvSeatInfo;
    private TextView mTvNoSeat;
    private TextView mTvInsuranceFee;
    private SkinFontTextView mTvGetTicketDes;
    private TextView mTvReason;
    private TextView mTvHoldTips;
    private LinearLayout mLyInsuranceContainer;
    private RelativeLayout lyReason;
    private RelativeLayout mRlHoldLayout;
    private LinearLayout mLLTicketIDLayout;

    private SkinCompatLinearLayout mLlReBuyOrderLayout;
    private SkinCompatLinearLayout mLlRefreshOrderLayout;
    private TextView mTvHoldStatus;
    private TextView mTvHoldProgress;

    private ImageView mIvHold;
    private TextView mTvOrderID;
    private TextView mTvTicketID;

    // 接受在航班详情中 是否选择接受无座
    private boolean mBoolAcceptNoSeat;

    private GetServiceFeeResult mGetServiceFeeResult;

    private ScrollView mScrollView;

    public boolean mIsConfrim;
    // 保险信息
    private int mIsNeedShowInsurance;

    /**
     * Must run after getIntentData, because it copies those fields into the fragment bundle and
     * reads mCreateOrderResult, mContacter and mInsuranceProductInfoList directly.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initView() {
        mTripType=new SPUtils(this).getValue("TrainBusinessPersonalTag", 0);
        String title = "确认支付";
        if(mTripType==0){
            title+="(因公)";
        }else{
            title+="(因私)";
        }
        // The last four characters are the parenthesised suffix, so for 确认支付(因公), which has length
        // 8, the range 4 to 8 is drawn at 12 sp-scaled pixels (12 times the display density) while
        // the rest keeps the normal title size.
        SpannableStringBuilder stringBuilder = SpannableStringUtils.setRangeSizeText(title,(int)(12*DisplayUtil.DENSITY),title.length()-4,title.length());
        setTitle(stringBuilder);
        mSPUtils = new SPUtils(mContext);
        // Same preference key as mTripType; a value of 1 hides the travel-reason section further
        // down.
        mBussinessPersonalTag = mSPUtils.getValue("TrainBusinessPersonalTag", 0);
        mScrollView = (ScrollView) findViewById(R.id.sv_pay_confirm);
        mTvStartStation = (TextView) findViewById(R.id.tv_start_station);
        mTvDepartTime = (TextView) findViewById(R.id.tv_depart_time);
        mTvDepartDate = (TextView) findViewById(R.id.tv_depart_date);
        mTvTrainNumber = (TextView) findViewById(R.id.tv_train_number);
        mTvTrainStop = (TextView) findViewById(R.id.tv_train_stop);
        mTvDurationTime = (TextView) findViewById(R.id.tv_duration_time);
        mTvStopStation = (TextView) findViewById(R.id.tv_stop_station);
        mTvArriveTime = (TextView) findViewById(R.id.tv_arrive_time);
        mTvArriveDate = (TextView) findViewById(R.id.tv_arrive_date);
        mTvTravelType = (TextView) findViewById(R.id.tv_travel_type);
        mTvSeatInfo = (TextView) findViewById(R.id.tv_seat_info);
        mTvNoSeat = (TextView) findViewById(R.id.tv_no_seat);
        mTvInsuranceFee = (TextView) findViewById(R.id.tv_insurance_fee);
        mLlTravelReason = (LinearLayout) findViewById(R.id.ll_travel_reason);
        lyReason = (RelativeLayout) findViewById(R.id.ly_standar_reason);
        mTvReason = (TextView) findViewById(R.id.tv_standard_over_flow_reason);
        mLvPassengers = (InScrollListView) findViewById(R.id.list_view_passenger);
        mLvPassengers.setDivider(null);
        mLvCoscenter= (InScrollListView) findViewById(R.id.list_costcenter);
        mLvCoscenter.setDividerHeight(0);
        mLvCoscenter.setDivider(null);

        mIvHold = (ImageView) findViewById(R.id.iv_hold_status);
        mTvHoldStatus = (TextView) findViewById(R.id.tv_hold_status);
        mTvGetTicketDes = (SkinFontTextView) findViewById(R.id.tv_get_ticket_description);
        mTvRefundRule = (SkinFontTextView) findViewById(R.id.tv_reticket_rule);
        mTvHoldTips = (TextView) findViewById(R.id.tv_hold_tip);
        mTvOrderID = (TextView) findViewById(R.id.tv_order_id);
        mRlHoldLayout = (RelativeLayout) findViewById(R.id.rl_hold_seat_layout);
        mTvHoldProgress = (TextView) findViewById(R.id.tv_hold_progress);
        mLLTicketIDLayout = (LinearLayout) findViewById(R.id.ll_ticket_number_info);
        mTvTicketID = (TextView) findViewById(R.id.tv_ticket_id);

        mLlReBuyOrderLayout = (SkinCompatLinearLayout) findViewById(R.id.ll_rebuy_skin_layout);
        mLlRefreshOrderLayout = (SkinCompatLinearLayout) findViewById(R.id.ll_refresh_skin_layout);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Arguments for the payment fragment; the created order is passed under the key TrainInfo,
        // and the over-standard passengers and cost-center info are forwarded straight from the
        // intent extras rather than from fields.
        Bundle bundle = new Bundle();
        bundle.putString("OrderId", mOrderId);

        bundle.putSerializable("OrderMoney", mOrderMoney);
        bundle.putString("Reason", mReason);
        bundle.putSerializable("TrainInfo", mCreateOrderResult);
        bundle.putSerializable("SeatInfo", mSeatInfo);
        bundle.putSerializable("InsuranceProductInfoList",
                mInsuranceProductInfoList);
        bundle.putSerializable("PassengerChoiceList",
                mPassengerChoiceList);
        bundle.putSerializable("OverStandardPassengerList", getIntent().getSerializableExtra("OverStandardPassengerList"));
        bundle.putSerializable("Contacter", mContacter);
        bundle.putSerializable("ServiceFee", mServiceFee);
        bundle.putInt("travelType", mTravelType);
        bundle.putSerializable("costCenterInfo", getIntent().getSerializableExtra("costCenterInfo"));
        TrainPayByPersonalFragment payByPersonalFragment = TrainPayByPersonalFragment
                .getInstance(bundle);
        // The fragment's container stays hidden for seat-hold orders until initData or a held
        // status makes it visible.
        transaction.replace(R.id.pay_frame_container, payByPersonalFragment);
        transaction.commit();


        // Both loaders read fields filled by getIntentData; loadContacter requires the Contacter
        // extra to be non-null.
        loadTravelData();
        loadContacter();

        if (!StringUtils.isEmpty(mOrderId)) {
            mTvOrderID.setText("订单号：\t\t" + mOrderId);
            mTvOrderID.setVisibility(View.VISIBLE);
        }

        // Only the exact value 1 hides the reason section and its divider; other non-zero values
        // keep it visible.
        if (mBussinessPersonalTag == 1) {
            // 因私没有出差事由，隐藏
            mLlTravelReason.setVisibility(View.GONE);
            findViewById(R.id.view_divider_1).setVisibility(View.GONE);
        }

        if (mTravelType == 2) {
            mTvTravelType.setText(R.string.TravelTypeBusiness);
        } else {
            mTvTravelType.setText(R.string.TraveTypeNormal);
        }

        if (!TextUtils.isEmpty(mDurationTime)) {
            mTvDurationTime.setText(mDurationTime);
        }

        // 初始化保险信息
        double insurancePrice = 0;
        // Adds the first premium tier's SaleFee of every product whose IsChecked is non-zero, so
        // each checked product needs at least one ProductPremiumLimitList entry.
        for (InsuranceProductInfo insuranceInfo : mInsuranceProductInfoList) {
            if (insuranceInfo.IsChecked != 0) {
                insurancePrice += insuranceInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue();
            }
        }
        // Removes a trailing .0 from the double, so a total of 20.0 is shown as 20 元/人, while 2.5
        // stays 2.5 元/人.
        mTvInsuranceFee.setText(String.valueOf(insurancePrice).replaceAll("\\.0$", "") + " 元/人");

        if (!StringUtils.isEmpty(mReason)) {
            lyReason.setVisibility(View.VISIBLE);
            mTvReason.setText(mReason);
            // The reason row is shown read-only here, because the reason was chosen on an earlier
            // screen.
            lyReason.setEnabled(false);
        }


        mFlightPassengersAdapter = new TrainOrderPassengersAdapter(mContext, false);

        // Starts with the passengers of the created order; a held-seat query result later replaces
        // them with the queried trainPassengerList.
        mFlightPassengersAdapter.setList(mCreateOrderResult.trainOrder.passengerList);
        mLvPassengers.setAdapter(mFlightPassengersAdapter);


        mTvTrainStop.setOnClickListener(this);
        mLlReBuyOrderLayout.setOnClickListener(this);
        mLlRefreshOrderLayout.setOnClickListener(this);
        mTvGetTicketDes.setOnClickListener(this);
        mTvRefundRule.setOnClickListener(this);
    }

    /**
     * The order matters: intent data fills the fields, initView sets mTripType and the views, the
     * cost-center adapter depends on mTripType, and initData needs the hold views to exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_trainticket_pay_conifrm_layout);
        getIntentData();
        initView();
        initalCostcenterAdapter();
        initData();
    }
    /**
     * Chooses between the seat-hold flow and showing the pay area immediately.
     */
    private void initData() {
        if(mCreateOrderResult!=null &&
                mCreateOrderResult.trainOrder.bookType == 2){
            showRotateProgressAnim();
            // Starts the hold progress loop at once; the handler then reschedules itself every 200
            // ms.
            holdTimeHandler.sendEmptyMessage(1);
        }else{
            // Every other order is payable right away, so the hold panel is removed and the
            // fragment container is shown.
            findViewById(R.id.pay_frame_container).setVisibility(View.VISIBLE);
            mRlHoldLayout.setVisibility(View.GONE);
        }
    }
    /**
     * 初始化费用中心列表
     */
    private void initalCostcenterAdapter(){
        // Only for the 因公 title case with a created order, because cost centers apply to that trip
        // type alone.
        if(mTripType==0 && mCreateOrderResult != null
                && mCreateOrderResult.trainOrder != null){
            // The conversion gets the order's ticketSumAmount and insureSumAmount together with
            // the cost-center entries taken from the intent.
            ArrayList<SimplyCoscenterModel> simplyCoscenterModels=PassengerUtil.convertPassengerCostcenterList(mCreateOrderResult.trainOrder.ticketSumAmount+mCreateOrderResult.trainOrder.insureSumAmount,
                    mCCostCenterInfovos);
            // The cost-center section stays hidden when the conversion returns null or an empty
            // list.
            if(null!=simplyCoscenterModels&&!simplyCoscenterModels.isEmpty()){
                findViewById(R.id.ll_costcenter_layout).setVisibility(View.VISIBLE);
                TrainCostCenterListAdapter mTrainCostCenterListAdapter=new TrainCostCenterListAdapter(mContext, simplyCoscenterModels);
                mLvCoscenter.setAdapter(mTrainCostCenterListAdapter);
            }

        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Spins the hold icon around its own centre, one turn per 500 ms at constant speed, repeating
     * until clearAnimation is called in showHoldSeatStatusChanged.
     */
    private void showRotateProgressAnim() {
        RotateAnimation animation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        animation.setFillAfter(true);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setDuration(500L);
        animation.setInterpolator(new LinearInterpolator());
        mIvHold.startAnimation(animation);
    }

    /**
     * Copies the launching intent's extras into fields; with no intent or no extras every field
     * keeps its default, which later steps in initView cannot handle.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The extra keys differ from the field names, for example FrequentFlyerModel fills
                // the passenger choice list and Insurance fills the insurance list.
                mPassengerChoiceList = (ArrayList<CommonPassenger>) bundle.getSerializable("FrequentFlyerModel");
                mInsuranceProductInfoList = (ArrayList<InsuranceProductInfo>) bundle.getSerializable("Insurance");
                mContacter = (Contacter) bundle.getSerializable("Contacter");
                mOrderId = bundle.getString("OrderId");
                mOrderMoney = (BigDecimal) bundle.getSerializable("OrderMoney");
                mFlightInfo = (RailwayTrip) bundle.getSerializable("FlightInfo");
                mSeatInfo = (SeatType) bundle.getSerializable("SeatInfo");
                mServiceFee = (BigDecimal) bundle.getSerializable("ServiceFee");

                mReason = bundle.getString("Reason");
                mDurationTime = bundle.getString("DurationTime");
                mCreateOrderResult = (CreateTrainOrderResult) bundle.getSerializable("CreateOrderResult");
                mGetServiceFeeResult = (GetServiceFeeResult) bundle.getSerializable("ServiceFeeRule");
                mBoolAcceptNoSeat = bundle.getBoolean("AcceptNoSeat", false);
                mTravelType = bundle.getInt("TravelType");
                // An absent CostcenterInfos extra sets this field to null, replacing the empty
                // list from its declaration.
                mCCostCenterInfovos=(ArrayList<CCCostCenterTrainOrCarInfoVo>) bundle.getSerializable("CostcenterInfos");


            }
        }
    }
    /**
     * Fills the trip header from the created order; times go through DateUtil.getHm for the clock
     * time and, separately, through translateDate for the date.
     */
    private void loadTravelData() {
        mTvTrainNumber.setText(mCreateOrderResult.trainOrder.trainCode);
        mTvStartStation.setText(mCreateOrderResult.trainOrder.fromStation);
        mTvStopStation.setText(mCreateOrderResult.trainOrder.arriveStation);
        mTvDepartTime.setText(DateUtil.getHm(mCreateOrderResult.trainOrder.fromTime));
        mTvArriveTime.setText(DateUtil.getHm(mCreateOrderResult.trainOrder.arriveTime));

        String time = mCreateOrderResult.trainOrder.fromTime;
        // A value shaped like yyyy-MM-dd HH:mm has 16 characters, so it passes the length check
        // and its first 10 characters, the date part, are translated; values of 12 characters or
        // fewer leave the date text unchanged.
        if (!TextUtils.isEmpty(time) && time.length() > 12)
            mTvDepartDate.setText(DateUtil.translateDate(time.substring(0, 10)));

        String arriveTime = mCreateOrderResult.trainOrder.arriveTime;
        if (!TextUtils.isEmpty(arriveTime) && arriveTime.length() > 12)
            mTvArriveDate.setText(DateUtil.translateDate(arriveTime.substring(0, 10)));
    }

    /**
     * Shows the contact name, followed after two tabs by the phone masked through
     * StringUtils.hidePhone when a phone is set.
     */
    private void loadContacter() {
        TextView tv_name = (TextView) findViewById(R.id.tv_create_order_name);
        tv_name.setClickable(false);
        tv_name.setText(mContacter.name);
        if (!StringUtils.isEmpty(mContacter.phone)) {
            tv_name.append("\t\t" + StringUtils.hidePhone(mContacter.phone));
        }
    }

    @Override
    public PayRequestParameter getPayRequestParameter() {
        PayRequestParameter payRequestParameter = new PayRequestParameter();
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        payRequestParameter.CompanyID = accountInfo.companyNo;
        payRequestParameter.StaffID = accountInfo.staffId;
        payRequestParameter.TMCID = accountInfo.staffId;
        payRequestParameter.OrderID = mOrderId;
        payRequestParameter.OrderMoney = mOrderMoney;
        payRequestParameter.OrderType = 1;
        payRequestParameter.ISImmediatePay = true;
        payRequestParameter.OverBookingReason = mReason;
        payRequestParameter.PayType = 2; // 支付方式
        return payRequestParameter;
    }

    @Override
    public void notifyPayResult(PayResult payResult) {
    }

    @Override
    public void onBackPressed() {
        leftBtnClick();
    }

    @Override
    public void leftBtnClick() {
        loadTip();
    }

    @Override
    public void rightBtnClick() {
        cancelSeatOrder();
    }

    /**
     * Asks for confirmation first; only the 取消订单 button sends the cancel request, and 点错了 just
     * closes the dialog.
     */
    private void cancelSeatOrder() {

        final RailwayDataManager mDataManager = RailwayDataManager.getInstance();
        final TrainCancelHoldSeatRequest trainCancelHoldSeatRequest = new TrainCancelHoldSeatRequest();
        // Uses the orderID inside the created order, not mOrderId from the intent.
        trainCancelHoldSeatRequest.orderID = mCreateOrderResult.trainOrder.orderID;
        final Na517ConfirmDialog cancelOrderConfirmDialog = new Na517ConfirmDialog(mContext, "确定要取消该订单吗？", "点错了", "取消订单");
        cancelOrderConfirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                cancelOrderConfirmDialog.dismiss();

            }

            @Override
            public void onRightClick() {
                cancelOrderConfirmDialog.dismiss();
                mDataManager.cancelTrainOrderSeatFormNet(trainCancelHoldSeatRequest, new TrainOrderDataResponse<String>() {
                    @Override
                    public void onLoading() {
                        TrainTicketPayConfirmActivity.this.showLoadingDialog("正在取消订单，请不要退出...");
                    }

                    @Override
                    public void onSuccess(String s) {
                        TrainTicketPayConfirmActivity.this.dismissLoadingDialog();
                        // Navigates to the cancel-result screen only when the response text
                        // contains true; any other successful response only closes the loading
                        // dialog.
                        if(!StringUtils.isEmpty(s) && s.contains("true")) {
                            IntentUtils.startActivity(mContext, TrainCancelOccupyActivity.class);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        TrainTicketPayConfirmActivity.this.dismissLoadingDialog();
                        LogUtils.e("cancel seat" + error);
                        ToastUtils.showMessage(error);
                    }
                }, false);
            }
        });
        cancelOrderConfirmDialog.show();

    }

    /**
     * 加载提示
     */
    private void loadTip() {
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "",
                "订单尚未支付，您可在订单列表中查看此订单", "订单列表", "继续支付");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

            @Override
            public void onLeftClick() {
                RoterUtils.startToBuinesss(mContext, 10);
            }

            @Override
            public void onRightClick() {
            }
        });
        dialog.show();
    }

    /**
     * holdSeatResult becomes true once a query returns the held or failed status; isLoadAnimOpen
     * is true only while a query started by the refresh button is running, so the polls started by
     * the timer run without a loading dialog.
     */
    private boolean holdSeatResult = false,isLoadAnimOpen = false;

    /**
     * 刷新订单状态
     */
    public void getOrderDetailData() {

        final RailwayDataManager mDataManager = RailwayDataManager.getInstance();
        InQueryTrainOrderVo inQueryTrainOrderVo = new InQueryTrainOrderVo();
        inQueryTrainOrderVo.orderID = mOrderId;
        // The query carries a staff description built from the stored account info.
        inQueryTrainOrderVo.staffInfo = createStaffInfo(AccountInfo.getAccountInfo(mContext));
        mDataManager.getTrainForwardWithPayOrderDetail(inQueryTrainOrderVo, new TrainOrderDataResponse<OutQueryTrainOrderVo>() {
            @Override
            public void onLoading() {
               // Shows the loading dialog only for refresh-button queries.
               if(isLoadAnimOpen) {
                   TrainTicketPayConfirmActivity.this.showLoadingDialog("正在刷新订单，请不要退出...");
               }
            }

            @Override
            public void onSuccess(OutQueryTrainOrderVo outQueryTrainOrderVo) {
              if(isLoadAnimOpen) {
                  // Resets the flag so that later timer polls stay silent.
                  isLoadAnimOpen = !isLoadAnimOpen;
                  TrainTicketPayConfirmActivity.this.dismissLoadingDialog();
              }

                if (outQueryTrainOrderVo != null) {
                    if(outQueryTrainOrderVo.trainOrderYS!=null){
                        // Status 53 is handled as a successful hold: the timer stops, the
                        // percentage is hidden, the spinner stops, and the pay area, ticket number
                        // and cancel action appear.
                        if(outQueryTrainOrderVo.trainOrderYS.status==53){
                            holdSeatResult = true;
                            // The handler is null after onDestroy, so a response that arrives late
                            // skips stopping it.
                            if (holdTimeHandler != null) {
                                holdTimeHandler.removeMessages(1);
                            }
                            showHoldSeatStatusChanged(true);
                            // This enables the title bar's right action, which rightBtnClick turns
                            // into cancelSeatOrder.
                            setRightTitle("取消订单");
                            mIvHold.setImageResource(R.drawable.icon_hold_success);
                            mTvHoldStatus.setText(outQueryTrainOrderVo.trainOrderYS.statusName);
                            if(!StringUtils.isEmpty(outQueryTrainOrderVo.trainOrderYS.buyPlatformRemark)) {
                                mTvHoldTips.setText(outQueryTrainOrderVo.trainOrderYS.buyPlatformRemark);
                                mTvHoldTips.setVisibility(View.VISIBLE);
                            }
                            findViewById(R.id.pay_frame_container).setVisibility(View.VISIBLE);
                            mLlRefreshOrderLayout.setVisibility(View.GONE);
                            mLLTicketIDLayout.setVisibility(View.VISIBLE);
                            mTvTicketID.setText(outQueryTrainOrderVo.trainOrderYS.ticketNo);
                            // Swaps in the passengers from the query result, which can carry more
                            // detail than the created order.
                            mFlightPassengersAdapter.setList(outQueryTrainOrderVo.trainOrderYS.trainPassengerList);
                        }else if(outQueryTrainOrderVo.trainOrderYS.status==52){
                            holdSeatResult = true;
                            if (holdTimeHandler != null) {
                                holdTimeHandler.removeMessages(1);
                            }
                            showHoldSeatStatusChanged(true);
                            mIvHold.setImageResource(R.drawable.icon_hold_fail);
                            mTvHoldStatus.setText(outQueryTrainOrderVo.trainOrderYS.statusName);
                            if(!StringUtils.isEmpty(outQueryTrainOrderVo.trainOrderYS.buyPlatformRemark)){
                                mTvHoldTips.setText(outQueryTrainOrderVo.trainOrderYS.buyPlatformRemark);
                                mTvHoldTips.setVisibility(View.VISIBLE);
                            }
                            mLlRefreshOrderLayout.setVisibility(View.GONE);
                            // Any other status changes nothing, so the timer keeps counting until
                            // the next poll or the end.
                            mLlReBuyOrderLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                LogUtils.e("hold seat", error);
                // A failed manual refresh closes its loading dialog and resets the flag; errors
                // are only logged, and the hold panel stays as it was.
                if(isLoadAnimOpen) {
                    isLoadAnimOpen = !isLoadAnimOpen;
                    TrainTicketPayConfirmActivity.this.dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reports the click to CrashTrail before the id-based dispatch below.
        CrashTrail.getInstance().onClickEventEnter(v, TrainTicketPayConfirmActivity.class);
        if(v.getId() == R.id.tv_train_stop){
            Bundle bundle = new Bundle();
            // Stop information uses the trip from the FlightInfo extra, so that extra must be
            // present when this view is tapped.
            bundle.putString("trainNumber", mFlightInfo.trainNumber);
            bundle.putString("startStation", mFlightInfo.startStation);
            bundle.putString("terminal", mFlightInfo.stopStation);
            IntentUtils.startActivity(this, TrainStopInfoActivity.class, bundle);
        }else if(v.getId() == R.id.ll_rebuy_skin_layout){
            RoterUtils.startToBuinesss(mContext, 4);
        }else if(v.getId() == R.id.ll_refresh_skin_layout){
            // Marks the query as manual so getOrderDetailData shows and then clears a loading
            // dialog.
            isLoadAnimOpen = true;
            getOrderDetailData();
        }else if(v.getId() == R.id.tv_get_ticket_description){
            DialogUtil.ShowReturnOrRefundTicket(true,mContext);
        }else if(v.getId() == R.id.tv_reticket_rule){
            DialogUtil.ShowReturnOrRefundTicket(false,mContext);
        }else if(v.getId() == R.id.rl_insurance){
            // Opens the insurance detail screen only when the first passenger carries insurance
            // entries.
            ArrayList<InsuranceProductInfo> insuranceArray =converInsuraceProduct(mCreateOrderResult.trainOrder.trainPassengerList);
            if(insuranceArray.size() >0) {
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("insuranceLists", insuranceArray);
                IntentUtils.startActivity(this, TrainOrderInsuranceActivity.class, mBundle);
            }
        }
    }

    /**
     * Builds the insurance list from the first passenger's insureInfo only; it returns an empty
     * list when the list is null, the first passenger is null, or that passenger has no insurance.
     * A non-null but empty passenger list fails at get(0).
     */
    private ArrayList<InsuranceProductInfo> converInsuraceProduct(List<Passenger> passengerList){
        ArrayList<InsuranceProductInfo> insuraceProductInfos=new ArrayList<InsuranceProductInfo>();
        if(passengerList != null && passengerList.get(0)!=null && passengerList.get(0).insureInfo!= null && passengerList.get(0).insureInfo.size()>0){
            for(InsureInfo insure:passengerList.get(0).insureInfo){
                InsuranceProductInfo productInfo=new InsuranceProductInfo();
                productInfo.ProductName=insure.insuranceProductName;
                productInfo.InsuranFeeDistrict=insure.salePrice;
                productInfo.PCInsureCommentAddress=insure.pcInsureCommentAddress;
                insuraceProductInfos.add(productInfo);
            }
        }
        return insuraceProductInfos;
    }

    /**
     * Copies the staff, company, department, TMC and user fields of the account into the query
     * object that the order-detail request needs.
     */
    public ClStaffInfoVo createStaffInfo(AccountInfo accountInfo) {

        ClStaffInfoVo staffInfoVo = new ClStaffInfoVo();
        staffInfoVo.staffNo = accountInfo.staffId;
        staffInfoVo.userCorpName = accountInfo.companyName;
        staffInfoVo.userCorpNo = accountInfo.companyNo;
        staffInfoVo.userDeptName = accountInfo.deptName;
        staffInfoVo.userDeptNo = accountInfo.deptNo;
        staffInfoVo.userTMCName = accountInfo.tmcName;
        staffInfoVo.userTMCNo = accountInfo.tmcNo;
        staffInfoVo.userName = accountInfo.userName;
        staffInfoVo.userNo = accountInfo.userNo;
        return staffInfoVo;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // The dialog is created once and reused, so repeated returns do not stack new
                // listeners.
                if(payAfterResultDialog == null) {
                    payAfterResultDialog = new Na517ConfirmDialog(mContext, "支付结果返回可能存在延迟，可手动刷新", "重新支付", "我已支付");
                    payAfterResultDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                            payAfterResultDialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            queryPayStatus();
                        }
                    });
                    // It cannot be dismissed by back or an outside touch, so the user must choose
                    // between paying again and querying the result.
                    payAfterResultDialog.setCancelable(false);
                    payAfterResultDialog.setCanceledOnTouchOutside(false);
                }
                payAfterResultDialog.show();
                break;
            default:
                break;
        }
    }
    /**
     * Lazily created in onActivityResult and kept for later payment returns.
     */
    private Na517ConfirmDialog payAfterResultDialog;
    /**
     * Queries the payment result for mOrderId; every retry button calls this method again, so
     * retries repeat with no fixed limit.
     */
    private void queryPayStatus() {
        RailwayDataManager mDataManager = RailwayDataManager.getInstance();
        mDataManager.queryTrainOrderPayResult(mOrderId, new TrainOrderDataResponse<String>() {
            @Override
            public void onLoading() {
                TrainTicketPayConfirmActivity.this.showLoadingDialog();
            }

            @Override
            public void onSuccess(String s) {
                TrainTicketPayConfirmActivity.this.dismissLoadingDialog();
                // The success body is parsed as JSON into OrderPayResultResponse.
                OrderPayResultResponse resultResponse = JSON.parseObject(s, OrderPayResultResponse.class);
                // Both flags must be true: only then is the order detail opened with isPayed set;
                // any other combination shows a refresh dialog.
                if (resultResponse.isPaySuccess && resultResponse.isSuccess) {
                    Bundle bundle=new Bundle();
                    bundle.putInt("officeType",-1);
                    bundle.putInt("orderType",0);
                    bundle.putString("orderId",mOrderId);
                    bundle.putBoolean("isPayed",true);
                    IntentUtils.startActivity(mContext,TrainOrderDetailActivity.class,bundle);
                }else{
                    final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext,"支付结果查询失败，可手动刷新重试","","刷新");
                    confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            // Starts a new query before dismissing this dialog, so the next result
                            // can show its own dialog.
                            queryPayStatus();
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setCancelable(false);
                    confirmDialog.show();
                }

            }

            @Override
            public void onError(String error) {
                TrainTicketPayConfirmActivity.this.dismissLoadingDialog();
                if(!StringUtils.isEmpty(error)){
                    final Na517ConfirmDialog confirmDialog;
                    // An error message containing 超时 gets the wording about delay; any other
                    // non-empty message gets the generic retry wording, and an empty message only
                    // closes the loading dialog.
                    if(error.contains("超时")){
                        confirmDialog = new Na517ConfirmDialog(mContext,"订单支付查询略有延迟，可手动刷新","","刷新");
                    }else {
                        confirmDialog = new Na517ConfirmDialog(mContext,"支付查询遇到问题，请点击重试","","重试");
                    }

                    confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            queryPayStatus();
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setCancelable(false);
                    confirmDialog.show();
                }
            }
        });
    }

    // 占座进度计时，进度到49%和97%时查询订单状态
    private Handler holdTimeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Each message adds one percent and schedules the next after 200 ms; starting from 0,
            // the 49% poll runs at about 9.6 s, the 97% poll at about 19.2 s, 98% is shown at
            // about 19.4 s, and the message at about 19.6 s ends the loop.
            if(msg.what == 1){
                if(progress < 98){
                    progress ++;
                    mTvHoldProgress.setText(progress + "%");
                    holdTimeHandler.sendEmptyMessageDelayed(1,200);
                    LogUtils.e("hold seat",progress + "%");
                    // Exactly two automatic polls happen, at 49% and at 97%; a held or failed
                    // result removes the pending message and ends the count early.
                    if(progress == 49 || progress == 97){
                        getOrderDetailData();
                    }
                }else{
                    // Reaching 98% without a result ends the count and, since holdSeatResult is
                    // still false, shows the refresh button; the percentage stays visible and the
                    // icon keeps spinning.
                    holdTimeHandler.removeMessages(1);
                    showHoldSeatStatusChanged(false);
                }
            }
        }
    };

    /**
     * Hold percentage shown in the panel, from 0 up to 98.
     */
    private int progress = 0;
    /**
     * The argument only controls hiding the percentage; the refresh button appears while no status
     * has been reached, otherwise the spinner is stopped.
     */
    private void showHoldSeatStatusChanged(boolean isHideNumProgress) {
        if(isHideNumProgress){
            mTvHoldProgress.setVisibility(View.GONE);
        }
        if(!holdSeatResult) {
            mLlRefreshOrderLayout.setVisibility(View.VISIBLE);
        }else{
            mIvHold.clearAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(holdTimeHandler != null){
            holdTimeHandler.removeMessages(1);
            // Setting the field to null is what the null checks in getOrderDetailData test for.
            holdTimeHandler = null;
        }
    }
}
