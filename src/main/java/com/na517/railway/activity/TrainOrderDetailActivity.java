/*
 * Shows one rail ticket order, either a forward booking or a refund/endorse record, and exposes
 * the actions allowed for its status. getIntentData reads the extras, builds the presenter and
 * starts the detail request before initView binds the views. The presenter answers through
 * refreshForwardOrderDetailView (filling trainOrder and mCreateOrderResult),
 * refreshReverseOrderDetailView (filling refundTrainTicketRes), and for orderType 3 also
 * refreshRefundOrderPartInfoView. Status codes then decide the status icon, the cancel or share
 * title button, the embedded payment fragment and the refresh row. Clicks on bound views come back
 * to onClick, and payment results come back through onActivityResult and queryPayStatus.
 */
package com.na517.railway.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.railway.activity.base.TitleBarMVPActivity;
import com.na517.railway.activity.train.TrainOrderInsuranceActivity;
import com.na517.railway.activity.train.TrainStopInfoActivity;
import com.na517.railway.adapter.train.TrainCostCenterListAdapter;
import com.na517.railway.adapter.train.TrainOrderPassengersAdapter;
import com.na517.railway.business.request.model.TrainCancelHoldSeatRequest;
import com.na517.railway.business.response.model.Contacter;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.business.response.model.train.TrainOrder;
import com.na517.railway.business.response.model.train.TrainOrderExtend;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.RailwayDataManager;
import com.na517.railway.data.bean.OutQueryTrainOrderVo;
import com.na517.railway.data.bean.RefundTrainTicketRes;
import com.na517.railway.dialog.Na517ExcuteDialogFragmentCallBack;
import com.na517.railway.fragment.TrainPayByPersonalFragment;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.model.OrderPayResultResponse;
import com.na517.railway.model.SimplyCoscenterModel;
import com.na517.railway.presenter.TrainOrderDetailContract;
import com.na517.railway.presenter.impl.TrainOrderDetailPresenter;
import com.na517.railway.utils.DialogUtil;
import com.na517.railway.utils.PassengerUtil;
import com.na517.railway.utils.TrainOrderHelper;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.math.BigDecimal;
import java.util.ArrayList;

import support.widget.SkinCompatLinearLayout;
import support.widget.custom.HollowButton;
import support.widget.custom.SkinFontTextView;

/**
 * The presenter is supplied by getIntentData rather than initPresenter. The view callbacks below
 * assume that initalWidget has already bound every view field.
 */
@Instrumented
public class TrainOrderDetailActivity extends TitleBarMVPActivity<TrainOrderDetailContract.Presenter> implements TrainOrderDetailContract.View, Na517ExcuteDialogFragmentCallBack, View.OnClickListener {

    //改签订单
    public static final int CHANGE_SIGN_ORDER = 1000;
    //出票订单
    public static final int TICKETED_ORDER = 1001;


    private TextView mTvOrderNo;
    private TextView mTvHoldStatus;
    private TextView mTvHoldTip;
    private TextView mTvTravelType;
    private TextView mTvTrainNumber;
    private TextView mTvDepDate;
    private TextView mTvDepTime;
    private LinearLayout mLlGetTicketNoLayout;
    private TextView mTvGetTicketID;
    private TextView mTvSeatInfo;
    private LinearLayout mLLResdorseLayout;
    private TextView mTvInsuranceInfo;
    private TextView mTvStartStation;
    private TextView mTvStopStation;
    private TextView mTvArrTime;
    private TextView mTvDurTime;
    private TextView mTvArrDate;
    private InScrollListView mLvPassengers;
    private InScrollListView mLvCoscenter;
    private TextView mTvOrderContact;
    private ImageView mIvHoldStatus;
    private HollowButton mSkinBtnEndorse;
    private HollowButton mSkinBtnBackTicket;
    private RelativeLayout mRlInsuranceInfo;
    private LinearLayout mLlHoldLayout;
    private LinearLayout mLlCoscenterLayout;
    private FrameLayout mFraPayContainer;
    private SkinCompatLinearLayout mSkinFreshOrderLayout;
    private SkinFontTextView mTvOverStandardDetail;
    private TextView mTvCopyOrderNo;
    private RelativeLayout mRlOrderStatusInfo;

    private SkinFontTextView mSkinTvGetDescription;
    private SkinFontTextView mSkinTvEndorseRule;
    private HollowButton mSkinBtnWayStation;
    private TextView mTvBookTicket;

    private TrainOrder trainOrder;
    private Contacter mContacter;
    /**
     * Starts non-null so setFragment can bundle a seat object even when the first passenger is
     * missing. initForwardInfo replaces it on each forward refresh.
     */
    private SeatType mSeatInfo = new SeatType();
    /**
     * Starts non-null because setFragment and onPositiveBtnClick bundle it.
     * refreshForwardOrderDetailView points its trainOrder at the same object held in trainOrder.
     */
    private CreateTrainOrderResult mCreateOrderResult = new CreateTrainOrderResult();
    /**
     * Created on the first successful result for request 1, then reused, so its listener is
     * attached only once.
     */
    private Na517ConfirmDialog payAfterResultDialog;
    private RefundTrainTicketRes refundTrainTicketRes;

    /**
     * Read from the "orderType" extra, 0 when the extra is absent. The value 3 makes the reverse
     * view skip the passenger, contact and travel-reason sections, which
     * refreshRefundOrderPartInfoView fills instead.
     */
    private int orderType = 0;
    /**
     * Starts as the "orderId" extra and is then replaced by the loaded order's id. It is the id
     * that is copied and cancelled and that is tested for "G".
     */
    private String orderId = "";
    /**
     * Defaults to "" when the extra is missing. It is passed to the presenter and to
     * TrainOrderHelper.checkCanShare.
     */
    private String refaundId = "";

    /**
     * Created lazily by whichever refresh path runs first, then reused, so the list view keeps one
     * adapter across refreshes.
     */
    private TrainOrderPassengersAdapter mTrainPassengersAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // getIntentData must run before initView because initView tests officeType, which
        // getIntentData sets from the extras.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_order_trainticket_detail_layout);
        getIntentData();
        initView();
    }

    @Override
    public void initPresenter() {

    }

    private void initView() {
        initalWidget();
        // getInt returns 0 when "officeType" is missing, so only an explicit -1 skips the stored
        // preference. Any other value is overwritten by the stored "TrainBusinessPersonalTag"
        // value, which defaults to 0.
        if (officeType != -1) {
            officeType = new SPUtils(this).getValue("TrainBusinessPersonalTag", 0);
            setTitle(SpannableStringUtils.getTitle("订单详情", officeType));
        } else {
            setTitle("订单详情");
        }
    }

    @Override
    public void rightBtnClick() {
        // The refund record is checked before the forward order, so on a reverse view its status
        // decides the action. Status 53 cancels with isEndorseToPay false. Status 1 on an id
        // containing "G" cancels with isEndorseToPay true.
        if (refundTrainTicketRes != null) {
            if (53 == refundTrainTicketRes.status) {
                //取消座位
                cancelSeatOrder(orderId, false);
                return;
            } else if (refundTrainTicketRes.status == 1 && orderId.contains("G")) {
                cancelSeatOrder(orderId, true);
                return;
            }
        }

        // The same two cases are checked against the forward order when the refund record did not
        // match. Each match returns before any sharing happens.
        if (trainOrder != null) {
            if (53 == trainOrder.status) {
                //取消座位
                cancelSeatOrder(orderId, false);
                return;
            } else if (trainOrder.status == 1 && orderId.contains("G")) {
                cancelSeatOrder(orderId, true);
                return;
            }
        }

        // A refund id turns the share into a refund share whose key joins the order id and refund
        // id with "|". Otherwise the forward order id is shared.
        if (refundTrainTicketRes != null && refundTrainTicketRes.refundOrderID != null && !refundTrainTicketRes.refundOrderID.isEmpty()) {
            RoterUtils.shareRailwayRefundOrder(mContext, refundTrainTicketRes.orderID + "|" + refundTrainTicketRes.refundOrderID);
        } else {
            //分享火车票
            RoterUtils.shareRailwayOrder(mContext, trainOrder.orderID);
        }
    }

    /**
     * 取消座位占座
     */
    private void cancelSeatOrder(final String orderID, final boolean isEndorseToPay) {
        // Nothing is sent until the user confirms. The right button closes the dialog and starts
        // the request with the same isEndorseToPay flag that later picks mCancelType.
        final RailwayDataManager mDataManager = RailwayDataManager.getInstance();
        final TrainCancelHoldSeatRequest trainCancelHoldSeatRequest = new TrainCancelHoldSeatRequest();
        trainCancelHoldSeatRequest.orderID = orderID;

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
                        showLoadingDialog("正在取消订单，请不要退出...");
                    }

                    @Override
                    public void onSuccess(String s) {
                        dismissLoadingDialog();
                        LogUtils.e(s);
                        // Only a non-empty response containing "true" counts as cancelled. Any
                        // other successful response just closes the loading dialog and logs the
                        // text, and the user stays on this screen.
                        if (!StringUtils.isEmpty(s) && s.contains("true")) {
                            Bundle bundle = new Bundle();
                            // Tells the next screen which kind of cancel happened: 1 when the call
                            // came from the status 1 endorse case, 0 for the status 53 case.
                            bundle.putInt("mCancelType", isEndorseToPay ? 1 : 0);
                            IntentUtils.startActivity(mContext, TrainCancelOccupyActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        dismissLoadingDialog();
                        LogUtils.e("cancel seat" + errorMessage);
                        ToastUtils.showMessage(errorMessage);
                    }
                }, isEndorseToPay);
            }

        });
        cancelOrderConfirmDialog.show();
    }

    private void initalWidget() {
        // Binds every view the refresh methods write to. It runs from initView after the presenter
        // request has already started, so detail responses must arrive after this point.
        mRlOrderStatusInfo = (RelativeLayout) findViewById(R.id.rl_order_status_layout);
        mRlInsuranceInfo = (RelativeLayout) findViewById(R.id.rl_insurance);
        mLlHoldLayout = (LinearLayout) findViewById(R.id.ll_hold_img_layout);
        mLlGetTicketNoLayout = (LinearLayout) findViewById(R.id.ll_ticket_number_info);
        mIvHoldStatus = (ImageView) findViewById(R.id.iv_hold_status);
        mTvHoldStatus = (TextView) findViewById(R.id.tv_hold_status);
        mTvHoldTip = (TextView) findViewById(R.id.tv_hold_tip);
        mTvOrderNo = (TextView) findViewById(R.id.tv_order_id);
        mTvCopyOrderNo = (TextView) findViewById(R.id.tv_orderid_copy);
        mLLResdorseLayout = (LinearLayout) findViewById(R.id.ll_back_refund_ticket_layout);
        mSkinBtnEndorse = (HollowButton) findViewById(R.id.endorse_ticket);
        mSkinBtnBackTicket = (HollowButton) findViewById(R.id.return_ticket);
        mTvOverStandardDetail = (SkinFontTextView) findViewById(R.id.tv_unmatch_standard_detail);
        mTvBookTicket = (TextView) findViewById(R.id.tv_book_train_order);

        mTvStartStation = (TextView) findViewById(R.id.tv_start_station);
        mTvDepTime = (TextView) findViewById(R.id.tv_depart_time);
        mTvDepDate = (TextView) findViewById(R.id.tv_depart_date);
        mTvTrainNumber = (TextView) findViewById(R.id.tv_train_number);
        mTvDurTime = (TextView) findViewById(R.id.tv_duration_time);
        mTvStopStation = (TextView) findViewById(R.id.tv_stop_station);
        mTvArrTime = (TextView) findViewById(R.id.tv_arrive_time);

        mTvGetTicketID = (TextView) findViewById(R.id.tv_ticket_id);
        mTvArrDate = (TextView) findViewById(R.id.tv_arrive_date);

        mSkinTvGetDescription = (SkinFontTextView) findViewById(R.id.tv_get_ticket_description);
        mSkinTvEndorseRule = (SkinFontTextView) findViewById(R.id.tv_reticket_rule);
        mSkinBtnWayStation = (HollowButton) findViewById(R.id.tv_train_stop);
        mTvSeatInfo = (TextView) findViewById(R.id.tv_seat_info);
        mTvTravelType = (TextView) findViewById(R.id.tv_travel_type);
        mTvInsuranceInfo = (TextView) findViewById(R.id.tv_insurance_fee);
        mTvOrderContact = (TextView) findViewById(R.id.tv_create_order_name);
        mLvPassengers = (InScrollListView) findViewById(R.id.list_view_passenger);
        // Both lists sit inside a scrolling page, so their dividers are removed and the row
        // layouts supply the spacing.
        mLvPassengers.setDivider(null);
        mFraPayContainer = (FrameLayout) findViewById(R.id.pay_frame_container);
        mSkinFreshOrderLayout = (SkinCompatLinearLayout) findViewById(R.id.ll_refresh_skin_layout);
        mLlCoscenterLayout = (LinearLayout) findViewById(R.id.ll_costcenter_layout);
        mLvCoscenter = (InScrollListView) findViewById(R.id.list_costcenter);
        mLvCoscenter.setDividerHeight(0);
        mLvCoscenter.setDivider(null);

        // All nine listeners point at this activity. onClick tells them apart by view id.
        mTvCopyOrderNo.setOnClickListener(this);
        mSkinFreshOrderLayout.setOnClickListener(this);
        mSkinBtnWayStation.setOnClickListener(this);
        mSkinBtnEndorse.setOnClickListener(this);
        mSkinBtnBackTicket.setOnClickListener(this);
        mRlInsuranceInfo.setOnClickListener(this);
        mSkinTvGetDescription.setOnClickListener(this);
        mSkinTvEndorseRule.setOnClickListener(this);
        mTvBookTicket.setOnClickListener(this);
    }

    private void initalReverseWidgetData() {
        // Order type 3 fills passengers from the forward order in refreshRefundOrderPartInfoView,
        // so the refund-derived list is skipped here to avoid two writers.
        if (orderType != 3) {
            initalReversePassengerAdapter();
        }
        setShareEventIcon(refundTrainTicketRes.status);
        mTvTrainNumber.setText(refundTrainTicketRes.trainCode);
        // The refund id takes precedence, then the forward order id, then "". This keeps orderId
        // non-null for the later contains("G") tests.
        orderId = refundTrainTicketRes.refundOrderID == null ? (refundTrainTicketRes.orderID == null ? "" : refundTrainTicketRes.orderID) : refundTrainTicketRes.refundOrderID;
        if (!StringUtils.isEmpty(orderId)) {
            mTvOrderNo.setText("订单号：" + "\t\t" + orderId);
            findViewById(R.id.ll_orderno_layout).setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(refundTrainTicketRes.buyDeptName)) {
            mTvGetTicketID.setText(refundTrainTicketRes.buyDeptName);
            mLlGetTicketNoLayout.setVisibility(View.VISIBLE);
        }

        // The failure reason is shown as a tip for every status except 51 and 56.
        if (!StringUtils.isEmpty(refundTrainTicketRes.failureReason) && refundTrainTicketRes.status != 51 && refundTrainTicketRes.status != 56) {
            mTvHoldTip.setText(refundTrainTicketRes.failureReason);
            mTvHoldTip.setVisibility(View.VISIBLE);
        }
        try {
            // Both times are parsed with the same pattern, and their difference in milliseconds
            // divided by 60000 gives whole minutes. For example, 9,000,000 ms becomes 150 minutes
            // before generateTime2 formats it.
            long startTimeMills = TimeUtils.getLongTimeFromString(refundTrainTicketRes.fromTime,
                    "yyyy-MM-dd HH:mm:ss");
            long arrTimeMills = TimeUtils.getLongTimeFromString(refundTrainTicketRes.arriveTime,
                    "yyyy-MM-dd HH:mm:ss");

            // The long difference goes through a string so parseInt can read it. A gap beyond int
            // range, or a parse failure above, throws into the empty catch, and the duration text
            // stays unchanged.
            int iTime = Integer.parseInt(arrTimeMills - startTimeMills + "") / 60000;
            mTvDurTime.setText(DateUtil.generateTime2(iTime));
        } catch (final Exception e) {

        }
        // Status 51 always shows the fixed holding-seat text. Every other status goes through
        // getRefaundString, so endorse ids can show the success label instead of the server name.
        if (refundTrainTicketRes.status == 51) {
            mTvHoldStatus.setText("占座中");
        } else {
            String refaundString = getRefaundString(orderId, refundTrainTicketRes.status, refundTrainTicketRes.statusName);
            mTvHoldStatus.setText(refaundString);
            // This matches rightBtnClick: a title is set here only where rightBtnClick would
            // cancel with isEndorseToPay true.
            if (refundTrainTicketRes.status == 1 && orderId.contains("G")) {
                setRightTitle("取消订单");
            }
        }
        mTvStartStation.setText(refundTrainTicketRes.fromStation);
        mTvStopStation.setText(refundTrainTicketRes.arriveStation);
        // Skipped for type 3 because refreshRefundOrderPartInfoView decides the visibility of the
        // contact row later.
        if (orderType != 3) {
            if (!StringUtils.isEmpty(refundTrainTicketRes.linkName) && !StringUtils.isEmpty(refundTrainTicketRes.linkPhone)) {
                mTvOrderContact.setText(refundTrainTicketRes.linkName + "\t\t" + refundTrainTicketRes.linkPhone);
            } else {
                findViewById(R.id.view_divider_3).setVisibility(View.GONE);
                findViewById(R.id.rl_content).setVisibility(View.GONE);
            }
        }
        mTvTrainNumber.setText(refundTrainTicketRes.trainCode);

        if (orderType != 3) {
            if (!StringUtils.isEmpty(refundTrainTicketRes.tripTypeName)) {
                mTvTravelType.setText(refundTrainTicketRes.tripTypeName);
            } else {
                findViewById(R.id.ll_travel_reason).setVisibility(View.GONE);
                findViewById(R.id.view_divider_1).setVisibility(View.GONE);
            }
        }
        // The length guard ensures the "yyyy-MM-dd HH:mm:ss" string is long enough for
        // substring(0, 10), the date part. The weekday label is shortened by replacing "星期" with
        // "周".
        if (!TextUtils.isEmpty(refundTrainTicketRes.fromTime)
                && refundTrainTicketRes.fromTime.length() > 12) {
            mTvDepDate.setText(DateUtil.translateDate(refundTrainTicketRes.fromTime.substring(0,
                    10))
                    + "\t\t"
                    + DateUtil.dateToWeek(refundTrainTicketRes.fromTime).replace("星期",
                    "周"));
        }
        if (!TextUtils.isEmpty(refundTrainTicketRes.arriveTime)
                && refundTrainTicketRes.arriveTime.length() > 12) {
            mTvArrDate.setText(DateUtil.translateDate(refundTrainTicketRes.arriveTime.substring(0,
                    10))
                    + "\t\t"
                    + DateUtil.dateToWeek(refundTrainTicketRes.arriveTime).replace("星期", "周"));
        }
        mTvDepTime.setText(DateUtil.formatDate(DateUtil.getDate(refundTrainTicketRes.fromTime),
                "HH:mm"));
        mTvArrTime.setText(DateUtil.formatDate(DateUtil.getDate(refundTrainTicketRes.arriveTime),
                "HH:mm"));

        // This runs after the status text is set. It may hide the whole hold layout for some
        // statuses, and those statuses also carry the text just written.
        setBuyStateShow(refundTrainTicketRes.status);

        // Status 53 shows the payment fragment and the cancel title. setFragment reads trainOrder,
        // so it relies on the forward order having been loaded as well.
        if (53 == refundTrainTicketRes.status) {
            mFraPayContainer.setVisibility(View.VISIBLE);
            setFragment();
            setRightTitle("取消订单");
        } else if (51 == refundTrainTicketRes.status) {
            mSkinFreshOrderLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initalCostcenterAdapter() {
        // The cost-center section stays in its layout default state unless the converter returns
        // at least one entry. That is why a null or empty result has no else branch.
        ArrayList<SimplyCoscenterModel> simplyCoscenterModels = PassengerUtil.convertPassengerCostcenterList(trainOrder);
        if (simplyCoscenterModels != null && !simplyCoscenterModels.isEmpty()) {
            findViewById(R.id.ll_costcenter_layout).setVisibility(View.VISIBLE);
            TrainCostCenterListAdapter mTrainCostCenterListAdapter = new TrainCostCenterListAdapter(mContext, simplyCoscenterModels);
            mLvCoscenter.setAdapter(mTrainCostCenterListAdapter);
        }
    }

    private void initalWidgetData() {
        //初始化火车票首次预订填写的信息
        initForwardInfo();
        initalPassengerAdapter();
        initalCostcenterAdapter();
        setShareEventIcon(trainOrder.status);

        // 其他信息
        if (!StringUtils.isEmpty(trainOrder.ticketNo)) {
            mTvGetTicketID.setText(trainOrder.ticketNo);
            mLlGetTicketNoLayout.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(trainOrder.orderID)) {
            mTvOrderNo.setText("订单号：" + "\t\t" + trainOrder.orderID);
            findViewById(R.id.ll_orderno_layout).setVisibility(View.VISIBLE);
        }
        // The tip condition mirrors the reverse path, using the platform remark instead of the
        // failure reason and the same excluded statuses 51 and 56.
        if (!StringUtils.isEmpty(trainOrder.buyPlatformRemark) && trainOrder.status != 56 && trainOrder.status != 51) {
            mTvHoldTip.setText(trainOrder.buyPlatformRemark);
            mTvHoldTip.setVisibility(View.VISIBLE);
        }

        try {
            long startTimeMills = TimeUtils.getLongTimeFromString(trainOrder.fromTime,
                    "yyyy-MM-dd HH:mm:ss");
            long arrTimeMills = TimeUtils.getLongTimeFromString(trainOrder.arriveTime,
                    "yyyy-MM-dd HH:mm:ss");

            // Same minute calculation as in the reverse view. Any exception leaves the duration
            // label as it was.
            int iTime = Integer.parseInt(arrTimeMills - startTimeMills + "") / 60000;
            mTvDurTime.setText(DateUtil.generateTime2(iTime));
        } catch (final Exception e) {

        }
        mTvStartStation.setText(trainOrder.fromStation);
        mTvStopStation.setText(trainOrder.arriveStation);

        if (trainOrder.status == 51) {
            mTvHoldStatus.setText("占座中");
        } else {
            mTvHoldStatus.setText(trainOrder.statusName);
            // A cancel title is offered for status 1 only on ids containing "G", the same case
            // rightBtnClick turns into an endorse cancel.
            if (trainOrder.status == 1 && trainOrder.orderID.contains("G")) {
                setRightTitle("取消订单");
            }
        }

        mTvStartStation.setText(trainOrder.fromStation);
        mTvStopStation.setText(trainOrder.arriveStation);

        // trainOrderExtend may be absent, so it is checked here as the travel reason below does.
        if (null != trainOrder.trainOrderExtend && !StringUtils.isEmpty(trainOrder.trainOrderExtend.linkName) && !StringUtils.isEmpty(trainOrder.trainOrderExtend.linkPhone)) {
            mTvOrderContact.setText(trainOrder.trainOrderExtend.linkName + "\t\t" + trainOrder.trainOrderExtend.linkPhone);
        } else {
            findViewById(R.id.view_divider_3).setVisibility(View.GONE);
            findViewById(R.id.rl_content).setVisibility(View.GONE);
        }

        mTvTrainNumber.setText(trainOrder.trainCode);

        // Without an extension record or a reason name, the travel-reason row and its divider are
        // hidden.
        if (null != trainOrder.trainOrderExtend && !StringUtils.isEmpty(trainOrder.trainOrderExtend.wzExtName)) {
            mTvTravelType.setText("" + trainOrder.trainOrderExtend.wzExtName);
        } else {
            findViewById(R.id.ll_travel_reason).setVisibility(View.GONE);
            findViewById(R.id.view_divider_1).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(trainOrder.fromTime) && trainOrder.fromTime.length() > 12) {
            mTvDepDate.setText(DateUtil.translateDate(trainOrder.fromTime.substring(0, 10)) + "\t\t" + DateUtil.dateToWeek(trainOrder.fromTime).replace("星期", "周"));
        }
        if (!TextUtils.isEmpty(trainOrder.arriveTime) && trainOrder.arriveTime.length() > 12) {
            mTvArrDate.setText(DateUtil.translateDate(trainOrder.arriveTime.substring(0, 10)) + "\t\t" + DateUtil.dateToWeek(trainOrder.arriveTime).replace("星期", "周"));
        }
        mTvDepTime.setText(DateUtil.formatDate(DateUtil.getDate(trainOrder.fromTime), "HH:mm"));
        mTvArrTime.setText(DateUtil.formatDate(DateUtil.getDate(trainOrder.arriveTime), "HH:mm"));

        // Reads the first passenger without a size check, so a forward order is expected to carry
        // at least one passenger. The price shown is the order's ticket total, not the per-seat
        // price.
        mTvSeatInfo.setText(trainOrder.trainPassengerList.get(0).seatTypeName + "  ￥" + trainOrder.ticketSumAmount);

        //设置当前状态退改签按钮是否显示
        if (presenter.canReturnOrRefund(trainOrder)) {
            // Whether the return and endorse buttons appear is left wholly to the presenter's rule
            // for this order.
            mLLResdorseLayout.setVisibility(View.VISIBLE);
        } else {
            mLLResdorseLayout.setVisibility(View.GONE);
        }

        setBuyStateShow(trainOrder.status);
        //展示支付布局
        if (presenter.isShowPay(trainOrder)) {
            // The pay fragment is shown whenever the presenter allows payment, but the cancel
            // title is added only for status 53.
            mFraPayContainer.setVisibility(View.VISIBLE);
            setFragment();
            if (trainOrder.status == 53) {
                setRightTitle("取消订单");
            }
        } else if (51 == trainOrder.status) {
            mSkinFreshOrderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The book-again link is hidden only for statuses 1 and 53. Nothing in this class makes the
     * hold layout visible again once statuses 12, 19, 55 or 57 hide it.
     */
    public void setBuyStateShow(int status) {
        if (status != 1 && status != 53) {
            mTvBookTicket.setVisibility(View.VISIBLE);
        } else {
            mTvBookTicket.setVisibility(View.GONE);
        }
        // Both branches map every status to the same result, so refaundId does not currently
        // change the icon. Unlisted statuses fall to the paid-hold icon.
        if (null != refaundId && !refaundId.isEmpty()) {
            switch (status) {
                case 4:
                case 7:
                case 8:
                case 11:
                case 14:
                case 23:
                    mIvHoldStatus.setImageResource(R.drawable.icon_obtain_success);
                    break;
                case 6:
                case 10:
                case 13:
                case 15:
                case 18:
                case 25:
                case 52:
                    mIvHoldStatus.setImageResource(R.drawable.icon_obtain_fail);
                    break;
                case 12:
                case 19:
                case 55:
                case 57:
                    mLlHoldLayout.setVisibility(View.GONE);
                    break;
                default:
                    mIvHoldStatus.setImageResource(R.drawable.icon_hold_payed);
                    break;
            }
        } else {
            switch (status) {
                case 4:
                case 7:
                case 8:
                case 11:
                case 14:
                case 23:
                    mIvHoldStatus.setImageResource(R.drawable.icon_obtain_success);
                    break;
                case 6:
                case 10:
                case 13:
                case 15:
                case 18:
                case 25:
                case 52:
                    mIvHoldStatus.setImageResource(R.drawable.icon_obtain_fail);
                    break;
                case 12:
                case 19:
                case 55:
                case 57:
                    mLlHoldLayout.setVisibility(View.GONE);
                    break;
                default:
                    mIvHoldStatus.setImageResource(R.drawable.icon_hold_payed);
                    break;
            }
        }
    }

    /**
     * For ids containing "G", statuses 3, 4, 6, 7, 8, 9, 10, 14 and 23 all return the fixed
     * endorse-success text. For example, status 6 on such an id yields that text, while status 6
     * on an id without "G" returns the server's statusName. A null orderId would throw at
     * contains.
     */
    public String getRefaundString(String orderId, int status, String statusName) {
        String stausName;
        if (orderId.contains("G")) {
            switch (status) {
                case 4:
                    stausName = "改签成功";
                    break;
                case 3:
                    stausName = "改签成功";
                    break;
                case 6:
                    stausName = "改签成功";
                    break;
                case 10:
                    stausName = "改签成功";
                    break;
                case 7:
                    stausName = "改签成功";
                    break;
                case 9:
                    stausName = "改签成功";
                    break;
                case 8:
                    stausName = "改签成功";
                    break;
                case 23:
                    stausName = "改签成功";
                    break;
                case 14:
                    stausName = "改签成功";
                    break;
                default:
                    stausName = statusName;
                    break;
            }
        } else {
            stausName = statusName;
        }
        return stausName;
    }

    /**
     * The right title is made clickable with the share arrow only when the helper allows it.
     * Cancel titles set elsewhere still reach rightBtnClick only if a listener was attached.
     */
    public void setShareEventIcon(int shareType) {
        //判断订单状态是否允许分享
        if (TrainOrderHelper.checkCanShare(shareType, refaundId)) {
            setRightTvClick(this);
            //设置右侧按钮样式
            setRightButtonDrawable(R.drawable.icon_order_share_with_arrow);
        }
    }

    private void initForwardInfo() {
        mContacter = new Contacter();
        // A missing extension record leaves both contact fields null instead of failing.
        mContacter.name = trainOrder.trainOrderExtend == null ? null : trainOrder.trainOrderExtend.linkName;
        mContacter.phone = trainOrder.trainOrderExtend == null ? null : trainOrder.trainOrderExtend.linkPhone;
        mSeatInfo = new SeatType();
        if (null != trainOrder.trainPassengerList && trainOrder.trainPassengerList.size() > 0) {
            // Seat type, name and price come from the first passenger only. The price is narrowed
            // to float for SeatType.
            mSeatInfo.seatType = trainOrder.trainPassengerList.get(0).seatType;
            mSeatInfo.seatPrice = (float) trainOrder.trainPassengerList.get(0).price;
            mSeatInfo.seatTypeName = trainOrder.trainPassengerList.get(0).seatTypeName;
        }
    }

    private void initalPassengerAdapter() {
        // Only the first call creates and attaches the adapter. Later refreshes just replace its
        // list, seat choice, order type and status.
        if (null == mTrainPassengersAdapter) {
            mTrainPassengersAdapter = new TrainOrderPassengersAdapter(this, false);
            mLvPassengers.setAdapter(mTrainPassengersAdapter);
        }
        mTrainPassengersAdapter.setList(trainOrder.trainPassengerList);
        mTrainPassengersAdapter.setChooSeat(trainOrder.chooseSeatInfo == null ? "" : trainOrder.chooseSeatInfo);
        // An id containing "G" marks the list as an endorse order, and any other id marks it as a
        // ticketed order. A null orderID would throw here.
        if (trainOrder.orderID.contains("G")) {
            mTrainPassengersAdapter.setOrderType(TrainOrderDetailActivity.CHANGE_SIGN_ORDER);
        } else {
            mTrainPassengersAdapter.setOrderType(TrainOrderDetailActivity.TICKETED_ORDER);
        }
        mTrainPassengersAdapter.setmOrderStatus(trainOrder.status);
    }

    private void initalReversePassengerAdapter() {
        if (null == mTrainPassengersAdapter) {
            mTrainPassengersAdapter = new TrainOrderPassengersAdapter(this, false);
            mLvPassengers.setAdapter(mTrainPassengersAdapter);
        }
        // The refund record is converted to passenger rows by the presenter before it reaches the
        // shared adapter.
        mTrainPassengersAdapter.setList(presenter.convertRefaundPassenger2P(refundTrainTicketRes));
    }

    private void setFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("OrderId", trainOrder.orderID);
        bundle.putSerializable("TrainInfo", mCreateOrderResult);
        bundle.putSerializable("SeatInfo", mSeatInfo);
        bundle.putSerializable("Contacter", mContacter);
        // travelType is always 1 on this screen, whatever the order.
        bundle.putInt("travelType", 1);
        bundle.putSerializable("ServiceFee", trainOrder.serviceChargeAmount);
        // The ticket total is wrapped in BigDecimal through its constructor.
        bundle.putSerializable("OrderMoney", new BigDecimal(trainOrder.ticketSumAmount));

        //构建乘客越标信息
        ArrayList<TSViolationModel> mTSViolationModel = new ArrayList<>();
        // Only passengers with a staff number and isOverStandard other than 2 get a violation
        // entry. Each entry carries exactly one detail.
        for (Passenger passenger : trainOrder.trainPassengerList) {
            if (passenger.staffNo != null && !StringUtils.isEmpty(passenger.staffNo) && passenger.isOverStandard != 2) {
                TSViolationModel tsViolationModel = new TSViolationModel();
                tsViolationModel.staffId = passenger.staffNo;
                tsViolationModel.staffName = passenger.userName;
                tsViolationModel.overBookingReason = passenger.overBookingReason;
                tsViolationModel.isOverStandard = passenger.isOverStandard;
                tsViolationModel.overStandardDetail = passenger.overStandardDetail;
                // The actual-detail field is filled with the same overStandardDetail text as the
                // detail field.
                tsViolationModel.overStandardActualDetail = passenger.overStandardDetail;
                TSViolationDetail tsViolationDetail = new TSViolationDetail();
                // A flag of 3 is sent as control type 2, and any other value is copied as is. So 3
                // becomes 2, while 1 stays 1.
                tsViolationDetail.controlType = passenger.isOverStandard == 3 ? 2 : passenger.isOverStandard;
                tsViolationModel.mViolationList = new ArrayList<>();
                tsViolationModel.mViolationList.add(tsViolationDetail);
                mTSViolationModel.add(tsViolationModel);
            }
        }
        bundle.putSerializable("OverStandardPassengerList", mTSViolationModel);
        bundle.putSerializable("PassengerChoiceList", (ArrayList) presenter.convertPassengerList(trainOrder.trainPassengerList));
        bundle.putSerializable("InsuranceProductInfoList", presenter.converInsuraceProduct(trainOrder.trainPassengerList));
        bundle.putSerializable("costCenterInfo", presenter.getCostCenterData(trainOrder));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        TrainPayByPersonalFragment payByPersonalFragment = TrainPayByPersonalFragment.getInstance(bundle);
        // replace swaps out any payment fragment from an earlier refresh, so repeated refreshes
        // leave one fragment in the container.
        transaction.replace(R.id.pay_frame_container, payByPersonalFragment);
        transaction.commit();
    }

    private void getIntentData() {
        // Without extras, the fields keep their initial values: orderType 0, orderId "" and
        // refaundId "".
        if (null != getIntent() && null != getIntent().getExtras()) {
            officeType = getIntent().getExtras().getInt("officeType");
            orderType = getIntent().getExtras().getInt("orderType");
            orderId = getIntent().getExtras().getString("orderId");
            refaundId = getIntent().getExtras().getString("refaundId", "");
        }
        // The presenter is built here because initPresenter is empty. Its detail request starts
        // before initView, and results come back through the refresh callbacks.
        presenter=new TrainOrderDetailPresenter(AccountInfo.getAccountInfo(this),officeType,orderType,orderId,refaundId);
        presenter.setView(this);
        ((TrainOrderDetailPresenter) presenter).getOrderDetailData(AccountInfo.getAccountInfo(this));//获取订单详情
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
        // Only the "Back" tag acts on the negative button, and it closes the screen.
        if ("Back".equals(tag)) {
            finish();
        }
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        // Both apply screens receive the order type and the order result loaded by the forward
        // refresh.
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", orderType);
        bundle.putSerializable("TrainInfo", mCreateOrderResult);
        // "NotGetTicket" comes from the return button and "NotGetTicketForRefund" from the endorse
        // button, through DialogUtil.ShowIsGetPaperTicket. Other tags do nothing.
        if ("Back".equals(tag)) {
        } else if ("NotGetTicket".equals(tag)) {
            IntentUtils.startActivity(this, RTrainApplyActivity.class, bundle);
        } else if ("NotGetTicketForRefund".equals(tag)) {
            IntentUtils.startActivity(this, EApplySignActivity.class, bundle);
        }
    }

    @Override
    public void leftBtnClick() {
        try {
            // When the screen was opened with isPayed true, leaving goes to business route 10
            // instead of only finishing. Any exception while reading the intent falls back to
            // finish.
            if (getIntent().getBooleanExtra("isPayed", false)) {
                RoterUtils.startToBuinesss(mContext, 10);
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same exit rule as leftBtnClick. The key event still goes to super afterwards,
        // whichever branch ran.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (getIntent().getBooleanExtra("isPayed", false)) {
                    RoterUtils.startToBuinesss(mContext, 10);
                } else {
                    finish();
                }
            } catch (Exception e) {
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // The click is reported to the crash trail before the view id decides the action.
        CrashTrail.getInstance().onClickEventEnter(view, TrainOrderDetailActivity.class);
        if (view.getId() == R.id.return_ticket) {
            DialogUtil.ShowIsGetPaperTicket("NotGetTicket", mContext);
        } else if (view.getId() == R.id.endorse_ticket) {
            DialogUtil.ShowIsGetPaperTicket("NotGetTicketForRefund", mContext);
        } else if (view.getId() == R.id.tv_get_ticket_description) {
            DialogUtil.ShowReturnOrRefundTicket(true, mContext);
        } else if (view.getId() == R.id.tv_reticket_rule) {
            DialogUtil.ShowReturnOrRefundTicket(false, mContext);
        } else if (view.getId() == R.id.rl_insurance) {
            // The converter runs twice, once to test that the list is non-empty and once to fill
            // the bundle. An empty list opens nothing.
            if (presenter.converInsuraceProduct(trainOrder.trainPassengerList).size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("insuranceLists", presenter.converInsuraceProduct(trainOrder.trainPassengerList));
                IntentUtils.startActivity(this, TrainOrderInsuranceActivity.class, bundle);
            }
        } else if (view.getId() == R.id.tv_train_stop) {
            Bundle bundle = new Bundle();
            // When both records are loaded, the refund values are written second and so win.
            if (null != trainOrder) {
                bundle.putString("trainNumber", trainOrder.trainCode);
                bundle.putString("startStation", trainOrder.fromStation);
                bundle.putString("terminal", trainOrder.arriveStation);
            }
            if (null != refundTrainTicketRes) {
                bundle.putString("trainNumber", refundTrainTicketRes.trainCode);
                bundle.putString("startStation", refundTrainTicketRes.fromStation);
                bundle.putString("terminal", refundTrainTicketRes.arriveStation);
            }
            IntentUtils.startActivity(this, TrainStopInfoActivity.class, bundle);
        } else if (view.getId() == R.id.tv_book_train_order) {
            // Opens business route 4 for a new booking.
            RoterUtils.startToBuinesss(mContext, 4);
        } else if (view.getId() == R.id.ll_refresh_skin_layout) {
            ((TrainOrderDetailPresenter) presenter).getOrderDetailData(AccountInfo.getAccountInfo(this));
        } else if (view.getId() == R.id.tv_orderid_copy) {
            try {
                // Copies the current orderId, which the refresh methods may have replaced. An
                // empty id copies nothing, and a clipboard failure is ignored silently.
                if (StringUtils.isNotEmpty(orderId)) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("text", orderId));
                    ToastUtils.showMessage("复制成功");
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
        dismissLoadingDialog();
    }

    @Override
    public void showErrorView(String msg) {
        ToastUtils.showMessage(msg);
        dismissLoadingDialog();
    }

    @Override
    public void showLoadingDialog(boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void refreshForwardOrderDetailView(OutQueryTrainOrderVo orderInfo) {
        // mCreateOrderResult.trainOrder becomes the same object as trainOrder. The trainType and
        // passengerList writes below therefore change trainOrder as well.
        trainOrder = orderInfo.trainOrderYS;

        mCreateOrderResult.trainOrder = orderInfo.trainOrderYS;
        mCreateOrderResult.trainOrder.trainType = orderInfo.trainType;
        // passengerList is set to the same list as trainPassengerList.
        mCreateOrderResult.trainOrder.passengerList = mCreateOrderResult.trainOrder.trainPassengerList;
        mCreateOrderResult.clearingInfo = orderInfo.clearingInfo;
        // Takes over orderId, so copying, cancelling and the "G" checks use the loaded order's id.
        orderId = trainOrder.orderID;
        initalWidgetData();
    }

    @Override
    public void refreshReverseOrderDetailView(RefundTrainTicketRes orderInfo) {
        refundTrainTicketRes = orderInfo;
        initalReverseWidgetData();

    }

    @Override
    public void refreshRefundOrderPartInfoView(OutQueryTrainOrderVo outQueryTrainOrderVo) {
        // Runs only for orderType 3 with the full chain present. Any null link, or any other type,
        // leaves the page as the reverse refresh drew it.
        if (null == outQueryTrainOrderVo || null == outQueryTrainOrderVo.trainOrderYS || null == outQueryTrainOrderVo.trainOrderYS.trainOrderExtend || orderType != 3) {
            return;
        }
        TrainOrderExtend orderExtend = outQueryTrainOrderVo.trainOrderYS.trainOrderExtend;
        //初始化乘客信息
        if (null == mTrainPassengersAdapter) {
            mTrainPassengersAdapter = new TrainOrderPassengersAdapter(this, false);
            mLvPassengers.setAdapter(mTrainPassengersAdapter);
        }
        mTrainPassengersAdapter.setList(outQueryTrainOrderVo.trainOrderYS.trainPassengerList);
        mTrainPassengersAdapter.setChooSeat(outQueryTrainOrderVo.trainOrderYS.chooseSeatInfo == null ? "" : outQueryTrainOrderVo.trainOrderYS.chooseSeatInfo);
        mTrainPassengersAdapter.setOrderType(TrainOrderDetailActivity.TICKETED_ORDER);
        mTrainPassengersAdapter.setmOrderStatus(outQueryTrainOrderVo.trainOrderYS.status);

        if (!StringUtils.isEmpty(orderExtend.linkName) && !StringUtils.isEmpty(orderExtend.linkPhone)) {
            mTvOrderContact.setText(orderExtend.linkName + "\t\t" + orderExtend.linkPhone);
            // The contact row is set VISIBLE explicitly because an earlier refresh may have hidden
            // it.
            findViewById(R.id.view_divider_3).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_content).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.view_divider_3).setVisibility(View.GONE);
            findViewById(R.id.rl_content).setVisibility(View.GONE);
        }

        // This extension check always passes after the guard at the top, so only the reason name
        // decides the branch.
        if (null != outQueryTrainOrderVo.trainOrderYS.trainOrderExtend && !StringUtils.isEmpty(outQueryTrainOrderVo.trainOrderYS.trainOrderExtend.wzExtName)) {
            mTvTravelType.setText("" + outQueryTrainOrderVo.trainOrderYS.trainOrderExtend.wzExtName);
        } else {
            findViewById(R.id.ll_travel_reason).setVisibility(View.GONE);
            findViewById(R.id.view_divider_1).setVisibility(View.GONE);
        }

        // Mirrors initalCostcenterAdapter but reads the forward order from this response, since
        // trainOrder is not set on this path.
        ArrayList<SimplyCoscenterModel> simplyCoscenterModels = PassengerUtil.convertPassengerCostcenterList(outQueryTrainOrderVo.trainOrderYS);
        if (simplyCoscenterModels != null && !simplyCoscenterModels.isEmpty()) {
            findViewById(R.id.ll_costcenter_layout).setVisibility(View.VISIBLE);
            TrainCostCenterListAdapter mTrainCostCenterListAdapter = new TrainCostCenterListAdapter(mContext, simplyCoscenterModels);
            mLvCoscenter.setAdapter(mTrainCostCenterListAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 is handled, and every other result is ignored. The
        // dialog cannot be dismissed by back or outside touch, so the user must pick re-pay or
        // I-have-paid.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (null == payAfterResultDialog) {
                        payAfterResultDialog = new Na517ConfirmDialog(mContext, "支付结果返回可能存在延迟，可手动刷新", "重新支付", "我已支付");
                        payAfterResultDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {
                                payAfterResultDialog.dismiss();
                            }

                            @Override
                            public void onRightClick() {
                                // The right button starts the status query but leaves this dialog
                                // as is.
                                queryPayStatus();
                            }
                        });
                        payAfterResultDialog.setCancelable(false);
                        payAfterResultDialog.setCanceledOnTouchOutside(false);
                    }
                    payAfterResultDialog.show();
                    break;
            }
        }
    }

    /**
     * 查询火车票订单支付状态
     */
    private void queryPayStatus() {
        // The query uses the id on mCreateOrderResult.trainOrder, so a forward detail must have
        // been loaded first.
        final RailwayDataManager mDataManager = RailwayDataManager.getInstance();
        mDataManager.queryTrainOrderPayResult(mCreateOrderResult.trainOrder.orderID, new TrainOrderDataResponse<String>() {

            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();

                // Payment counts as done only when both isPaySuccess and isSuccess are true. Then
                // the whole detail is requested again, and the refresh callbacks redraw the page.
                OrderPayResultResponse resultResponse = JSON.parseObject(s, OrderPayResultResponse.class);

                if (resultResponse.isPaySuccess && resultResponse.isSuccess) {
                    ((TrainOrderDetailPresenter) presenter).getOrderDetailData(AccountInfo.getAccountInfo(mContext));
                } else {
                    // On any other outcome, a new non-cancelable dialog is built each time. Its
                    // right button runs the query again and then closes the dialog.
                    final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, "支付结果查询失败，可手动刷新重试", "", "刷新");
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

            @Override
            public void onError(String errorMessage) {
                dismissLoadingDialog();
                // An empty error message shows nothing beyond closing the loading dialog.
                if (!StringUtils.isEmpty(errorMessage)) {
                    String s;
                    String rightOption = "刷新";
                    // A message containing "超时" gets the delay text with a "刷新" button. Any other
                    // message gets the problem text with "重试". Both buttons re-run this query.
                    if (errorMessage.contains("超时")) {
                        s = "订单支付查询略有延迟，可手动刷新";
                    } else {
                        s = "支付查询遇到问题，请点击重试";
                        rightOption = "重试";
                    }
                    final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, s, "", rightOption
                    );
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

}
