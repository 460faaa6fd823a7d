/*
 * Base screen for flight order confirmation and order detail pages. It builds one view tree and
 * fills it either from intent extras (when an order is being created) or from a network detail
 * response, and it answers the presenter's callbacks. setContentView(int, int) stacks an optional
 * title bar, an optional header and one of two body layouts chosen by mIsCreateOrder, then the
 * overridden setContentView(View) runs initView, so widgets are looked up before any binding.
 * initIntentData reads the booking extras, builds the detail request, starts the presenter and
 * installs PayByMonthlyFragment. refreshOrderDetail stores the network detail, binds contact, cost
 * center, passenger, insurance and top flight views, and hands everything back to the presenter.
 * Clicks, activity results and dialog callbacks then open fee, refund-and-change, round-trip,
 * flight-info and over-standard popups from this shared state.
 */
package com.na517.flight.activity.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.business.standard.model.AirTicketStandardOverVo;
import com.na517.business.standard.model.OutJudgeAirTicketStandardVo;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.flight.R;
import com.na517.flight.activity.pay.PayByMonthlyFragment;
import com.na517.flight.adapter.FlightCostCenterAdapter;
import com.na517.flight.adapter.FlightInsuranceAdapter;
import com.na517.flight.adapter.FlightSelectPassengerAdapter;
import com.na517.flight.common.view.TitleBar;
import com.na517.flight.data.req.FlightOrderDetailCostCenterInfo;
import com.na517.flight.data.req.OrderDetailRequest;
import com.na517.flight.data.req.RescheduleRuleRequestParameter;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CancelRescheduleBean;
import com.na517.flight.data.res.ChangeOrderDetailVo;
import com.na517.flight.data.res.CreateOrderResult;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.FlightViolationModel;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceNewBos;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.MTicketOrderInfoVo;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.OrderInfoNewBo;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.data.res.StopOverInfo;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.fragment.FlightInfoFragment;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.fragment.dialog.FlightViolateDetailDialog;
import com.na517.flight.fragment.dialog.RegressionDetailsDialog;
import com.na517.flight.fragment.dialog.RoundTripInformationDialog;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.presenter.IFlightDetailConfirmContract;
import com.na517.flight.presenter.impl.FlightOrderDetailConfirmPresenter;
import com.na517.flight.util.FlightUtils;
import com.na517.flight.widget.DottedLineView;
import com.na517.flight.widget.FlightFeePopWindow;
import com.na517.flight.widget.FlightOrderDetailsPopWindow;
import com.na517.publiccomponent.model.DynamicShowInfoModel;
import com.na517.publiccomponent.view.FlowLinearLayout;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.util.DateUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ImageView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 机票订单详情等页面的父类 <br>
 */
@Instrumented
public class FlightOrderDetailBaseActivity extends BaseMvpActivity<IFlightDetailConfirmContract.Presenter> implements IFlightDetailConfirmContract.View,
        View.OnClickListener, FlightSelectPassengerAdapter.OnSelectPassengerListener, TitleBar.OnTitleBarClickListener,
        FlightConfirmDialog.FlightDialogListener, BaseFragment.interactionInterface, FlightInfoFragment.FlightInfoListener, FlowLinearLayout.IDismissDialog {

    /**
     * Bundle keys shared with the screens that start this one; initIntentData reads the flight,
     * seat, insurance, fee, contact, cost center, passenger and create-result extras under these
     * names, and FLIGHT_COST_CENTER_MODELS is also forwarded as is to the pay fragment.
     */
    public static final String FLIGHT_CREATE_ORDER_INFO = "flight_order_detail";
    public static final String FLIGHT_FORWARD_FLIGHT_INFO = "ForwardFlightInfo";//去程航班信息
    public static final String FLIGHT_BACK_FLIGHT_INFO = "BackFlightInfo";//返程航班信息
    public static final String FLIGHT_FORWARD_SEAT_INFO = "ForwardSeatInfo";//去程仓位信息
    public static final String FLIGHT_BACK_SEAT_INFO = "BackSeatInfo";//返程仓位信息
    public static final String FLIGHT_INSURANCE_INFO = "flight_insurance_info";//保险信息
    public static final String FLIGHT_SEAT_TYPE = "flight_seat_type";//仓位
    public static final String FLIGHT_FORWARD_SERVICE_RULER = "flight_forward_service_ruler";//去程服务费信息
    public static final String FLIGHT_BACKWARD_SERVICE_RULER = "flight_backward_service_ruler";//返程服务费信息
    public static final String FLIGHT_CONTACT = "Contacter";//联系人
    public static final String FLIGHT_COST_CENTER_DATA = "cost_center_data";//选中成本中心信息
    public static final String FLIGHT_SELECT_PASSAGER = "select_flight_passanger";//选中旅客信息传递
    public static final String FLIGHT_SERVICE_FEE = "ServiceFee";//服务费信息
    public static final String FLIGHT_CIVILSERVANT = "CivilServantAuthenTypeID";//公务员认证类型
    public static final String FLIGHT_AIRLINE_LOGO = "flight_airline_logo";//航空公司logo
    public static final String FLIGHT_OVERSTAND_REASON = "flight_overstand_reason";//超标原因
    public static final String OUT_STAND_JUGE_INFO = "mOutJudgeAirTicketStandardVo";
    public static final String FLIGHT_COST_CENTER_MODELS = "costCenterModels";
    public static final String FLIGHT_ORDER_ID = "order_detail_id";

    private static final String AT_ONCE_PAY = "atOncePay";
    private static final String MONTH_LINK_TIPS = "monthLinkTips";

    /**
     * Request code for the reason-choice screen; a RESULT_OK reply carrying extras sets mIsConfrim
     * and replaces Reason in onActivityResult.
     */
    private static final int REASON_CHOICE = 20003;//选择原因
    /**
     * Request code for approval selection; onActivityResult passes the returned approval to the
     * pay fragment as a FrequentPassenger.
     */
    private static final int SELECT_APPROVAL = 40009;//选择审批单

    public static final int EXCLUDE_FOOTER = -1;     //不计算脚布局

    //订单相关
    public TitleBar mTitleBar;                         //自定义标题栏
    public ConstraintLayout mApplyReciptLayout;//申请快递凭证布局

    //航班信息相关
    public boolean mIsRoundTrip = false;               //是否往返
    public Na517ImageView mIvFlightListItemDiscountType;//航班logo
    public TextView mCheckMore;//查看
    public TextView mTvFlightCommonTopDuration;        //航班飞行时长
    public TextView mTvFlightCommonTopPassCity;        //途经经停城市
    public TextView mTvFlightCommonTopHaveMeal;        //仓位及机型
    public TextView mTvFlightCommonTopAirlineName;     //航空公司名称
    public TextView mTvFlightCommonTopDepTime;         //起飞时间
    public TextView mTvFlightCommonTopDepAirport;      //出发机场
    public TextView mTvFlightCommonTopInfoTime;        //出发时间
    public TextView mTvFlightCommonTopArrTime;         //到达时间
    public TextView mTvFlightCommonTopOverOneDayMore; //跨天
    public TextView mTvFlightCommonTopArrAirport;      //到达机场
    /**
     * Read from FLIGHT_SEAT_TYPE in initIntentData and only forwarded to the pay fragment as
     * SeatClassType.
     */
    private int mSeatClassType;                        //仓位等级
    public TextView mSendType;                         //寄送方式
    public TextView mSendWays;                         //寄送地点
    public TextView mSendAddress;                      //发送地址
    public DottedLineView dottedLineView;              //虚线
    public TextView regressionDetail;                  //退改签详情
    public ArrayList<CCCostInfoModel> mFlightCostInfoModels = new ArrayList<>(); //成本中心对象
    public FlightCostCenterAdapter mFlightCostCenterAdapter;//成本中心adapter
    /**
     * Forward flight from the extras; the top flight block, the flight-info popup and every
     * service fee calculation read it, so create pages need it set before binding.
     */
    public FlightInfo mForwardFlightInfo;              //去程航班信息
    /**
     * Return flight; read when mIsRoundTrip is true, and on create pages a null value makes
     * regression-detail requests one-way.
     */
    public FlightInfo mReboundFlightInfo;              //返程航班信息
    /**
     * Forward cabin; without it the top block drops the cabin, discount and fare text, and create
     * pages treat the trip as round when requesting regression details.
     */
    public CabinInfoVo mForwardSeatInfo;               //去程座位信息
    public CabinInfoVo mRoundSeatInfo;                 //返程座位信息
    public BigDecimal mServiceFee;                     //服务费

    //联系人相关
    public TextView mTvFlightCommonInfoTicketPrice;    //票价
    public TextView mTvFlightCommonInfoInfrastructure; //机建
    public TextView mTvFlightCommonInfoFuel;           //燃油
    public TextView mTvContactName, mTvContactPhone;   //联系人名和电话
    public TextView mTvCreateOrderForwardInfo;         //去程航班
    public TextView mTvCreateOrderForwardPriceInfo;    //去程航班价格
    public TextView mTvCreateOrderRoundInfo;           //返程航班
    public TextView mTvCreateOrderRoundPriceInfo;      //返程航班价格
    /**
     * Passengers shown on the page: taken from the extras on create pages and rebuilt from tickets
     * by initPassengerData; its size is the passenger count for service fees and, on create pages,
     * the insurance ticket count.
     */
    public ArrayList<FlightCommonPassenger> mPassengerChoiceList = new ArrayList<>();
    public FlightSelectPassengerAdapter mSelectPassengerAdapter; //选择乘客Adapter
    public InScrollListView mFlightCostCenterListView;  //成本中心
    /**
     * Read from OUT_STAND_JUGE_INFO; when present it takes priority over each passenger's own
     * over-standard map in unMatchTravelStandardSelectedPassengerClick.
     */
    private OutJudgeAirTicketStandardVo mOutJudgeAirTicketStandardVo; //机票超标信息
    /**
     * Filled from FLIGHT_CONTACT in initIntentData and read for the contact name and phone only
     * when mIsCreateOrder is true; detail pages use mOrderInfo's linkman and linkphone instead.
     */
    Contacter contacter = new Contacter(); //联系人
    private boolean mIsSelectApproval = false; //选择审批单

    //保险相关
    public ArrayList<InsuranceNewBos> mInsuranceProduceSet = new ArrayList<>();     //已选保险
    /**
     * Raw insurance products from FLIGHT_INSURANCE_INFO; convertInsuranceData turns each into an
     * InsuranceNewBos row, and this list is also forwarded to the pay fragment.
     */
    public ArrayList<InsuranceProductInfo> mInsuranceProduceLst = new ArrayList<>();//保险数据源

    public FlightInsuranceAdapter flightInsuranceAdapter; //保险Adasper

    //乘机人相关
    public MTicketOrderInfoVo mFlightOrderItemInfo; //机票订单
    public RecyclerView mRvCreateOrderSelectedPassenger;//已选乘机人列表
    public InScrollListView mRvSelectedInsurance;//保险列表

    //服务费相关
    public GetServiceFeeResult mForwardServiceFeeRule;   //去程服务费规则
    /**
     * Return-leg fee rule; used only on round trips in showCreateOrderFeeDetail, together with
     * mRoundSeatInfo and the return flight's build and fuel fees.
     */
    public GetServiceFeeResult mRoundServiceFeeRule;     //返程服务费规则
    /**
     * Set only by loadServiceFeeSuccess; while it is null on detail pages,
     * showCreateOrderFeeDetail requests fees from the network instead of showing the popup.
     */
    public GetServiceFeeResult mGetServiceFeeResult;
    public boolean isPayByMonth = false;                 //是否月结
    /**
     * Created and placed in flight_pay_frame_container by initIntentData; refreshSystemConfig and
     * the fee popup's dismiss listener use it directly, so initIntentData must run before them.
     */
    public PayByMonthlyFragment mPayByMonthlyFragment;   //月结支付Fragment
    public int travelType;                               //出行类型
    /**
     * Read from FLIGHT_CIVILSERVANT (0 when absent) and only forwarded to the pay fragment.
     */
    private int mCivilServantAuthenTypeID;               //公务员类型

    //订单信息相关
    public OrderDetailNewBean mOrderDetailInfo;          //详情的网络数据
    /**
     * Created-order result from FLIGHT_CREATE_ORDER_INFO; its OrderList gives the forward order at
     * index 0 and, on round trips, the return order at index 1.
     */
    public CreateOrderResult mCreateResult;              //创建订单集合
    /**
     * First order of mCreateResult on create pages, replaced by the network orderInfoBo in
     * refreshOrderDetail; detail pages take the contact name and phone from it.
     */
    public OrderInfoNewBo mOrderInfo;                    //订单信息
    /**
     * Taken from the first created order and copied into orderDetailRequest, so it must be set
     * before initDetailRequestBean runs.
     */
    public String mOrderId;                              //订单号
    public String mReboundOrderId;                       //返程订单号
    /**
     * Built by initDetailRequestBean from the current account's numbers and mOrderId.
     */
    public OrderDetailRequest orderDetailRequest;        //订单详情请求类

    /**
     * Set to true only when the reason-choice screen returns RESULT_OK with extras.
     */
    public boolean mIsConfrim;                           //是否确认
    /**
     * Blur layer passed to the fee popup; on create pages it is the body layout's own
     * view_gaussian_layer, otherwise a separate overlay stacked above the page in
     * setContentView(int, int).
     */
    public View guessView;                               //模糊View
    /**
     * Switches create-order and detail behaviour: the body layout, the blur view source, the
     * contact source, how regression details are requested and whether taps work before network
     * data arrives; it must hold its final value before setContentView(int, int).
     */
    public boolean mIsCreateOrder = false;               //是否创建订单
    public boolean isHideTitle = false;
    /**
     * Set only in refreshOrderDetail; until then onClick ignores every tap on detail pages.
     */
    protected boolean mIsGetNetData = false;             //是否从网络获取了新的数据
    public FlightOrderDetailsPopWindow mFlightOrderDetailsPopWindow; //订单详情弹窗
    public TextView mCollapseCheckMore;                 //查看更多
    /**
     * Overlay that shows the rows built by showFlightInfoPopupWindow and is closed through
     * dissFlightInfoPopUpWindosw.
     */
    public FlowLinearLayout flowLayout;                         //具体航班信息
    /**
     * Looked up only when there is no insurance to show, so that bindCommonData can hide the whole
     * section.
     */
    public LinearLayout insurance;                       //保险信息布局

    /**
     * Over-standard reason: starts from the extras (empty string when absent), is replaced by the
     * reason-choice result, and when non-empty wins over each passenger's own reason in the
     * violation dialog.
     */
    public String Reason;                                //差旅超标原因

    /**
     * Passed to RegressionDetailsDialog when the refund-and-change rules are shown.
     */
    public int mOrderDetailsType = 0;                    //订单详情类型

    /**
     * Supplies the MVP base with its presenter; refreshOrderDetail later casts it back to
     * FlightOrderDetailConfirmPresenter to call setDatas.
     */
    @Override
    public void initPresenter() {
        presenter = new FlightOrderDetailConfirmPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
    }

    public FlightOrderDetailBaseActivity() {
    }

    public FlightOrderDetailBaseActivity(boolean isShowPayLayout) {
    }
    /**
     * Builds the page as a vertical LinearLayout holding the title bar and header (each skipped
     * when its resource id is -1) and then the body layout. That layout is wrapped in a
     * FrameLayout so a blur layer can sit above it. The final setContentView(View) call runs
     * initView, so every findViewById in the init hooks runs only after this tree is in place.
     */
    public void setContentView(int mHeaderResId, int titlebarResId) {
        FrameLayout rootFrameLayout = new FrameLayout(this);
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        if (titlebarResId != -1) {
            setTitleBarView(titlebarResId, rootLayout);
        }

        if (mHeaderResId != -1) {
            setHeaderContentView(mHeaderResId, rootLayout);
        }

        // The body layout is chosen here from mIsCreateOrder, and every widget id looked up later
        // must exist in the chosen layout.
        if (mIsCreateOrder) {
            rootLayout.addView(getLayoutInflater().inflate(R.layout.flight_activity_order_confirm, null), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        } else {
            rootLayout.addView(getLayoutInflater().inflate(R.layout.flight_activity_detail_confirm, null), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        rootFrameLayout.addView(rootLayout, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        //创建订单的高斯模糊用了fragment内部的view
        if (mIsCreateOrder) {
            // On create pages the blur view comes from inside the inflated body, so no extra
            // overlay is added.
            guessView = rootLayout.findViewById(R.id.view_gaussian_layer);
        } else {
            // Detail pages add a separate overlay after rootLayout, which makes the FrameLayout
            // draw it above the page content.
            guessView = getLayoutInflater().inflate(R.layout.activity_guass_view, null);
            rootFrameLayout.addView(guessView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        // Resolves to the View overload below, which also runs initView.
        setContentView(rootFrameLayout);
    }

    /**
     * 设置标题栏
     */
    public void setTitleBarView(int titleBarResId, LinearLayout rootLayout) {
        // initTitleBar stores the TitleBar found in the inflated view, and that TitleBar is what
        // gets added to the root.
        View titlebar = getLayoutInflater().inflate(titleBarResId, null);
        initTitleBar(titlebar);
        rootLayout.addView(mTitleBar);
    }

    /**
     * 设置头部View(要在顶部悬浮的View)
     */
    public void setHeaderContentView(int headerLayoutResId, LinearLayout rootLayout) {
        // The header is inflated without a parent, so its size is set at addView: full width,
        // height wrapped to content.
        View headerView = getLayoutInflater().inflate(headerLayoutResId, null);
        rootLayout.addView(headerView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Every content view set through this overload is followed by initView, so widget lookups
     * always see the new tree.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initView();
    }


    /**
     * 初始化标题栏
     */
    public void initTitleBar(View view) {
        // The title bar layout must contain tb_flight_create_order_title_bar; the right button is
        // hidden, and taps go to leftBtnClick and the other TitleBar callbacks below, of which
        // only the left button does anything (it finishes the screen).
        mTitleBar = (TitleBar) view.findViewById(R.id.tb_flight_create_order_title_bar);
        mTitleBar.setRightButtonVivible(false);
        mTitleBar.setOnTitleBarClickListener(this);
        // Hook for pages to fill in the title; empty here.
        initTitleBarData();
    }

    /**
     * 初始化视图控件
     */
    public void initView() {
        // Top flight widgets are looked up inside flight_information_above only, so their ids just
        // need to be unique within that block.
        initTopFlightInfoWidget(findViewById(R.id.flight_information_above));
        flowLayout = (FlowLinearLayout) findViewById(R.id.flight_info_show);
        mApplyReciptLayout = (ConstraintLayout) findViewById(R.id.apply_recipt_layout);
        mSendAddress = (TextView) findViewById(R.id.tv_apply_recipt_address_content);
        mSendType = (TextView) findViewById(R.id.tv_apply_recipt_type_content);
        mSendWays = (TextView) findViewById(R.id.tv_apply_recipt_ways_content);

        // The init hooks run in this order and initDeriveView runs last, so an override of it can
        // use every widget found before it.
        initContactWidget();
        initCostcenterOrInsuranceWidget();
        initPassengerWidget();
        payViewInitAndEventRegister();
        initDeriveView();
    }

    /**
     * 初始化标题信息
     */
    public void initTitleBarData() {
    }

    /**
     * 初始化顶部航班信息控件
     */
    public void initTopFlightInfoWidget(View view) {
        mTvFlightCommonTopDuration = (TextView) view.findViewById(R.id.tv_flight_common_top_duration);
        mTvFlightCommonTopPassCity = (TextView) view.findViewById(R.id.tv_flight_common_top_pass_city);
        mTvFlightCommonTopHaveMeal = (TextView) view.findViewById(R.id.tv_flight_common_top_have_meal);
        mTvFlightCommonTopAirlineName = (TextView) view.findViewById(R.id.tv_flight_common_top_airline_name);
        mIvFlightListItemDiscountType = (Na517ImageView) view.findViewById(R.id.iv_flight_list_item_discount_type);
        mTvFlightCommonTopDepTime = (TextView) view.findViewById(R.id.tv_flight_common_top_dep_time);
        mTvFlightCommonTopDepAirport = (TextView) view.findViewById(R.id.tv_flight_common_top_dep_airport);
        mTvFlightCommonTopInfoTime = (TextView) view.findViewById(R.id.tv_flight_common_top_info_time);
        mTvFlightCommonTopArrTime = (TextView) view.findViewById(R.id.tv_flight_common_top_arr_time);
        mTvFlightCommonTopOverOneDayMore = (TextView) view.findViewById(R.id.over_one_day_more);
        mTvFlightCommonTopArrAirport = (TextView) view.findViewById(R.id.tv_flight_common_top_arr_airport);
        mTvFlightCommonInfoTicketPrice = (TextView) view.findViewById(R.id.tv_flight_common_info_ticket_price);
        mTvFlightCommonInfoInfrastructure = (TextView) view.findViewById(R.id.tv_flight_common_info_infrastructure);
        mTvFlightCommonInfoFuel = (TextView) view.findViewById(R.id.tv_flight_common_info_fuel);
        regressionDetail = (TextView) view.findViewById(R.id.tv_flight_common_info_regression_details);
        dottedLineView = (DottedLineView) view.findViewById(R.id.view_bottom_dotted_line);
        // The dotted line, the regression-details link and the three fee lines are forced visible
        // whatever the layout declares.
        dottedLineView.setVisibility(View.VISIBLE);
        regressionDetail.setVisibility(View.VISIBLE);
        mTvFlightCommonInfoTicketPrice.setVisibility(View.VISIBLE);
        mTvFlightCommonInfoInfrastructure.setVisibility(View.VISIBLE);
        mTvFlightCommonInfoFuel.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化联系人控件
     */
    public void initContactWidget() {
        mTvContactName = (TextView) findViewById(R.id.tv_flight_confirm_order_contact_name);
        mTvContactPhone = (TextView) findViewById(R.id.tv_flight_confirm_order_contact_number);
    }


    /**
     * 初始化成本中心或者保险控件
     */
    public void initCostcenterOrInsuranceWidget() {
        mFlightCostCenterListView = (InScrollListView) findViewById(R.id.flight_cost_center_lv_content);
        mRvSelectedInsurance = (InScrollListView) findViewById(R.id.rv_flight_confirm_order_insurance_list);
    }

    /**
     * 初始化乘机人控件
     */
    public void initPassengerWidget() {
        mRvCreateOrderSelectedPassenger = (RecyclerView) findViewById(R.id.rv_confirm_order_selected_passenger);
    }

    /**
     * 初始化支付界面
     */
    public void payViewInitAndEventRegister() {
        mCollapseCheckMore = (TextView) findViewById(R.id.flight_detail_confirm_collapase_see_more);
    }


    /**
     * 初始化衍生View
     */
    public void initDeriveView() {
    }

    /**
     * 更新订单金额
     */
    public void updateOrderFee(List<OrderInfoNewBo> orderInfoList) {
        // Null or empty input leaves every price line unchanged.
        if (orderInfoList == null || orderInfoList.size() == 0) {
            return;
        }
        if (orderInfoList != null && orderInfoList.size() != 0) {
            for (OrderInfoNewBo orderInfo : orderInfoList) {
                // FlightType 1 fills the top fare line and the forward price line, FlightType 2
                // fills the return price line found by id, and other types are ignored. Fees go
                // through doubleValue, so a build fee of 50 appears as 50.0.
                if (orderInfo.FlightType == 1) {
                    mTvFlightCommonInfoTicketPrice.setText("票价 ￥" + orderInfo.SalesPrice + "  基建 ￥" + orderInfo.BuildFee.doubleValue() + "  燃油 ￥" + orderInfo.FuelFee.doubleValue());
                    mTvCreateOrderForwardPriceInfo.setText("票价 ￥" + orderInfo.SalesPrice + "  基建 ￥" + orderInfo.BuildFee.doubleValue() + "  燃油 ￥" + orderInfo.FuelFee.doubleValue());
                } else if (orderInfo.FlightType == 2) {
                    ((TextView) findViewById(R.id.tv_create_order_round_price_info)).setText("票价 ￥" + orderInfo.SalesPrice + "  基建 ￥" + orderInfo.BuildFee.doubleValue() + "  燃油 ￥" + orderInfo.FuelFee.doubleValue());
                }
            }
        }

    }

    protected String getCurrentTitle() {
        return "";
    }

    /**
     * 保险数据源转化
     */
    public void convertInsuranceData() {
        // A null or empty product list does nothing. Otherwise one row per product is appended to
        // mInsuranceProduceSet without clearing it first, and the set is recreated if it is null.
        if (mInsuranceProduceLst != null && !mInsuranceProduceLst.isEmpty()) {
            if (mInsuranceProduceSet == null) {
                mInsuranceProduceSet = new ArrayList<>();
            }
            for (InsuranceProductInfo insuranceProductInfo : mInsuranceProduceLst) {
                InsuranceNewBos insuranceNewBos = new InsuranceNewBos();
                insuranceNewBos.InsuranceTypeName = insuranceProductInfo.SubInsuranceTypeName;
                // Only the first premium-limit entry supplies the price, rendered through
                // floatValue, so a fee of 30 becomes the string 30.0; each product needs at least
                // one entry.
                insuranceNewBos.InsurancePrice = String.valueOf(insuranceProductInfo.ProductPremiumLimitList.get(0).InsureFee.floatValue());
                mInsuranceProduceSet.add(insuranceNewBos);
            }
        }
    }

    /**
     * 初始化Intent数据
     */
    public void initIntentData() {
        // Without extras every field keeps its previous value, but the steps after this block
        // still read mCreateResult, so this setup expects the create-order extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mForwardFlightInfo = (FlightInfo) bundle.getSerializable(FLIGHT_FORWARD_FLIGHT_INFO);
            mReboundFlightInfo = (FlightInfo) bundle.getSerializable(FLIGHT_BACK_FLIGHT_INFO);
            mForwardSeatInfo = (CabinInfoVo) bundle.getSerializable(FLIGHT_FORWARD_SEAT_INFO);
            mRoundSeatInfo = (CabinInfoVo) bundle.getSerializable(FLIGHT_BACK_SEAT_INFO);
            mInsuranceProduceLst = (ArrayList<InsuranceProductInfo>) bundle.getSerializable(FLIGHT_INSURANCE_INFO);
            // Conversion runs right after the product list is read, so the insurance rows exist
            // before bindCommonData binds them.
            convertInsuranceData();
            mForwardServiceFeeRule = (GetServiceFeeResult) bundle.getSerializable(FLIGHT_FORWARD_SERVICE_RULER);
            mRoundServiceFeeRule = (GetServiceFeeResult) bundle.getSerializable(FLIGHT_BACKWARD_SERVICE_RULER);
            mFlightCostInfoModels = (ArrayList<CCCostInfoModel>) bundle.getSerializable(FLIGHT_COST_CENTER_DATA);
            mPassengerChoiceList = (ArrayList<FlightCommonPassenger>) bundle.getSerializable(FLIGHT_SELECT_PASSAGER);
            mCreateResult = (CreateOrderResult) bundle.getSerializable(FLIGHT_CREATE_ORDER_INFO);
            // The first created order is the forward order and supplies mOrderId.
            mOrderInfo = mCreateResult.OrderList.get(0);
            mOrderId = mOrderInfo.orderid;
            // getInt returns 0 for the seat class when the key is absent.
            mSeatClassType = bundle.getInt(FLIGHT_SEAT_TYPE);
            mServiceFee = (BigDecimal) bundle.getSerializable(FLIGHT_SERVICE_FEE);
            mCivilServantAuthenTypeID = bundle.getInt(FLIGHT_CIVILSERVANT);
            contacter = (Contacter) bundle.getSerializable(FLIGHT_CONTACT);
            mOutJudgeAirTicketStandardVo = (OutJudgeAirTicketStandardVo) bundle.getSerializable(OUT_STAND_JUGE_INFO);
            Reason = bundle.getString(FLIGHT_OVERSTAND_REASON, "");
        }
        // The cost center list is made visible only when the extras carry at least one entry;
        // otherwise it keeps its layout visibility.
        if (mFlightCostInfoModels != null && !mFlightCostInfoModels.isEmpty()) {
            mFlightCostCenterListView.setVisibility(View.VISIBLE);
        }
        // Round trips need a second created order, whose id becomes mReboundOrderId.
        if (mIsRoundTrip) {
            mReboundOrderId = mCreateResult.OrderList.get(1).orderid;
        }
        // The request bean reads mOrderId, so it is built after the extras are parsed and before
        // the presenter starts.
        initDetailRequestBean();
        presenter.initAllSystem();

        //以下为付款相关
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The pay fragment gets the booking state under its own key names, plus two extras read
        // straight from the intent.
        Bundle bundle1 = new Bundle();
        bundle1.putString("Reason", Reason);
        bundle1.putSerializable("FlightInfo", mForwardFlightInfo);
        bundle1.putSerializable("RoundFlightInfo", mReboundFlightInfo);
        bundle1.putSerializable("SeatInfo", mForwardSeatInfo);
        bundle1.putSerializable("RoundSeatInfo", mRoundSeatInfo);
        bundle1.putSerializable("InsuranceProductInfoList", mInsuranceProduceLst);
        bundle1.putSerializable("PassengerChoiceList", mPassengerChoiceList);
        bundle1.putSerializable("Contacter", contacter);
        bundle1.putSerializable("ServiceFee", mServiceFee);
        bundle1.putInt("travelType", (Integer) SPUtils.get(this, "flight_business_personal_tag", 0) +1); //管理类型返回0,1,2,需要变成1,2,3
        bundle1.putSerializable("GetServiceFeeResult", mForwardServiceFeeRule);
        bundle1.putSerializable("RoundServiceFeeRule", mRoundServiceFeeRule);
        bundle1.putSerializable("CreateOrderResult", mCreateResult);
        bundle1.putInt("SeatClassType", mSeatClassType);
        bundle1.putInt("CivilServantAuthenTypeID", mCivilServantAuthenTypeID);
        bundle1.putSerializable(FLIGHT_COST_CENTER_MODELS, getIntent().getSerializableExtra(FLIGHT_COST_CENTER_MODELS));
        bundle1.putSerializable("costCenterMap", getIntent().getSerializableExtra("costCenterMap"));
        mPayByMonthlyFragment = PayByMonthlyFragment.getInstance(bundle1, this);
        // replace swaps out any fragment already in the container, so running this again installs
        // a fresh pay fragment.
        transaction.replace(R.id.flight_pay_frame_container, mPayByMonthlyFragment);

        //月结，当前不能使用
        if (mCreateResult.ClearingParam.ClearingType == 0
                || mCreateResult.ClearingParam.ClearingType == 2
                || mCreateResult.ClearingParam.ClearingType == 99) {
            if (mCreateResult.ClearingParam.StaffIsMonthlyBlance == 0) {
                isPayByMonth = false;
            }
        } else if (mCreateResult.ClearingParam.ClearingType == 1) {
            isPayByMonth = false;
        }
        transaction.commit();

    }

    /**
     * 初始化乘机人数据
     */
    public void initPassengerData() {
        // Rebuilds the passenger list from the network tickets, one passenger per ticket; before
        // mOrderDetailInfo is set nothing happens.
        if (mOrderDetailInfo != null) {
            ArrayList<FlightCommonPassenger> result = new ArrayList<>();
            ArrayList<TicketInfoNewBos> passengers = mOrderDetailInfo.ticketInfoBos;
            for (TicketInfoNewBos passenger : passengers) {
                FlightCommonPassenger data = new FlightCommonPassenger();
                data.isOverStandard = passenger.isoverstandard;
                // A new passenger has no violation model yet, so one is created to carry the
                // over-standard flag, the booking reason and the detail map that
                // unMatchTravelStandardSelectedPassengerClick reads.
                if (data.forwardViolationModel == null) {
                    data.forwardViolationModel = new FlightViolationModel();
                }
                data.forwardViolationModel.isOverStandard = passenger.isoverstandard;
                data.forwardViolationModel.violationDetail = passenger.overbookingreason;
                data.forwardViolationModel.overStandardDetailMap = passenger.overStandardDetail;
                data.IsSeniorExecutive = passenger.IsSeniorExecutive;
                data.PassengerIdNumber = passenger.cardno;
                data.PassengerIdType = passenger.cardtypename;
                data.Phone = passenger.passengerphonenum;
                data.PassengerIdTypeNum = passenger.cardtype;
                // Staff data goes into a StaffTMCInfo; StaffNo becomes StaffID, which the
                // over-standard lookup compares against.
                StaffTMCInfo staffTMCInfo = new StaffTMCInfo();
                staffTMCInfo.CompanyID = passenger.corpno;
                staffTMCInfo.StaffName = passenger.username;
                staffTMCInfo.StaffID = passenger.StaffNo;
                staffTMCInfo.TMCID = passenger.tmcno;
                staffTMCInfo.TMCName = passenger.tmcname;
                data.staffTMCInfo = staffTMCInfo;
                data.PassengerName = passenger.username;
                data.PassengerType = passenger.passengertypename;
                result.add(data);
            }
            mPassengerChoiceList = result;
            // The layout manager is set up only once. Later calls give a new adapter the replaced
            // list, since the old adapter still holds the previous one.
            if (mSelectPassengerAdapter == null) {
                mSelectPassengerAdapter = new FlightSelectPassengerAdapter(mContext, mPassengerChoiceList,
                        R.layout.flight_item_confirm_order_selected_passenger);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                mRvCreateOrderSelectedPassenger.setLayoutManager(linearLayoutManager);
                mRvCreateOrderSelectedPassenger.setAdapter(mSelectPassengerAdapter);
            } else {
                mSelectPassengerAdapter = new FlightSelectPassengerAdapter(mContext, mPassengerChoiceList,
                        R.layout.flight_item_confirm_order_selected_passenger);
                mSelectPassengerAdapter.setOnSelectPassengerListener(this);
                mRvCreateOrderSelectedPassenger.setAdapter(mSelectPassengerAdapter);
            }
            mSelectPassengerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化订单详情请求类
     */
    public void initDetailRequestBean() {
        // Company, TMC and user numbers come from the current account, and the order id from
        // mOrderId.
        orderDetailRequest = new OrderDetailRequest();
        orderDetailRequest.CorpNo = FlightAccountInfo.getAccountInfo().companyNo;
        orderDetailRequest.Orderid = mOrderId;
        orderDetailRequest.TMCNo = FlightAccountInfo.getAccountInfo().tmcNo;
        orderDetailRequest.UserNo = FlightAccountInfo.getAccountInfo().userNo;
    }

    // ui 响应事件

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void refreshOrderDetail(OrderDetailNewBean orderDetailNewBean) {
        // Marks network data as loaded, which unlocks onClick on detail pages.
        mIsGetNetData = true;
        mOrderDetailInfo = orderDetailNewBean;
        // Insurance rows and order info are replaced by the network versions before binding, so
        // the bound views show server data rather than extras.
        mInsuranceProduceSet = mOrderDetailInfo.insuranceInfos;
        mOrderInfo = mOrderDetailInfo.orderInfoBo;
        // Binding runs first, creating the cost-center adapter, and the converted network rows are
        // then appended to mFlightCostInfoModels.
        bindDataWithWidget();
        convertNetCostCentToLocal();
        // The cost-center list becomes visible once it holds at least one row.
        if (mFlightCostInfoModels != null && mFlightCostInfoModels.size() > 0) {
            mFlightCostCenterListView.setVisibility(View.VISIBLE);
        }
        ((FlightOrderDetailConfirmPresenter) presenter).setDatas(mOrderDetailInfo, mForwardFlightInfo,
                mReboundFlightInfo, mForwardSeatInfo, mPassengerChoiceList, mInsuranceProduceSet,
                mIsCreateOrder, mIsRoundTrip, mGetServiceFeeResult, false, false, this, Reason, mRoundSeatInfo);
    }

    @Override
    public void showErrorView(String msg) {

    }

    /**
     * 成本中心数据转换
     */
    public void convertNetCostCentToLocal() {
        // Returns when there is no detail or no cost-center list; otherwise appends one
        // CCCostInfoModel per server entry.
        if (mOrderDetailInfo == null || mOrderDetailInfo.mCostCenterList == null) {
            return;
        }
        for (FlightOrderDetailCostCenterInfo flightOrderDetailCostCenterInfo : mOrderDetailInfo.mCostCenterList) {
            CCCostInfoModel ccCostInfoModel = new CCCostInfoModel();
            ccCostInfoModel.costCenterId = flightOrderDetailCostCenterInfo.costCenterIDs;
            ccCostInfoModel.costCenterName = flightOrderDetailCostCenterInfo.costCenterNames;
            // Price and ratio are parsed only when present; a missing one keeps the model's
            // default.
            if (flightOrderDetailCostCenterInfo.costCenterPrices != null) {
                ccCostInfoModel.costPrice = Double.valueOf(flightOrderDetailCostCenterInfo.costCenterPrices);
            }
            if (flightOrderDetailCostCenterInfo.costCenterRatios != null) {
                ccCostInfoModel.costRatio = Double.valueOf(flightOrderDetailCostCenterInfo.costCenterRatios);
            }
            ccCostInfoModel.accuntingName = flightOrderDetailCostCenterInfo.accuntingName;
            ccCostInfoModel.staffName = "";
            // Staff names are joined with commas and the last comma is cut: names A and B build
            // A,B, and then A,B. With no names staffName stays empty.
            if (flightOrderDetailCostCenterInfo.staffNames != null && flightOrderDetailCostCenterInfo.staffNames.size() > 0) {
                for (String staffName : flightOrderDetailCostCenterInfo.staffNames) {
                    ccCostInfoModel.staffName += staffName + ",";
                }
                ccCostInfoModel.staffName = ccCostInfoModel.staffName.substring(0, ccCostInfoModel.staffName.length() - 1);
            }
            ccCostInfoModel.costSubjectName = flightOrderDetailCostCenterInfo.subjectNames;
            mFlightCostInfoModels.add(ccCostInfoModel);
        }
    }

    @Override
    public void refreshOtherOrderDetail(OrderDetailNewBean orderDetailNewBean) {
    }

    /**
     * Common blocks (contact, cost center, passengers, insurance) bind first, then the top flight
     * block.
     */
    public void bindDataWithWidget() {
        bindCommonData();
        initTopFlightInfo();
    }

    /**
     * 绑定公共数据模块:联系人,成本中心,乘机人,保险
     *
     */
    public void bindCommonData() {
        // Create pages show the contact from the extras; detail pages show the order's linkman and
        // linkphone.
        if (mIsCreateOrder) {
            mTvContactName.setText(contacter.name);
            mTvContactPhone.setText(contacter.phone);
        } else {
            mTvContactName.setText(mOrderInfo.linkman);
            mTvContactPhone.setText(mOrderInfo.linkphone);
        }
        mFlightCostCenterAdapter = new FlightCostCenterAdapter(this, mFlightCostInfoModels,
                R.layout.flight_detail_item_costcenter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The passenger RecyclerView gets a fresh vertical LinearLayoutManager and a new adapter
        // on every call.
        mRvCreateOrderSelectedPassenger.setLayoutManager(linearLayoutManager);
        mFlightCostCenterListView.setAdapter(mFlightCostCenterAdapter);
        mSelectPassengerAdapter = new FlightSelectPassengerAdapter(mContext, mPassengerChoiceList,
                R.layout.flight_item_confirm_order_selected_passenger);
        mSelectPassengerAdapter.setOnSelectPassengerListener(this);
        mRvCreateOrderSelectedPassenger.setAdapter(mSelectPassengerAdapter);
        // An empty insurance set hides the whole insurance block; the set must be non-null here.
        if (mInsuranceProduceSet.isEmpty()) {
            insurance = (LinearLayout) findViewById(R.id.flight_confirm_insurance_info);
            insurance.setVisibility(View.GONE);
        } else {
            if (mOrderDetailsType == 1
                    || mOrderDetailsType == 2) {
                flightInsuranceAdapter = new FlightInsuranceAdapter(mIsRoundTrip, this, mInsuranceProduceSet,
                        R.layout.flight_item_confirm_order_insurance);
            } else {
                flightInsuranceAdapter = new FlightInsuranceAdapter(mIsRoundTrip, this, mInsuranceProduceSet,
                        R.layout.flight_item_confirm_order_insurance);
            }
            // The adapter's ticket size is the selected passenger count on create pages and the
            // network ticket count on detail pages; without ticket data it is not set.
            if(mIsCreateOrder){
                flightInsuranceAdapter.setTicketSize(mPassengerChoiceList.size());
            }else {

                if (mOrderDetailInfo!=null&&mOrderDetailInfo.ticketInfoBos!=null) {
                    flightInsuranceAdapter.setTicketSize(mOrderDetailInfo.ticketInfoBos.size());
                }
            }
            mRvSelectedInsurance.setAdapter(flightInsuranceAdapter);
        }
    }

    /**
     * 初始化航班信息,整个航班信息行程(注意是航段不是转机)
     */
    @SuppressLint("SetTextI18n")
    public void initTopFlightInfo() {
        //航空公司
        mTvFlightCommonTopAirlineName.setText(mForwardFlightInfo.AirLineDescribe + mForwardFlightInfo.FlightNo);
        // Airline name and flight number come from the forward flight only; the logo loads only
        // when a picture address is given.
        if (!TextUtils.isEmpty(mForwardFlightInfo.airlinePicture)) {
            mIvFlightListItemDiscountType.load(mForwardFlightInfo.airlinePicture);
        }
        // The departure time is parsed as yyyy-MM-dd HH:mm:ss. If parsing fails, the stack trace
        // is printed and the date line keeps its old text, while the lines below still run.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date depDateObject = null;
        try {
            depDateObject = sdf.parse(mForwardFlightInfo.getDepTime());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(depDateObject);
            //起飞时间
            mTvFlightCommonTopInfoTime.setText(mForwardFlightInfo.getDepTime(0, 10) + " " + TimeUtils.getFormatTimeStr(calendar));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //起降时间(从头到尾的的起降时间)
        mTvFlightCommonTopDepTime.setText(mForwardFlightInfo.getDepTime(11, 16));
        mTvFlightCommonTopArrTime.setText(mForwardFlightInfo.getArrTime(11, 16));

        // The cross-day marker compares day-of-year of departure and arrival: day 45 to day 46
        // gives a difference of 1 and shows it, the same day gives 0 and hides it, and any other
        // difference also hides it.
        Date arriveDate = DateUtil.getDate(mForwardFlightInfo.ArrTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(arriveDate);
        Calendar calendar1 = Calendar.getInstance();
        Date depDate = DateUtil.getDate(mForwardFlightInfo.DepTime);
        calendar1.setTime(depDate);
        // 起降日期相差一天则显示跨天
        if (Math.abs(calendar1.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)) == 1) {
            mTvFlightCommonTopOverOneDayMore.setVisibility(View.VISIBLE);
        } else {
            mTvFlightCommonTopOverOneDayMore.setVisibility(View.GONE);
        }
        //出发到达机场信息
        StringBuilder depAirport = new StringBuilder();
        // 机场 is appended only when the airport name lacks it, and a non-empty terminal follows
        // after a space: name X with terminal T2 gives X机场 T2.
        if (mForwardFlightInfo.getDepAirportCityInfo().airportName.contains("机场")) {
            depAirport.append(mForwardFlightInfo.getDepAirportCityInfo().airportName);
        } else {
            depAirport.append(mForwardFlightInfo.getDepAirportCityInfo().airportName).append("机场");
        }
        if (mForwardFlightInfo.getDepAirportCityInfo().terminalBuilding != null && !mForwardFlightInfo.getDepAirportCityInfo().terminalBuilding.isEmpty()) {
            depAirport.append(" ").append(mForwardFlightInfo.getDepAirportCityInfo().terminalBuilding);
        }
        mTvFlightCommonTopDepAirport.setText(depAirport.toString());
        StringBuilder arrAirport = new StringBuilder();
        if (mForwardFlightInfo.getArrivalsAirportCityInfo().airportName.contains("机场")) {
            arrAirport.append(mForwardFlightInfo.getArrivalsAirportCityInfo().airportName);
        } else {
            arrAirport.append(mForwardFlightInfo.getArrivalsAirportCityInfo().airportName).append("机场");
        }
        if (mForwardFlightInfo.getArrivalsAirportCityInfo().terminalBuilding != null && !mForwardFlightInfo.getArrivalsAirportCityInfo().terminalBuilding.isEmpty()) {
            arrAirport.append(" ").append(mForwardFlightInfo.getArrivalsAirportCityInfo().terminalBuilding);
        }
        mTvFlightCommonTopArrAirport.setText(arrAirport.toString());
        //经停城市
        if (mForwardFlightInfo.getStopInfoList().size() > 0) {
            // Only the first stop is shown, and only when its city name is non-empty; otherwise
            // the pass-city text keeps its previous value.
            StopOverInfo stopOverInfo = mForwardFlightInfo.getStopInfoList().get(0);
            if (!TextUtils.isEmpty(stopOverInfo.getStopAirportCityInfo().cityName))
                mTvFlightCommonTopPassCity.setText("经停: " + stopOverInfo.getStopAirportCityInfo().cityName);
        }
        //飞行时长
        mTvFlightCommonTopDuration.setText(FlightUtils.calculateFlightSpendTime(mForwardFlightInfo));
        //仓位类型
        StringBuilder stringBuilder = new StringBuilder();
        // Without seat info, the cabin and discount part is left out and only the plane type is
        // shown. The fare line below is skipped as well.
        if (mForwardSeatInfo != null) {
            // ProductDiscount is read in tenths: 85 becomes 8.5 and is shown as 8.5折, while 0
            // gives 0.0 and drops the discount text.
            int discount = mForwardSeatInfo.getPolicyInfo().ProductDiscount;
            String s = ((discount / 10) + "." + (discount % 10)).equals("0.0") ? "" : (discount / 10) + "." + (discount % 10) + "折";
            stringBuilder.append(mForwardSeatInfo.ClassName)
                    .append(mForwardSeatInfo.SeatCode)
                    .append(" ")
                    .append(s)
                    .append(" | ");
        }
        // The plane type is always appended, followed by the aircraft type in parentheses when one
        // is given.
        stringBuilder.append(mForwardFlightInfo.getAirplaneInfo().PlaneType);
        if(!TextUtils.isEmpty(mForwardFlightInfo.getAirplaneInfo().aircraftType))
            stringBuilder.append("(")
                    .append(mForwardFlightInfo.getAirplaneInfo().aircraftType)
                    .append(")");
        mTvFlightCommonTopHaveMeal.setText(stringBuilder.toString());

        // The fare line needs seat info; the build and fuel lines always use the forward flight's
        // fees passed through StringUtils.subZeroAndDot.
        if (mForwardSeatInfo != null) {
            mTvFlightCommonInfoTicketPrice.setText("票价" + "¥" + StringUtils.subZeroAndDot(String.valueOf(mForwardSeatInfo.PolicyInfo.SalePrice)));
        }
        mTvFlightCommonInfoInfrastructure.setText("机建" + "¥" + StringUtils.subZeroAndDot(String.valueOf(mForwardFlightInfo.BuildFee.doubleValue())));
        mTvFlightCommonInfoFuel.setText("燃油" + "¥" + StringUtils.subZeroAndDot(String.valueOf(mForwardFlightInfo.FuelFee.doubleValue())));
        // The regression-details link uses this activity as its click handler, and onClick routes
        // the tap to the presenter.
        findViewById(R.id.tv_flight_common_info_regression_details).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_flight_common_info_regression_details).setOnClickListener(this);
    }

    @Override
    public void refreshSystemConfig(String config) {
        // Puts the system configuration string under configuration_parameter in the bundle from
        // the pay fragment's getArguments.
        Bundle arguments = mPayByMonthlyFragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putString("configuration_parameter", config);
    }

    @Override
    public void showSinglePayErrorDialog(String errorMsg) {

    }

    @Override
    public void showReturnAndChangeRules(RefundEndorseModel forwardRefundEndorseModel, RefundEndorseModel roundRefundEndorseModel) {
        // The cabin prefix applies only when the network detail has at least one voyage.
        boolean isReason = false;
        if (mOrderDetailInfo != null && mOrderDetailInfo.voyageInfoBos != null && mOrderDetailInfo.voyageInfoBos.size() > 0) {
            isReason = true;
        }

        // When there is no forward flight object, the first voyage's cabin name is put in front of
        // the forward rule's seat description.
        if (mForwardFlightInfo == null && isReason) {
            forwardRefundEndorseModel.cabinSeatDes = mOrderDetailInfo.voyageInfoBos.get(0).cabinname + " " + forwardRefundEndorseModel.cabinSeatDes;
        }

        // The return rule gets the second voyage's cabin name only if that voyage exists.
        if (mReboundFlightInfo == null && isReason) {
            if (mOrderDetailInfo.voyageInfoBos.size() > 1) {
                roundRefundEndorseModel.cabinSeatDes = mOrderDetailInfo.voyageInfoBos.get(1).cabinname + " " + roundRefundEndorseModel.cabinSeatDes;
            }
        }
        // The dialog is shown in every case, with mOrderDetailsType passed through.
        RegressionDetailsDialog regressionDetailsDialog = RegressionDetailsDialog.newInstance(forwardRefundEndorseModel, roundRefundEndorseModel, true, mOrderDetailsType);
        regressionDetailsDialog.show(getSupportFragmentManager(), "RegressionDetailsDialog");
    }

    @Override
    public void loadServiceFeeSuccess(GetServiceFeeResult serviceFeeResult) {
        // Stores the fee result and reruns the fee popup, which now takes the display branch
        // instead of requesting fees again.
        mGetServiceFeeResult = serviceFeeResult;
        showCreateOrderFeeDetail();
    }

    @Override
    public void cancelChangeSuccess(CancelRescheduleBean result) {

    }

    @Override
    public void cancelOrderSuccess(String result) {

    }

    @Override
    public void loadChangeOrderDetailSuccess(ChangeOrderDetailVo result) {

    }

    @Override
    public void loadRefundOrderDetailSuccess(RefundResponse result) {

    }

    /**
     * 显示订单费用明细
     */
    protected void showCreateOrderFeeDetail() {
        // Detail pages without a fee result first ask the presenter for one, and the popup appears
        // when loadServiceFeeSuccess calls back here. Create pages always go straight to the
        // display branch.
        if (mGetServiceFeeResult == null && !mIsCreateOrder) {
            presenter.reqServiceFeeFromNet(mOrderDetailInfo);
        } else {
            double singlePeopleFee = 0;
            // A per-person fee is computed only when the forward rule has ChargeType 2: round
            // trips add both legs, each computed with the passenger count, and one-way trips use a
            // count of 1; otherwise it stays 0.
            if (mForwardServiceFeeRule != null && mForwardServiceFeeRule.ChargeType == 2) {
                if (mIsRoundTrip) {
                    singlePeopleFee = presenter.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo,
                            mPassengerChoiceList.size(), mForwardFlightInfo.BuildFee, mForwardFlightInfo.FuelFee) +
                            presenter.getServiceFee(mRoundServiceFeeRule, mRoundSeatInfo,
                                    mPassengerChoiceList.size(), mReboundFlightInfo.BuildFee, mReboundFlightInfo.FuelFee);
                } else {
                    singlePeopleFee = presenter.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo,
                            1, mForwardFlightInfo.BuildFee, mForwardFlightInfo.FuelFee);
                }
            }

            // Leg fees use the full passenger count, and roundFee stays 0 on one-way trips.
            double forwardFee = presenter.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo,
                    mPassengerChoiceList.size(), mForwardFlightInfo.BuildFee, mForwardFlightInfo.FuelFee);

            double roundFee = 0;
            if (mIsRoundTrip) {
                roundFee = presenter.getServiceFee(mRoundServiceFeeRule, mRoundSeatInfo,
                        mPassengerChoiceList.size(),
                        mReboundFlightInfo.BuildFee, mReboundFlightInfo.FuelFee);

            }

            // The total is the sum of both legs, so a forward fee of 40 and a return fee of 30
            // give 70.
            double serviceTotalFee = forwardFee + roundFee;
            FlightFeePopWindow flightFeePopWindow = new FlightFeePopWindow();
            // The last fee argument is the total again on round trips and the per-person figure on
            // one-way trips.
            flightFeePopWindow.loadFeeDetailView(this, mForwardFlightInfo, mReboundFlightInfo,
                    mForwardSeatInfo, mRoundSeatInfo, mPassengerChoiceList.size(), null, mInsuranceProduceSet,
                    mForwardServiceFeeRule, mRoundServiceFeeRule, null,
                    serviceTotalFee, mIsRoundTrip ? serviceTotalFee : singlePeopleFee, false);
            // Closing the popup resets the arrow image in the pay fragment.
            flightFeePopWindow.setDismisslistener(new FlightFeePopWindow.dismissListener() {
                @Override
                public void dismissView() {
                    mPayByMonthlyFragment.setArrowImage();
                }
            });
            // The popup anchors to ly_confirm and uses guessView as its blur layer.
            flightFeePopWindow.showPopWindowAtAnchorGradientTop(findViewById(R.id.ly_confirm), guessView);
        }
    }


    public void removeInsuranceItem() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // extras is null whenever data is null, and results other than RESULT_OK are ignored.
        Bundle extras = data != null ? data.getExtras() : null;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REASON_CHOICE:
                    if (data != null && extras != null) {
                        mIsConfrim = true;
                        Reason = extras.getString("Reason");
                    }
                    break;
                case SELECT_APPROVAL:
                    if (extras != null && mPayByMonthlyFragment != null) {
                        mPayByMonthlyFragment.sububmitOverStandApproval((FrequentPassenger) (extras.getSerializable("Approval")));
                    }
                    break;
                // Request code 40010 sends the returned approval to the fragment's
                // prepayment-application submit instead.
                case 40010:
                    if (extras != null && mPayByMonthlyFragment != null) {
                        mPayByMonthlyFragment.autoSubmitPrePaymentApplication((FrequentPassenger) (extras.getSerializable("Approval")));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The click is recorded with CrashTrail before any other handling, even for taps that are
        // then ignored.
        CrashTrail.getInstance().onClickEventEnter(v, FlightOrderDetailBaseActivity.class);
        // Detail pages ignore clicks until refreshOrderDetail has stored network data; create
        // pages handle them at once.
        if (!mIsGetNetData && !mIsCreateOrder) {
            return;
        }
        int resId = v.getId();
        if (resId == R.id.tv_flight_common_info_round_regression_details//往返查看更多按钮
                || resId == R.id.tv_flight_common_info_regression_details) {//单程查看更多按钮
            // Create pages treat the trip as one-way only when the forward flight and seat exist
            // and no return flight is set; any other mix is requested as a round trip with the
            // flag true.
            if (mIsCreateOrder) {
                if (mForwardFlightInfo != null
                        && mForwardSeatInfo != null
                        && mReboundFlightInfo == null) {//单程
                    presenter.reqRegressionDetailsFromNet(mForwardFlightInfo, mForwardSeatInfo,
                            null, null, false, null);
                } else {
                    presenter.reqRegressionDetailsFromNet(mForwardFlightInfo, mForwardSeatInfo,
                            mReboundFlightInfo, mRoundSeatInfo, true, null);
                }

            } else {
                // Detail pages pass false together with a reschedule parameter built from the
                // network order, so mOrderDetailInfo must be loaded here.
                presenter.reqRegressionDetailsFromNet(mForwardFlightInfo, mForwardSeatInfo,
                        mReboundFlightInfo, mRoundSeatInfo, false, getRescheduleRuleParameter());
            }
        } else if (resId == R.id.tv_create_order_round_view_trip) { //查看往返行程
            RoundTripInformationDialog roundTripInformationDialog = RoundTripInformationDialog.newInstance(mForwardFlightInfo,
                    mForwardSeatInfo, mReboundFlightInfo, mRoundSeatInfo);
            roundTripInformationDialog.show(getSupportFragmentManager(), "RoundTripInformationDialog");
        }
    }

    /**
     * Builds the refund-and-change rule request from the first voyage and first ticket of the
     * network detail; both lists must be non-empty.
     */
    public RescheduleRuleRequestParameter getRescheduleRuleParameter() {
        RescheduleRuleRequestParameter parameter = new RescheduleRuleRequestParameter();
        VoyageInfoNewBo voyageInfoBo = mOrderDetailInfo.voyageInfoBos.get(0);
        parameter.Carrier = voyageInfoBo.carrier;
        parameter.Flightno = voyageInfoBo.flightno;
        parameter.Fromcity = voyageInfoBo.deptcity;
        parameter.Tocity = voyageInfoBo.arrcity;
        parameter.Takeofftime = voyageInfoBo.depttime;
        parameter.Seatclass = voyageInfoBo.cabin;
        parameter.Orderid = mOrderDetailInfo.orderInfoBo.orderid;
        parameter.Ticketparprice = mOrderDetailInfo.ticketInfoBos.get(0).ticketprice;

        parameter.SubProductId = voyageInfoBo.SubProductId;
        // A ticket channel type of 2 sets Sourcetype to 9; other types leave it unset.
        if (mOrderDetailInfo.orderInfoBo.ticketchanneltype == 2) {
            parameter.Sourcetype = 9;
        }
        parameter.UserNo = mOrderDetailInfo.orderInfoBo.bookinguserno;
        parameter.CorpNo = mOrderDetailInfo.orderInfoBo.bookingusercorpno;
        parameter.TMCNo = mOrderDetailInfo.orderInfoBo.bookingusertmcno;
        // An empty ticket-issue time, or one containing 1900, is replaced with the current time
        // formatted as yyyy-MM-dd HH:mm:ss; any other value is passed on as is.
        if (StringUtils.isEmpty(mOrderDetailInfo.orderInfoBo.outtickettime) || mOrderDetailInfo.orderInfoBo.outtickettime.contains("1900")) {
            parameter.Outtickettime = TimeUtils.getFormatTimeStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        } else {
            parameter.Outtickettime = mOrderDetailInfo.orderInfoBo.outtickettime;
        }
        return parameter;
    }

    @Override
    public void leftBtnClick() {
        // The left title button closes the screen; the remaining title callbacks do nothing.
        finish();
    }

    @Override
    public void rightBtnClick() {
    }

    @Override
    public void loginBtnClick(boolean isLogin) {
    }

    @Override
    public void homeIvClick() {
    }

    @Override
    public void onClickCarPrivate() {
    }

    @Override
    public void onClickCarPublic() {
    }

    @Override
    public void showFeeDialog() {
        // Takes the same path as a service-fee load, so detail pages may request fees before the
        // popup appears.
        showCreateOrderFeeDetail();
    }

    @Override
    public void showFlightInfoPopupWindow(boolean isPublic) {
        // Builds the rows in display order: heading, route and airline, cabin, departure date with
        // weekday, the same four for the return leg on round trips, then passengers and contact.
        ArrayList<DynamicShowInfoModel> datas = new ArrayList<>();

        DynamicShowInfoModel flightInfo = new DynamicShowInfoModel();
        if (mIsRoundTrip) {
            flightInfo.mContent = "去程航班信息";
        } else {
            flightInfo.mContent = "航班信息";
        }
        datas.add(flightInfo);
        DynamicShowInfoModel flightPortName = new DynamicShowInfoModel();
        flightPortName.mContent = mForwardFlightInfo.depAirportCityInfo.cityName + "-" +
                mForwardFlightInfo.arrivalsAirportCityInfo.cityName + " ";
        flightPortName.mContent += mForwardFlightInfo.AirLineDescribe + "-" +
                mForwardFlightInfo.getAirplaneInfo().AirplaneSize + " " + mForwardFlightInfo.FlightNo;
        flightPortName.isShowSlash = true;
        datas.add(flightPortName);
        DynamicShowInfoModel seatInfo = new DynamicShowInfoModel();


        String tempStr = "";
        // Discount is read in tenths: 75 becomes 7.5 and gets 折 appended, while 0 gives 0.0 and
        // shows no discount.
        if ((mForwardSeatInfo.Discount / 10 + "." + (mForwardSeatInfo.Discount % 10)).equals("0" + "." + 0)) {
            tempStr = "";
        } else {
            tempStr = mForwardSeatInfo.Discount / 10 + "." + (mForwardSeatInfo.Discount % 10);
        }

        if (!StringUtils.isEmpty(tempStr)) {
            tempStr += "折";
        }
        seatInfo.mContent = mForwardSeatInfo.ClassName + mForwardSeatInfo.SeatCode + "  " + tempStr;
        seatInfo.isShowSlash = true;
        datas.add(seatInfo);
        DynamicShowInfoModel dateTime = new DynamicShowInfoModel();
        String weekDay = DateUtil.dateToWeek(mForwardFlightInfo.getDepTime(0, 10));
        dateTime.mContent = mForwardFlightInfo.getDepTime(0, 10) + "  " + weekDay + "  " +
                mForwardFlightInfo.getDepTime(11, 16);
        dateTime.isShowSlash = true;
        datas.add(dateTime);
        if (mIsRoundTrip) {
            DynamicShowInfoModel backflightInfo = new DynamicShowInfoModel();
            backflightInfo.mContent = "返程航班信息";
            datas.add(backflightInfo);
            DynamicShowInfoModel backflightPortName = new DynamicShowInfoModel();
            backflightPortName.mContent = mReboundFlightInfo.depAirportCityInfo.cityName + "-" +
                    mReboundFlightInfo.arrivalsAirportCityInfo.cityName + " ";
            backflightPortName.mContent += mReboundFlightInfo.AirLineDescribe + "-" +
                    mReboundFlightInfo.getAirplaneInfo().AirplaneSize + " " + mReboundFlightInfo.FlightNo;
            backflightPortName.isShowSlash = true;
            datas.add(backflightPortName);
            DynamicShowInfoModel backseatInfo = new DynamicShowInfoModel();
            String s = "";
            // The return cabin uses the same tenths rule.
            if ((mRoundSeatInfo.Discount / 10 + "." + (mRoundSeatInfo.Discount % 10)).equals(0 + "." + 0)) {
                s = "";
            } else {
                s = mRoundSeatInfo.Discount / 10 + "." + (mRoundSeatInfo.Discount % 10);
            }
            if (!StringUtils.isEmpty(s)) {
                s += "折";
            }
            backseatInfo.mContent = mRoundSeatInfo.ClassName + mRoundSeatInfo.SeatCode + "  " + s;
            backseatInfo.isShowSlash = true;
            datas.add(backseatInfo);
            DynamicShowInfoModel backdateTime = new DynamicShowInfoModel();
            String backweekDay = DateUtil.dateToWeek(mReboundFlightInfo.getDepTime(0, 10));
            backdateTime.mContent = mReboundFlightInfo.getDepTime(0, 10) + "  " + backweekDay + "  " +
                    mReboundFlightInfo.getDepTime(11, 16);
            backdateTime.isShowSlash = true;
            datas.add(backdateTime);
        }
        // Passenger rows go between the flight rows and the contact rows.
        constructPassenger(datas);
        DynamicShowInfoModel contactTitle = new DynamicShowInfoModel();
        contactTitle.mContent = "联系人";
        datas.add(contactTitle);
        DynamicShowInfoModel contactData = new DynamicShowInfoModel();
        // The contact comes from the extras on create pages and from the order info otherwise.
        if (mIsCreateOrder) {
            contactData.mContent = contacter.name + "  " + contacter.phone;
        } else {
            contactData.mContent = mOrderInfo.linkman + "  " + mOrderInfo.linkphone;
        }
        contactData.isShowSlash = true;
        datas.add(contactData);
        // The loading dialog is dismissed just before the overlay is filled and shown.
        dismissLoadingDialog();
        flowLayout.setDatas(datas, this, isPublic, mIsRoundTrip);
        // The global blur layer is shown and consumes every touch, so the page beneath cannot be
        // tapped until dissFlightInfoPopUpWindosw hides it.
        findViewById(R.id.global_view_gaussian_layer).setVisibility(View.VISIBLE);
        findViewById(R.id.global_view_gaussian_layer).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void dissFlightInfoPopUpWindosw() {
        // The layer is hidden only if the current layout has it; the flow layout is dismissed
        // either way.
        if (findViewById(R.id.global_view_gaussian_layer) != null) {
            findViewById(R.id.global_view_gaussian_layer).setVisibility(View.GONE);
        }
        flowLayout.dissMissLayout();
    }

    public void constructPassenger(ArrayList<DynamicShowInfoModel> datas) {
        // Adds a heading row without a slash and one row listing every selected passenger, each
        // name followed by a space, so A and B give A B with a trailing space.
        DynamicShowInfoModel passenTitle = new DynamicShowInfoModel();
        passenTitle.mContent = "乘机人";
        passenTitle.isShowSlash = false;
        datas.add(passenTitle);
        DynamicShowInfoModel passen = new DynamicShowInfoModel();
        for (FlightCommonPassenger flightCommonPassenger : mPassengerChoiceList) {
            passen.mContent += flightCommonPassenger.PassengerName + " ";
        }
        passen.isShowSlash = true;
        datas.add(passen);
    }

    @Override
    public void dialogLeftBtnClick(String tag) {

    }

    @Override
    public void dialogRightBtnClick(String tag) {

    }

    @Override
    public void onFlightInfoRegressionDetailsClick() {

    }

    @Override
    public void notifyPayResult(PayResult payResult) {

    }

    @Override
    public void deleteSelectedPassenger(int position) {

    }

    @Override
    public void unMatchTravelStandardSelectedPassengerClick(int position) {
        // Positions past the end of the list are ignored.
        if (position < mPassengerChoiceList.size()) {
            FlightCommonPassenger flightCommonPassenger = mPassengerChoiceList.get(position);
            String excessiveDetails = "";
            // When standard-check info exists, each over-standard entry whose StaffID equals the
            // passenger's supplies its template, so the last match wins; entries missing staff
            // info or a template are skipped.
            if (mOutJudgeAirTicketStandardVo != null) {
                if (mOutJudgeAirTicketStandardVo.airTicketStandardOverVos != null) {
                    for (AirTicketStandardOverVo airTicketStandardOverVo : mOutJudgeAirTicketStandardVo.airTicketStandardOverVos) {
                        if (airTicketStandardOverVo != null && airTicketStandardOverVo.StaffInfo != null &&
                                airTicketStandardOverVo.AirTicketTemplateVo != null && airTicketStandardOverVo.AirTicketTemplateVo.Template != null) {
                            if (flightCommonPassenger.staffTMCInfo.StaffID.equals(airTicketStandardOverVo.StaffInfo.StaffID)) {
                                excessiveDetails = airTicketStandardOverVo.AirTicketTemplateVo.Template.replace("<br />", "\\n");
                            }
                        }
                    }
                }
            } else if (flightCommonPassenger.forwardViolationModel.overStandardDetailMap != null) {
                // Without standard-check info, the details come from the passenger's own map, one
                // value per line; with neither source the dialog gets an empty string.
                Map<String, String> overStandardDetailMap = flightCommonPassenger.forwardViolationModel.overStandardDetailMap;
                Set<Map.Entry<String, String>> entries = overStandardDetailMap.entrySet();
                StringBuilder stringBuilder = new StringBuilder();
                for (Map.Entry<String, String> entry : entries) {
                    stringBuilder.append(entry.getValue()).append("\n");
                }
                excessiveDetails = stringBuilder.toString();
            }

            // The screen-wide Reason wins when non-empty; otherwise the passenger's own booking
            // reason is shown.
            FlightViolateDetailDialog flightViolateDetailDialog = FlightViolateDetailDialog.newInstance(excessiveDetails,
                    TextUtils.isEmpty(Reason) ? flightCommonPassenger.forwardViolationModel.violationDetail : Reason,
                    flightCommonPassenger.PassengerName);
            flightViolateDetailDialog.show(getSupportFragmentManager(), "FlightViolateDetailDialog");

        }
    }

    @Override
    public void onDisMiss() {
        // Acts only once the pay fragment exists: the loading dialog is dismissed and the fragment
        // runs its dismiss-animation hook.
        if (mPayByMonthlyFragment != null) {
            dismissLoadingDialog();
            mPayByMonthlyFragment.onAnimaltionDisMiss();
        }
    }
}
