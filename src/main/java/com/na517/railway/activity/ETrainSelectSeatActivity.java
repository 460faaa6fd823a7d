/*
 * Shows the seat types of one train on a chosen date so that an issued ticket can be re-signed
 * onto it, and builds the re-sign order from the original order passed in. The intent supplies the
 * trip, the original search, the original order and a reason. From these a detail request is built
 * and fetched through the presenter, which answers through showTrainDetailData, notifyShowLoading,
 * notifyShowError and setCenterDayText. The day tabs and the calendar work on that same request
 * object. Tapping a seat with tickets left stores it and hands departure times to the presenter's
 * check. createOrder attaches a CreateTrainOrderPresent to this activity, and the outcome comes
 * back through notifyCreateOrderResult or notifyCreateOrderError.
 */
package com.na517.railway.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.publiccomponent.calendar.CalendarActivity;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.na517.railway.activity.base.TitleBarMVPActivity;
import com.na517.railway.activity.train.TrainStopInfoActivity;
import com.na517.railway.adapter.train.ETrainSeatTypeAdapter;
import com.na517.railway.business.railway.CreateTrainOrderPresent;
import com.na517.railway.business.railway.IBusinessCreateTrainOrder;
import com.na517.railway.business.request.model.TrainDetailQueryRequest;
import com.na517.railway.business.request.model.TrainOrderRequestParameter;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.GetServiceFeeResult;
import com.na517.railway.business.response.model.InsuranceProductInfo;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.business.response.model.train.TrainDetail;
import com.na517.railway.data.bean.InQueryOrderVo;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.presenter.ETrainSelectSeatContract;
import com.na517.railway.presenter.impl.ETrainSelectSeatPresenter;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.model.BizType;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import support.Na517SkinManager;
import support.widget.model.SkinFont;

/**
 * One instance is the view for two presenters: the inherited presenter field for the seat list,
 * and mOrderPresent for order creation through IBusinessCreateTrainOrder.
 */
@Instrumented
public class  ETrainSelectSeatActivity extends TitleBarMVPActivity<ETrainSelectSeatContract.Presenter> implements ETrainSelectSeatContract.View, View.OnClickListener, AdapterView.OnItemClickListener, IBusinessCreateTrainOrder {

    private TextView mCenterDayTv;

    private TextView mPreDayTv;

    private TextView mNextDayTv;

    private TextView mStartStationTv;

    private TextView mDepartTimeTv;

    private TextView mDepartDateTv;

    private TextView mTrainNumberTv;

    private TextView mDurationTimeTv;

    private TextView mStopStationTv;

    private TextView mArriveTimeTv;

    private TextView mArriveDateTv;

    private ListView mSeatTypeListLv;

    private ETrainSeatTypeAdapter mSeatTypeAdapter;

    private LinearLayout mLoadingLayout;

    private LinearLayout mNoDataLayout;

    private LinearLayout mNetworkFailedLl;

    private LinearLayout mCenterLayoutLl;

    /**
     * Trip read from the "train_info" extra; it fills the header and gives the train number for
     * the detail request.
     */
    private RailwayTrip mRailwayTripInfo;

    /**
     * Built once in initIntentData and handed to every fetch and to the day and calendar handlers,
     * so its DepDate is the date in use.
     */
    private TrainDetailQueryRequest mTrainQueryRequest;

    /**
     * Latest detail result, null until a fetch succeeds; onItemClick reads seats only from here.
     */
    private TrainDetail mTrainDetail;

    private ImageView mLoadingImg;

    private CreateTrainOrderPresent mOrderPresent;

    /**
     * Guards against double submission: createOrder clears it and only notifyCreateOrderError sets
     * it again; on success the activity finishes instead.
     */
    private boolean mIsCanGoOnCreateOrder = true;

    private String mOrderId;

    private List<CommonPassenger> mPassengerChoiceList = new ArrayList<CommonPassenger>();

    private List<InsuranceProductInfo> mInsuranceRroductInfoList = new ArrayList<InsuranceProductInfo>();

    private CreateTrainOrderResult mCreateOrderResult;

    /**
     * Seat picked in onItemClick, null until a seat with tickets left is tapped; it feeds both the
     * service fee and the order request.
     */
    private SeatType mSeatInfo;


    /**
     * Read from shared preferences under TrainBusinessPersonalTag, default 0, and passed into the
     * order request.
     */
    private int mTravelTag;

    private int mBusinessPersonalTag = 0; // 0 个人~ 1 公账

    private String mContacterCopAndNo;

    private BigDecimal mOrderMoney;

    /**
     * Rebuilt on each getCreateOrderParameter call from the original order's service charge.
     */
    private GetServiceFeeResult mServiceFeeRule = null;

    /**
     * From the "change_sign_apply_reason" extra, passed unchanged into the order request.
     */
    private String mChangeSignApplyReason;
    /**
     * 差旅类型 1-出差 2-商务接待
     */
    private int mTravelType = 1;

    /**
     * From the "sign_post_type" extra, default 0, passed into the order request.
     */
    private int mSignPostType;

    /**
     * Original order from the "TrainInfo" extra; it supplies passengers, contact, buyer account,
     * service charge and the original departure time.
     */
    private CreateTrainOrderResult mCreateTrainOrderFromLocal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_train_cs_list_details);
        // initView must come first, because initIntentData writes to mCenterDayTv and starts the
        // fetch whose callbacks touch the other views.
        initView();
        initIntentData();
    }

    @Override
    public void initPresenter() {
        // Every view callback in this class is driven by this presenter.
        this.presenter = new ETrainSelectSeatPresenter();
    }

    /**
     * 绑定控件以及添加事件等
     */
    private void initView(){
        mCenterDayTv = (TextView) findViewById(R.id.flight_list_curday);
        mPreDayTv = (TextView) findViewById(R.id.flight_list_preday);
        mNextDayTv = (TextView) findViewById(R.id.flight_list_aftday);
        // Font config of type 1000. A non-zero fontSize makes the three date tabs bold when
        // thickness is 0 and plain otherwise, and gives the center tab a 1 dp border in fontColor.
        SkinFont fontEntity = Na517SkinManager.getFontConfigByType(this, 1000);
        //个性化字体
        if (fontEntity != null && fontEntity.fontSize != 0) {
            mCenterDayTv.setTypeface(fontEntity.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            mPreDayTv.setTypeface(fontEntity.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            mNextDayTv.setTypeface(fontEntity.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            Drawable bg = mCenterDayTv.getBackground();
            // The border can only be recoloured when the background is a GradientDrawable; any
            // other background keeps its own border.
            if (bg instanceof GradientDrawable) {
                GradientDrawable bgShape = (GradientDrawable) bg;
                bgShape.setStroke(DisplayUtil.dp2px(1), fontEntity.fontColor);
            }
        }
        mStartStationTv = (TextView) findViewById(R.id.tv_start_station);
        mDepartTimeTv = (TextView) findViewById(R.id.tv_depart_time);
        mDepartDateTv = (TextView) findViewById(R.id.tv_depart_date);
        mTrainNumberTv = (TextView) findViewById(R.id.tv_train_number);
        mDurationTimeTv = (TextView) findViewById(R.id.tv_duration_time);
        mStopStationTv = (TextView) findViewById(R.id.tv_stop_station);
        mArriveTimeTv = (TextView) findViewById(R.id.tv_arrive_time);
        mArriveDateTv = (TextView) findViewById(R.id.tv_arrive_date);
        mSeatTypeListLv = (ListView) findViewById(R.id.lv_seat_type_list);
        mCenterLayoutLl = (LinearLayout) findViewById(R.id.ll_center_layout);
        mLoadingLayout = (LinearLayout) findViewById(R.id.view_loading);
        mLoadingImg = (ImageView) findViewById(R.id.flip_view_sdk);
        mNoDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        // For one particular package name the no-data image is hidden, which leaves only the text
        // and the button.
        if ("com.na517.lanvedor.donghange".equals(PackageUtils.getPackageName(mContext))) {
            mNoDataLayout.findViewById(R.id.iv_no_data).setVisibility(View.GONE);
        }
        mNetworkFailedLl = (LinearLayout) findViewById(R.id.network_failed);
        // The retry and no-data buttons are sent to onClick, which deliberately does nothing for
        // them.
        findViewById(R.id.net_error_btn_retry).setOnClickListener(this);
        findViewById(R.id.no_data_btn).setOnClickListener(this);
        findViewById(R.id.tv_train_stop).setOnClickListener(this);
        mCenterDayTv.setOnClickListener(this);
        mPreDayTv.setOnClickListener(this);
        mNextDayTv.setOnClickListener(this);
        initSeatList();
    }

    private void initSeatList() {
        // The adapter starts with no rows; showTrainDetailData fills it.
        mSeatTypeAdapter = new ETrainSeatTypeAdapter(mContext, null, R.layout.train_item_train_seat_type_list);
        mSeatTypeListLv.setAdapter(mSeatTypeAdapter);
        mSeatTypeListLv.setOnItemClickListener(this);
    }

    /**
     * 初始化参数设置
     */
    private void initIntentData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            mRailwayTripInfo = (RailwayTrip) intent.getSerializableExtra("train_info");
            // Both orderRequest and train_info are required extras, since they are dereferenced
            // without checks.
            TrainQueryRequest orderRequest = (TrainQueryRequest) intent.getSerializableExtra("orderRequest");
            mChangeSignApplyReason = intent.getStringExtra("change_sign_apply_reason");
            mCreateTrainOrderFromLocal = (CreateTrainOrderResult) intent.getSerializableExtra("TrainInfo");
            mSignPostType=intent.getIntExtra("sign_post_type",0);
            mTrainQueryRequest = new TrainDetailQueryRequest();
            mTrainQueryRequest.StartStation = orderRequest.StartStation;
            mTrainQueryRequest.StopStation = orderRequest.StopStation;
            mTrainQueryRequest.DepDate = orderRequest.DepDate;
            mTrainQueryRequest.TrainCode = mRailwayTripInfo.trainNumber;

            String startStation = mRailwayTripInfo.startStation + " - " + mRailwayTripInfo.stopStation + "(改签)";
            // The last four characters, the bracketed re-sign marker, are sized 12 × density. For
            // example "A - B(改签)" has length 9, so the range 5..9 covers exactly "(改签)".
            SpannableStringBuilder style = SpannableStringUtils.setRangeSizeText(startStation, (int)(12 * DisplayUtil.DENSITY), startStation.length() - 4, startStation.length());

            setTitle(style);

            //提交订单信息Tag 0 个人~ 1 公账
            mTravelTag = new SPUtils(mContext).getValue("TrainBusinessPersonalTag", 0);
            // The center tab shows the presenter's formatting of DepDate before the first fetch
            // starts.
            mCenterDayTv.setText(presenter.convertDateAndShow(mTrainQueryRequest.DepDate));
            presenter.getTrainDetailDataFormNet(mTrainQueryRequest);
        }
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void onClick(View v) {
        // Click tracking hook, run before dispatch.
        CrashTrail.getInstance().onClickEventEnter(v, ETrainSelectSeatActivity.class);
        int resId = v.getId();
        if (resId == R.id.no_data_btn || resId == R.id.net_error_btn_retry) {
            // 无数据和网络重试按钮不做处理
        } else if (v.getId() == R.id.flight_list_preday) {    //前一天
            presenter.preDayOperator(mTrainQueryRequest);
        } else if (v.getId() == R.id.flight_list_aftday) {  //后一天
            presenter.afterDayOperator(mTrainQueryRequest);
        } else if (v.getId() == R.id.flight_list_curday) {  //中间区域
            currentDayOperator();
        } else if (v.getId() == R.id.tv_train_stop) {
            trainStopOperator();
        }
    }

    /**
     * 设置显示新数据
     *
     * @param trainDetail 新数据
     */
    @Override
    public void showTrainDetailData(TrainDetail trainDetail){
        // Stored even when null, so a failed fetch also stops onItemClick from taking any seat.
        mTrainDetail = trainDetail;
        if (trainDetail != null) {
            topViewEnable(true);
            mSeatTypeAdapter.notityAdapter(trainDetail.seatTypeList);
            mCenterLayoutLl.setVisibility(View.VISIBLE);
            // The header comes from the trip passed in, not from trainDetail, so it stays the same
            // when the date changes.
            mTrainNumberTv.setText(mRailwayTripInfo.trainNumber);
            mStartStationTv.setText(mRailwayTripInfo.trainDetail.startStation);
            mStopStationTv.setText(mRailwayTripInfo.trainDetail.stopStation);
            mDepartTimeTv.setText(mRailwayTripInfo.trainDetail.depTime);
            // railwayDuringTime is numeric text. If it is not numeric, the previous duration text
            // stays and the error is only logged.
            String time = mRailwayTripInfo.trainDetail.railwayDuringTime;
            try {
                mDurationTimeTv.setText(DateUtil.generateTime2(Integer.parseInt(time)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mArriveTimeTv.setText(mRailwayTripInfo.trainDetail.arrTime);
            mDepartDateTv.setText(DateUtil.translateDate(mRailwayTripInfo.trainDetail.depDate));
            mArriveDateTv.setText(DateUtil.translateDate(mRailwayTripInfo.trainDetail.arrDate));
            // Both overlays are hidden, so only the detail panel remains.
            notifyShowLoading(false);
            notifyShowError(false);
        } else {
            // A null result shows the no-data panel.
            notifyShowError(true);
        }
    }

    /**
     * 显示当前页面错误
     * @param isShow 设置是否显示错误界面
     */
    @Override
    public void notifyShowError(boolean isShow){
        // Loading is hidden whichever branch runs.
        mLoadingLayout.setVisibility(View.GONE);
        if (isShow) {
            // The date tabs are re-enabled so the user can pick another day after a failure.
            topViewEnable(true);
            mCenterLayoutLl.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            // When false, only the no-data panel is hidden; the detail panel's visibility is left
            // as it is.
            mNoDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示当前页面加载中
     * @param isShow 设置是否显示加载界面
     */
    @Override
    public void notifyShowLoading(boolean isShow){
        if (isShow) {
            mCenterLayoutLl.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
            // The loading image's drawable must be an AnimationDrawable, or this cast throws.
            AnimationDrawable anim = (AnimationDrawable)mLoadingImg.getDrawable();
            anim.start();
            // The tabs stay disabled during a request until showTrainDetailData or
            // notifyShowError(true) re-enables them.
            topViewEnable(false);
        } else {
            // False only hides loading; it neither re-enables the tabs nor shows the panel.
            mLoadingLayout.setVisibility(View.GONE);
        }
    }
    /**
     * 设置标题栏可点击性
     * @param isVisible 设置是否可以点击
     */
    private void topViewEnable(boolean isVisible) {
        mPreDayTv.setEnabled(isVisible);
        mNextDayTv.setEnabled(isVisible);
        mCenterDayTv.setEnabled(isVisible);
    }

    /**
     * 显示提示消息
     * @param message 显示内容
     */
    @Override
    public void showToast(String message) {
        ToastUtils.showMessage(message);
    }

    /**
     * 显示日期文本内容
     * @param text 文本内容
     */
    @Override
    public void setCenterDayText(String text){
        mCenterDayTv.setText(text);
    }
    /**
     * 当前日期更改操作
     */
    private void currentDayOperator() {
        EnterCalendarParam param = new EnterCalendarParam();
        // DepDate must be three dash-separated integers in year, month, day order; anything else
        // throws here.
        String data[] = mTrainQueryRequest.DepDate.split("-");
        param.year = Integer.valueOf(data[0]);
        param.month = Integer.valueOf(data[1]);
        param.day = Integer.valueOf(data[2]);
        // 2006 is the request code that onActivityResult matches.
        CalendarActivity.EnterCalendarAct(this, param, BizType.TRAIN, 2006);
    }

    /**
     * 跳转车次停靠信息界面
     */
    private void trainStopOperator() {
        Bundle bundleStop = new Bundle();
        // The stops screen uses the trip's own train number and stations, not the query's.
        bundleStop.putString("trainNumber", mRailwayTripInfo.trainNumber);
        bundleStop.putString("startStation", mRailwayTripInfo.startStation);
        bundleStop.putString("terminal", mRailwayTripInfo.stopStation);
        IntentUtils.startActivity(this, TrainStopInfoActivity.class,bundleStop);
    }

    /**
     * 显示发车到当前时间不足48小时提示
     */
    @Override
    public void showCannotCSTips() {
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", "您好，当前距您的发车时间不足48小时，\n您只能改签原出票车次当天及之前的车次", "", "确认");
        // The left button does nothing; only the right confirm button closes the dialog.
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() { }
            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 显示日历不在改签时间范围提示
     */
    @Override
    public void showTimeWithoutServiceTips() {
        // Same confirm-only dialog as above, with its text taken from resources.
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(
                mContext,
                "",
                getString(R.string.refund_train_out_time_service_tip),
                "",
                "确认");
        dialog.show();
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public TrainOrderRequestParameter getCreateOrderParameter() {
        // The buyer account and password are taken from the original order's extension.
        String buyerAccount = mCreateTrainOrderFromLocal.trainOrder.trainOrderExtend.userName;
        String mSelectedBuyerPassword =mCreateTrainOrderFromLocal.trainOrder.trainOrderExtend.userPassword;

        ArrayList<CCCostCenterTrainOrCarInfoVo> mCCostCenterInfovos = new ArrayList<>();
        mServiceFeeRule = new GetServiceFeeResult();
        // The fee rule is rebuilt from the original order's serviceChargeAmount.
        mServiceFeeRule.Value = new BigDecimal(mCreateTrainOrderFromLocal.trainOrder.serviceChargeAmount);
        mPassengerChoiceList = presenter.convertPassengerList(mCreateTrainOrderFromLocal.trainOrder.passengerList);
        mContacterCopAndNo = mCreateTrainOrderFromLocal.trainOrder.trainOrderExtend.bxInvoiceAddress;
        // Insurance comes from the first passenger only. With no passengers, the list keeps its
        // previous value, which is initially empty.
        if (mCreateTrainOrderFromLocal.trainOrder.passengerList != null && mCreateTrainOrderFromLocal.trainOrder.passengerList.size() > 0) {
            mInsuranceRroductInfoList = presenter.convertInsuranceList(mCreateTrainOrderFromLocal.trainOrder.passengerList.get(0).insureInfo);
        }
        String mTravelTypeName = "";
        // mTravelType is only set by its initializer in this class, so the name resolves to 出差.
        if (mTravelType == 1) {
            mTravelTypeName = "出差";
        } else if (mTravelType == 2) {
            mTravelTypeName = "商务接待";
        }
        // The fee is computed from the rebuilt rule, mSeatInfo and the passenger count, so a seat
        // must already be chosen. Contact name and phone come from the original order, and the
        // original order itself goes in the last slot.
        return CreateTrainOrderPresent.generateTrainSignCreateOrderRequestParam(mContext, new BigDecimal(
                CreateTrainOrderPresent.getServiceFee(mServiceFeeRule, mSeatInfo, mPassengerChoiceList.size())), mContacterCopAndNo,
                mRailwayTripInfo, mSeatInfo, mPassengerChoiceList, mInsuranceRroductInfoList, mCreateTrainOrderFromLocal.trainOrder.trainOrderExtend.linkName, mCreateTrainOrderFromLocal.trainOrder.trainOrderExtend.linkPhone, mTravelTypeName, false,
                buyerAccount, mSelectedBuyerPassword, mTravelTag, null, mCCostCenterInfovos, null,mSignPostType,mChangeSignApplyReason,mCreateTrainOrderFromLocal.trainOrder);

    }

    @Override
    public void notifyCreateOrderError(String errorMsg, int isAlternate) {
        ToastUtils.showMessage(errorMsg);
        // Allows createOrder to be tried again.
        mIsCanGoOnCreateOrder = true;
    }

    @Override
    public void notifyCreateOrderResult(CreateTrainOrderResult createOrderResult) {
        this.mCreateOrderResult = createOrderResult;
        // Keeps the order id and total, then opens confirmation; trainOrder must be non-null.
        mOrderId = mCreateOrderResult.trainOrder.orderID;
        mOrderMoney = new BigDecimal(mCreateOrderResult.trainOrder.sumAmount);
        enterOrderConfirmActivity();
    }

    @Override
    public InQueryOrderVo getCreateToPayOrderParams() {
        return null;
    }

    @Override
    public void notifyQueryNoPayError(String message) {

    }

    @Override
    public void notifyQueryNoPayResult(OutQueryOrderVo orderVo) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, ETrainSelectSeatActivity.class);
        // Only a row with at least one ticket left is taken; taps on sold-out rows are ignored
        // without any message.
        if (mTrainDetail != null && mTrainDetail.seatTypeList != null && mTrainDetail.seatTypeList.size() >= position && mTrainDetail.seatTypeList.get(position).seatTypeLeftTickets > 0) {
            mSeatInfo = mTrainDetail.seatTypeList.get(position);
            // Appends ":00" so an HH:mm time fits the yyyy-MM-dd HH:mm:ss pattern; for example
            // depTime 08:30 becomes 08:30:00.
            String time = mTrainDetail.depDate + " " + mTrainDetail.depTime + ":00";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                Date currentTrainDepTime = simpleDateFormat.parse(time);
                // Passes the original order's fromTime and the new train's departure to the
                // presenter's start-time check. A parse failure only logs, and the check is
                // skipped.
                presenter.checkTrainStartTime(mContext, DateUtil.getDate(mCreateTrainOrderFromLocal.trainOrder.fromTime,"yyyy-MM-dd HH:mm:ss"), currentTrainDepTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void createOrder() {
        // Rejects repeat taps while a submission is pending.
        if (!mIsCanGoOnCreateOrder) {
            ToastUtils.showMessage("正在提交订单，请勿重复提交！");
            return;
        }
        // A new order presenter is made for each attempt and attached to this activity, so it
        // reports back through the IBusinessCreateTrainOrder callbacks.
        mOrderPresent = new CreateTrainOrderPresent(mContext);
        mOrderPresent.attach(this);
        mOrderPresent.createOrder();
        // Set after the call and reset only by notifyCreateOrderError.
        mIsCanGoOnCreateOrder = false;
    }

    public void enterOrderConfirmActivity() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CreateOrderResult", mCreateOrderResult);
        IntentUtils.startActivity(mContext, ETrainOrderConfirmActivity.class,bundle);
        // Finishing means the back key from confirmation does not return to seat selection.
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled calendar leaves the date unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2006:
                    // The calendar returns the picked date under ReturnDate_In, and it is applied
                    // to mTrainQueryRequest.
                    EnterCalendarParam param = (EnterCalendarParam) data.getSerializableExtra("ReturnDate_In");
                    presenter.analyCalendarData(param, mTrainQueryRequest);//携带日期参数再次请求数据
                    break;
            }
        }
    }
}
