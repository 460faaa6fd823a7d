/*
 * Drives the hotel order-filling screen. It takes the chosen rate plan, room and hotel from the
 * launching intent, and the stay dates and city from shared preferences. It shows them and lets
 * the user pick room count, latest arrival time, guests, contact and remarks before submitting.
 * onCreate only builds widgets and starts presenter queries; the first view callback among
 * notifySystemParament, notifyQueryPayPermission, notifyQueryPricePlanResult, dissMissLoading,
 * showErrorMsg and showErrorView runs initViewAndData once, guarded by isFirstLoad. Daily prices
 * flow through updateCreateOrderInfo into totalPirce and the breakdown map, then updateOrderFee
 * adds service fee and markup for display. For business trips, guests pass through standard-rule
 * matching and the cost-center component, and submit runs the checks, optionally a pre-create
 * call, then order creation and the jump to the detail screen.
 */
package com.na517.hotel.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.Time;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.MatchRuleCompont;
import com.na517.business.standard.callback.TSIsInControlResult;
import com.na517.business.standard.callback.TSMatchRuleResult;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.business.standard.fragment.TSStandardTypeFragment;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.na517.business.standard.model.TSCostCenterModel;
import com.na517.business.standard.model.TSHotelRuleReq;
import com.na517.business.standard.model.TSHotelStaffRequest;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.costcenter.model.CCCostCheckRequest;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.costcenter.presenter.CCCostCheckPresenter;
import com.na517.costcenter.presenter.CCCostCheckResult;
import com.na517.flight.activity.StandardApprovalActivity;
import com.na517.hotel.adapter.DialogRecyclerViewAdapter;
import com.na517.hotel.adapter.HotelGuestAdapter;
import com.na517.hotel.adapter.HotelIntroduceSectionAdapter;
import com.na517.hotel.adapter.SectionedSpanSizeLookup;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.MDailyPrice;
import com.na517.hotel.data.bean.PreCreateOrderReq;
import com.na517.hotel.data.bean.PreCreateOrderRes;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.data.bean.ServiceFeeRes;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.CreateOrderResult;
import com.na517.hotel.model.HotelCityModel;
import com.na517.hotel.model.HotelCreatOrderParameter;
import com.na517.hotel.model.HotelCreateOrderModel;
import com.na517.hotel.model.HotelCreateOrderResultModule;
import com.na517.hotel.model.HotelGuestInfo;
import com.na517.hotel.model.HotelService;
import com.na517.hotel.model.InPutDetailResult;
import com.na517.hotel.presenter.HotelCreateOrderContract;
import com.na517.hotel.presenter.impl.HotelCreateOrderPresent;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.common.view.InputApplyNumView;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.view.selfdefineview.RenderPageSingleSelectPopwindow;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.publiccomponent.model.ApplyInfoRes;
import com.na517.publiccomponent.view.MultiAnimalDialog;
import com.na517.selectpassenger.SelectPersonComponent;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.model.BizType;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import support.widget.custom.SVGTextView;

/**
 * Acts as the view for the order presenter, the cost-check presenter, the shared single-select
 * popup and the standard-type fragment. Each of those components calls back into this one
 * activity, and all page state lives in its fields.
 */
@Instrumented
public class HotelCreateOrderActivity extends TitleBarMVPActivity<HotelCreateOrderContract.Presenter> implements View.OnClickListener, HotelCreateOrderContract.View, CCCostCheckResult.View, RenderPageSingleSelectPopwindow.OnItemClickListener, TSStandardTypeFragment.IStandardTypeChangeListener {
    /**
     * Request code for the guest picker. The contact picker uses PASSENGER_CODE - 1, and
     * onActivityResult tells the two results apart by these values.
     */
    public final static int PASSENGER_CODE = 10002;
    /**
     * Request code for the remark screen opened by entryRemarkActivity; its result is read by
     * fetchRemarkDataFromIntent.
     */
    public final static int REMARK_TYPE_CODE = 23;
    /**
     * Set by onClick before the shared popup opens and read by OnItemClick to decide whether the
     * picked item is a room count or an arrival time. Being static, the value is shared by every
     * instance of this activity.
     */
    public static boolean isSelect_Rooms = false;  //标记弹窗选择的是否为房间数

    private HotelGuestAdapter mHotelGuestAdapter;             //酒店住客adapter
    private AlertDialog mDialog;                    //酒店信息的dialog
    private RecyclerView moreRoomServiceRV;         //酒店更多房间信息和服务信息
    private ImageView mDialogBackIV;                //返回按钮
    private TextView mDialogTitle;                  //对话框头信息
    private ImageView mGoMoreInfoIV;                //跳转更多房间信息的按钮
    private RelativeLayout mRuleRL;

    private TextView cancelRuleTv;                  //酒店是否可免费取消
    private TextView cancleRuleTip;                 //酒店取消规则描述

    private TextView addBed;            //住客信息床型
    private TextView supportForeing;    //可否携带外宾

    private TextView mHotelNameTv;            //酒店名字
    private TextView mStayDateTv;             //入住时间
    private TextView mAwayDateTv;             //离店时间
    private TextView mStayLengthTv;           //住了多少天
    private TextView mRoomInformationTv;      // 房型信息
    private TextView mBreakfastInformationTv; // 房型信息-早餐
    private TextView mNumberOfRoomsTv;        //订房间数
    private TextView mEtOccupancyPersonName;  //住客名字
    private InScrollListView mListViewOccupancy;      //住客名单
    private ImageView mAddOccupancyIv;        // 增加住客名
    private TextView mSelectContactEt;     // 选择联系人
    private ImageView mSelectContactIv;       //选择联系人的按钮
    private EditText mContactNumberEt;         //联系人电话号码
    private TextView mArrivalLatestTv;         //最晚到达时间
    private TextView mOrderNotesTv;             //预定须知
    private FrameLayout mCostCenterFragmentLayout;  //预定原因，费用中心
    private TextView mCanNotCanceledInfoTv;          //选择不同房型后，不可撤销差旅的具体规则
    private TextView mCancleTypeContent;            //撤销类型；
    /**
     * Overlay shown while a popup is open; hidden again by the popup's dismiss callback and by
     * OnItemClick.
     */
    private View mViewGaussianLayer;                //高斯模糊的蒙板层
    private TextView mOrderTotalPriceTv;            //订单总价
    /**
     * Its arrow drawable is flipped up or down by setDetailDrawable, together with the same label
     * in the guarantee bottom bar.
     */
    private SVGTextView mRoomDetailTv;              //房费明细，为svg化的箭头做了特殊处理
    private TextView mSubmitOrderHotelTv;               //提交订单按钮
    private TextView mTvUnmatchStandardDetail;           //不符合差标的详情


    private ConfigRenderCompont mConfigRenderCompont;       //动态配置项
    private CostCenterCompont mCostCenterCompont;           //费用中心
    private CCCostCheckPresenter mCCCostCheckPresenter;     //费用中心校验

    /**
     * Reused across submits: getCreateOrderParameter passes it to the presenter's basic request
     * builder and keeps what that builder returns.
     */
    private HotelCreateOrderModel hotelCreateModel;           //创单信息
    private RoomInfo roomInfo;                //服务传过来的房间信息
    private HotelDetailRes hotelDetailRes;            //服务传过来的酒店信息
    /**
     * Throughout this class channels.get(0) of this plan is treated as the booked channel. Its
     * price, daily prices, channel id, supplier id and bind value all come from that first entry.
     */
    public RatePlan ratePlan;                   ///房型信息
    /**
     * These three strings are read from shared preferences in initalDataFromIntent. beginCheckIn
     * is parsed with the pattern yyyy-MM-dd, and stayawayLenth is parsed as the number of nights.
     */
    private String stayawayLenth;       // 一共住了多少天。
    private String beginCheckIn;
    private String awayTime;
    public RelativeLayout bottomLayoutGuareent;      //担保时的底部布局
    public RelativeLayout normalPaySlary;      //普通支付的底部布局
    public TextView guaranteenTotalPrice;
    public TextView guarateenPrice;
    public LinearLayout guyLayout;
    public TextView guyContent;

    /**
     * Built from the selected passengers by convertCommonPassager2HotelGuest inside createOrder.
     * showInfoDialog and getCreateOrderParameter read it, so both must run after that conversion.
     */
    private List<HotelGuestInfo> mGuestChoiceList;

    /**
     * Index in the arrival-time list whose full date-time equals the plan's hold time, or -1 if
     * none matches. Set by configGuarenteeType and used to tag that row when guaType is 3.
     */
    int needGuaitem = -1;

    /**
     * One popup is created lazily and reused for style 2 (fee breakdown), 3 (latest arrival) and 4
     * (room count).
     */
    private RenderPageSingleSelectPopwindow mSingleSelectPopWindow;//房间数、最晚到达时间和房费明细的选择弹窗

    /**
     * Plain arrival text last chosen; setGuaMoneContent appends the guarantee amount to it when
     * the guarantee bar is shown.
     */
    private String defaultLastArriveTime = "18:00"; //选择最晚到达的时间后的默认显示；

    private InputApplyNumView inputApplyNumView;//申请单编号

    /**
     * Standard-type info for business type 3, loaded only for business trips. checkHotelRule sends
     * no staff while it is null.
     */
    private TSBusStandardTypeInfo hotelStandardTypeInfo;

    /**
     * Insertion order is kept, so the fee popup lists the pay summary row first and then one row
     * per day. updateCreateOrderInfo rewrites the same keys, which replaces values without moving
     * them.
     */
    public LinkedHashMap<String, String> mOrderTotalInfoDetail = new LinkedHashMap<String, String>();  //酒店总价的明细
    /**
     * Static remark groups keyed by group title. The position of a key in this map is the group
     * number packed into remark indices, and the map is cleared and refilled from each price-plan
     * result.
     */
    public static LinkedHashMap<String, ArrayList<String>> remarkDatas = new LinkedHashMap<>();   //预定须知 的数据源


    //城市信息
    public HotelCityModel cityModel;

    // 差标等级/商旅类型
    private int travelType = 0;

    //公因私判断，0 为公，1 为私
    private int mBusinessPersonalTag = 0;

    /*判断是否使用老版本服务费接口 true为老版;*/
    private boolean useOldFeeInterface = true;

    //聚合后的人员信息
    private ArrayList<CommonPassenger> mPassengerChoiceList = new ArrayList<CommonPassenger>();

    //政策控制后的信息
    private ArrayList<TSViolationModel> mTSViolationModel = new ArrayList<TSViolationModel>();

    private ArrayList<TSCostCenterModel> mDefaultCostCenter = new ArrayList<TSCostCenterModel>();     //差标审批单填写默认值；

    /**
     * Fallback arrival choices, used only when neither the intent list nor ratePlan.selectT has
     * entries. Items carrying the next-day prefix are resolved to the day after check-in by
     * configGuarenteeType and OnItemClick.
     */
    public static List<String> lastArriveTimeArrDefaul = new ArrayList<String>() {{
        add("12:00");
        add("13:00");
        add("14:00");
        add("15:00");
        add("16:00");
        add("17:00");
        add("18:00");
        add("19:00");
        add("20:00");
        add("21:00");
        add("22:00");
        add("23:00");
        add("23:59");
        add("次日01:00");
        add("次日02:00");
        add("次日03:00");
        add("次日04:00");
        add("次日05:00");
        add("次日06:00");

    }};

    /**
     * Arrival choices passed in the intent; when non-empty they take priority over
     * ratePlan.selectT and the default list, both here and in the popup.
     */
    private List<String> selectLst = new ArrayList<String>();

    /**
     * Set by notifyCreateOrderResult. The animated dialog's dismiss listener also checks it for an
     * order id before going to the detail screen.
     */
    private HotelCreateOrderResultModule mCreateOrderResult;

    //房费总价
    double totalPirce;
    double tecFee;
    //房费加服务费总价
    double totalPirceWithFee;

    /**
     * Recomputed by getOrderFeeSum on each fee update. It is shown in the popup fee row and copied
     * into the order request and into the result handed to the detail screen.
     */
    Double serviceCharge = new Double(0.0D);
    /**
     * Markup taken from the price-plan result. It is added to the displayed total, to the amount
     * sent with the order and to the per-room price given to the cost center.
     */
    Double mAccountAddprice = new Double(0.0D); //加价
    int platType = 1;       //平台方式
    private String currencyType;//货币类型；
    private String contactStaffId;  //联系人ID；

    private String mUserAccount;
    /**
     * Set from the pay-permission callback and later overwritten with ratePlan.payType by the
     * price-plan callback, so whichever of the two runs last decides the value.
     */
    int mPayType;         //支付状态；

    /**
     * Position of the chosen arrival item, handed back to the popup so the same row is preselected
     * when it reopens.
     */
    int lastTSelect = 0;

    /**
     * Filled at submit by checkCostCenterValide, then sent with the order and with the cost check
     * request.
     */
    private ArrayList<CCCostCenterTrainOrCarInfoVo> mCCostCenterInfovos;     //获取费用中心信息；

    /**
     * roomNumDigt and bookRoomIndex move together. The room list reads "1间" to "N间", so index =
     * count - 1: picking "3间" gives position 2 and count 3.
     */
    int roomNumDigt = 1;
    int bookRoomIndex = 0;// 索引默认为0，对应房间数默认为1；
    private String remarkContent;                   //订单备注信息，预定须知后边的内容
    private String personalRemarkContent;           // 订单备注信息，特殊备注
    /**
     * Full latest-arrival timestamp in the form yyyy-MM-dd HH:mm:ss. Set in initalDataFromIntent,
     * on each arrival selection, and by setLastTTime before a prepaid order is built.
     */
    private String lastT;                           //最晚到达时间
    private String lastTContent;
    private ApplyInfoRes mApplyInfoRes;            //申请单
    /**
     * Seconds the animated confirm dialog stays, also used as its interval; replaced by the third
     * field of the system parameter.
     */
    int dialogShowTime = 5;

    /**
     * Guarantee type from the price-plan result; copied into the data passed to the order detail
     * screen.
     */
    public int guaType;
    /**
     * Hold time that lastT is compared with for guarantee type 3. Set from the price-plan result,
     * or lazily from ratePlan.holdTime on the first popup selection if still null.
     */
    public Date guaDate;//保留时间
    /**
     * Guarantee amount: first from ratePlan.guaMoney, then from the price-plan result and from
     * each pre-create response.
     */
    int guaMone;//担保金额
    /**
     * Seven-part flag string rebuilt by setFlag just before each order request.
     */
    public StringBuilder orderFlag;
    /**
     * Packed remark selections (group in the high bits, item in the low 20 bits), sent to and
     * returned by the remark screen.
     */
    public ArrayList<Integer> remarkSelectIndex = new ArrayList<Integer>();

    /**
     * Whether the remark screen shows its free-text input; set from remarkS of the price-plan
     * result.
     */
    public boolean remarkInputIsOpen = true;
    /**
     * Guard so showConfirmMonthly opens the detail screen once, even though both the create result
     * and the dialog dismiss can call it.
     */
    public boolean createSucess = false;

    int mInvoiceType;
    /**
     * True until the first presenter callback runs initViewAndData. Each of those callbacks clears
     * it before calling, so page data is loaded only once.
     */
    private boolean isFirstLoad = true;
    /**
     * Set once a bottom popup has been shown. After that, the fee breakdown is placed at an
     * absolute position instead of as a drop-down.
     */
    private boolean mShowRoomsPopuped = false;
    /**
     * True only between a submit that needs pre-creation and its response. While it is set,
     * notifyPreCreateOrder creates the order instead of updating the guarantee.
     */
    private boolean mPreCreateForSubmit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_create_order);
        // Widgets are bound first so initSelectAdapter can attach the guest adapter. The adapter
        // must exist before initalDataFromIntent calls it; page data itself is loaded later by the
        // first presenter callback.
        initAllWidget();
        initSelectAdapter();
        // Relies on mBusinessPersonalTag, which initAllWidget has just read, because the dynamic
        // form is rendered only for business trips.
        entryRenderPage();
        // The answers to these queries arrive through the view callbacks, and the first of those
        // runs initViewAndData.
        presenter.queryPayPermission();
        presenter.getAllSystem();
    }

    private void initViewAndData() {
        //从意图中获取过来的信息；
        if (!initalDataFromIntent(getIntent().getExtras()))
            return;
        // Runs after intent data is loaded because the title depends on the business/personal tag,
        // and the later steps read ratePlan, roomInfo and the stay dates.
        initTitlebarData();
        initPageProperty();
        entryCostCenter();
        // Fills the fee breakdown and totals for the default single room.
        updateCreateOrderInfo();
        initConfirmDialogContent();


        presenter.getHotelOrderCreateAddParamter();
        // The service fee is queried only for pay types other than 2 and 3; the boolean picks the
        // old or new interface from the intent extra.
        if (!(ratePlan.payType == 2 || ratePlan.payType == 3)) {
            presenter.getServiceFee(useOldFeeInterface);
        }
        {
            if (ratePlan.proType == 1 || ratePlan.proType == 4) {
                payConfig += "P";
            } else if (ratePlan.proType == 2) {
                payConfig += "A";
            } else {
                payConfig += "G";
            }

            if (ratePlan.logoN.contains("协议")) {
                payConfig += "C";
            } else {
                payConfig += "N";
            }

            if (ratePlan.bookType == 1) {
                payConfig += "I";
            } else {
                payConfig += "N";
            }
        }

        // Its callback may append a day or night letter to payConfig and then requests the three
        // dialog configs keyed by it, so the three letters above must already be in place.
        presenter.getNightDayConfigParament();
    }

    private void initTitlebarData() {
        // The title text is followed by a 12dp business or personal suffix chosen by
        // mBusinessPersonalTag.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (mBusinessPersonalTag == 0) {
            spannableStringBuilder.append("填写订单").append(SpannableStringUtils.setTextSize(" (因公)", PixelUtil.dp2px(mContext, 12)));
        } else {
            spannableStringBuilder.append("填写订单").append(SpannableStringUtils.setTextSize(" (因私)", PixelUtil.dp2px(mContext, 12)));
        }
        setTitle(spannableStringBuilder);
        // Starts the fee breakdown map afresh before updateCreateOrderInfo fills it.
        mOrderTotalInfoDetail = new LinkedHashMap<>();
    }

    //initData
    private boolean initalDataFromIntent(Bundle bundle) {
        // Returns false, shows a toast and finishes when the hotel detail, room, hotel id or rate
        // plan is missing. Callers must stop on false, since the other fields stay unset.
        SPUtils spUtils = new SPUtils(mContext);
        ratePlan = (RatePlan) bundle.getSerializable("hotel_room_rateplan");
        // A serviceFee extra equal to "0", or an absent one, selects the old service-fee
        // interface.
        useOldFeeInterface = bundle.getString("serviceFee", "0").equalsIgnoreCase("0") ? true : false;
        hotelDetailRes = (HotelDetailRes) bundle.getSerializable("hotel_detail_res");
        roomInfo = (RoomInfo) bundle.getSerializable("hotel_room_info");
        mInvoiceType = bundle.getInt("hotel_mInvoiceType");
        // Guarded separately because it runs before the null checks below.
        guaMone = ratePlan != null ? ratePlan.guaMoney : 0;
        selectLst = (List<String>) bundle.getStringArrayList("hotel_last_time_list");

        if (!(hotelDetailRes == null || roomInfo == null || hotelDetailRes.hId == null || ratePlan == null)) {
            isCheckIdentity = ratePlan.isCheckIdentity;
            if (ratePlan.isCheckIdentity) {
                mHotelGuestAdapter.setCheckIdentity(true);
                mHotelGuestAdapter.notifyDataSetChanged();
            }

            if (hotelCreateModel == null) {
                hotelCreateModel = new HotelCreateOrderModel();
            }
            // Built now so the room info dialog can later decide whether to offer the services
            // view.
            mHotelServiceList = getRoomServices();

            // The tag is read again under the same key initAllWidget used.
            mBusinessPersonalTag = spUtils.getValue("hotel_business_personal_tag", 0);

            // The check-in date defaults to "0" and the other two to empty when nothing was
            // stored.
            beginCheckIn = spUtils.getValue("hotel_stay_date", "0");
            awayTime = spUtils.getValue("hotel_away_date", "");
            stayawayLenth = spUtils.getValue("hotel_away_number", "");

            // initCityInfo may switch the guest adapter's display, so it needs the adapter created
            // in onCreate.
            initCityInfo();
            //最晚到达时间
            if (ratePlan.payType == 2 || ratePlan.payType == 3) {
                // For pay types 2 and 3, the latest arrival defaults to 18:00 on the check-in day
                // and the guarantee row index is looked up. Other plans hide the arrival row and
                // use the end of the check-in day.
                lastT = beginCheckIn + " 18:00:00";
                //判断担保类型 与最晚到达时间
                configGuarenteeType();
            } else {
                findViewById(R.id.ll_arrival_latest).setVisibility(View.GONE);
                lastT = beginCheckIn + " 23:59:59";
            }
            return true;
        }
        ToastUtils.showMessage(getString(R.string.hotel_id_error));
        finish();
        return false;
    }

    public void setLastTTime() {
        // Recomputes lastT for plans without an arrival choice. Both the check-in date and now are
        // cut to local midnight with Time. If now is no later than 24 hours after check-in
        // midnight, which also holds for any time before check-in, lastT is the check-in date at
        // 23:59:59; otherwise it is today at 12:00:00.
        Time time = new Time();
        long beginTime = DateUtil.getDate(beginCheckIn, "yyyy-MM-dd").getTime();
        time.set(beginTime);
        time.second = 0;
        time.minute = 0;
        time.hour = 0;

        beginTime = time.toMillis(false);
        long currentTime = System.currentTimeMillis();
        boolean isCurrentDay = currentTime <= beginTime + 24 * 60 * 60 * 1000;
        time.set(currentTime);
        time.second = 0;
        time.minute = 0;
        time.hour = 0;
        currentTime = time.toMillis(false);
        if (isCurrentDay) {
            lastT = beginCheckIn + " 23:59:59";
        } else {
            lastT = TimeUtils.getFormatTimeStr(currentTime, "yyyy-MM-dd") + " 12:00:00";
        }
    }

    public void configGuarenteeType() {
        List<String> tmpe;
        // Uses the same source order as the arrival popup (intent list, then ratePlan.selectT,
        // then the default list), so row indexes agree with the popup rows.
        if (selectLst != null && selectLst.size() > 0) {
            tmpe = selectLst;
        } else if (ratePlan.selectT != null && ratePlan.selectT.size() > 0) {
            tmpe = ratePlan.selectT;
        } else {
            tmpe = lastArriveTimeArrDefaul;
        }
        for (int i = 0; i < tmpe.size(); i++) {
            String currentYearMonDay = DateUtil.dateFormatYyyyMMDD(DateUtil.getDateExclusiveHourMiSS(beginCheckIn).getTime());
            // Each item becomes the check-in date plus the item plus ":00". A next-day item uses
            // the following date and drops its two-character prefix, so "次日02:00" becomes the next
            // date with " 02:00:00".
            String houtTime = tmpe.get(i) + ":00";
            if (tmpe.get(i).contains("次日")) {
                currentYearMonDay = DateUtil.dateFormatYyyyMMDD(DateUtil.getDateExclusiveHourMiSS(beginCheckIn).getTime() + 1 * 24 * 60 * 60 * 1000);
                houtTime = houtTime.substring(2);
            }
            currentYearMonDay = currentYearMonDay + " " + houtTime;
            // Compared with holdTime ignoring whitespace and case. The first match wins and its
            // row index is kept; with no hold time or no match the index stays -1.
            if (ratePlan.holdTime != null && currentYearMonDay.replaceAll("\\s", "").equalsIgnoreCase(ratePlan.holdTime.replaceAll("\\s", ""))) {
                needGuaitem = i;
                break;
            }
        }
    }

    /**
     * Builds orderFlag from rate plan flags in the order listed inside. For example, bookType 1,
     * breakfast count 2, no foreign guests, TMC sale 1 and invoice 0 give "1100100"; the invoice
     * value is appended as it is.
     */
    public void setFlag() {
        // 依次拼接：预约确认、早餐、外宾、0、TMC协议、0、发票
        if (ratePlan != null) {

            orderFlag = new StringBuilder();

            if (ratePlan.bookType == 1) {
                orderFlag.append(1);
            } else {
                orderFlag.append(0);
            }

            if (ratePlan.breakf > 0) {
                orderFlag.append(1);
            } else {
                orderFlag.append(0);
            }
            if (ratePlan.forei) {
                orderFlag.append(1);
            } else {
                orderFlag.append(0);
            }

            orderFlag.append(0);

            if (ratePlan.channels.get(0).istmcSale == 1) {
                orderFlag.append(1);
            } else {
                orderFlag.append(0);
            }

            orderFlag.append(0);

            orderFlag.append(ratePlan.channels.get(0).invoice);


            // If a daily price matches the check-in date, totalPirce is set to the channel's
            // single price. getCreateOrderParameter calls this method right before building the
            // request.
            if (ratePlan.channels != null && ratePlan.channels.size() > 0 && ratePlan.channels.get(0).dailyPrices != null && ratePlan.channels.get(0).dailyPrices.size() > 0) {

                for (int i = 0; i < ratePlan.channels.get(0).dailyPrices.size(); i++) {
                    MDailyPrice dailyPrice = ratePlan.channels.get(0).dailyPrices.get(i);
                    if (dailyPrice.dailyTime.equalsIgnoreCase(beginCheckIn)) {
                        totalPirce = ratePlan.channels.get(0).price;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Parses the stored city JSON. For a business-district city the next area name is used as the
     * city name, and an empty province gets a placeholder text.
     */
    private void initCityInfo() {
        String cityHistory = new SPUtils(mContext).getValue("hotel_stay_city", "");
        cityModel = JSON.parseObject(cityHistory, HotelCityModel.class);
        if (cityModel.isBusinessCity) {
            cityModel.cityName = cityModel.nextAreaName;
        }

        if (cityModel.province == null || cityModel.province.isEmpty()) {
            cityModel.province = "出错了...";
        }

        // Certain city codes or province names switch the guest adapter to show spelled names.
        if (cityModel.cityCode.contains("001030001") || cityModel.cityCode.contains("001029001") || cityModel.province.contains("台湾")) {
            mHotelGuestAdapter.setShowSpellName(true);
        }
    }

    /**
     * Turns each key of the room's service map into a section header with a copy of its strings.
     * With no map the list is empty, which later hides the more-info arrow in the room dialog.
     */
    private ArrayList<HotelService> getRoomServices() {
        ArrayList<HotelService> hotelServices = new ArrayList<HotelService>();
        if (roomInfo.service != null) {
            Map<String, List<String>> map = roomInfo.service;

            for (String s : map.keySet()) {
                HotelService hs = new HotelService();
                ArrayList<String> str = new ArrayList<String>();
                str.addAll(map.get(s));
                hs.setHeaderText(s);
                hs.setNormalList(str);
                hotelServices.add(hs);
            }
        }
        return hotelServices;
    }

    /**
     * 初始化控件
     */
    private void initAllWidget() {
        // The tag is read here, before any intent data, because entryRenderPage in onCreate needs
        // it.
        mBusinessPersonalTag = new SPUtils(mContext).getValue("hotel_business_personal_tag", 0);
        if (mBusinessPersonalTag == 0) {
            //加载差标类型选择Fragment
            hotelStandardTypeInfo = TSStandardTypeConfig.newInstance().getBusStandardTypeInfo(3);
            // Business trips add the standard-type picker for business type 3, and travelType
            // starts from the first configured standard type.
            TSStandardTypeFragment standardTypeFragment = TSStandardTypeFragment.getInstance(3, hotelStandardTypeInfo, this);
            if (standardTypeFragment != null) {
                FragmentTransaction fra = getSupportFragmentManager().beginTransaction();
                fra.add(R.id.fl_standard_type_container, standardTypeFragment).commit();
            }
            if (hotelStandardTypeInfo != null) {
                travelType = hotelStandardTypeInfo.standardTypeList.get(0).standardType;
            }
        }
        mHotelNameTv = (TextView) findViewById(R.id.tv_hotel_name);        //酒店名字;
        mStayDateTv = (TextView) findViewById(R.id.tv_stay_date);           //入住日期;
        mAwayDateTv = (TextView) findViewById(R.id.tv_away_date);           //离店日期;
        mStayLengthTv = (TextView) findViewById(R.id.tv_stay_length);       //住了多少天；
        mRoomInformationTv = (TextView) findViewById(R.id.tv_room_information); //房型信息
        mBreakfastInformationTv = (TextView) findViewById(R.id.tv_breakfast_information); // 房型信息-早餐
        mNumberOfRoomsTv = (TextView) findViewById(R.id.tv_number_of_rooms);      //订房间数

        mEtOccupancyPersonName = (TextView) findViewById(R.id.et_occupancy_person_name);  //未选住客时的提示
        mListViewOccupancy = (InScrollListView) findViewById(R.id.list_view_occupancy);                    //住客名单
        mAddOccupancyIv = (ImageView) findViewById(R.id.iv_add_occupancy);                 //增加住客信息

        mSelectContactEt = (TextView) findViewById(R.id.et_select_contact);              //选择联系人
        mSelectContactIv = (ImageView) findViewById(R.id.iv_select_contact);               //选择联系人
        mContactNumberEt = (EditText) findViewById(R.id.et_contact_number);              //联系人的电话

        mArrivalLatestTv = (TextView) findViewById(R.id.tv_arrival_latest);             //最晚到达时间
        mOrderNotesTv = (TextView) findViewById(R.id.tv_order_notes);                    //订单备注
        mCostCenterFragmentLayout = (FrameLayout) findViewById(R.id.cost_center_fragment_layout); //费用中心
        mCanNotCanceledInfoTv = (TextView) findViewById(R.id.tv_can_not_canceled_info);          //选择不同房型后，不可撤销差旅的具体规则
        mCancleTypeContent = (TextView) findViewById(R.id.cancle_tip_content);
        mViewGaussianLayer = findViewById(R.id.view_gaussian_layer);
        mOrderTotalPriceTv = (TextView) findViewById(R.id.tv_order_total_price);
        mRoomDetailTv = (SVGTextView) findViewById(R.id.tv_room_detail);
        guyLayout = (LinearLayout) findViewById(R.id.guyLayout);

        guyContent = (TextView) findViewById(R.id.guyContent);
        guarateenPrice = (TextView) findViewById(R.id.tv_order_total_price_guareent); //担保金额
        guaranteenTotalPrice = (TextView) findViewById(R.id.tv_order_total_normal_price_guareent);    //实际总价
        mSubmitOrderHotelTv = (TextView) findViewById(R.id.tv_submit_order_hotel);      //创建订单按钮


        inputApplyNumView = (InputApplyNumView) findViewById(R.id.hotel_apply_input);
        mTvUnmatchStandardDetail = (TextView) findViewById(R.id.tv_unmatch_standard_detail);
        mTvUnmatchStandardDetail.setOnClickListener(this);
        bottomLayoutGuareent = (RelativeLayout) findViewById(R.id.bottom_layout_guareent);
        normalPaySlary = (RelativeLayout) findViewById(R.id.bottom_layout);
        // Loads the application-number field's configuration for the user's company with type 2.
        inputApplyNumView.getConfigInfo(AccountInfo.getAccountInfo(mContext).companyNo, 2);

        findViewById(R.id.tv_room_detail_gureete).setOnClickListener(this);
        mRoomInformationTv.setOnClickListener(this);
        mNumberOfRoomsTv.setOnClickListener(this);
        mAddOccupancyIv.setOnClickListener(this);
        mSelectContactIv.setOnClickListener(this);
        mOrderNotesTv.setOnClickListener(this);
        mRoomDetailTv.setOnClickListener(this);
        mSubmitOrderHotelTv.setOnClickListener(this);
        mArrivalLatestTv.setOnClickListener(this);
        // Shows 18:00 until an arrival time is picked.
        mArrivalLatestTv.setText(defaultLastArriveTime);

    }


    public void initSelectAdapter() {
        // The adapter's callback uses position -1 to remove one room and any other value to delete
        // the guest at that position.
        mHotelGuestAdapter = new HotelGuestAdapter(mContext, new HotelGuestAdapter.UpdateOrderFee() {
            @Override
            public void update(int position) {
                // The count never drops below 1, but the breakdown is refreshed in both cases.
                if (position == -1) {                                            /* position 为 -1 时减少一间房*/
                    if (roomNumDigt > 1) {
                        roomNumDigt--;
                        bookRoomIndex--;//  索引减一，使房间数文本框显示相应的索引值；
                        mNumberOfRoomsTv.setText(roomNumDigt + "间");
                        mHotelGuestAdapter.setMaxGuestNumber(roomNumDigt);  //更新adapter
                    }
                    updateCreateOrderInfo();                                     //更新明细
                } else {
                    updateDeleteInfo(position);
                }
            }
        });
        mHotelGuestAdapter.setList(mPassengerChoiceList);
        // Guests are capped at one per room.
        mHotelGuestAdapter.setMaxGuestNumber(roomNumDigt);                               //设置可选住客的最大数量
        mListViewOccupancy.setAdapter(mHotelGuestAdapter);                      //加载adapter
    }


    public void initPageProperty() {
        if (hotelDetailRes != null && hotelDetailRes.hName != null) {
            mHotelNameTv.setText(hotelDetailRes.hName);
        }

        // For pay type 3, guarantee types 1, 2 and 4 show the guarantee bars at once, and types 0
        // and 5 hide them. Type 3 waits until an arrival time can be compared with the hold time.
        if (ratePlan.payType == 3) {
            if (ratePlan.guaType == 1 || ratePlan.guaType == 2 || ratePlan.guaType == 4) {
                showGuayView(true);
            } else if (ratePlan.guaType == 0 || ratePlan.guaType == 5) {
                showGuayView(false);
            }
        }

        // 取消规则直接取自 ratePlan
        if (ratePlan != null) {
            setCancleClause(ratePlan.cancel, ratePlan.clause);
            StringBuilder breakFast = new StringBuilder();
            // The summary line reads room name | breakfast | bed type, with an empty bed part when
            // the bed type is unknown.
            breakFast.append(roomInfo.roomN + "|");
            breakFast.append(ratePlan.breakfDesc);
            breakFast.append("|" + (roomInfo.bedTypeDesc == null ? "" : roomInfo.bedTypeDesc));
            mBreakfastInformationTv.setText(breakFast.toString());
        }

        mStayDateTv.setText(beginCheckIn);
        mAwayDateTv.setText(awayTime);
        mStayLengthTv.setText("共" + stayawayLenth + "晚");                      //住的天数
    }

    /**
     * Maps cancel values 1 to 3 to their labels. Any other value hides both the label and the
     * clause view, while the clause text is still set. Called with the rate plan values first and
     * with each pre-create response later.
     */
    public void setCancleClause(int cancel, String clause) {
        //退改签规则 cancel：1-免费取消；2-限时取消；3-不可取消
        if (cancel == 1) {
            mCancleTypeContent.setText("免费取消");
        } else if (cancel == 2) {
            mCancleTypeContent.setText("限时取消");
        } else if (cancel == 3) {
            mCancleTypeContent.setText("不可取消");
        } else {
            mCancleTypeContent.setVisibility(View.GONE);
            mCanNotCanceledInfoTv.setVisibility(View.GONE);
        }
        mCanNotCanceledInfoTv.setText(clause);
    }

    /**
     * Swaps the normal bottom bar with the guarantee bar and shows or hides the guarantee notice
     * with it.
     */
    public void showGuayView(boolean isShow) {
        if (isShow) { /*显示担保信息；*/
            guyLayout.setVisibility(View.VISIBLE);
            bottomLayoutGuareent.setVisibility(View.VISIBLE);
            normalPaySlary.setVisibility(View.GONE);
        } else {
            guyLayout.setVisibility(View.GONE);
            bottomLayoutGuareent.setVisibility(View.GONE);
            normalPaySlary.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An error on the first callback still loads the page from intent data.
     */
    @Override
    public void showErrorMsg(String msg) {
        if (isFirstLoad) {
            isFirstLoad = false;
            initViewAndData();
        }
    }

    @Override
    public void showErrorView(String msg) {
        if (isFirstLoad) {
            isFirstLoad = false;
            initViewAndData();
        }
    }


    /**
     * Texts for the confirm dialog and the detail screen. Defaults come from
     * initConfirmDialogContent and may be replaced by server configs.
     */
    String payConfirmContent = "";
    String payDialogTile = "";
    String payDialogContent = "";
    /**
     * Key matched against config entries; built in initViewAndData and possibly extended in
     * notifyPayNightDayConfirmTitle.
     */
    String payConfig = "";


    public void initConfirmDialogContent() {
        // Sets default product and title texts by pay type (1, 2, or any other), and the
        // confirmation text by bookType. The config callbacks may overwrite them later.
        if (ratePlan.payType == 1) {
            dialogProductType = "预付产品，无需在前台拿发票。由云途出行提供";
            payDialogTile = "订单确认后将为你整晚保留";
        } else if (ratePlan.payType == 2) {
            dialogProductType = "到付产品,请前往酒店前台索要发票";
            payDialogTile = "订单确认以后请在保留时间到店";
        } else {
            dialogProductType = "担保产品，请前往酒店前台索要发票";
            payDialogTile = "订单确认后将为你整晚保留";
        }
        if (ratePlan.bookType == 1) {
            payConfirmContent = "此单可立即确认";
        } else {
            payConfirmContent = "此单需要人工向酒店确认，请关注订单状态";
        }

        // The content is the product text and the confirmation text on two lines.
        payDialogContent = dialogProductType + "\n" + payConfirmContent;
    }

    /**
     * Created in showInfoDialog and dismissed in showConfirmMonthly.
     */
    MultiAnimalDialog multiAnimalDialog;

    /**
     * Confirm-time text. notifySystemParament rewrites it through returnValue, and
     * notifyCreateOrderContent may replace it.
     */
    String dialogNowSureShowTime = "支付后大约需要30分钟确认";
    String dialogProductType = "预付产品，无需在前台拿发票。由云途出行提供";

    public void showInfoDialog() {
        String guestName = "";
        // Joins guest names with "/" and drops the final slash, so guests A and B give "A/B". It
        // relies on createOrder having checked that guests exist.
        for (HotelGuestInfo guestInfo : mGuestChoiceList) {

            guestName += guestInfo.staffN + "/";
        }
        multiAnimalDialog = new MultiAnimalDialog(mContext, presenter.generaterCreateInfo(ratePlan, dialogProductType, beginCheckIn, awayTime, guestName.substring(0, guestName.length() - 1), dialogNowSureShowTime));
        multiAnimalDialog.setBizType(BizType.HOTEL);
        multiAnimalDialog.setBookType(ratePlan.bookType);
        multiAnimalDialog.setSumShowTime(dialogShowTime);
        multiAnimalDialog.setInterValTime(dialogShowTime);
        multiAnimalDialog.show();
        // If the create result already has an order id when the dialog closes, the detail screen
        // opens; createSucess keeps that from happening twice.
        multiAnimalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mCreateOrderResult != null && mCreateOrderResult.oId != null) {
                    showConfirmMonthly();
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new HotelCreateOrderPresent();
    }

    /**
     * 初始化房间选择
     */

    public void initRoomNumberWidget(int style) {
        // Shows the shared popup in one of three styles: 2 fee breakdown, 3 latest arrival, 4 room
        // count.
        mViewGaussianLayer.setVisibility(View.VISIBLE);
        if (mSingleSelectPopWindow == null) {
            mSingleSelectPopWindow = new RenderPageSingleSelectPopwindow(this, style, R.layout.public_custom_popup_window_no_cancle_title, false);
        }

        mSingleSelectPopWindow.setStyle(style);
        // Clears any tag left from an earlier arrival list before new data is set.
        mSingleSelectPopWindow.setExtendsSelect(-1, "");
        View contentView = mSingleSelectPopWindow.getContentView();

        //服务费展示开关
        boolean isOpen = new SPUtils(mContext).getValue("service_free_param_List", false);
        // A stored switch shows the service-fee row. Setting hasServiceFee also adds 20dp in
        // setDialogHeight.
        if (isOpen) {
            contentView.findViewById(R.id.fl_hotel_service_fee).setVisibility(View.VISIBLE);
            TextView serviceFeeTv = (TextView) mSingleSelectPopWindow.getContentView().findViewById(R.id.tv_service_fee);
            serviceFeeTv.setText(String.valueOf(serviceCharge));
            mSingleSelectPopWindow.setHasServiceFee(true);
        }

        if (style == 3 || style == 4) {//酒店房间数量/  预计到达时间
            if (style == 4) {//房间数
                mSingleSelectPopWindow.setSingleSelectPosition(bookRoomIndex);
                // Rows run from "1间" to canSelectRoomNum; with 3 rooms available the rows are 1间,
                // 2间 and 3间.
                mSingleSelectPopWindow.setDatas(new ArrayList<String>() {
                    {
                        for (int i = 1; i <= canSelectRoomNum; i++) {
                            add(i + "间");
                        }
                    }
                });
                setDialogHeight(canSelectRoomNum);
            } else { //到达时间
                mSingleSelectPopWindow.setSingleSelectPosition(lastTSelect);
                // The arrival list height is sized for 9 rows, which setDialogHeight caps.
                setDialogHeight(9);
                if (selectLst != null && selectLst.size() > 0) {
                    mSingleSelectPopWindow.setDatas(selectLst);//初始化数据
                } else if (ratePlan.selectT != null && ratePlan.selectT.size() != 0) {
                    mSingleSelectPopWindow.setDatas(ratePlan.selectT);//初始化数据
                } else {
                    mSingleSelectPopWindow.setDatas(lastArriveTimeArrDefaul);//初始化数据
                }
                // Guarantee type 3 tags the row matching the hold time, and types 1, 2 and 4 tag
                // the first row.
                if (ratePlan.payType == 3) {
                    if (ratePlan.guaType == 3) {
                        mSingleSelectPopWindow.setExtendsSelect(needGuaitem, "需担保");
                    } else if (ratePlan.guaType == 1 || ratePlan.guaType == 2 || ratePlan.guaType == 4) {
                        mSingleSelectPopWindow.setExtendsSelect(0, "需担保");
                    }
                }
            }

        } else if (style == 2) {
            mSingleSelectPopWindow.setDoubleDatas(mOrderTotalInfoDetail);
            setDialogHeight(mOrderTotalInfoDetail.size());
        }

        mSingleSelectPopWindow.setOnItemClickListener(this);
        mSingleSelectPopWindow.setCancleVisible(false);
        mSingleSelectPopWindow.setTitleVisible(false);
        mSingleSelectPopWindow.setOnDissmissCallBack(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewGaussianLayer.setVisibility(View.GONE);
                setDetailDrawable(false);
            }
        });
        mSingleSelectPopWindow.setPopTitle(null);
        mSingleSelectPopWindow.setTrascantDegree(1.0f);
        // The room and arrival pickers rise from the bottom, while the fee breakdown is placed
        // directly above the submit bar.
        if (style == 3 || style == 4) {                                                //房间数与到达时间从底部弹出
            mSingleSelectPopWindow.showWindow(mSubmitOrderHotelTv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            mShowRoomsPopuped = true;
        } else {
            // The content is measured so its height can lift it. As a drop-down it moves up by the
            // bar height plus the content height; after a bottom popup has been shown, it is
            // placed at the bar's screen y minus the content height.
            contentView.measure(0, 0);
            View confirmLayout = findViewById(R.id.rl_submit_order);
            int[] location = new int[2];
            confirmLayout.getLocationOnScreen(location);
            if (mShowRoomsPopuped) {
                mSingleSelectPopWindow.showAtLocation((View) findViewById(R.id.main_root_view), Gravity.NO_GRAVITY, 0, location[1] - contentView.getMeasuredHeight());
            } else {
                mSingleSelectPopWindow.showAsDropDown(confirmLayout, 0, -(confirmLayout.getMeasuredHeight() + contentView.getMeasuredHeight()));
            }
        }
        mViewGaussianLayer.setVisibility(View.VISIBLE);
    }

    /**
     * Height is 35dp per row, plus 20dp when the service-fee row shows. More than 8 rows is capped
     * at 295dp, or 315dp with the fee row. Example: 5 rows with the fee row give 195dp.
     */
    public void setDialogHeight(int size) {

        if (size > 8) {
            mSingleSelectPopWindow.setHeight(PixelUtil.dp2px(this, (mSingleSelectPopWindow.isHasServiceFee() ? 315 : 295)));
        } else {
            mSingleSelectPopWindow.setHeight(PixelUtil.dp2px(this, size * 35 + (mSingleSelectPopWindow.isHasServiceFee() ? 20 : 0)));
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Records the click for crash tracking before dispatching by view id.
        CrashTrail.getInstance().onClickEventEnter(view, HotelCreateOrderActivity.class);

        int viewId = view.getId();
        if (viewId == R.id.tv_room_information) { // 点击房间信息的文字显示更多酒店信息的dialog

            if (roomInfo != null && presenter != null) {
                presenter.initRoomInfo(roomInfo);

            }

        } else if (viewId == R.id.tv_number_of_rooms) { // 点击房间数量的时候，弹出选择框
            // The room picker opens only when more than one room can be booked.
            if (canSelectRoomNum > 1) {
                isSelect_Rooms = true;
                initRoomNumberWidget(4);
            }

        } else if (viewId == R.id.iv_add_occupancy) {
            // Each tracked action sends an analytics event before doing its work.
            MobclickAgent.onEvent(mContext, "DDTX_ZHR");
            selectGuestOrContact(true);

        } else if (viewId == R.id.iv_select_contact) {
            selectGuestOrContact(false);

        } else if (viewId == R.id.tv_order_notes) { // 点击订单备注进入另外一个界面
            entryRemarkActivity();

        } else if (viewId == R.id.tv_room_detail || viewId == R.id.tv_room_detail_gureete) {
            MobclickAgent.onEvent(mContext, "DDTX_DDMX");
            // Flips the arrows up; the popup's dismiss callback flips them back down.
            setDetailDrawable(true);
            initRoomNumberWidget(2);

        } else if (viewId == R.id.tv_submit_order_hotel) {
            // Submit starts with cost-center validation, which then leads to createOrder.
            MobclickAgent.onEvent(mContext, "DDTX_TJ");
            // 提交订单
            checkCostCenterValide();

        } else if (viewId == R.id.iv_dialog_cancel) { // 关闭对话框
            // These ids belong to the room info dialog, whose views route their clicks here.
            mDialog.dismiss();
        } else if (viewId == R.id.iv_dialog_back) { // 点击对话框的返回按钮重新显示房型明细
            roomStyleSwitchServer(false);
        } else if (viewId == R.id.rl_go_more_service) { // 点击按钮进入服务页面
            roomStyleSwitchServer(true);

        } else if (viewId == R.id.tv_arrival_latest) { // 点击到店时间后弹出选择框
            isSelect_Rooms = false;
            initRoomNumberWidget(3);
        } else if (viewId == R.id.tv_unmatch_standard_detail) {
            MatchRuleCompont.violateDetail(this, mTSViolationModel);
        }
    }

    //更新差标未达标情况
    private void updateUnmatchDetailState() {
        // Shows the over-standard detail link as soon as any selected guest has isOverStandard 1,
        // and hides it otherwise.
        for (CommonPassenger passanger : mPassengerChoiceList) {
            if (passanger.isOverStandard == 1) {
                mTvUnmatchStandardDetail.setVisibility(View.VISIBLE);
                return;
            }
        }
        mTvUnmatchStandardDetail.setVisibility(View.GONE);
    }

    public void setDetailDrawable(boolean isShowDialog) {
        if (isShowDialog) {
            mRoomDetailTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
            ((TextView) findViewById(R.id.tv_room_detail_gureete)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
        } else {
            mRoomDetailTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
            ((TextView) findViewById(R.id.tv_room_detail_gureete)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
        }
    }

    /**
     * 选择住客或联系人
     */
    public void selectGuestOrContact(boolean isGuest) {
        // For guests: up to roomNumDigt people, current guests preselected, result code
        // PASSENGER_CODE. For the contact: one person, nothing preselected, result code
        // PASSENGER_CODE - 1.
        SelectPersonComponent.Builder builder = new SelectPersonComponent.Builder();
        builder.setBizType(isGuest ? BizType.HOTEL : BizType.HOTEL_CONTACT).setContext(this).setTotalLimit(isGuest ? roomNumDigt : 1)
                .setTripType(mBusinessPersonalTag == 0 ? 0 : 1)
                .setSelectedContacts(mPassengerChoiceList).setTitle(isGuest ? getString(R.string.check_in_guest) : "联系人").setShowFrequent(true)
                .setShowSearchBar(true).setTmcNo(AccountInfo.getAccountInfo(this).tmcNo).setCompanyNo(AccountInfo.getAccountInfo(this).companyNo)
                .setRequestCode(isGuest ? PASSENGER_CODE : PASSENGER_CODE - 1);

        if (!isGuest) {
            builder.setSelectedContacts(new ArrayList<CommonPassenger>());
        }

        if (AccountInfo.getAccountInfo(mContext).isAttnRole == 1 && isGuest) {
            builder.setShowOutContacts(true);
        }
        // Personal trips get the frequent contacts, invite and enterprise contacts tabs. Business
        // guests picked by users with attn role 1 get outside contacts and the invite tab only.
        if (mBusinessPersonalTag == 1) {
            List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
            functionTypeList.add(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS);
            functionTypeList.add(SelectPersonComponent.FunctionType.INVITE_PERSON);
            functionTypeList.add(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT);
            builder.setFunctionList(functionTypeList);
        }

        //控制外部联系人权限
        else if (AccountInfo.getAccountInfo(mContext).isAttnRole == 1 && isGuest) {
            builder.setShowOutContacts(true);
            List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
            functionTypeList.add(SelectPersonComponent.FunctionType.INVITE_PERSON);
            builder.setFunctionList(functionTypeList);
        }
        builder.build().start();
    }

    /**
     * 房间dialog的服务和房型切换
     */
    public void roomStyleSwitchServer(boolean isServer) {
        // Switches the room dialog between the services view (back arrow, centred title) and room
        // info (rule row and more arrow). It needs the views bound by initRoomInfoDialogView.
        mDialogBackIV.setVisibility(isServer ? View.VISIBLE : View.GONE);
        mRuleRL.setVisibility(isServer ? View.GONE : View.VISIBLE);
        mGoMoreInfoIV.setVisibility(isServer ? View.GONE : View.VISIBLE);
        mDialogTitle.setGravity(isServer ? Gravity.CENTER : Gravity.LEFT);
        if (isServer) { //当传 true的时候表示显示服务范畴
            mDialogTitle.setText(R.string.hotel_product_detail_service);
            initIntroduceList();
        } else {  //展示房型图片，房型明细信息；
            initRoomInfoDialogRecyclerView();
        }
    }

    /**
     * 获取预定须知的输入信息
     */
    public void entryRemarkActivity() {

        // Passes the current selections, personal remark and input switch so the remark screen can
        // restore them.
        Bundle bundle = new Bundle();
        bundle.putSerializable("select_list", remarkSelectIndex);
        bundle.putString("personalRemarkContent", personalRemarkContent);
        bundle.putBoolean("isShowEdit", remarkInputIsOpen);
        IntentUtils.startActivityForResult(this, OrderRemarkActivity.class, bundle, REMARK_TYPE_CODE);//fetchRemarkDataFromIntent
    }

    /**
     * 页面结束后的返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled guest pick clears isPassengerReSelect, so a later standard-type change does
        // not reopen the picker.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == PASSENGER_CODE) {
                isPassengerReSelect = false;
            }
            return;
        }

        switch (requestCode) {
            case REMARK_TYPE_CODE: //从预定须知界面返回后的结果
                fetchRemarkDataFromIntent(data);
                break;

            case PASSENGER_CODE - 1: //添加联系人
                addContact(data.getExtras());
                break;

            case PASSENGER_CODE: //选择住客后返回
                addCheckInGuest(data.getExtras());
                break;
        }

    }

    //add contact
    public void addContact(Bundle bundleContactor) {
        // Takes only the first selected person. A staff member with an id gets a masked phone;
        // anyone else shows the phone as it is, or nothing.
        if (bundleContactor == null) {
            return;
        }

        ArrayList<CommonPassenger> contactorChoiceList = (ArrayList<CommonPassenger>) bundleContactor.getSerializable("SelectPassenger");

        if (contactorChoiceList == null || contactorChoiceList.isEmpty()) {
            return;
        }
        CommonPassenger commonPassenger = contactorChoiceList.get(0);
        if (commonPassenger.staffTMCInfo != null && commonPassenger.staffTMCInfo.StaffID != null) {

            contactStaffId = commonPassenger.staffTMCInfo.StaffID;
        } else {
            contactStaffId = "";
        }
        mSelectContactEt.setText(commonPassenger.PassengerName);
        if (commonPassenger.Phone != null) {
            if (contactStaffId != null && !contactStaffId.isEmpty()) {
                mContactNumberEt.setText(StringUtils.hideIdCardNum(commonPassenger.Phone, -1));
            } else {
                mContactNumberEt.setText(commonPassenger.Phone);
            }
        } else {
            mContactNumberEt.setText("");
        }
    }

    //get Add customInfo
    public void addCheckInGuest(Bundle bundlePassenger) {
        if (bundlePassenger == null)
            return;

        final ArrayList<CommonPassenger> backSelectList = (ArrayList<CommonPassenger>) bundlePassenger.getSerializable("SelectPassenger");

        // Scans the picked people for a mix of staff (isOuterContact 0) and outside contacts
        // (isOuterContact 1).
        boolean containNormalStaff = false;
        boolean containOutStaff = false;
        for (CommonPassenger commonPassenger : backSelectList) {
            if (!containNormalStaff && commonPassenger.passenger.isOuterContact == 0) {
                containNormalStaff = true;
            }
            if (!containOutStaff && commonPassenger.passenger.isOuterContact == 1) {
                containOutStaff = true;
            }
        }

        // When both kinds are picked and external contacts have their own cost center, the user is
        // told they cannot be mixed. Confirm keeps only the outside contacts; cancel keeps the
        // previous list.
        if (containOutStaff && containNormalStaff && CostCenterCompont.mDefaultCostCenterSettings != null && CostCenterCompont.mDefaultCostCenterSettings.enableCostExternalContact == 1) {
            Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "提示", "外部员工和正式员工不能同时选择", "取消", "确认");
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    mPassengerChoiceList.clear();
                    for (CommonPassenger commonPassenger : backSelectList) {
                        if (commonPassenger.passenger.isOuterContact == 1) {
                            mPassengerChoiceList.add(commonPassenger);
                        }
                    }

                    updateCreateOrderInfo();
                    entryCostCenter();
                    updateOrderFee();

                    mHotelGuestAdapter.notifyDataSetChanged();
                }
            });
            dialog.show();
        } else {
            // Otherwise the new list replaces the old one in place, because the guest adapter
            // holds this same list.
            mPassengerChoiceList.clear();
            mPassengerChoiceList.addAll(backSelectList);
            if (mPassengerChoiceList != null) {
                isPassengerReSelect = true;
                mEtOccupancyPersonName.setVisibility(View.GONE);
                mListViewOccupancy.setVisibility(View.VISIBLE);
                // Personal trips skip the standard checks and fill the contact from the first
                // guest.
                if (mBusinessPersonalTag == 1) {
                    mHotelGuestAdapter.notifyDataSetChanged();
                    if (mPassengerChoiceList != null && mPassengerChoiceList.size() > 0) {
                        contactStaffId = mPassengerChoiceList.get(0).staffTMCInfo.StaffID;
                        mSelectContactEt.setText(mPassengerChoiceList.get(0).PassengerName);
                        if (mPassengerChoiceList.get(0).passenger.isOuterContact != 1 && contactStaffId != null && !contactStaffId.isEmpty()) {
                            mContactNumberEt.setText(StringUtils.hideIdCardNum(mPassengerChoiceList.get(0).Phone, -1));
                        } else {
                            if (mPassengerChoiceList.get(0).Phone != null) {
                                mContactNumberEt.setText(mPassengerChoiceList.get(0).Phone);
                            } else {
                                mContactNumberEt.setText("");
                            }
                        }
                    }
                } else {
                    // Business users with attn role 1 and a chosen standard type ask whether the
                    // company is under policy control. Only then is the standard rule checked;
                    // otherwise contact and cost center are filled directly.
                    if (AccountInfo.getAccountInfo(mContext).isAttnRole == 1 && travelType != 0) {
                        //若有政策控制
                        showLoadingDialog();

                        MatchRuleCompont.isInControl(AccountInfo.getAccountInfo(mContext).companyNo, new TSIsInControlResult() {

                            @Override
                            public void isControl(boolean isControl) {
                                dismissLoadingDialog();
                                if (isControl) {
                                    //受政策控制，校验差标
                                    checkHotelRule();
                                } else {
                                    if (mPassengerChoiceList != null && mPassengerChoiceList.size() > 0) {
                                        contactStaffId = mPassengerChoiceList.get(0).staffTMCInfo.StaffID;
                                        mSelectContactEt.setText(mPassengerChoiceList.get(0).PassengerName);
                                        if (mPassengerChoiceList.get(0).passenger.isOuterContact != 1 && contactStaffId != null && !contactStaffId.isEmpty()) {
                                            mContactNumberEt.setText(StringUtils.hideIdCardNum(mPassengerChoiceList.get(0).Phone, -1));
                                        } else {
                                            if (mPassengerChoiceList.get(0).Phone != null) {
                                                mContactNumberEt.setText(mPassengerChoiceList.get(0).Phone);
                                            } else {
                                                mContactNumberEt.setText("");
                                            }
                                        }
                                    }
                                    entryCostCenter();
                                    mHotelGuestAdapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        });
                    } else if (travelType == 0) {
                        // With no standard type there is no rule check, only a refresh and the
                        // cost center.
                        if (mHotelGuestAdapter != null)
                            mHotelGuestAdapter.notifyDataSetChanged();
                        entryCostCenter();
                    } else {
                        // Other business users always go through the rule check.
                        checkHotelRule();
                    }
                }
            }

        }
    }

    //get remark info
    public void fetchRemarkDataFromIntent(Intent intent) {
        // Results that report no change are ignored, leaving the current remarks in place.
        if (!intent.getBooleanExtra("hasResultChange", false)) {
            return;
        }
        remarkSelectIndex.clear();
        ArrayList<Integer> tempSelectList = (ArrayList<Integer>) intent.getExtras().getSerializable("select_list");
        remarkContent = "";
        personalRemarkContent = "";
        if (tempSelectList != null && tempSelectList.size() > 0) {
            remarkSelectIndex.addAll(tempSelectList);
            // Group numbers index this key order, so they decode correctly only while remarkDatas
            // holds the same groups as when the remark screen opened.
            ArrayList key = new ArrayList<String>(remarkDatas.keySet());
            for (int i = 0; i < remarkSelectIndex.size(); i++) {
                try {
                    // 高位为分组索引，低 20 位为组内索引
                    int index = remarkSelectIndex.get(i);
                    // Example: index 2097157 is (2 << 20) | 5, so the group is 2 and the item is
                    // 5; the mask clears the group bits to leave the item.
                    int group = index >> 20;
                    int childId = (~(group << 20)) & (index);
                    List<String> childrelst = remarkDatas.get(key.get(group));

                    // Items are joined with ";". An index that fails to resolve throws and is
                    // skipped.
                    if (childrelst.get(childId) != null) {
                        if (i == 0) {
                            remarkContent += childrelst.get(childId);
                        } else {
                            remarkContent += ";" + childrelst.get(childId);
                        }
                    }
                } catch (Exception e) {

                }

            }
        }
        personalRemarkContent = intent.getExtras().getString("personalRemarkContent");
        // Display rules: both parts give "a;b;", a single part is shown as it is, and none clears
        // the text. A null personal remark leaves the text unchanged.
        if (remarkContent != null && personalRemarkContent != null) {
            if (remarkContent.isEmpty() && personalRemarkContent.isEmpty()) {
                mOrderNotesTv.setText("");
            } else if (!remarkContent.isEmpty() && !personalRemarkContent.isEmpty()) {
                mOrderNotesTv.setText(remarkContent + ";" + personalRemarkContent + ";");
            } else if (!remarkContent.isEmpty()) {
                mOrderNotesTv.setText(remarkContent);
            } else if (!personalRemarkContent.isEmpty()) {
                mOrderNotesTv.setText(personalRemarkContent);
            }
        }
    }


    /**
     * 按所选住客加载费用中心
     */
    private void entryCostCenter() {
        // Only business trips have a cost center. The component and its checker are created once
        // and reused on every call.
        if (mBusinessPersonalTag == 0) {
            if (mCostCenterCompont == null) {
                mCostCenterCompont = new CostCenterCompont(HotelCreateOrderActivity.this);
            }
            if (mCCCostCheckPresenter == null) {
                mCCCostCheckPresenter = new CCCostCheckPresenter(HotelCreateOrderActivity.this);
                mCCCostCheckPresenter.setView(this);
            }
            CCInitCostCenterModel centerModel = new CCInitCostCenterModel();
            // perPrice is the night count times the channel price, so 2 nights at 300 give 600.
            centerModel.perPrice = Double.valueOf(stayawayLenth) * ratePlan.channels.get(0).price;
            centerModel.companyID = AccountInfo.getAccountInfo(mContext).companyNo;
            centerModel.tmcNo = AccountInfo.getAccountInfo(mContext).tmcNo;
            centerModel.businessType = 3;
            centerModel.staffInfoLists = new ArrayList<>();
            centerModel.mOutContactCostCenterType = 0;


            // With no guests the component is still entered, with an empty staff list.
            if (mPassengerChoiceList == null || mPassengerChoiceList.isEmpty()) {
                mCostCenterCompont.entryCostCenter(R.id.cost_center_fragment_layout, centerModel, mCostCenterFragmentLayout);
                return;
            }

            for (final CommonPassenger passenger : mPassengerChoiceList) {
                CCInitStaffModel staffModel = new CCInitStaffModel();
                // Outside contacts (source 1) are added only when external contacts have their own
                // cost center, which also sets the outside-contact type to 1; otherwise they are
                // left out.
                if (passenger.passenger.PassengerSource == 1) {   //外部联系人
                    if (CostCenterCompont.mDefaultCostCenterSettings.enableCostExternalContact == 1) {
                        staffModel.staffName = passenger.PassengerName;
                        staffModel.outId = passenger.passenger.outerId;
                        centerModel.mOutContactCostCenterType = 1;
                        centerModel.staffInfoLists.add(staffModel);
                    }
                    continue;
                }

                // Staff are added with their TMC name and id and the application id set by
                // addStandardPassenger.
                staffModel.staffName = passenger.staffTMCInfo.StaffName;
                staffModel.staffNo = passenger.staffTMCInfo.StaffID;
                staffModel.applicationId = passenger.mainAppInfoID;
                centerModel.staffInfoLists.add(staffModel);
            }

            mCostCenterCompont.entryCostCenter(R.id.cost_center_fragment_layout, centerModel, mCostCenterFragmentLayout);
        }
    }


    @Override
    public CCCostCheckRequest getCostCheckRequestParameter() {
        CCCostCheckRequest request = new CCCostCheckRequest();
        request.companyID = AccountInfo.getAccountInfo(this).companyNo;
        request.bookStaffName = AccountInfo.getAccountInfo(this).staffName;
        request.bookStaffNo = AccountInfo.getAccountInfo(this).staffId;
        request.costCenterList = mCCostCenterInfovos;
        // The check uses the room total, without service fee or markup.
        request.currentMoney = totalPirce;
        return request;
    }

    @Override
    public void notifyCheckeResult(boolean isCheckPass, String msg) {

    }


    /**
     * 初始化房间信息的对话框
     */
    private void initRoomInfoDialogView(View view) {
        // Binds the room dialog views into fields that roomStyleSwitchServer later toggles.
        mDialogTitle = (TextView) view.findViewById(R.id.iv_dialog_title);
        mDialogTitle.setText(roomInfo.roomN);

        moreRoomServiceRV = (RecyclerView) view.findViewById(R.id.rv_room_info);

        mRuleRL = (RelativeLayout) view.findViewById(R.id.rl_rule);

        mDialogBackIV = (ImageView) view.findViewById(R.id.iv_dialog_back);

        mGoMoreInfoIV = (ImageView) view.findViewById(R.id.iv_more_info);
        // With no services there is no way into the services view.
        if (mHotelServiceList == null || mHotelServiceList.size() == 0) {
            mGoMoreInfoIV.setVisibility(View.GONE);
        }

        /**设置规则描述*/
        cancelRuleTv = (TextView) view.findViewById(R.id.tv_quit_type);

        // Cancel values 1 to 3 set their label; other values leave the layout's own text.
        switch (ratePlan.cancel) {
            case 1:
                cancelRuleTv.setText(getString(R.string.hotel_cancle_free));
                break;
            case 2:
                cancelRuleTv.setText(getString(R.string.hotel_cancle_limit_time));
                break;
            case 3:
                cancelRuleTv.setText(getString(R.string.hotel_cannot_cancle));
                break;
            default:
                break;
        }

        cancleRuleTip = (TextView) view.findViewById(R.id.tv_quit_text);
        if (ratePlan.clause != null) {
            cancleRuleTip.setText(ratePlan.clause);
        }

        addBed = (TextView) view.findViewById(R.id.tv_cannot_add_bed);
        // addBed values 1 or 2 set their text; other values leave the layout's own text.
        switch (roomInfo.addBed) {
            case 1:
                addBed.setText(getString(R.string.hotel_can_add1bed));
                break;
            case 2:
                addBed.setText(getString(R.string.hotel_can_add2bed));
                break;
            default:
                break;
        }

        supportForeing = (TextView) view.findViewById(R.id.tv_cannot_support_foreign);
        if (ratePlan.forei) {
            supportForeing.setText(R.string.hotel_support_foreign);
        }

        // The pay sections are hidden in this dialog.
        view.findViewById(R.id.llpay_layout_contain).setVisibility(View.GONE);
        view.findViewById(R.id.ll_pay).setVisibility(View.GONE);

        view.findViewById(R.id.iv_dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.bt_dialog_book).setOnClickListener(this);
        view.findViewById(R.id.rl_go_more_service).setOnClickListener(this);
        mDialogBackIV.setOnClickListener(this);

    }

    private void initRoomInfoDialogRecyclerView() {
        // Room details are shown two per row from roomsInfo.
        DialogRecyclerViewAdapter mAdapter = new DialogRecyclerViewAdapter(mContext, roomsInfo);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        moreRoomServiceRV.setLayoutManager(gridLayoutManager);
        moreRoomServiceRV.setAdapter(mAdapter);
    }


    /**
     * 显示有房型服务规则
     */
    private void initIntroduceList() {
        HotelIntroduceSectionAdapter mSectionAdapter = new HotelIntroduceSectionAdapter(mContext);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        // The lookup lets section headers span the full width of the two-column grid.
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mSectionAdapter, gridLayoutManager));
        moreRoomServiceRV.setLayoutManager(gridLayoutManager);
        moreRoomServiceRV.setAdapter(mSectionAdapter);
        mSectionAdapter.setData(mHotelServiceList);
    }

    /**
     * popwindow的监听方法
     */
    @Override
    public void OnItemClick(View v, String content, int position) {
        // Hides the overlay and sets guaDate from ratePlan.holdTime if no price-plan result has
        // set it yet.
        mViewGaussianLayer.setVisibility(View.GONE);

        if (guaDate == null) {
            guaDate = DateUtil.getDate(ratePlan.holdTime);
        }

        if (isSelect_Rooms) {
            int lastNumdigt = roomNumDigt;

            bookRoomIndex = position;//  索引默认为0；

            // The room count is read from the number before "间" in an item such as "3间".
            roomNumDigt = Integer.valueOf(content.replace("间", ""));
            mNumberOfRoomsTv.setText(content);
            mEtOccupancyPersonName.setVisibility(View.GONE);
            mListViewOccupancy.setVisibility(View.VISIBLE);

            // When the count drops and at least lastNumdigt guests exist, guests from index
            // lastNumdigt - 1 down to the new count lose their violation entry and cost-center
            // staff. Example: going from 4 rooms to 2 with 4 guests handles indexes 3 and 2. The
            // guest list itself is not changed here.
            if (lastNumdigt > roomNumDigt && mPassengerChoiceList.size() > (lastNumdigt - 1)) {
                //房间数减少时，移除多出住客的差标与费用中心信息
                for (int i = lastNumdigt - 1; i > roomNumDigt - 1; i--) {
                    if (mPassengerChoiceList.get(i).staffTMCInfo != null && !StringUtils.isEmpty(mPassengerChoiceList.get(i).staffTMCInfo.StaffID)) {
                        TSViolationModel deleteModel = null;
                        for (TSViolationModel model : mTSViolationModel) {
                            if (model.staffId.equals(mPassengerChoiceList.get(i).staffTMCInfo.StaffID)) {
                                deleteModel = model;
                                break;
                            }
                        }

                        // Only business trips keep violations and a cost center.
                        if (mBusinessPersonalTag == 0) {
                            mTSViolationModel.remove(deleteModel);
                            CCInitStaffModel staffModel = new CCInitStaffModel();
                            staffModel.staffNo = mPassengerChoiceList.get(i).staffTMCInfo.StaffID;
                            mCostCenterCompont.deleteStaff(staffModel);
                        }
                    } else {
                        //根据后台返回信息做判断
                        if (CostCenterCompont.mDefaultCostCenterSettings != null && CostCenterCompont.mDefaultCostCenterSettings.enableCostExternalContact == 1) {
                            if (mBusinessPersonalTag == 0) {
                                CCInitStaffModel staffModel = new CCInitStaffModel();
                                staffModel.staffName = mPassengerChoiceList.get(i).PassengerName;
                                if (mPassengerChoiceList.get(i).passenger != null)
                                    staffModel.outId = mPassengerChoiceList.get(i).passenger.outerId;
                                mCostCenterCompont.deleteStaff(staffModel);
                            }
                        }
                    }
                }
            }
            // The breakdown, the detail link and the guest cap all follow the new count.
            updateCreateOrderInfo();
            updateUnmatchDetailState();
            mHotelGuestAdapter.setMaxGuestNumber(roomNumDigt);
        } else {
            // Arrival branch: the position and text are kept so the popup and the arrival label
            // can show them again.
            lastTSelect = position;
            defaultLastArriveTime = content;

            // Next-day items add 86400000 ms to the check-in date, so "次日02:00" gives the next
            // date plus " 02:00:00", while "20:00" gives the check-in date plus " 20:00:00".
            if (content.contains("次日")) {
                lastT = TimeUtils.getFormatTimeStr(TimeUtils.getStringToLong(beginCheckIn) + 86400000, "yyyy-MM-dd") + " " + content.replace("次日", "") + ":00";
            } else {
                lastT = beginCheckIn + " " + content + ":00";
            }
            mArrivalLatestTv.setText(content);
        }
        // Every selection, room or arrival, re-runs the guarantee query.
        guayPrecreateOrder();
    }

    public void guayPrecreateOrder() {
        // Clears the submit flag so the pre-create response updates the guarantee instead of
        // creating the order.
        mPreCreateForSubmit = false;
        mArrivalLatestTv.setText(mArrivalLatestTv.getText());
        // For pay type 3 with guarantee types 1 to 4, asks for the amount and sets the bars at
        // once. Type 3 shows them only when lastT is after the hold time, the others always; the
        // response may change this.
        if (ratePlan.payType == 3 && (ratePlan.guaType == 3 || ratePlan.guaType == 1 || ratePlan.guaType == 2 || ratePlan.guaType == 4)) {
            selectLastTimeQueryGuayMoney();
            if (ratePlan.guaType == 3) {
                if (DateUtil.getDate(lastT).after(guaDate)) {
                    showGuayView(true);
                } else {
                    showGuayView(false);
                }
            } else {
                showGuayView(true);
            }
        }
    }

    /**
     * Bookable room count from the price-plan result. A value of 0 triggers a toast, and the
     * picker opens only above 1.
     */
    int canSelectRoomNum;

    /**
     * Writes the guarantee amount and the total (fee plus markup) into the guarantee bar.
     */
    public void setGuaMoneContent() {
        guarateenPrice.setText("¥" + String.valueOf(guaMone));
        guaranteenTotalPrice.setText("¥" + String.valueOf(totalPirceWithFee + mAccountAddprice.doubleValue()));

        // While that bar is visible, a non-zero amount is appended to the arrival text, so 200
        // gives "20:00    (担保¥200)"; a zero amount leaves the text as it is, and a hidden bar
        // restores the plain text.
        if (bottomLayoutGuareent.getVisibility() == View.VISIBLE) {
            if (guaMone != 0)
                mArrivalLatestTv.setText(defaultLastArriveTime + "    (担保¥" + guaMone + ")");
        } else {
            mArrivalLatestTv.setText(defaultLastArriveTime);
        }
    }

    /**
     * 删除住客信息
     */
    public void updateDeleteInfo(int position) {
        // Removes the guest at the given position, with its violation and cost-center entries;
        // those entries exist only for business trips.
        if (mPassengerChoiceList == null || position > mPassengerChoiceList.size() || mPassengerChoiceList.size() == 0) {
            return;
        }

        CommonPassenger passenger = mPassengerChoiceList.get(position);
        if (passenger != null) {
            // Staff are matched by TMC id. Outside contacts are removed from the cost center by
            // name and outer id, and only when external contacts have their own cost center.
            if (passenger.staffTMCInfo != null && !StringUtils.isEmpty(passenger.staffTMCInfo.StaffID)) {
                TSViolationModel deleteModel = null;
                for (TSViolationModel model : mTSViolationModel) {
                    if (model.staffId.equals(passenger.staffTMCInfo.StaffID)) {
                        deleteModel = model;
                        break;
                    }
                }

                if (mBusinessPersonalTag == 0) {
                    mTSViolationModel.remove(deleteModel);
                    CCInitStaffModel staffModel = new CCInitStaffModel();
                    staffModel.staffNo = passenger.staffTMCInfo.StaffID;
                    mCostCenterCompont.deleteStaff(staffModel);
                }
            } else {
                if (CostCenterCompont.mDefaultCostCenterSettings != null && CostCenterCompont.mDefaultCostCenterSettings.enableCostExternalContact == 1) {
                    if (mBusinessPersonalTag == 0) {
                        CCInitStaffModel staffModel = new CCInitStaffModel();
                        staffModel.staffName = passenger.PassengerName;
                        staffModel.outId = passenger.passenger.outerId;
                        mCostCenterCompont.deleteStaff(staffModel);
                    }
                }
            }
            // An empty list only resets the guest cap; otherwise the guest leaves the shared list
            // and the adapter is refreshed.
            if (mPassengerChoiceList != null && mPassengerChoiceList.size() == 0) {
                mHotelGuestAdapter.setMaxGuestNumber(roomNumDigt);

            } else {
                mPassengerChoiceList.remove(passenger);
                mHotelGuestAdapter.notifyDataSetChanged();
            }
            updateCreateOrderInfo();
            updateUnmatchDetailState();
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dissMissLoading() {
        // The first time loading ends, the page data is loaded before the dialog closes.
        if (isFirstLoad) {
            isFirstLoad = false;
            initViewAndData();
        }
        dismissLoadingDialog();
    }


    @Override
    public void notifyPreCreateOrder(PreCreateOrderRes preCreateOrderRes) {
        // For this channel with 5 or more rooms, the pre-create step sent on submit is run before
        // creating the order, and its response leads straight to order creation instead of a
        // guarantee update.
        if (mPreCreateForSubmit && ratePlan.channels.get(0).cId.equalsIgnoreCase("6") && roomNumDigt >= 5) {
            mPreCreateForSubmit = false;
            presenter.createOrder();
        } else {
            {
                // Guarantee path: the amount is truncated to an int, so 199.9 becomes 199. The
                // bars show only for a positive amount and, for type 3, only if lastT is after the
                // hold time. Cancel terms from the response then replace the plan's.
                guaMone = preCreateOrderRes.guaPrice.intValue();
                if (ratePlan.guaType == 3) {
                    if (DateUtil.getDate(lastT).after(guaDate)) {
                        showGuayView(guaMone > 0 ? true : false);
                    } else {
                        showGuayView(false);
                    }
                } else {
                    showGuayView(guaMone > 0 ? true : false);
                }
                if (guyContent != null) {
                    guyContent.setText(String.format(getString(R.string.hotel_guarantee), guaMone));
                }
                setGuaMoneContent();
                setCancleClause(preCreateOrderRes.cancel, preCreateOrderRes.clause);
            }
        }
    }

    @Override
    public HotelCreateOrderModel getCreateOrderParameter() {
        // Prepaid plans have no arrival choice, so lastT is recomputed at submit time.
        if (!(ratePlan.payType == 2 || ratePlan.payType == 3)) {
            setLastTTime();
        }
        // Builds orderFlag, which the request below needs as a string.
        setFlag();
        // The amount sent is room total plus service fee plus markup. The night count is parsed
        // from stayawayLenth, and the province comes from the hotel detail when present, else from
        // the city.
        hotelCreateModel = presenter.generateBasicCreateOrderRequestParam(hotelCreateModel, roomInfo, hotelDetailRes, ratePlan, mGuestChoiceList.size(), mContactNumberEt.getText().toString(), roomNumDigt,
                0D, serviceCharge, tecFee, 0D, totalPirceWithFee + mAccountAddprice, mAccountAddprice, currencyType, beginCheckIn, awayTime, Integer.valueOf(stayawayLenth), lastT, mBusinessPersonalTag, platType, cityModel.cityCode, (hotelDetailRes.provinceName == null ? cityModel.province : hotelDetailRes.provinceName),cityModel.cityName, travelType, orderFlag.toString(), mUserAccount, mInvoiceType);
        // The application number goes first among the order's extra fields, as the flight and train orders send it.
        List<OrderUserExtraInfoDetail> extras = mConfigRenderCompont.getExtraInfoData();
        if (mApplyInfoRes != null) {
            extras = extras == null ? new ArrayList<OrderUserExtraInfoDetail>() : extras;
            // The application info is copied into an extra-info entry by a fastjson round trip, so
            // fields are matched by name.
            extras.add(0, JSON.parseObject(JSON.toJSONString(mApplyInfoRes), OrderUserExtraInfoDetail.class));
        }
        return presenter.generateCreateOrderRequestParam(hotelCreateModel, mContactNumberEt.getText().toString(), mSelectContactEt.getText().toString(), contactStaffId, extras, mGuestChoiceList, mCCostCenterInfovos);
    }

    /**
     * 获取下单页面传递的参数
     */
    @Override
    public HotelCreatOrderParameter getInputOrderPageParamenter() {
        // Check-in is sent at midnight and check-out at noon of their dates.
        HotelCreatOrderParameter hotelCreatOrderParameter = new HotelCreatOrderParameter();
        hotelCreatOrderParameter.hId = hotelDetailRes.hId;
        hotelCreatOrderParameter.channelId = ratePlan.channels.get(0).cId;
        hotelCreatOrderParameter.comId = AccountInfo.getAccountInfo(this).companyNo;
        hotelCreatOrderParameter.inDate = beginCheckIn + " 00:00:00";
        hotelCreatOrderParameter.outDate = awayTime + " 12:00:00";
        hotelCreatOrderParameter.planId = ratePlan.planId;
        hotelCreatOrderParameter.roomId = roomInfo.roomId;
        return hotelCreatOrderParameter;
    }

    private void checkCostCenterValide() {
        // Business trips stop here if the cost center fails its own check; its data is then
        // collected for the order.
        if (mBusinessPersonalTag == 0) {
            if (mCostCenterCompont != null && !mCostCenterCompont.checkCostCenter()) {
                return;
            }
            if (mCCostCenterInfovos == null) {
                mCCostCenterInfovos = new ArrayList<>();
            }
            mCCostCenterInfovos = (ArrayList<CCCostCenterTrainOrCarInfoVo>) presenter.getCostCenterInfoVos(mCostCenterCompont);
        }

        createOrder();
    }

    public String returnValue(String value) {
        // Converts seconds to text: more than 3600 gives whole hours, more than 60 gives whole
        // minutes, else seconds. So "7200" gives "2小时", "3600" gives "60分钟" and "45" gives "45秒".
        return Long.valueOf(value) > 60 * 60 ? Long.valueOf(value) / (60 * 60) + "小时" : Long.valueOf(value) > 60 ? Long.valueOf(value) / 60 + "分钟" : Long.valueOf(value) + "秒";
    }

    private void createOrder() {
        // The guest conversion is assigned inside the condition, so mGuestChoiceList is current
        // before any later step reads it.
        if (presenter != null && presenter.checkCreateOrderParam(mGuestChoiceList = presenter.convertCommonPassager2HotelGuest(isCheckIdentity, mPassengerChoiceList), roomNumDigt)) {
            // Checks run in order: guests against rooms, ID numbers when the plan demands them,
            // contact name and phone with spaces removed, application number, then the dynamic
            // form for business trips. Any failure stops the submit.
            if (isCheckIdentity && !presenter.checkInputIdCard(mPassengerChoiceList)) {
                return;
            }
            if (presenter.checkContactAndGuestInfoValide(mSelectContactEt.getText().toString().replaceAll(" ", ""), mContactNumberEt.getText().toString().replaceAll(" ", ""))) {
                if (!fillApplayNum())
                    return;
                if (mBusinessPersonalTag == 0 && !mConfigRenderCompont.checkInputValide()) {
                    return;
                }

                // Channel "6" with 5 or more rooms sends a pre-create first and sets the flag so
                // its response creates the order; otherwise the order is created directly.
                if (ratePlan.channels.get(0).cId.equalsIgnoreCase("6") && roomNumDigt >= 5) {
                    mPreCreateForSubmit = true;
                    selectLastTimeQueryGuayMoney();
                } else {
                    presenter.createOrder();
                }
               // The animated dialog is shown in both paths while the request runs.
               showInfoDialog();
            }
        }
    }

    public void selectLastTimeQueryGuayMoney() {
        // Builds the pre-create request from the current arrival time and room count. roomNum and
        // num both carry the room count, and the base ids repeat the hotel and room ids.
        PreCreateOrderReq preCreateOrderReq = new PreCreateOrderReq();
        preCreateOrderReq.hId = hotelDetailRes.hId;
        preCreateOrderReq.roomId = roomInfo.roomId;
        preCreateOrderReq.bindN = ratePlan.channels.get(0).bindN;
        preCreateOrderReq.planId = ratePlan.planId;
        preCreateOrderReq.inDate = beginCheckIn + " 00:00:00";
        preCreateOrderReq.outDate = awayTime + " 12:00:00";
        preCreateOrderReq.lastT = lastT;
        preCreateOrderReq.roomNum = roomNumDigt;
        preCreateOrderReq.num = roomNumDigt;
        if (ratePlan.channels != null && !ratePlan.channels.isEmpty()) {
            preCreateOrderReq.price = ratePlan.channels.get(0).price;
        }
        preCreateOrderReq.baseHotelCode = hotelDetailRes.hId;
        preCreateOrderReq.baseRoomId = roomInfo.roomId;
        preCreateOrderReq.entNo = AccountInfo.getAccountInfo(mContext).companyNo;
        preCreateOrderReq.channelId = ratePlan.channels.get(0).cId;
        presenter.preCreateOrder(preCreateOrderReq);
    }

    public boolean fillApplayNum() {
        // With no application config this passes. A mandatory field with no number shows the tip
        // and fails; an optional one keeps whatever was typed.
        mApplyInfoRes = inputApplyNumView.getApplyInfo();
        if (mApplyInfoRes != null) {
            String mApplyNum = inputApplyNumView.getNumber();
            if (inputApplyNumView.isMustFill()) {
                if (!mApplyNum.equals("") && mApplyNum != null) {
                    mApplyInfoRes.BusiValue = mApplyNum;
                } else {
                    ToastUtils.showMessage(inputApplyNumView.getTipValue());
                    return false;
                }
            } else {
                mApplyInfoRes.BusiValue = mApplyNum;
            }
        }
        return true;
    }

    private void entryRenderPage() {
        // Asks for the form configuration of the order-fill page.
        InQueryEntFormConfigParam entFormConfigVo = new InQueryEntFormConfigParam(
                AccountInfo.getAccountInfo(mContext).tmcNo,
                AccountInfo.getAccountInfo(mContext).companyNo, 1,
                "Order_Fill");
        // The component is always created so later calls can use it, but only business trips
        // render the form.
        if (mConfigRenderCompont == null) {
            mConfigRenderCompont = new ConfigRenderCompont();
        }
        if (mBusinessPersonalTag == 0) {
            mConfigRenderCompont.entryConfigRender(this, R.id.dynamicAddView, entFormConfigVo, findViewById(R.id.ll_submit_order));
        }
    }

    @Override
    public void notifyCreateOrderError(String error, int isRecommend) {
        // Only the message is shown; the page stays open with its current inputs.
        ToastUtils.showMessage(error);
        dismissLoadingDialog();
    }

    @Override
    public void notifyCreateOrderResult(HotelCreateOrderResultModule createOrderResult) {
        // Without an order id, nothing navigates from here.
        dismissLoadingDialog();
        mCreateOrderResult = createOrderResult;
        if (mCreateOrderResult != null && mCreateOrderResult.oId != null) {
            showConfirmMonthly();//创单成功后跳转订单详情
        }
    }

    private void showConfirmMonthly() {
        // Runs once. It packs guests, contact, amounts, fee rule, violations, dialog texts, room,
        // plan and guarantee data into one result, closes the dialog, opens the detail screen and
        // finishes.
        if(!createSucess){
            createSucess = true;
            Bundle bundle = new Bundle();
            CreateOrderResult createOrderResult = new CreateOrderResult();
            if (createOrderResult.costCenterInfovos != null && mCostCenterCompont != null) {
                createOrderResult.costCenterInfovos.addAll(mCostCenterCompont.getCostModelLists());
            }
            createOrderResult.choiceGuest.addAll(mPassengerChoiceList);
            createOrderResult.contacter = new Contacter();
            createOrderResult.contacter.name = mSelectContactEt.getText().toString();
            createOrderResult.contacter.phone = mContactNumberEt.getText().toString();

            // The amount includes service fee and markup, as in the order request.
            createOrderResult.orderMoney = totalPirceWithFee + mAccountAddprice;
            createOrderResult.serviceFee = serviceCharge;
            createOrderResult.serviceFeeRule = mServiceFeeRule;
            createOrderResult.orderModel = mCreateOrderResult;
            createOrderResult.hotelDetailRes = hotelDetailRes;
            createOrderResult.travelType = travelType;
            createOrderResult.selectRoomsNum = roomNumDigt;
            createOrderResult.mPayType = mPayType;
            createOrderResult.guestPayType = ratePlan.payType;
            createOrderResult.mUserAccount = mUserAccount;
            if (mTSViolationModel != null) {
                createOrderResult.violationModels = mTSViolationModel;
            }

            createOrderResult.sureTime = dialogNowSureShowTime;
            createOrderResult.payTypeContent = payDialogContent;
            createOrderResult.payDialogTile = payDialogTile;
            createOrderResult.travelTypeName = TSStandardTypeConfig.newInstance().getTravelTypeName(3, travelType, true);

            createOrderResult.roomInfo = roomInfo;
            createOrderResult.ratePlan = ratePlan;
            createOrderResult.lastT = lastT;
            createOrderResult.guaMoney = guaMone;
            createOrderResult.holdTime = guaDate;
            createOrderResult.guaType = guaType;
            bundle.putSerializable("createResult", createOrderResult);
            // The dialog was created by showInfoDialog during createOrder.
            if (multiAnimalDialog.isShowing()) {
                multiAnimalDialog.dismiss();
            }
            IntentUtils.startActivity(this, HotelOrderDetailActivity.class, bundle);
            finish();
        }
    }

    @Override
    public void notifyRoomsInfo(List<String> rooms) {
        if (rooms != null) {
            // The room list obtained from ObjectUtils is cleared and refilled before the dialog
            // opens.
            roomsInfo = (ArrayList<String>) new ObjectUtils<List>().isNotNull(roomsInfo, true, (Class) ArrayList.class);
            roomsInfo.clear();
            roomsInfo.addAll(rooms);
            showRoomsInfoDialog();
        }
    }

    @Override
    public void notifySystemParament(String value) {
        // Also one of the first-load triggers.
        if (isFirstLoad) {
            isFirstLoad = false;
            initViewAndData();
        }
        //值为秒
        String[] splitResult = value.split(":");

        if (splitResult.length > 0) {
            // The format is name:seconds:duration, and only three-part values apply; "a:1800:5"
            // gives "30分钟" and a 5-second dialog.
            if (splitResult.length == 3) {//格式：名称:确认秒数:展示时长
                dialogNowSureShowTime = returnValue(splitResult[1]);
                dialogShowTime = Integer.valueOf(splitResult[2]);
            }
        }
    }

    @Override
    public void notifyPayConfigParament(JSONArray value) {

        // Entries read key:text1^text2. The entry whose key equals payConfig, ignoring case, sets
        // the content to two lines. Fewer than two parts are ignored, and a later match overrides
        // an earlier one.
        for (int i = 0; i < value.size(); i++) {//someCode:XXXpayConig^payDes
            String[] splitResult = value.get(i).toString().split(":");
            if (splitResult[0].equalsIgnoreCase(payConfig)) {
                String[] result = splitResult[1].split("\\^");
                //此处可能为空
                if (result.length > 1) {
                    payDialogContent = result[0] + "\n" + result[1];
                }
            }
        }
    }

    @Override
    public void notifyPayConfirmTitle(JSONArray value) {

        // Entries read key:title; a non-empty title for the payConfig key replaces the default.
        for (int i = 0; i < value.size(); i++) {//someCode:queryServiceCode
            String[] splitResult = value.get(i).toString().split(":");
            if (splitResult[0].equalsIgnoreCase(payConfig)) {
                if (splitResult[1] != null && !splitResult[1].isEmpty()) {
                    payDialogTile = splitResult[1];
                }
            }
        }
    }

    @Override
    public void notifyCreateOrderContent(JSONArray value) {
        // Entries read key:product^time; the matching entry sets both the product text and the
        // confirm-time text.
        for (int i = 0; i < value.size(); i++) {//someCode:XXXpayType^time
            String[] splitResult = value.get(i).toString().split(":");

            if (splitResult[0].equalsIgnoreCase(payConfig)) {
                String[] result = splitResult[1].split("\\^");

                if (result.length > 1) {
                    dialogNowSureShowTime = result[1];
                    dialogProductType = result[0];
                }
            }
        }
    }

    @Override
    public void notifyPayNightDayConfirmTitle(JSONArray value) {
        // Entries read start-end with the hour first in each part. Only plans whose logo has the
        // agreement marker and whose bookType is 0 use them.
        for (int i = 0; i < value.size(); i++) {//someCode:pay-dayS-daye
            String[] splitResult = value.get(i).toString().split("-");

            if (splitResult.length > 1 && ratePlan.logoN.contains("协议") && ratePlan.bookType == 0) {
                // If the current hour is below the first hour and at least the second, D is
                // appended, else N. For "22:00-08:00", hour 10 gives D and hour 23 gives N. Each
                // qualifying entry appends one letter.
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < Integer.valueOf(splitResult[0].split(":")[0])
                        && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= Integer.valueOf(splitResult[1].split(":")[0])) {
                    payConfig = payConfig.substring(0, payConfig.length()) + "D";
                } else {
                    payConfig = payConfig.substring(0, payConfig.length()) + "N";
                }
            }
        }

        // The three config queries run only after payConfig has its final suffix, so their replies
        // match on it.
        presenter.getPayConfigParament();
        presenter.getPayTitleConfigParament();
        presenter.getCreateOrderDialogParament();
    }


    /***
     * 显示更多房间信息的dialog
     * */
    public void showRoomsInfoDialog() {
        // Builds the room dialog. It is not cancelable, so it closes through its cancel button.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.hotel_dialog_more_room_info, null);

        initRoomInfoDialogView(view);
        initRoomInfoDialogRecyclerView();

        mDialog = new AlertDialog.Builder(mContext).setCancelable(false).setView(view).show();
    }

    private List<String> roomsInfo;

    @Override
    public JSONObject getServiceFeeParameter() {
        // Sends fixed codes for the fee query. The new interface also sends the supplier id and
        // the self-contracted flag as 1 or 0.
        JSONObject jsonObject = new JSONObject();
        AccountInfo accountInfo = AccountInfo.getAccountInfo(this);
        jsonObject.put("comId", accountInfo.companyNo);
        jsonObject.put("tmcId", accountInfo.tmcNo);
        jsonObject.put("userId", accountInfo.userNo);
        jsonObject.put("deleT", 0);
        jsonObject.put("bookT", 1);
        jsonObject.put("travelT", mBusinessPersonalTag);
        jsonObject.put("ticketT", 5);// 表示酒店

        if (!useOldFeeInterface) {
            jsonObject.put("supplyID", ratePlan.channels.get(0).ourSupID);
            jsonObject.put("isSelfComptPrice", ratePlan.channels.get(0).isSelfComProtolPrice ? 1 : 0);
        }
        return jsonObject;
    }

    private ServiceFeeRes mServiceFeeRule = null;

    @Override
    public void loadServiceFee(ServiceFeeRes serviceFeeRes) {
        // A null rule leaves the totals as they are.
        mServiceFeeRule = serviceFeeRes;
        if (mServiceFeeRule != null)
            updateOrderFee();
    }

    /**
     * Copied from the rate plan; when true, createOrder requires ID numbers.
     */
    private boolean isCheckIdentity = false;
    private ArrayList<HotelService> mHotelServiceList;

    @Override
    public void notifyQueryPricePlanResult(boolean isSucess, String result) {
        // Also one of the first-load triggers.
        if (isFirstLoad) {
            isFirstLoad = false;
            initViewAndData();
        }
        if (isSucess) {
            InPutDetailResult inPutDetailResult = JSON
                    .parseObject(result, InPutDetailResult.class);
            if (inPutDetailResult.channel != null) {
                // Markup and, when present, the supplier id come from the result, and the supplier
                // id overwrites the plan's first channel.
                mAccountAddprice = inPutDetailResult.channel.addPrice;
                if (inPutDetailResult.channel.ourSupID != null && !inPutDetailResult.channel.ourSupID.isEmpty()) {
                    ratePlan.channels.get(0).ourSupID = inPutDetailResult.channel.ourSupID;
                }
            }
            // Totals are redone with the new markup.
            updateOrderFee();
            // Remark groups are replaced as a whole.
            remarkDatas.clear();
            if (inPutDetailResult.remark != null)
                remarkDatas.putAll(inPutDetailResult.remark);
            remarkInputIsOpen = inPutDetailResult.remarkS == 1 ? true : false;
            canSelectRoomNum = inPutDetailResult.num;
            guaType = inPutDetailResult.guaType;
            // Overwrites the value set by the pay permission callback.
            mPayType = ratePlan.payType;
            // The hold time is the result's holdTime for type 3, else the current time.
            if (guaType == 3) {
                guaDate = DateUtil.getDate(inPutDetailResult.holdTime);
            } else {
                guaDate = DateUtil.getDate(System.currentTimeMillis());
            }

            guaMone = inPutDetailResult.guaMoney;

            if (guyContent != null) {
                guyContent.setText(String.format(getString(R.string.hotel_guarantee), guaMone));
            }
            setGuaMoneContent();
            if (canSelectRoomNum == 0) {
                ToastUtils.showMessage(getString(R.string.no_more_room_num));
            }
        }

    }

    @Override
    public void notifyQueryPayPermission(int mPayType, String mUserAccount) {
        if (isFirstLoad) {
            isFirstLoad = false;
            initViewAndData();
        }
        this.mPayType = mPayType;
        this.mUserAccount = mUserAccount;
    }


    /**
     * 更新价格
     */
    private void updateOrderFee() {

        // Computes the total with fee for the current room count. The cost center gets a per-room
        // price: a room total of 600 plus markup 20 over 2 rooms gives 310.
        totalPirceWithFee = getOrderFeeSum(roomNumDigt, mServiceFeeRule);

        if (mCostCenterCompont != null) {
            mCostCenterCompont.refreshPrice((totalPirce+mAccountAddprice)/roomNumDigt);
        }

        // The currency sign is drawn at 12dp and the amount at 20dp, converted with the display
        // density and rounded by adding 0.5.
        float scale = mContext.getResources().getDisplayMetrics().density;

        SpannableString spanString = null;
        spanString = new SpannableString("¥" + String.valueOf(totalPirceWithFee + mAccountAddprice.doubleValue()));
        AbsoluteSizeSpan span = new AbsoluteSizeSpan((int) (12 * scale + 0.5f));
        spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span = new AbsoluteSizeSpan((int) (20 * scale + 0.5f));
        spanString.setSpan(span, 1, spanString.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mOrderTotalPriceTv.setText(spanString);

        guarateenPrice.setText("¥" + String.valueOf(guaMone));
        guaranteenTotalPrice.setText("¥" + String.valueOf(totalPirceWithFee + mAccountAddprice.doubleValue()));
    }

    /**
     * 订单费用，加上服务费
     *
     * @return 订单金额
     */
    public double getOrderFeeSum(int passengerSize, ServiceFeeRes serviceFeeRes) {
        // Takes the fee from the presenter's rule for the room count, room total and nights. The
        // sum is fee plus room total, or 0 with no rooms; any exception also yields 0.
        double orderFee = 0.0d;
        try {
            double roomPrice = totalPirce;
            serviceCharge = presenter.getServiceFee(serviceFeeRes, passengerSize, totalPirce, stayawayLenth);
            orderFee = passengerSize > 0 ? serviceCharge + roomPrice : 0;
        } catch (Exception e) {

        }
        return orderFee;
    }

    /**
     * Back and the title bar's left button both ask before leaving.
     */
    @Override
    public void onBackPressed() {
        //返回时弹框确认是否放弃填写
        showExitConfirmDialog();
    }

    @Override
    public void leftBtnClick() {
        showExitConfirmDialog();
    }

    /**
     * The left button keeps editing and the right one finishes the screen.
     */
    public void showExitConfirmDialog() {
        final Na517ConfirmDialog dialogTip = new Na517ConfirmDialog(mContext, "订单尚未提交，是否放弃填写?", "继续填写", "放弃填写");
        dialogTip.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                dialogTip.cancel();
            }

            @Override
            public void onRightClick() {
                finish();
            }
        });
        dialogTip.show();
    }

    /*********************************************** TSStandardTypeFragment Start ********************************************************/
    @Override
    public void onStandardTypeChanged(Integer standardType) {
        // Stores the new type. With guests picked and the flag set, the guest picker opens again
        // so the new standard is checked. When the flag is false it is only set, so only later
        // changes reopen the picker.
        travelType = standardType;
        if (onStandardTypeTipEnable() && isPassengerReSelect)
            mAddOccupancyIv.performClick();
        if (!isPassengerReSelect)
            isPassengerReSelect = true;
    }


    private boolean isPassengerReSelect = false;

    @Override
    public boolean onStandardTypeTipEnable() {
        // Tips apply only when guests exist.
        return mPassengerChoiceList != null && !mPassengerChoiceList.isEmpty();
    }

    @Override
    public boolean isReSelectPerson() {
        return isPassengerReSelect;
    }
    /*************************************************** TSStandardTypeFragment End ********************************************************/


    /**
     * 查询住客的差标规则
     */
    public void checkHotelRule() {
        // Builds a rule request from the stay dates at midnight, the city, company, hotel, channel
        // price and chosen standard type.
        TSHotelRuleReq standardInfoRequest = new TSHotelRuleReq();
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        standardInfoRequest.beginD = beginCheckIn + " 00:00:00";
        standardInfoRequest.cityN = cityModel.cityName;
        standardInfoRequest.code = cityModel.cityCode;
        standardInfoRequest.comId = accountInfo.companyNo;
        standardInfoRequest.deptId = accountInfo.deptNo;
        standardInfoRequest.coopH = hotelDetailRes.coopH;
        standardInfoRequest.endD = awayTime + " 00:00:00";
        standardInfoRequest.price = ratePlan.channels.get(0).price;
        standardInfoRequest.standardType = 3;
        standardInfoRequest.tmcId = accountInfo.tmcNo;
        standardInfoRequest.travelT = travelType;
        standardInfoRequest.zoneName = hotelDetailRes.zone;//商圈

        standardInfoRequest.staffs = new ArrayList<>();
        for (CommonPassenger passenger : mPassengerChoiceList) {//获取住客列表
            // Only staff, not outside contacts, are sent, and only when standard info exists and a
            // type is chosen.
            if (passenger.passenger.isOuterContact != 1 && hotelStandardTypeInfo != null && travelType != 0) {
                TSHotelStaffRequest staffInfo = new TSHotelStaffRequest();
                staffInfo.staffId = passenger.staffTMCInfo.StaffID;
                staffInfo.staffName = passenger.staffTMCInfo.StaffName;
                staffInfo.deptNO = passenger.staffTMCInfo.DepartmentID;
                staffInfo.positionId = passenger.staffTMCInfo.PositionID;
                standardInfoRequest.staffs.add(staffInfo);
            }
        }

        // With no staff to check, only the cost center and the list are refreshed.
        if (standardInfoRequest.staffs.isEmpty()) {
            entryCostCenter();
            mHotelGuestAdapter.notifyDataSetChanged();
        } else {
            showLoadingDialog(getString(R.string.querying_stand_rule));
            // Callbacks: a pass or a chosen reason feeds addStandardPassenger; submitApply opens
            // approval; reselect opens the hotel search screen; error or cancel clears the guests.
            MatchRuleCompont.matchHotelRule(standardInfoRequest, new TSMatchRuleResult() {
                @Override
                public void isMatchRule(boolean isMatchRule, ArrayList<TSViolationModel> staffLists) {
                    if (isMatchRule) {
                        //未过政策控制与未超标的情况
                        addStandardPassenger(staffLists);
                        updateUnmatchDetailState();
                    }
                    dismissLoadingDialog();
                }

                @Override
                public void selectRuleReason(ArrayList<TSViolationModel> staffList) {
                    //过了政策控制/超标/选择原因之后
                    addStandardPassenger(staffList);
                    updateUnmatchDetailState();
                }

                @Override
                public void submitApply(ArrayList<TSViolationModel> applyList) {
                    apply(applyList);
                }

                @Override
                public void reselectTrain() {
                    IntentUtils.startActivity(mContext, HotelSearchConditionActivity.class);
                }

                @Override
                public void onError(String errorReason) {
                    dismissLoadingDialog();
                    ToastUtils.showMessage(errorReason);
                    mPassengerChoiceList.clear();
                    mHotelGuestAdapter.notifyDataSetChanged();
                }

                @Override
                public void onCancel() {
                    // Cancel also brings back the empty-guest hint.
                    mPassengerChoiceList.clear();
                    if (mPassengerChoiceList != null && mPassengerChoiceList.size() == 0) {
                        mEtOccupancyPersonName.setVisibility(View.VISIBLE);
                        mListViewOccupancy.setVisibility(View.GONE);
                    }
                    mHotelGuestAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 提交申请
     */

    private void apply(ArrayList<TSViolationModel> applyList) {
        // Collects guests whose staff id matches a violation; a guest appears once for each
        // violation that matches.
        ArrayList<CommonPassenger> passengers = new ArrayList<>();
        for (TSViolationModel tsViolationModel : applyList) {
            for (CommonPassenger passenger : mPassengerChoiceList) {
                if (!StringUtils.isEmpty(passenger.staffTMCInfo.StaffID) && passenger.staffTMCInfo.StaffID.equals(tsViolationModel.staffId)) {
                    passengers.add(passenger);
                }
            }
        }
        // Each guest becomes a node object with type 2 and its staff, department and user ids,
        // sent as JSON together with the form URL.
        JSONArray jsonArray = new JSONArray();
        for (CommonPassenger passenger : passengers) {
            JSONObject object = new JSONObject();
            object.put("domainDeptID", passenger.staffTMCInfo.StaffID);
            object.put("type", 2);
            object.put("nodeDesc", passenger.PassengerName);
            object.put("deptNodeName", passenger.staffTMCInfo.DepartmentName);
            object.put("foreNodeCode", passenger.staffTMCInfo.DepartmentID);
            object.put("userNO", passenger.staffTMCInfo.UserNo);
            jsonArray.add(object);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("PassengerJsonArray", jsonArray.toJSONString());
        bundle.putSerializable("Url", AccountInfo.getAccountInfo(mContext).applicationForm);

        IntentUtils.startActivity(mContext, StandardApprovalActivity.class, bundle);
    }

    /**
     * 政策控制或者原因选择之后的操作
     */
    private void addStandardPassenger(ArrayList<TSViolationModel> staffList) {
        // Rebuilds the guest list from the rule results, setting per-guest standard fields and
        // collecting violations.
        mTSViolationModel.clear();
        mDefaultCostCenter.clear();
        ArrayList<CommonPassenger> tempCommonPassengers = new ArrayList<>();
        for (CommonPassenger passenger : mPassengerChoiceList) {
            boolean isInclude = false;
            for (TSViolationModel tsViolationModel : staffList) {
                if (tsViolationModel.staffId.equals(passenger.staffTMCInfo.StaffID)) {
                    isInclude = true;
                    if (tsViolationModel.isOverStandard == 1) {
                        if (tsViolationModel.mViolationList != null && tsViolationModel.mViolationList.size() > 0) {
                            // The highest control type among the details decides isIllegal,
                            // starting from 1: type 1 gives 1, 2 gives 3, and 3 gives 2. Types [1,
                            // 3, 2] therefore give 2. Over standard without details gives 1, and
                            // not over gives 4.
                            int maxControllType = 1;
                            //有多个detail时取其中最大的管控类型
                            for (int i = 0; i < tsViolationModel.mViolationList.size(); i++) {
                                TSViolationDetail detailModel = tsViolationModel.mViolationList.get(i);
                                if (maxControllType <= detailModel.controlType) {
                                    maxControllType = detailModel.controlType;
                                }
                            }
                            if (maxControllType == 1) {
                                passenger.isIllegal = 1;//预订提醒
                            } else if (maxControllType == 2) {
                                passenger.isIllegal = 3;//预订阻断
                            } else if (maxControllType == 3) {
                                passenger.isIllegal = 2;//原因阻断
                            }
                        } else {
                            passenger.isIllegal = 1;//预订提醒
                        }
                    } else {
                        passenger.isIllegal = 4;//未超标
                    }

                    passenger.isOverStandard = tsViolationModel.isOverStandard;
                    passenger.overStandardDetail = tsViolationModel.overStandardDetail;
                    passenger.overStandardListDetail = tsViolationModel.overStandardListDetail;
                    passenger.overStandardDetailDetail = tsViolationModel.overStandardDetailDetail;
                    passenger.detailDetailIncludeUser = tsViolationModel.detailDetailIncludeUser;
                    passenger.isRelaApply = tsViolationModel.isRelaApply;
                    passenger.applyID = tsViolationModel.applyID;
                    passenger.mainAppInfoID = tsViolationModel.mainApplyId;
                    passenger.overBookingReason = tsViolationModel.overBookingReason;
                    passenger.standardId = tsViolationModel.sandardId;

                    // Only over-standard results go into the violation list used by the detail
                    // link.
                    if (passenger.isOverStandard == 1) {
                        mTSViolationModel.add(tsViolationModel);
                    }

                    tempCommonPassengers.add(passenger);
                }
            }
            // Guests with no result stay only if their source is not 0.
            if (!isInclude && passenger.passenger.PassengerSource != 0) {
                tempCommonPassengers.add(passenger);
            }
        }
        // The shared list is replaced in place for the adapter.
        mPassengerChoiceList.clear();
        mPassengerChoiceList.addAll(tempCommonPassengers);
        // The cost center is rebuilt with the new application ids, and the contact defaults to the
        // first guest.
        entryCostCenter();
        if (mPassengerChoiceList != null && mPassengerChoiceList.size() > 0) {
            contactStaffId = mPassengerChoiceList.get(0).staffTMCInfo.StaffID;
            mSelectContactEt.setText(mPassengerChoiceList.get(0).PassengerName);
            if (mPassengerChoiceList.get(0).passenger.isOuterContact != 1 && contactStaffId != null && !contactStaffId.isEmpty()) {
                mContactNumberEt.setText(StringUtils.hideIdCardNum(mPassengerChoiceList.get(0).Phone, -1));
            } else {
                if (mPassengerChoiceList.get(0).Phone != null) {
                    mContactNumberEt.setText(mPassengerChoiceList.get(0).Phone);
                } else {
                    mContactNumberEt.setText("");
                }
            }
        }
        mHotelGuestAdapter.notifyDataSetChanged();
    }


    /**
     * 显示房费的明细更新数据
     */
    private void updateCreateOrderInfo() {
        // Rebuilds the room total and the per-day breakdown from the first channel's daily prices;
        // with none, nothing changes.
        SPUtils spUtils = new SPUtils(mContext);

        long beginCheckingTime = TimeUtils.getStringToLong(spUtils.getValue("hotel_stay_date", ""));            //入住时间戳
        String timeKey = TimeUtils.getFormatTimeStr(beginCheckingTime, "MM-dd");   //添加时间字符串格式
        // The loop below covers every night plus the check-out day, hence size + 1 slots.
        int size = Integer.parseInt(spUtils.getValue("hotel_away_number", "0"));     //住了多少天
        if (ratePlan.channels != null && ratePlan.channels.size() > 0 && ratePlan.channels.get(0).dailyPrices != null && ratePlan.channels.get(0).dailyPrices.size() > 0) {
            totalPirce = 0;
            String itemPriceValue = "";
            List<MDailyPrice> dailyPrices = ratePlan.channels.get(0).dailyPrices;
            Double[] currentPriceData = new Double[size + 1];

            for (int i = 0; i <= size; i++) {
                for (MDailyPrice dailyPrice : dailyPrices) {
                    // Matches a daily price by the date part of dailyTime against check-in plus i
                    // days. Nights add to the total; the check-out day only goes into the price
                    // array.
                    if (dailyPrice.dailyTime.split("\\s+")[0].equalsIgnoreCase(TimeUtils.getFormatTimeStr(beginCheckingTime + i * 1000L * 60 * 60 * 24, "yyyy-MM-dd"))) {
                        if (i != size) {
                            totalPirce += dailyPrice.dailyPrice.doubleValue();
                        }
                        currentPriceData[i] = dailyPrice.dailyPrice.doubleValue();
                        break;
                    }
                }
            }
            // Example: 2 nights at 300 and 320 with 2 rooms give (300 + 320) × 2 = 1240.
            totalPirce *= roomNumDigt;
            for (int i = 0; i <= size; i++) {
                // First row: the pay label key holds the nights-and-rooms summary plus the total,
                // then the check-in day keyed by MM-dd holds rooms × price.
                if (i == 0) {
                    itemPriceValue = roomNumDigt + " X  ¥" + currentPriceData[i];

                    if (!(ratePlan.payType == 2 || ratePlan.payType == 3)) {
                        mOrderTotalInfoDetail.put(getString(R.string.pay_online), String.format(getString(R.string.consumer_detail), stayawayLenth, roomNumDigt) + totalPirce);
                    } else {
                        mOrderTotalInfoDetail.put(getString(R.string.pay_arriving), String.format(getString(R.string.consumer_detail), stayawayLenth, roomNumDigt) + totalPirce);
                    }
                } else if (i == size) {
                    // The check-out day is keyed by date plus breakfast text with an empty value.
                    // Middle days also carry the breakfast text in their key.
                    itemPriceValue = "";
                    timeKey = TimeUtils.getFormatTimeStr(beginCheckingTime, "MM-dd") + ratePlan.breakfDesc;
                } else {
                    itemPriceValue = roomNumDigt + " X  ¥" + currentPriceData[i];
                    timeKey = TimeUtils.getFormatTimeStr(beginCheckingTime, "MM-dd") + ratePlan.breakfDesc;
                }
                mOrderTotalInfoDetail.put(timeKey, itemPriceValue);
                // Moves on one day per row so the keys follow the calendar.
                beginCheckingTime += 24 * 60 * 60 * 1000;
            }
            // Totals and the display follow the new room total.
            updateOrderFee();
        }
    }


}
