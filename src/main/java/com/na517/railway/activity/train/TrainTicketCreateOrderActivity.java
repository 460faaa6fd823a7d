/*
 * Drives the train-ticket order form. It shows the chosen trip and seat class, collects
 * passengers, a contact, insurance, a booking account, seat numbers and cost centres, checks them,
 * and submits the order. initIntentData and then initView fill the shared fields and start the
 * insurance, service-fee, cost-centre-setting and dynamic-form requests. The picker, account,
 * insurance, edit and cost-centre screens report back through onActivityResult, which updates the
 * shared passenger, insurance and cost-centre state; on business trips a passenger change can run
 * the travel-standard check. Submission goes through validation, an out-of-hours prompt, an
 * unpaid-order query and order creation, and a created order is handed to the payment confirmation
 * screen.
 */
package com.na517.railway.activity.train;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.na517.business.standard.model.TSApplyInfo;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSStaffModel;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.costcenter.model.CCCostCheckRequest;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.costcenter.presenter.CCCostCheckPresenter;
import com.na517.costcenter.presenter.CCCostCheckResult;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.common.view.InputApplyNumView;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetailLow;
import com.na517.publiccomponent.model.ApplyInfoRes;
import com.na517.publiccomponent.view.MultiAnimalDialog;
import com.na517.railway.activity.TrainOrderDetailActivity;
import com.na517.railway.activity.base.TitleBarActivity;
import com.na517.flight.activity.StandardApprovalActivity;
import com.na517.railway.adapter.train.TrainPassengersAdapter;
import com.na517.railway.adapter.train.TrainSeatTypeInfoAdapter;
import com.na517.railway.business.addressBook.AddOuterContacterPresent;
import com.na517.railway.business.addressBook.IBuinessAddOuterContacter;
import com.na517.railway.business.addressBook.IBuinessUpdateStaffInfo;
import com.na517.railway.business.addressBook.UpdateStaffInfoPresent;
import com.na517.railway.business.flight.GetServiceFeePrsent;
import com.na517.railway.business.flight.IBusinessGetServiceFee;
import com.na517.railway.business.railway.CreateTrainOrderPresent;
import com.na517.railway.business.railway.Get12306AccountPresent;
import com.na517.railway.business.railway.IBusinessCreateTrainOrder;
import com.na517.railway.business.railway.IBusinessStandardInfo;
import com.na517.railway.business.railway.RailwayRelateAppFormPresent;
import com.na517.railway.business.request.model.TrainOrderRequestParameter;
import com.na517.railway.business.response.model.Contacter;
import com.na517.railway.business.response.model.GetServiceFeeResult;
import com.na517.railway.business.response.model.InsuranceProductInfo;
import com.na517.railway.business.response.model.InsuranceResult;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.data.bean.InQueryOrderVo;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.dialog.ChooseSeatDialog;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.model.AccountModel;
import com.na517.railway.model.CostCenter;
import com.na517.railway.model.MultiApplicationTo;
import com.na517.railway.utils.InsuranceUtils;
import com.na517.railway.utils.SharedPreferenceHelper;
import com.na517.selectpassenger.SelectPersonComponent;
import com.na517.selectpassenger.event.ApplicationFormEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OutContactsIdCardInfoVo;
import com.na517.selectpassenger.model.request.OutContactsInfoVo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import support.widget.custom.CustomFontButton;
import support.widget.custom.HollowButton;
import support.widget.custom.TextSelectorRadioButton;

/**
 * 火车票创建订单页面
 */

@Instrumented
public class TrainTicketCreateOrderActivity extends TitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IBuinessUpdateStaffInfo,
        IBusinessGetServiceFee, IBuinessAddOuterContacter, IBusinessCreateTrainOrder, IBusinessStandardInfo, CCCostCheckResult.View, ChooseSeatDialog.ChooseSeatListener,
        TSStandardTypeFragment.IStandardTypeChangeListener, TrainSeatTypeInfoAdapter.ISeatTypeChangeListener {

    /**
     * Request codes passed to startActivityForResult. onActivityResult switches on them to decide
     * which extras to read. CONTACT_CODE and PASSENGER_CODE are also handed to the person picker
     * through setRequestCode.
     */
    public static final int CONTACT_CODE = 10001;
    public static final int PASSENGER_CODE = 10002;
    private static final int SELECT_COST_CENTER = 2;
    private static final int LOGIN_12306_CODE = 12306;
    private static final int SWITCH_12306_CODE = 12307;
    private static final int PASSENGER_EDIT = 10003;
    private static final int INSURANCE_SELECTED_CODE = 12309;
    private static final int PASSENGER_RESELECTED_CODE = 10004;

    /**
     * Filled from the saved account in setTrainAccount and replaced by the result of the login or
     * switch screen. Only element 0 is shown, and its password becomes mSelectedBuyerPassword.
     */
    private ArrayList<AccountModel> mAccountList = new ArrayList<AccountModel>(); // 可选购票账号列表
    /**
     * Raw account list returned by the login or switch screen, copied into mAccountList when it is
     * non-empty.
     */
    private ArrayList<AccountModel> mAccountModelList = new ArrayList<AccountModel>();
    /**
     * Passengers on the order. The same list instance is given to mFlightPassengersAdapter through
     * setList, so the code clears and refills it in place and then calls notifyDataSetChanged so
     * the list view follows.
     */
    private ArrayList<CommonPassenger> mPassengerChoiceList = new ArrayList<CommonPassenger>();
    private CreateTrainOrderPresent mOrderPresent;
    private GetServiceFeePrsent mServiceFeePrsent;
    /**
     * Products shown on the insurance screen. A product counts toward the price only while its
     * IsChecked is 1.
     */
    private ArrayList<InsuranceProductInfo> mInsuranceRroductInfoList = new ArrayList<InsuranceProductInfo>(); // 保险列表
    /**
     * Per-person insurance price: the sum of the first SaleFee of each checked product.
     * entryCostCenter adds it to the seat price to get the per-person price sent to the
     * cost-centre screen.
     */
    private float mInsurancePriceAll; // 保险总额
    /**
     * Cost-centre selections returned by the cost-centre screen. They are passed back as defaults
     * on the next entry and set to null by clearCostCenter.
     */
    private List<CCCostInfoModel> costCenterInfoModels;
    /* 乘客成员 */
    private InScrollListView mLvPassengers;
    private TrainPassengersAdapter mFlightPassengersAdapter;
    private TextView mTvCostCenterName;
    private HollowButton tvTrainStopInfo;

    /**
     * 相关UI模块
     */
    private TextView btnLogin12306;// 登陆12306
    private TextView btnSwitch;// 切换12306
    private TextSelectorRadioButton cbNoSeat; // 接受无座
    private ImageView ivGoSelectContacter; // 跳转至联系人界面
    private TextView mTv12306Account;
    private EditText mEtContactName;
    private EditText mEtContactPhone;
    private RelativeLayout ll12306Login;
    private RelativeLayout ll12306Switch;
    private LinearLayout mLlInsurance;

    /* 行程信息 */
    private RailwayTrip mFlightInfo;
    private TextView tvStartStation;
    private TextView tvDepartTime;
    private TextView tvTrainNumber;
    private TextView tvStopStation;
    private TextView tvArriveTime;
    private TextView tvDepartDate;
    private TextView tvArriveDate;
    private TextView tvDurationTime;

    private TextView tvInsuranceFee;

    /* 对象成员 */
    private SeatType mSeatInfo; // 座位信息
    /**
     * Order amount, ID and full result from notifyCreateOrderResult, forwarded to the payment
     * confirmation screen by showConfirmMonthly.
     */
    private BigDecimal mOrderMoney;
    private String mOrderId;
    private CreateTrainOrderResult mCreateOrderResult;
    private GetServiceFeeResult mServiceFeeRule = null;

    private RadioButton mRbChuchai;
    private RadioButton mRbShuangwuJiedai;
    private LinearLayout mLlSoftSleeper;
    private LinearLayout mLlHasNoTicket;

    private boolean mBoolBuyUse517 = true; // 是否使用517账号购票
    private String mSelectedBuyerPassword = ""; // 可选购票账号密码

    private TextView tvSelectPassengers;
    private TrainSeatTypeInfoAdapter seatTypeInfoAdapter;
    private RecyclerView mSeatRecyclerView;
    private CustomFontButton mBtnCreateOrder;

    //乘客标准
    private TextView mTvUnmatchStandardDetail;

    /**
     * Built on the first submission that finds an unpaid order and reused on later submissions, so
     * its right button keeps the order ID captured when it was first built.
     */
    private Na517ConfirmDialog mNotPayDialog;

    //出差
    private int mTravelType = 0;
    private View viewGaussianLayer;
    /**
     * Read once in initView from the shared preference TrainBusinessPersonalTag: 0 for business
     * bookings and 1 for personal ones, matching the trip-type comments in onClick. It decides
     * whether cost centres, the dynamic form, the standard check and the over-standard row are
     * used.
     */
    private int mBusinessPersonalTag = 0;

    /**
     * Set to false when the order request is sent and back to true by notifyCreateOrderError, so
     * createOrder refuses a second submission while one is pending.
     */
    private boolean mIsCanGoOnCreateOrder = true;
    private RelativeLayout mChooseSeatRl;
    private TextView mChooseSeatTv;
    private ChooseSeatDialog mChooseSeatDialog;

    //超标人员
    private ArrayList<TSViolationModel> mTSViolationModel = new ArrayList<>();

    /**
     * Real phone of an executive contact whose number is shown masked. createOrder validates it in
     * place of the locked field, and getCreateOrderParameter sends it whenever the field text
     * contains a mask character.
     */
    private String topManagerPhone = "";
    private SPUtils mSPUtils;
    public static int time;

    /**
     * Passenger count known to the seat dialog. Only the adapter's dataChanged callback updates
     * it, and the choose-seat click is refused while it is 0.
     */
    private int mChoosePassengerCount;
    /**
     * Seat string returned by the seat dialog and sent with the order in getCreateOrderParameter.
     */
    private String mChooseSeatInfo;
    /**
     * Seat numbers from the seat dialog, shown in the label and handed back to the dialog as the
     * preselection when it reopens.
     */
    private String mLastChooseSeatInfo;

    /**
     * Input model for the cost-centre screen. entryCostCenter builds it from the passengers on the
     * first entry and reuses it afterwards; clearCostCenter sets it to null so the next entry
     * rebuilds it from the current passengers and prices.
     */
    private CCInitCostCenterModel costCenterInitModel;
    /**
     * Per-staff cost-centre allocations copied from the cost-centre screen. They are sent with the
     * order and with the cost check request, and checkCostCenterValide tests whether any exist.
     */
    private ArrayList<CCCostCenterTrainOrCarInfoVo> mCCostCenterInfovos = new ArrayList<>();
    private CCCostCenterSettings mCostcenterSetting;
    /**
     * Check flag returned by the cost-centre screen; clearCostCenter resets it to false.
     */
    private boolean checkResult;
    /**
     * Combined cost centre built by setCostCenterInfoModel, each field '^'-joined across the
     * selections. It stays null until a selection is returned, and showConfirmMonthly uses it to
     * fill cost-centre placeholders.
     */
    private CostCenter costCenterIn;
    private CCCostCheckPresenter mCCCostCheckPresenter;
    private RailwayRelateAppFormPresent mRelateAppFormPresent = null;
    /**
     * Application-form entries attached to the next travel-standard request while isRelateAppForm
     * is set.
     */
    private ArrayList<TSApplyInfo> applyInfoList = null;
    private ArrayList<ApplicationFormRes> applicationFormResList = null;
    /**
     * Set when application forms are linked. checkRailwayRule attaches applyInfoList to one
     * request and then resets it.
     */
    private boolean isRelateAppForm = false;

    private boolean mAcceptNoSeat = false; // 是否允许无座
    private UpdateStaffInfoPresent mUpdateStaffInfoPresent;
    private AddOuterContacterPresent mAddOuterContacterPresent;
    private ConfigRenderCompont mConfigRenderCompont;
    private MultiAnimalDialog multiAnimalDialog;
    private FrameLayout scrollContent;
    /**
     * Whether a cost centre must be chosen. The company settings set it first, and
     * setCostCenterInfoModel overwrites it with the first returned selection's
     * isCostCenterRequired.
     */
    private boolean isMustCostCenter = false;
    /**
     * Consulted by the rule check's onCancel, which restores the other travel type when it holds 1
     * or 2 and then resets it to 0.
     */
    private int beforeTravelType = 0;
    private ApplyInfoRes mApplyInfoRes;
    private InputApplyNumView inputApplyNumView;
    /**
     * Callback of the person-picker screen, set by onApplicationFormEvent. While it is non-null,
     * loading dialogs appear on that screen instead of this one. A returned passenger selection
     * and appFormClearAll set it back to null.
     */
    private ApplicationFormEvent.AppFormCallBack appFormCallBack = null;
    private Get12306AccountPresent mGet12306AccountPresent;
    /**
     * Passengers sent by the picker with an application-form event. While it is non-empty,
     * getStandardInfoRequest checks these instead of mPassengerChoiceList; a returned selection
     * clears it.
     */
    private ArrayList<CommonPassenger> mPassengerChoiceListFrom = new ArrayList<CommonPassenger>();
    /**
     * Request passed in by the previous screen. It supplies the cities, station lists and train
     * type for the standard check and the cities for the application-form chooser.
     */
    private TSRuleRequest mTsRuleRequest;
    private TSBusStandardTypeInfo trainStandardTypeInfo;
    private CommonPassenger mCommonPassengerEdit; // 编辑的乘机人
    /**
     * Gates the automatic reopening of the passenger picker after a seat or standard-type change.
     * The first such change only sets it, a successful selection sets it, and a cancelled picker
     * clears it.
     */
    private boolean isPassengerReSelect = false;

    private List<SeatType> mSeatTypeList;
    /**
     * Set once a contact is picked, to the logged-in account's company number and staff ID joined
     * by '&', e.g. "C1&S9", and passed to the order request.
     */
    private String mContacterCopAndNo;

    /**
     * initIntentData must run before initView, because initView reads the trip, seat, seat list
     * and restored booking account that initIntentData sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_trainticket_create_order);
        initIntentData();
        initView();
    }


    /**
     * Unregisters the EventBus subscription made in initView and detaches the presenters that were
     * attached to this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mServiceFeePrsent.dettach();
        if (mOrderPresent != null)
            mOrderPresent.dettach();
        if (mUpdateStaffInfoPresent != null)
            mUpdateStaffInfoPresent.dettach();
    }


    /**
     * Reads the trip, seat and rule request from the extras and takes the seat list from the trip.
     * It then restores the last booking account and requests the insurance products, showing the
     * loading dialog while the request runs.
     */
    private void initIntentData() {
        tvInsuranceFee = (TextView) findViewById(R.id.tv_insurance_fee);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mFlightInfo = (RailwayTrip) bundle.getSerializable("cabininfo");
            mSeatInfo = (SeatType) bundle.getSerializable("SeatInfo");
            mTsRuleRequest = (TSRuleRequest) bundle.getSerializable("TSRuleRequest");
            mSeatTypeList = mFlightInfo.trainDetail.seatTypeList;
        }
        setTrainAccount();
        InsuranceUtils insuranceUtils = new InsuranceUtils(mContext);
        // The insurance response only changes the label, list and price when it holds at least one
        // product; otherwise the layout defaults stay and only the loading dialog is closed.
        insuranceUtils.reqRailWayInsurance(
                true, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        InsuranceResult insuranceResult = JSON.parseObject(
                                result, InsuranceResult.class);
                        if (insuranceResult != null && insuranceResult.ProductInfoList != null && !insuranceResult.ProductInfoList.isEmpty()) { // 有保险
                            // Sums the first premium tier of each product flagged bound or checked
                            // and marks each as checked, so the insurance screen opens with them
                            // selected. For example, two such products with SaleFee 20 and 10 give
                            // 30 and the label "2 份/人".
                            int insuranceFee = 0;
                            int bindedCount = 0;
                            for (InsuranceProductInfo productInfo : insuranceResult.ProductInfoList) {
                                if (productInfo.IsBinded == 1 || productInfo.IsChecked == 1) {
                                    insuranceFee += productInfo.ProductPremiumLimitList.get(0).SaleFee.intValue();
                                    mInsuranceRroductInfoList.add(productInfo);
                                    productInfo.IsChecked = 1;
                                    bindedCount++;
                                }
                            }
                            mInsurancePriceAll = insuranceFee;

                            if (bindedCount == 0) {
                                tvInsuranceFee.setText("选择行程保险");
                                tvInsuranceFee
                                        .setTextColor(getResources().getColor(R.color.color_a5a5a5));

                            } else {
                                tvInsuranceFee.setText(bindedCount + " 份/人");
                                tvInsuranceFee
                                        .setTextColor(getResources().getColor(R.color.color_333333));
                            }


                            // Fees are recomputed here only once a seat class exists, because
                            // updateOrderFee passes mSeatInfo.
                            if (mSeatInfo != null) {
                                updateOrderFee();
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                    }
                }
        );
    }

    /**
     * Restores the last booking account from the comma-separated preference "last12306Account":
     * user name, then an optional password, then an optional registration account. For "u1,p1" the
     * password is set and regAccount stays unset. An empty value leaves mAccountList as it was,
     * and a restored account replaces any earlier entries.
     */
    private void setTrainAccount() {
        String last12306Account = SharedPreferenceHelper
                .getValue(mContext, "last12306Account");
        if (!"".equals(last12306Account)) {
            String[] accountPartInfo = last12306Account.split(",");
            AccountModel lastAccount = new AccountModel();
            lastAccount.userName = accountPartInfo[0];
            if (accountPartInfo.length >= 2) {
                lastAccount.userPassword = accountPartInfo[1];
            }
            lastAccount.businessType = 1;
            lastAccount.businessTypeName = "火车票";
            lastAccount.channelType = 1;
            lastAccount.channelTypeName = "12306账号";
            if (accountPartInfo.length >= 3) {
                lastAccount.regAccount = accountPartInfo[2];
            }
            mAccountList.clear();
            mAccountList.add(lastAccount);
        }
    }

    /**
     * Binds the views, fills the trip header, wires the listeners and starts the per-page
     * requests. Business mode also loads the cost-centre settings, the standard-type fragment and
     * the dynamic form.
     */
    @SuppressLint("CutPasteId")
    private void initView() {
        // 注册EventBus
        EventBus.getDefault().register(this);
        mBusinessPersonalTag = new SPUtils(this).getValue("TrainBusinessPersonalTag", 0);
        String title = "订单填写";
        if (mBusinessPersonalTag == 0) {
            title += "(因公)";
        } else {
            title += "(因私)";
        }
        // Shrinks the last four characters, the "(因公)" or "(因私)" suffix, to 12 dp. For "订单填写(因公)",
        // of length 8, the span covers indices 4 to 8.
        SpannableStringBuilder stringBuilder = SpannableStringUtils.setRangeSizeText(title, (int) (12 * DisplayUtil.DENSITY)
                , title.length() - 4, title.length());
        setTitle(stringBuilder);
        setRightTitle("购票须知");
        mSPUtils = new SPUtils(mContext);
        // mTravelTag reads the same preference as mBusinessPersonalTag; getServiceFeeParameter
        // reads it again before each fee request.
        mTravelTag = mSPUtils.getValue("TrainBusinessPersonalTag", 0);
        scrollContent = (FrameLayout) findViewById(R.id.scrollContent);
        tvStartStation = (TextView) findViewById(R.id.tv_start_station);
        tvDepartTime = (TextView) findViewById(R.id.tv_depart_time);
        tvDepartDate = (TextView) findViewById(R.id.tv_depart_date);
        tvTrainNumber = (TextView) findViewById(R.id.tv_train_number);
        tvTrainStopInfo = (HollowButton) findViewById(R.id.tv_train_stop);
        tvDurationTime = (TextView) findViewById(R.id.tv_duration_time);
        tvStopStation = (TextView) findViewById(R.id.tv_stop_station);
        tvArriveTime = (TextView) findViewById(R.id.tv_arrive_time);
        tvArriveDate = (TextView) findViewById(R.id.tv_arrive_date);
        inputApplyNumView = (InputApplyNumView) findViewById(R.id.train_apply_input);
        inputApplyNumView.getConfigInfo(AccountInfo.getAccountInfo(mContext).companyNo, 2);
        // 设置车次信息
        tvTrainNumber.setText(mFlightInfo.trainNumber);
        tvStartStation.setText(mFlightInfo.startStation);
        tvStopStation.setText(mFlightInfo.stopStation);
        tvDepartTime.setText(mFlightInfo.depTime);
        String time = mFlightInfo.railwayDuringTime;
        try {
            int iTime = Integer.parseInt(time);
            tvDurationTime.setText(DateUtil.generateTime2(iTime));
        } catch (NumberFormatException ex) {
            // 解析异常不做处理
        }
        tvArriveTime.setText(mFlightInfo.arrTime);
        tvDepartDate.setText(DateUtil.translateDate(mFlightInfo.trainDetail.depDate));
        tvArriveDate.setText(DateUtil.translateDate(mFlightInfo.trainDetail.arrDate));
        btnLogin12306 = (TextView) findViewById(R.id.btn_login_12306);
        ll12306Login = (RelativeLayout) findViewById(R.id.ll_12306_login);
        btnSwitch = (TextView) findViewById(R.id.btn_switch);
        ll12306Switch = (RelativeLayout) findViewById(R.id.ll_12306_switch);
        mRbChuchai = (RadioButton) findViewById(R.id.rb_travel_type);
        mRbShuangwuJiedai = (RadioButton) findViewById(R.id.rb_business_travel_type);
        mLlSoftSleeper = (LinearLayout) findViewById(R.id.ll_soft_sleeper_layout);
        mLlHasNoTicket = (LinearLayout) findViewById(R.id.ll_has_no_ticket_layout);
        // 乘机人
        tvSelectPassengers = (TextView)findViewById(R.id.tv_select_passengers);
        mLvPassengers = (InScrollListView) findViewById(R.id.list_view_passenger);
        mLvPassengers.setDivider(null);
        // 联系人
        mEtContactName = (EditText) findViewById(R.id.create_order_edit_name);
        ivGoSelectContacter = (ImageView) findViewById(R.id.iv_go_select_contacter);
        mEtContactPhone = (EditText) findViewById(R.id.create_order_edit_tel);
        // The contact starts as the logged-in user's name and phone until another contact is
        // picked.
        mEtContactName.setText(AccountInfo.getAccountInfo(mContext).staffName);
        mEtContactPhone.setText(AccountInfo.getAccountInfo(mContext).phone);
        viewGaussianLayer = findViewById(R.id.view_gaussian_layer);
        cbNoSeat = (TextSelectorRadioButton) findViewById(R.id.cb_no_seat);
        mSkinTicketBtn = (TextView) findViewById(R.id.skin_btn_has_ticket);
        mTvUnmatchStandardDetail = (TextView) findViewById(R.id.tv_unmatch_standard_detail);
        // 购票信息
        mTv12306Account = (TextView) findViewById(R.id.tv_12306_account);
        mLlInsurance = (LinearLayout) findViewById(R.id.ll_insurance);
        mLlTravelReason = (LinearLayout) findViewById(R.id.ll_travel_reason);

        mChooseSeatRl = (RelativeLayout) findViewById(R.id.rl_choose_seat);
        mChooseSeatTv = (TextView) findViewById(R.id.tv_choose_seat);
        mBtnCreateOrder = (CustomFontButton) findViewById(R.id.ly_confirm);
        mLlSelectCostCenter = (LinearLayout) findViewById(R.id.ll_cost_center);
        // Cost-centre settings are fetched for business bookings only, so the cost-centre row
        // stays in its layout state for personal ones.
        if (mBusinessPersonalTag == 0) {
            getCompanyCostCenterSettings();
        }

        mSeatRecyclerView = (RecyclerView) findViewById(R.id.seattype_recyclerview);
        mTvCostCenterName = (TextView) findViewById(R.id.tv_cost_center_name);
        // The horizontal seat strip gets the train's seat list with the passed-in seat
        // preselected; this activity is its listener for seat selection changes.
        seatTypeInfoAdapter = new TrainSeatTypeInfoAdapter(this, mSeatTypeList, mSeatInfo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mSeatRecyclerView.setLayoutManager(layoutManager);
        mSeatRecyclerView.setAdapter(seatTypeInfoAdapter);

        btnLogin12306.setOnClickListener(this);
        btnSwitch.setOnClickListener(this);
        mLlInsurance.setOnClickListener(this);
        mRbChuchai.setOnClickListener(this);
        mBtnCreateOrder.setOnClickListener(this);
        mRbShuangwuJiedai.setOnClickListener(this);

        tvSelectPassengers.setOnClickListener(this);
        ivGoSelectContacter.setOnClickListener(this);
        viewGaussianLayer.setOnClickListener(this);
        mTvUnmatchStandardDetail.setOnClickListener(this);

        tvTrainStopInfo.setOnClickListener(this);
        mLvPassengers.setOnItemClickListener(this);
        mChooseSeatRl.setOnClickListener(this);
        mLlSelectCostCenter.setOnClickListener(this);

        cbNoSeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MobclickAgent.onEvent(mContext, "HCP-DDTX-JSWZ");
            }
        });
        cbNoSeat.setOnClickListener(this);
        mSkinTicketBtn.setOnClickListener(this);
        // Without a passed-in seat, the submit button starts disabled, and onClick stops each
        // routed tap with the choose-seat toast until onSeatTypeChecked sets a seat.
        if (mSeatInfo != null) {
            onSeatTypeChecked(mSeatInfo);
        } else {
            mBtnCreateOrder.setEnabled(false);
        }

        // Personal bookings hide the travel-reason block. Business bookings embed the
        // standard-type fragment for type 2 and start with the first configured standard type as
        // mTravelType.
        if (mTravelTag == 1) {
            mLlTravelReason.setVisibility(View.GONE);
        } else {
            //商务借带标准管理
            trainStandardTypeInfo = TSStandardTypeConfig.newInstance().getBusStandardTypeInfo(2);
            TSStandardTypeFragment standardTypeFragment = TSStandardTypeFragment.getInstance(2, trainStandardTypeInfo, this);
            if (standardTypeFragment != null) {
                findViewById(R.id.fl_standard_type_container).setVisibility(View.VISIBLE);
                FragmentTransaction fra = getSupportFragmentManager().beginTransaction();
                fra.add(R.id.fl_standard_type_container, standardTypeFragment).commit();
            }


            if (trainStandardTypeInfo != null)
                mTravelType = trainStandardTypeInfo.standardTypeList.get(0).standardType;
        }

        // A restored account swaps the login row for the switch row and supplies the booking
        // password.
        if (!mAccountList.isEmpty() && mAccountList.size() > 0) {
            ll12306Login.setVisibility(View.GONE);
            ll12306Switch.setVisibility(View.VISIBLE);
            mTv12306Account.setText(mAccountList.get(0).userName);
            mSelectedBuyerPassword = mAccountList.get(0).userPassword;
        }
        // The update callback removes the passenger at the given position, drops that staff
        // member's violation entry by staff ID, and clears cost-centre choices because they were
        // made for the previous passenger set. It then refreshes fees and the over-standard row.
        mFlightPassengersAdapter = new TrainPassengersAdapter(mContext, new TrainPassengersAdapter.UpdateOrderFee() {
            @Override
            public void update(int position) {
                if (mPassengerChoiceList == null || mPassengerChoiceList.isEmpty()) {
                    return;
                }
                clearCostCenter();

                CommonPassenger passenger = mPassengerChoiceList.get(position);
                if(passenger.staffTMCInfo!=null&&!StringUtils.isEmpty(passenger.staffTMCInfo.StaffID)){
                    TSViolationModel deleteModel = null;
                    for (TSViolationModel model : mTSViolationModel) {
                        if (model.staffId.equals(passenger.staffTMCInfo.StaffID)) {
                            deleteModel = model;
                            break;
                        }
                    }
                    mTSViolationModel.remove(deleteModel);
                }
                mFlightPassengersAdapter.deletePassenger(passenger);
                updateCreateOrderInfo();
            }

            @Override
            public void dataChanged() {
                // A change to the passenger list invalidates the chosen seat numbers, so the seat
                // string, preselection and label are reset and the count for the seat dialog is
                // refreshed.
                mChooseSeatInfo = "";
                mLastChooseSeatInfo = "";
                if (mPassengerChoiceList != null) {
                    mChoosePassengerCount = mPassengerChoiceList.size();
                }
                mChooseSeatTv.setText("");
            }
        }, true, false);
        mFlightPassengersAdapter.setList(mPassengerChoiceList);
        mLvPassengers.setAdapter(mFlightPassengersAdapter);
        // Requests the service-fee rule. getServiceFeeParameter supplies its parameters and
        // loadServiceFee receives the rule.
        this.mServiceFeePrsent = new GetServiceFeePrsent(mContext);
        this.mServiceFeePrsent.attach(this);
        this.mServiceFeePrsent.getServiceFee();
        entryRenderPage();
    }

    /**
     * Fetches the company's cost-centre settings. They are kept only when isEnabledCost is 0, and
     * the cost-centre row appears only when businessType contains "5", e.g. "2,5"; costIsMustFill
     * 0 then makes a cost centre mandatory. Errors are only logged, so the row stays hidden.
     */
    private void getCompanyCostCenterSettings() {
        CCDataManage.getInstance().getConfigAccess(AccountInfo.getAccountInfo(mContext).companyNo, new CCDataResponse() {
            @Override
            public void onSuccess(Object response) {
                if (response instanceof CCCostCenterSettings && ((CCCostCenterSettings) response).isEnabledCost == 0) {
                    mCostcenterSetting = (CCCostCenterSettings) response;
                    if (!StringUtils.isEmpty(((CCCostCenterSettings) response).businessType)
                            && ((CCCostCenterSettings) response).businessType.contains("5")) {
                        mLlSelectCostCenter.setVisibility(View.VISIBLE);
                        isMustCostCenter = ((CCCostCenterSettings) response).costIsMustFill == 0;
                    }
                }
            }

            @Override
            public void onError(String errorContent) {
                LogUtils.e("costcenter setting:\n" + errorContent);
            }
        }, true);
    }

    /**
     * Joins the names of checked staff with commas and strips the trailing comma: checked A and C
     * give "A,C", and none checked gives "". A null staff list leaves staffName as "".
     */
    private void initStaffName(CCCostInfoModel infoModel) {
        infoModel.staffName = "";
        if (infoModel.staffModelList != null) {
            for (CCStaffModel staffmodel : infoModel.staffModelList) {
                if (staffmodel.isCheck) {
                    infoModel.staffName += staffmodel.staffName + ",";
                }
            }
            if (StringUtils.isNullOrEmpty(infoModel.staffName)) {//当前旅客没选中
                infoModel.staffName = "";
            } else {
                //按最后一个逗号，去掉最后逗号
                infoModel.staffName = infoModel.staffName.substring(0, infoModel.staffName.length() - 1);
            }
        }
    }

    /**
     * 加载动态化页面
     */
    private void entryRenderPage() {
        // Builds the form-config query for the "Order_Fill" page and renders the form into
        // dynamicAddView for business bookings only. createOrder and getCreateOrderParameter read
        // its validation and extra data under the same business check, since no form exists
        // otherwise.
        InQueryEntFormConfigParam entFormConfigVo = new InQueryEntFormConfigParam(AccountInfo.getAccountInfo(mContext).tmcNo,
                AccountInfo.getAccountInfo(mContext).companyNo, 2, "Order_Fill");
        if (mConfigRenderCompont == null) {
            mConfigRenderCompont = new ConfigRenderCompont();
        }
        if (mBusinessPersonalTag == 0) {
            findViewById(R.id.fl_dynamic_layout).setVisibility(View.VISIBLE);
            mConfigRenderCompont.entryConfigRender(this, R.id.dynamicAddView, entFormConfigVo, findViewById(R.id.ly_confirm));
        }
    }

    /**
     * Opens the cost-centre screen, which needs passengers and a seat. The first entry builds
     * costCenterInitModel from the passengers with a per-person price of seat plus insurance, e.g.
     * 553.5 + 30 = 583.5. Later entries reuse that model and pass the previous selections as
     * defaults. The result returns under SELECT_COST_CENTER.
     */
    private void entryCostCenter() {
        mCCCostCheckPresenter = new CCCostCheckPresenter(this);
        if (mPassengerChoiceList == null || mPassengerChoiceList.isEmpty()) {
            ToastUtils.showMessage("请选择乘车人");
            return;
        }

        if (mSeatInfo == null) {
            ToastUtils.showMessage("请选择坐席");
            return;
        }

        CostCenterCompont mCostCenterCompont = new CostCenterCompont(this);
        CostCenterCompont.mDefaultCostCenterSettings = mCostcenterSetting;
        if (costCenterInitModel == null) {
            costCenterInitModel = new CCInitCostCenterModel();
            costCenterInitModel.companyID = AccountInfo.getAccountInfo(mContext).companyNo;
            costCenterInitModel.tmcNo = AccountInfo.getAccountInfo(mContext).tmcNo;
            costCenterInitModel.businessType = 5;

            costCenterInitModel.perPrice = mSeatInfo.seatPrice + mInsurancePriceAll;

            costCenterInitModel.staffInfoLists = new ArrayList<>();
            costCenterInitModel.mOutContactCostCenterType = 0;
            //赋值为第一次进入成本中心时用的数据
            for (CommonPassenger passenger : mPassengerChoiceList) {
                CCInitStaffModel staffModel = new CCInitStaffModel();
                // Outer contacts (PassengerSource 1) are added only when the company enables cost
                // centres for external contacts, which also switches mOutContactCostCenterType to
                // 1; otherwise they are skipped.
                if (passenger.passenger.PassengerSource == 1) {
                    if (CostCenterCompont.mDefaultCostCenterSettings.enableCostExternalContact == 1) {
                        staffModel.staffName = passenger.PassengerName;
                        costCenterInitModel.mOutContactCostCenterType = 1;
                        staffModel.outId = passenger.passenger.outerId;
                        costCenterInitModel.staffInfoLists.add(staffModel);
                    }
                    continue;
                }
                staffModel.staffName = passenger.staffTMCInfo.StaffName;
                staffModel.staffNo = passenger.staffTMCInfo.StaffID;
                //添加申请单Id
                staffModel.applicationId = passenger.mainAppInfoID;
                costCenterInitModel.staffInfoLists.add(staffModel);
            }
        } else {//赋值为剩下所有时候用到的数据即成本中心选完后赋值
            // Null staff lists are replaced with empty ones before the previous selections go back
            // to the screen as defaults.
            if (costCenterInfoModels != null && !costCenterInfoModels.isEmpty()) {
                costCenterInitModel.defaultCostCenterLists = new ArrayList<>();
                for (CCCostInfoModel costInfoModel : costCenterInfoModels) {
                    if (costInfoModel.staffModelList == null) {
                        costInfoModel.staffModelList = new ArrayList<>();
                    }
                }
                costCenterInitModel.defaultCostCenterLists.addAll(costCenterInfoModels);
            }
        }
        mCostCenterCompont.entryCostCenter(this, SELECT_COST_CENTER, costCenterInitModel, mCostcenterSetting);
    }


    /**
     * Refreshes the list, fees and over-standard row; an empty selection leaves everything
     * unchanged.
     */
    private void updatePassengerView() {
        if (mPassengerChoiceList == null || mPassengerChoiceList.isEmpty()) {
            return;
        }
        mFlightPassengersAdapter.notifyDataSetChanged();
        updateCreateOrderInfo();
    }

    @Override
    public void onClick(View view) {
        // Stops every click routed here while the submit button is disabled and no seat exists, so
        // no picker or submission can start without a seat class.
        CrashTrail.getInstance().onClickEventEnter(view, TrainTicketCreateOrderActivity.class);
        if (!mBtnCreateOrder.isEnabled() && mSeatInfo == null) {
            ToastUtils.showMessage("请选择坐席");
            return;
        }

        if (view.getId() == R.id.tv_select_passengers) { //选择乘车人
            MobclickAgent.onEvent(mContext, "HCP-DDTX-CCR");
            SelectPersonComponent.Builder builder = new SelectPersonComponent.Builder();
            // At most five passengers can be chosen; only business bookings show application
            // forms. The selection returns under PASSENGER_CODE, and the current passengers are
            // passed as the preselection.
            builder.setBizType(BizType.TRAIN)
                    .setContext(this)
                    .setTotalLimit(5) //设置总共最多可以选择的人数
                    .setTripType(mBusinessPersonalTag == 1 ? 1 : 0) //设置出行类型，0为因公出行,1为因私出行
                    .setSelectedContacts(mPassengerChoiceList)
                    .setTitle("乘车人")
                    .setShowFrequent(true) //是否展示常用联系人
                    .setShowApplicationForms(!(mBusinessPersonalTag == 1)) //只在因公模式有效果，因私模式不展示该模块
                    .setShowSearchBar(true) //是否展示搜索栏
                    .setTmcNo(AccountInfo.getAccountInfo(this).tmcNo)
                    .setCompanyNo(AccountInfo.getAccountInfo(this).companyNo)
                    .setRequestCode(PASSENGER_CODE);
            if (mBusinessPersonalTag == 1) {
                List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
                functionTypeList.add(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS);
                functionTypeList.add(SelectPersonComponent.FunctionType.INVITE_PERSON);
                functionTypeList.add(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT);
                builder.setFunctionList(functionTypeList); //设置左侧筛选条件，因私模式显示常旅客、邀请人员和企业通讯录
            } else {
                // In business mode only accounts with isAttnRole 1 can add outer contacts and
                // invite persons.
                if (AccountInfo.getAccountInfo(mContext).isAttnRole == 1) {
                    builder.setShowOutContacts(true);
                    List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
                    functionTypeList.add(SelectPersonComponent.FunctionType.INVITE_PERSON);
                    builder.setFunctionList(functionTypeList);
                }
            }
            builder.build().start();
        } else if (view.getId() == R.id.iv_go_select_contacter) {
            // The contact picker starts with no preselection and allows one person; the result
            // returns under CONTACT_CODE.
            ArrayList<CommonPassenger> selectedContact = new ArrayList<CommonPassenger>();
            SelectPersonComponent.Builder selectBuilder = new SelectPersonComponent.Builder()
                    .setBizType(BizType.CONTACTS)
                    .setContext(this)
                    .setTotalLimit(1) //设置总共最多可以选择的人数
                    .setTitle("联系人")
                    .setTripType(mBusinessPersonalTag == 1 ? 1 : 0) //设置出行类型，0为因公出行,1为因私出行
                    .setShowFrequent(true)
                    .setShowSearchBar(true) //是否展示搜索栏
                    .setRequestCode(CONTACT_CODE)
                    .setTmcNo(AccountInfo.getAccountInfo(this).tmcNo)
                    .setCompanyNo(AccountInfo.getAccountInfo(this).companyNo)
                    .setSelectedContacts(selectedContact);
            if (AccountInfo.getAccountInfo(mContext).isAttnRole == 1) {
                selectBuilder.setShowOutContacts(true);
            }

            if (mBusinessPersonalTag == 1) {
                List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
                functionTypeList.add(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS);
                functionTypeList.add(SelectPersonComponent.FunctionType.LOCAL_ADDRESS);
                functionTypeList.add(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT);
                selectBuilder.setFunctionList(functionTypeList);
            }
            selectBuilder.build().start();

        } else if (view.getId() == R.id.ly_confirm) {
            MobclickAgent.onEvent(mContext, "HCP-DDTX-TJDD");
            // Business orders pass the cost-centre check first; personal orders go straight to
            // createOrder.
            if (mBusinessPersonalTag == 0) {
                checkCostCenterValide();
            } else {
                createOrder();
            }
        } else if (view.getId() == R.id.tv_unmatch_standard_detail) {
            MatchRuleCompont.violateDetail(this, mTSViolationModel);
        } else if (view.getId() == R.id.rb_travel_type) {
            // The two travel-type radio buttons act as one group: each sets mTravelType to 1 or 2
            // and unchecks the other.
            if (mTravelType != 1) {
                mTravelType = 1;
                mRbShuangwuJiedai.setChecked(false);
            }
        } else if (view.getId() == R.id.rb_business_travel_type) {
            if (mTravelType != 2) {
                mTravelType = 2;
                mRbChuchai.setChecked(false);
            }
        } else if (view.getId() == R.id.btn_login_12306) {
            IntentUtils.startActivityForResult(this, LoginTrainAccountActivity.class, null, LOGIN_12306_CODE);
        } else if (view.getId() == R.id.btn_switch) {
            MobclickAgent.onEvent(mContext, "HCP-DDTX-QHZH");
            IntentUtils.startActivityForResult(this, RailwayAccountListActivity.class, null, SWITCH_12306_CODE);
        } else if (view.getId() == R.id.ll_insurance) { // 跳转至保险列表
            Bundle bundle = new Bundle();
            bundle.putSerializable("insuranceLists", mInsuranceRroductInfoList);
            IntentUtils.startActivityForResult(this, InsuranceListActivity.class, bundle, INSURANCE_SELECTED_CODE);
        } else if (view.getId() == R.id.tv_train_stop) {
            Bundle bundle = new Bundle();
            bundle.putString("trainNumber", mFlightInfo.trainNumber);
            bundle.putString("startStation", mFlightInfo.startStation);
            bundle.putString("terminal", mFlightInfo.stopStation);
            IntentUtils.startActivity(this, TrainStopInfoActivity.class, bundle);
        } else if (view.getId() == R.id.rl_choose_seat) {
            // Seat numbers can only be chosen for a known passenger count. The row is visible only
            // for seat types 0, 1, 2, 3 and 7 (see onSeatTypeChecked), and each type opens the
            // dialog in its own mode; types 0 and 1 share one. The dialog reports back through
            // determineOnClick.
            if (mChoosePassengerCount == 0) {
                ToastUtils.showMessage("请先选择乘车人");
                return;
            }
            switch (mSeatInfo.seatType) {
                case 1:
                case 0:
                    mChooseSeatDialog = ChooseSeatDialog.newInstance(10002, mChoosePassengerCount, mLastChooseSeatInfo);
                    break;
                case 2:
                    mChooseSeatDialog = ChooseSeatDialog.newInstance(10000, mChoosePassengerCount, mLastChooseSeatInfo);
                    break;
                case 3:
                    mChooseSeatDialog = ChooseSeatDialog.newInstance(10001, mChoosePassengerCount, mLastChooseSeatInfo);
                    break;
                case 7:
                    mChooseSeatDialog = ChooseSeatDialog.newInstance(10003, mChoosePassengerCount, mLastChooseSeatInfo);
                    break;
            }
            if (mChooseSeatDialog != null) {
                mChooseSeatDialog.setChooseSeatListener(this);
                mChooseSeatDialog.show(getSupportFragmentManager(), "choose_seat");
            }
        } else if (view.getId() == R.id.cb_no_seat) {
            // Flips the no-seat choice and mirrors it on the button; the order request and the
            // payment screen read the button's checked state.
            mAcceptNoSeat = mAcceptNoSeat ? false : true;
            cbNoSeat.setChecked(mAcceptNoSeat);
        } else if (view.getId() == R.id.skin_btn_has_ticket) {
            seatTypeInfoAdapter.setSvgCheckBoxs(true);
        } else if (view.getId() == R.id.ll_cost_center) {
            entryCostCenter();
        }
    }

    /**
     * Handles the results of the screens this page starts for a result. A cancelled or failed
     * result returns early after clearing isPassengerReSelect for passenger requests.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled reselection flips mTravelType between 1 and 2 and updates both radios; for
        // example 1 becomes 2 with the second radio checked.
        if (resultCode == RESULT_CANCELED && requestCode == PASSENGER_RESELECTED_CODE) {
            if (mTravelType == 1) {
                mRbShuangwuJiedai.setChecked(true);
                mTravelType = 2;
                mRbChuchai.setChecked(false);
            } else {
                mRbShuangwuJiedai.setChecked(false);
                mTravelType = 1;
                mRbChuchai.setChecked(true);
            }
        }
        if (resultCode != RESULT_OK) {
            if (requestCode == PASSENGER_CODE || requestCode == PASSENGER_RESELECTED_CODE) {
                isPassengerReSelect = false;
            }
            return;
        }
        switch (requestCode) {
            case SELECT_COST_CENTER: {
                // Stores the per-staff allocations for the order and the combined cost centre for
                // the payment screen, then shows the selected names joined by commas, e.g.
                // "Sales,Finance"; an empty joined text leaves the label as it was.
                ArrayList<CCBusinessCostCenter> costCenters = (ArrayList<CCBusinessCostCenter>) data.getSerializableExtra("costLists");
                ArrayList<CCCostInfoModel> costInfoModels = (ArrayList<CCCostInfoModel>) data.getSerializableExtra("costModelLists");
                setmCCostCenterInfovos(costCenters);
                setCostCenterInfoModel(costInfoModels);
                checkResult = data.getBooleanExtra("checkResult", false);
                if (costInfoModels != null && !costInfoModels.isEmpty()) {
                    SpannableStringBuilder costCenterBuilder = new SpannableStringBuilder();
                    for (int i = 0; i < costInfoModels.size(); i++) {
                        String coscenterName = costInfoModels.get(i).costCenterName;
                        if (!StringUtils.isEmpty(coscenterName)) {
                            if (i != costInfoModels.size() - 1) {
                                coscenterName += ",";
                            }
                            costCenterBuilder.append(coscenterName);
                        }
                    }
                    if (!TextUtils.isEmpty(costCenterBuilder)) {
                        mTvCostCenterName.setText(costCenterBuilder);
                        mTvCostCenterName.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                }
            }
            break;
            case CONTACT_CODE:
                Bundle bundleContactor = data.getExtras();
                if (bundleContactor != null) {
                    ArrayList<CommonPassenger> contactorChoiceList = (ArrayList<CommonPassenger>) bundleContactor
                            .getSerializable("SelectPassenger");
                    if (contactorChoiceList != null && !contactorChoiceList.isEmpty()) {
                        // The stored value comes from the logged-in account, not from the picked
                        // contact.
                        mContacterCopAndNo = AccountInfo.getAccountInfo(mContext).companyNo + "&" + AccountInfo.getAccountInfo(mContext).staffId;
                        CommonPassenger commonPassenger = contactorChoiceList.get(0);
                        mEtContactName.setText(commonPassenger.PassengerName);
                        // An executive contact's phone is kept in topManagerPhone and shown masked
                        // in a locked field; any other contact restores an editable field with the
                        // plain number.
                        if (commonPassenger.IsExecutives) {
                            topManagerPhone = commonPassenger.Phone;
                            mEtContactPhone.setText(StringUtils.hideIdCardNum(commonPassenger.Phone, -1));
                            mEtContactPhone.setEnabled(false);
                        } else {
                            mEtContactPhone.setText(commonPassenger.Phone);
                            mEtContactPhone.setEnabled(true);
                        }
                    }
                }
                break;
            case LOGIN_12306_CODE:
            case SWITCH_12306_CODE:
                Bundle bundle12306 = data.getExtras();
                if (bundle12306 != null) {
                    // The returned list replaces the account list; its first entry becomes the
                    // shown booking account and supplies the password.
                    mAccountModelList = (ArrayList<AccountModel>) bundle12306.getSerializable("accountList");
                    if (mAccountModelList != null && !mAccountModelList.isEmpty()
                            && mAccountModelList.size() > 0) {
                        ll12306Login.setVisibility(View.GONE);
                        ll12306Switch.setVisibility(View.VISIBLE);
                        mTv12306Account.setText(mAccountModelList.get(0).userName);
                        mSelectedBuyerPassword = mAccountModelList.get(0).userPassword;
                        mAccountList.clear();
                        mAccountList.addAll(mAccountModelList);
                    }
                }
                break;
            case PASSENGER_CODE:
            case PASSENGER_RESELECTED_CODE:
                Bundle bundlePassenger = data.getExtras();
                if (bundlePassenger != null) {
                    ArrayList<CommonPassenger> backSelectList = (ArrayList<CommonPassenger>) bundlePassenger
                            .getSerializable("SelectPassenger");
                    ArrayList<ApplyInfoVo> tmpList = (ArrayList<ApplyInfoVo>) bundlePassenger.getSerializable("ApplyInfoVo");

                    // A new selection discards passengers from any pending application-form event
                    // and forgets the picker callback.
                    mPassengerChoiceListFrom.clear();
                    appFormCallBack = null;
                    // Returned application forms are converted and appended to applyInfoList, and
                    // the link flag is set for the next rule check; otherwise the flag is cleared.
                    if (tmpList != null && !tmpList.isEmpty()) {
                        if (applyInfoList == null) {
                            applyInfoList = new ArrayList<TSApplyInfo>();
                        }
                        for (ApplyInfoVo applyInfoVo : tmpList) {
                            applyInfoList.add(convertAppliInfoV2ApplyInfo(applyInfoVo));
                        }
                        isRelateAppForm = true;
                    } else {
                        isRelateAppForm = false;
                    }
                    // Detects whether the selection mixes outer contacts with regular staff. The
                    // mix is refused only when the company enables cost centres for external
                    // contacts.
                    if (mPassengerChoiceList != null) {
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
                        if (containOutStaff && containNormalStaff && CostCenterCompont.mDefaultCostCenterSettings != null && CostCenterCompont.mDefaultCostCenterSettings.enableCostExternalContact == 1) {
                            Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "提示", "外部员工和正式员工不能同时选择", "取消", "确认");
                            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    // Confirming keeps only the outer contacts from the returned
                                    // selection and refreshes the list and fees; cancelling leaves
                                    // the previous passengers untouched.
                                    mPassengerChoiceList.clear();
                                    for (CommonPassenger commonPassenger : backSelectList) {
                                        if (commonPassenger.passenger.isOuterContact == 1) {
                                            mPassengerChoiceList.add(commonPassenger);
                                        }
                                    }
                                    updateCreateOrderInfo();
                                    updatePassengerView();
                                    updateOrderFee();
                                }
                            });
                            dialog.show();
                        } else {
                            // Otherwise the selection replaces the list and drops cost-centre
                            // choices. Personal bookings just refresh the list, business bookings
                            // without a travel type refresh list and fees, and the rest run the
                            // standard check, whose callbacks refresh the list.
                            mPassengerChoiceList.clear();
                            mPassengerChoiceList.addAll(backSelectList);
                            isPassengerReSelect = true;
                            clearCostCenter();

                            updateCreateOrderInfo();
                            if (mBusinessPersonalTag == 1) {
                                mFlightPassengersAdapter.notifyDataSetChanged();
                            } else {
                                if (mTravelType == 0) {
                                    updatePassengerView();
                                } else {
                                    standardInControl();
                                }
                            }
                        }
                    }
                }
                break;
            case PASSENGER_EDIT:
                Bundle bundleEditPassenger = data.getExtras();
                if (bundleEditPassenger != null) {
                    CommonPassenger passanger = (CommonPassenger) bundleEditPassenger
                            .getSerializable("FrequentFlyerModel");

                    // indexOf relies on CommonPassenger equality to locate the edited entry; the
                    // edited copy replaces it at the same position.
                    int index = mPassengerChoiceList.indexOf(passanger);
                    if (index != -1) {
                        mPassengerChoiceList.remove(index);
                        mPassengerChoiceList.add(index, passanger);
                        mFlightPassengersAdapter.notifyDataSetChanged();
                        mCommonPassengerEdit = passanger;
                    }
                    // Only staff passengers (PassengerSource 0) who are not senior executives get
                    // a profile update; updateStaffInfoRequestParam builds that request from
                    // mCommonPassengerEdit.
                    if (mCommonPassengerEdit != null && mCommonPassengerEdit.passenger.PassengerSource == 0 && mCommonPassengerEdit.passenger.IsSeniorExecutive == 0) {
                        mUpdateStaffInfoPresent = new UpdateStaffInfoPresent(mContext);
                        mUpdateStaffInfoPresent.attach(this);
                        mUpdateStaffInfoPresent.updateStaffInfo(false);
                    }
                }
                break;
            case INSURANCE_SELECTED_CODE:
                Bundle bundleInsurance = data.getExtras();
                if (bundleInsurance != null) {
                    mInsuranceRroductInfoList.clear();
                    mInsuranceRroductInfoList
                            .addAll((ArrayList<InsuranceProductInfo>) bundleInsurance
                                    .getSerializable("insuranceLists"));
                    // Recomputes the per-person insurance price from the checked products, e.g.
                    // SaleFee 20 and 30 give 50; the label shows the returned product count per
                    // person.
                    mInsurancePriceAll = 0f;
                    for (InsuranceProductInfo productInfo : mInsuranceRroductInfoList) {
                        if (productInfo.IsChecked == 1) {
                            mInsurancePriceAll += productInfo.ProductPremiumLimitList.get(0).SaleFee.floatValue();
                        }
                    }
                    if (mInsuranceRroductInfoList == null
                            || mInsuranceRroductInfoList.isEmpty()) {
                        tvInsuranceFee.setText("选择行程保险");

                        tvInsuranceFee.setTextColor(getResources().getColor(R.color.color_a5a5a5));
                    } else {
                        tvInsuranceFee.setText(String.format("%s 份/人", mInsuranceRroductInfoList.size()));
                        tvInsuranceFee.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                    // The cost-centre per-person price includes insurance, so a changed insurance
                    // choice drops earlier cost-centre selections.
                    if (mSeatInfo != null) {
                        clearCostCenter();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets every cost-centre value and restores the placeholder label, so the next entry into
     * the cost-centre screen rebuilds its model from the current passengers and prices.
     */
    private void clearCostCenter() {//切换乘车人,删除或添加保险 不适合调updateCreateOrderInfo
        costCenterInitModel = null;
        costCenterInfoModels = null;
        checkResult = false;
        mCCostCenterInfovos.clear();
        costCenterIn = null;
        mTvCostCenterName.setText("选择成本中心");
        mTvCostCenterName.setTextColor(getResources().getColor(R.color.color_a5a5a5));
    }

    /**
     * For accounts with isAttnRole 1 it first asks whether the company is under control and runs
     * the rule check only if so; otherwise it only refreshes the list. Other accounts run the rule
     * check directly. The loading indicator shows on the picker screen while appFormCallBack is
     * set.
     */
    private void standardInControl() {
        if (AccountInfo.getAccountInfo(mContext).isAttnRole == 1) {
            if (appFormCallBack != null) {
                appFormCallBack.showDialog("");
            } else {
                showLoadingDialog();
            }
            MatchRuleCompont.isInControl(AccountInfo.getAccountInfo(mContext).companyNo, new TSIsInControlResult() {
                @Override
                public void isControl(boolean isControl) {
                    if (appFormCallBack != null) {
                        appFormCallBack.hideDialog();
                    } else {
                        dismissLoadingDialog();
                    }
                    if (isControl) {
                        checkRailwayRule();
                    } else {
						mFlightPassengersAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            checkRailwayRule();
        }
    }

    /**
     * Builds the service-fee query from the logged-in account. TravelType is read again from the
     * preference at each call, so it follows the business or personal tag.
     */
    @Override
    public com.alibaba.fastjson.JSONObject getServiceFeeParameter() {
        com.alibaba.fastjson.JSONObject feeParam = new com.alibaba.fastjson.JSONObject();
        feeParam.put("staffid", AccountInfo.getAccountInfo(mContext).staffId);
        feeParam.put("CompanyID", AccountInfo.getAccountInfo(mContext).companyNo);
        feeParam.put("TMCID", AccountInfo.getAccountInfo(mContext).tmcNo);
        mTravelTag = new SPUtils(mContext).getValue("TrainBusinessPersonalTag", 0);
        feeParam.put("TravelType", mTravelTag); //因公是0，因私是1
        feeParam.put("OrderSource", 1);
        feeParam.put("Carrier", "3U");
        feeParam.put("BusinessType", 2);
        return feeParam;
    }

    /**
     * Stores the fee rule, which later sets the service-fee amount in the order request and on the
     * payment screen, and refreshes fees when it is non-null.
     */
    @Override
    public void loadServiceFee(GetServiceFeeResult json) {
        mServiceFeeRule = json;
        if (mServiceFeeRule != null) {
            updateOrderFee();
        }
    }

    private void updateOrderFee() {
        CreateTrainOrderPresent.getOrderFeeSum(mPassengerChoiceList.size(), mInsuranceRroductInfoList, mSeatInfo, mServiceFeeRule, null);
    }

    /**
     * 创建火车票订单
     */
    private void createOrder() {
        // Refuses a new submission while the previous one is still pending.
        if (!mIsCanGoOnCreateOrder) {
            ToastUtils.showMessage("正在提交订单，请勿重复提交！");
            return;
        }
        // 校验输入
        if (!CreateTrainOrderPresent.checkCreateOrderParam(mPassengerChoiceList, mInsuranceRroductInfoList, this)) {
            return;
        }
        String name = mEtContactName.getText().toString().replaceAll(" ", "");
        String phone = mEtContactPhone.getText().toString().replaceAll(" ", "");
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showMessage("联系人或不能为空！");
            return;
        }
        // A locked phone field means an executive contact was chosen, so the real number in
        // topManagerPhone is validated instead of the masked text.
        if (mEtContactPhone.isEnabled()) {
            if (StringUtils.isEmpty(phone) || !StringUtils.isMoblie(phone)) {
                ToastUtils.showMessage("手机号格式有误！");
                return;
            }
        } else {
            if (StringUtils.isEmpty(topManagerPhone) || !StringUtils.isMoblie(topManagerPhone)) {
                ToastUtils.showMessage("手机号格式有误！");
                return;
            }
        }
        String buyAccount = mTv12306Account.getText().toString();
        // A booking account is required only when mBoolBuyUse517 is false.
        if (!mBoolBuyUse517) {
            if (StringUtils.isEmpty(buyAccount)) {
                ToastUtils.showMessage("请登录12306账号！");
                return;
            }
        }

        // Stops when a required application number is missing or, for business orders, when the
        // dynamic form fails its own validation.
        if (!fillApplayNum())
            return;
        if (mBusinessPersonalTag == 0 && !mConfigRenderCompont.checkInputValide()) {
            return;
        }
        // Between 23:00 and the configured morning hour the user is warned first. At 23:30 the
        // hour is 23 and the prompt appears; at noon the unpaid-order check runs directly.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
		getResources().getInteger(R.integer.train_service_time_am);
        if (hour >= 23 || hour < getResources().getInteger(R.integer.train_service_time_am)) {
            checkTimeWithoutService();
        } else {
			checkNotPayOrders();
        }
    }

    /**
     * Sends the order, blocks resubmission and shows the progress animation. This class handles
     * the outcome in notifyCreateOrderResult and notifyCreateOrderError.
     */
    public void createOrderComing() {
        mOrderPresent.createOrder();
        mIsCanGoOnCreateOrder = false;
        showInfoAnimDialog();
    }

    /**
     * Shows a non-cancelable animation listing the route, the date with its weekday, the train
     * number with departure time, and the passengers joined by "/", e.g. "A/B". When it closes and
     * an order ID exists, showConfirmMonthly runs 200 ms later, because showConfirmMonthly does
     * not navigate while this dialog is showing.
     */
    private void showInfoAnimDialog() {
        String passengers = "";
        for (int i = 0; i < mPassengerChoiceList.size(); i++) {
            CommonPassenger commonPassenger = mPassengerChoiceList.get(i);
            passengers += commonPassenger.PassengerName;
            if (i != mPassengerChoiceList.size() - 1) {
                passengers += "/";
            }

        }
        ArrayList<String> trainOrderInfos = new ArrayList<>();
        String depDate = DateUtil.translateDate(mFlightInfo.trainDetail.depDate) + "\t\t\t\t\t\t"
                + DateUtil.date2Week(
                mFlightInfo.trainDetail.depDate, "yyyy-MM-dd")
                .replace("星期", "周");
        String station = mFlightInfo.startStation + "\t\t\t━\t\t\t" + mFlightInfo.stopStation;
        String trainNumber = mFlightInfo.trainNumber + "\t\t\t\t\t\t" + mFlightInfo.depTime + "发车";
        trainOrderInfos.add(station);
        trainOrderInfos.add(depDate);
        trainOrderInfos.add(trainNumber);
        trainOrderInfos.add(passengers);

        multiAnimalDialog = new MultiAnimalDialog(mContext, trainOrderInfos);
        multiAnimalDialog.setBizType(BizType.TRAIN);
        multiAnimalDialog.setBookType(0);
        multiAnimalDialog.setCancelable(false);
        multiAnimalDialog.setCanceledOnTouchOutside(false);
        multiAnimalDialog.setSumShowTime(10);
        multiAnimalDialog.show();
        multiAnimalDialog.dismissCloseImg();
        multiAnimalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The order ID check keeps a dismissal after an error from moving to the payment
                // screen.
                if (mCreateOrderResult != null && mCreateOrderResult.trainOrder != null && mCreateOrderResult.trainOrder.orderID != null) {
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            showConfirmMonthly();
                        }
                    }.sendEmptyMessageDelayed(-1, 200);
                }
            }
        });
    }

    /**
     * Returns false only when the view requires an application number and none was entered, after
     * showing the view's tip. Otherwise the entered number is copied into mApplyInfoRes. Without
     * apply info it returns true and changes nothing.
     */
    public boolean fillApplayNum() {
        boolean result = true;
        mApplyInfoRes = inputApplyNumView.getApplyInfo();
        if (mApplyInfoRes != null) {
            String mApplyNum = inputApplyNumView.getNumber();
            if (inputApplyNumView.isMustFill()) {
                if (mApplyNum.equals("") || mApplyNum == null) {
                    ToastUtils.showMessage(inputApplyNumView.getTipValue());
                    result = false;
                    return result;
                }
                mApplyInfoRes.BusiValue = mApplyNum;
            } else {
                mApplyInfoRes.BusiValue = mApplyNum;
            }
        }
        return result;
    }

    @Override
    public TrainOrderRequestParameter getCreateOrderParameter() {
        // Collects the order request from the trimmed contact data, the no-seat choice,
        // business-only form data, the service fee for the passenger count, passengers, insurance,
        // booking account and password, cost-centre allocations and the chosen seat string.
        String name = mEtContactName.getText().toString().trim();
        String phone = mEtContactPhone.getText().toString().trim();
        String buyerAccount = mTv12306Account.getText().toString().trim();
        boolean isAcceptNoSeat = cbNoSeat.isChecked();
        // A masked phone means an executive contact was picked. The order then uses the real
        // phone kept in topManagerPhone instead of the field text.
        if (phone.contains("*")) {
            phone = topManagerPhone;
        }

        List<OrderUserExtraInfoDetailLow> orderUserExtraInfoDetailLows = null;
        if (mBusinessPersonalTag == 0) {
            orderUserExtraInfoDetailLows = mConfigRenderCompont.getExtraInfoDataLow();
        }
        return CreateTrainOrderPresent.generateCreateOrderRequestParam(mContext,
                new BigDecimal(CreateTrainOrderPresent.getServiceFee(mServiceFeeRule, mSeatInfo, mPassengerChoiceList.size())),
                mContacterCopAndNo, mFlightInfo, mSeatInfo, mPassengerChoiceList, mInsuranceRroductInfoList, name, phone, mTravelType,
                isAcceptNoSeat, buyerAccount, mSelectedBuyerPassword, mTravelTag, mApplyInfoRes, mCCostCenterInfovos, orderUserExtraInfoDetailLows, mChooseSeatInfo
        );
    }

    /**
     * Copies each staff allocation's customer, department and project cost-centre fields and its
     * accounting fields into the order model. A null or empty list leaves the previous allocations
     * in place.
     */
    public void setmCCostCenterInfovos(ArrayList<CCBusinessCostCenter> costCenters) {
        if (costCenters != null && costCenters.size() > 0) {
            mCCostCenterInfovos.clear();
            for (int i = 0; i < costCenters.size(); i++) {
                CCCostCenterTrainOrCarInfoVo vo = new CCCostCenterTrainOrCarInfoVo();
                vo.setStaffNo(costCenters.get(i).staffNo);
                vo.setStaffName(costCenters.get(i).staffName);
                vo.setCustomerCostCenterIDs(costCenters.get(i).customerCostCenterIDs);
                vo.setCustomerCostCenterNames(costCenters.get(i).customerCostCenterNames);
                vo.setCustomerCostCenterNums(costCenters.get(i).customerCostCenterNums);
                vo.setCustomerCostCenterPrices(costCenters.get(i).customerCostCenterPrices);
                vo.setCustomerCostCenterRatios(costCenters.get(i).customerCostCenterRatios);
                vo.setCustomerSubjectCodes(costCenters.get(i).customerSubjectCodes);
                vo.setCustomerSubjectNames(costCenters.get(i).customerSubjectNames);


                vo.setDeptCostCenterIDs(costCenters.get(i).deptCostCenterIDs);
                vo.setDeptCostCenterNames(costCenters.get(i).deptCostCenterNames);
                vo.setDeptCostCenterNums(costCenters.get(i).deptCostCenterNums);
                vo.setDeptCostCenterPrices(costCenters.get(i).deptCostCenterPrices);
                vo.setDeptCostCenterRatios(costCenters.get(i).deptCostCenterRatios);
                vo.setDeptSubjectCodes(costCenters.get(i).deptSubjectCodes);
                vo.setDeptSubjectNames(costCenters.get(i).deptSubjectNames);


                vo.setProjectCostCenterIDs(costCenters.get(i).projectCostCenterIDs);
                vo.setProjectCostCenterNames(costCenters.get(i).projectCostCenterNames);
                vo.setProjectCostCenterNums(costCenters.get(i).projectCostCenterNums);
                vo.setProjectCostCenterPrices(costCenters.get(i).projectCostCenterPrices);
                vo.setProjectCostCenterRatios(costCenters.get(i).projectCostCenterRatios);
                vo.setProjectSubjectCodes(costCenters.get(i).projectSubjectCodes);
                vo.setProjectSubjectNames(costCenters.get(i).projectSubjectNames);

                vo.setAccuntingName(costCenters.get(i).accuntingName);
                vo.setAccuntingID(costCenters.get(i).accuntingID);
                vo.setAccuntingNO(costCenters.get(i).accuntingNO);
                mCCostCenterInfovos.add(vo);
            }
        }
    }

    /**
     * Reopens submission after a failed order and closes the animation so the user can retry.
     */
    @Override
    public void notifyCreateOrderError(String msgContent,// 错误信息
                                       int showAccountFlag) {
        ToastUtils.showMessage(msgContent);
        mIsCanGoOnCreateOrder = true;
        if (multiAnimalDialog != null && multiAnimalDialog.isShowing()) {
            multiAnimalDialog.dismiss();
        }
    }

    /**
     * Stores the order ID and amount, then tries to move on. While the animation is still showing
     * the move is deferred to the dialog's dismiss listener.
     */
    @Override
    public void notifyCreateOrderResult(CreateTrainOrderResult orderResult) {
        dismissLoadingDialog();
        mCreateOrderResult = orderResult;
        mOrderId = mCreateOrderResult.trainOrder.orderID;
        mOrderMoney = new BigDecimal(mCreateOrderResult.trainOrder.sumAmount);
        showConfirmMonthly();
    }

    /**
     * Query for orders awaiting payment by the logged-in booker, with limitCount 1.
     */
    @Override
    public InQueryOrderVo getCreateToPayOrderParams() {
        InQueryOrderVo mInQueryToPayOrderVo = new InQueryOrderVo();
        mInQueryToPayOrderVo.bookingUserTMCNo = AccountInfo.getAccountInfo(mContext).tmcNo;
        mInQueryToPayOrderVo.bookingUserNo = AccountInfo.getAccountInfo(mContext).userNo;
        mInQueryToPayOrderVo.bookingUserCorpNo = AccountInfo.getAccountInfo(mContext).companyNo;
        mInQueryToPayOrderVo.limitCount = 1;
        mInQueryToPayOrderVo.orderStatues = "53"; //待付款
        mInQueryToPayOrderVo.keyID = "";
        mInQueryToPayOrderVo.methodName = "";
        return mInQueryToPayOrderVo;
    }

    /**
     * A failed unpaid-order query does not block booking; the order is created anyway.
     */
    @Override
    public void notifyQueryNoPayError(String error) {
        LogUtils.e("查询占座待支付订单异常",error);
        createOrderComing();
    }

    @Override
    public void notifyQueryNoPayResult(final OutQueryOrderVo outQueryOrderVo) {
        // An existing unpaid order blocks the new one. The dialog's right button opens the first
        // returned order's detail, and the left one only closes it. With no unpaid order the new
        // order is created.
        if (outQueryOrderVo != null && outQueryOrderVo.orderList != null && !outQueryOrderVo.orderList.isEmpty()) {
            if (mNotPayDialog == null) {
                mNotPayDialog = new Na517ConfirmDialog(mContext,
                        "目前您有待支付的订单，您可以在我的订单中取消相应订单后继续预定", "", "查看订单");
                mNotPayDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("officeType", -1);
                        bundle.putInt("orderType", 0);
                        bundle.putString("orderId", outQueryOrderVo.orderList.get(0).orderID);
                        IntentUtils.startActivity(mContext, TrainOrderDetailActivity.class, bundle);
                    }
                });
            }
            mNotPayDialog.show();
        } else {
            createOrderComing();
        }
    }

    /**
     * Opens the tapped passenger in the edit screen; the result returns under PASSENGER_EDIT.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, TrainTicketCreateOrderActivity.class);
        Bundle bundle = new Bundle();
        CommonPassenger passanger = (CommonPassenger) parent
                .getItemAtPosition(position);
        bundle.putSerializable("FrequentFlyerModel", passanger);
        bundle.putBoolean("edit", true);
        IntentUtils.startActivityForResult(mContext, TrainEditPassengerActivity.class, bundle, PASSENGER_EDIT);
    }

    /**
     * Hands the passengers, cost centres, insurance, contact, order, fees, seat and trip to the
     * payment confirmation screen and finishes this page. Without a combined cost centre an empty
     * one fills the placeholders.
     */
    private void showConfirmMonthly() {
        CostCenter costCenter = getCostInfoModel();
        if (costCenter == null) {
            costCenter = new CostCenter();
            costCenter.costCenterID = costCenter.costCenterName = costCenter.costCenterNo = costCenter.costCenterType = "";
        }
        for (CommonPassenger passenger : mPassengerChoiceList) {
            // Rewrites each passenger's over-standard text in place by swapping the cost-centre
            // placeholders for the joined values built in setCostCenterInfoModel. The ID, name,
            // number, type and type-name slots get those values, and the keyID and over-detail
            // slots become empty. Because the fields are overwritten, a second call finds no
            // placeholders left and changes nothing. With no cost centre chosen, every cost-centre
            // placeholder becomes empty.
            if (passenger.overStandardListDetail.indexOf("&{costCenter_costCenter_CostCenterID_now}") != -1) {
                passenger.overStandardListDetail = passenger.overStandardListDetail.replace("&{costCenter_costCenter_CostCenterID_now}", costCenter.costCenterID);
            }
            if (passenger.overStandardListDetail.indexOf("&{costCenter_costCenter_CostCenterName_now}") != -1) {
                passenger.overStandardListDetail = passenger.overStandardListDetail.replace("&{costCenter_costCenter_CostCenterName_now}", costCenter.costCenterName);
            }
            if (passenger.overStandardListDetail.indexOf("&{costCenter_costCenter_CostCenterNo_now}") != -1) {
                passenger.overStandardListDetail = passenger.overStandardListDetail.replace("&{costCenter_costCenter_CostCenterNo_now}", costCenter.costCenterNo);
            }
            if (passenger.overStandardListDetail.indexOf("&{costCenter_costCenter_CostCenterType_now}") != -1) {
                passenger.overStandardListDetail = passenger.overStandardListDetail.replace("&{costCenter_costCenter_CostCenterType_now}", costCenter.costCenterType);
            }
            if (passenger.overStandardListDetail.indexOf("&{costCenter_costCenter_CostCenterTypeName_now}") != -1) {
                passenger.overStandardListDetail = passenger.overStandardListDetail.replace("&{costCenter_costCenter_CostCenterTypeName_now}", costCenter.costCenterTypeName);
            }
            if (passenger.overStandardListDetail.indexOf("&{costCenter_costCenter_keyID_now}") != -1) {
                passenger.overStandardListDetail = passenger.overStandardListDetail.replace("&{costCenter_costCenter_keyID_now}", "");
            }
            if (passenger.overStandardListDetail.indexOf("&{costCenter_costCenter_CostCenterOverDetail_now}") != -1) {
                passenger.overStandardListDetail = passenger.overStandardListDetail.replace("&{costCenter_costCenter_CostCenterOverDetail_now}", "");
            }
            if (passenger.overStandardDetailDetail.indexOf("&{costCenter_costCenter_CostCenterID_now}") != -1) {
                passenger.overStandardDetailDetail = passenger.overStandardDetailDetail.replace("&{costCenter_costCenter_CostCenterID_now}", costCenter.costCenterID);
            }
            if (passenger.overStandardDetailDetail.indexOf("&{costCenter_costCenter_CostCenterName_now}") != -1) {
                passenger.overStandardDetailDetail = passenger.overStandardDetailDetail.replace("&{costCenter_costCenter_CostCenterName_now}", costCenter.costCenterName);
            }
            if (passenger.overStandardDetailDetail.indexOf("&{costCenter_costCenter_CostCenterNo_now}") != -1) {
                passenger.overStandardDetailDetail = passenger.overStandardDetailDetail.replace("&{costCenter_costCenter_CostCenterNo_now}", costCenter.costCenterNo);
            }
            if (passenger.overStandardDetailDetail.indexOf("&{costCenter_costCenter_CostCenterType_now}") != -1) {
                passenger.overStandardDetailDetail = passenger.overStandardDetailDetail.replace("&{costCenter_costCenter_CostCenterType_now}", costCenter.costCenterType);
            }
            if (passenger.overStandardDetailDetail.indexOf("&{costCenter_costCenter_CostCenterTypeName_now}") != -1) {
                passenger.overStandardDetailDetail = passenger.overStandardDetailDetail.replace("&{costCenter_costCenter_CostCenterTypeName_now}", costCenter.costCenterTypeName);
            }
            if (passenger.overStandardDetailDetail.indexOf("&{costCenter_costCenter_keyID_now}") != -1) {
                passenger.overStandardDetailDetail = passenger.overStandardDetailDetail.replace("&{costCenter_costCenter_keyID_now}", "");
            }
            if (passenger.overStandardDetailDetail.indexOf("&{costCenter_costCenter_CostCenterOverDetail_now}") != -1) {
                passenger.overStandardDetailDetail = passenger.overStandardDetailDetail.replace("&{costCenter_costCenter_CostCenterOverDetail_now}", "");
            }
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("FrequentFlyerModel", mPassengerChoiceList);
        bundle.putSerializable("CostcenterInfos", mCCostCenterInfovos);
        bundle.putSerializable("Insurance", mInsuranceRroductInfoList);
        Contacter contacter = new Contacter();
        contacter.name = mEtContactName.getText().toString();
        contacter.phone = mEtContactPhone.getText().toString();
        bundle.putSerializable("Contacter", contacter);
        bundle.putString("OrderId", mOrderId);
        bundle.putSerializable("OrderMoney", mOrderMoney);
        bundle.putSerializable("ServiceFee", new BigDecimal(CreateTrainOrderPresent.getServiceFee(mServiceFeeRule, mSeatInfo, mPassengerChoiceList.size())));
        bundle.putSerializable("ServiceFeeRule", mServiceFeeRule);
        bundle.putSerializable("SeatInfo", mSeatInfo);
        bundle.putSerializable("FlightInfo", mFlightInfo);
        bundle.putSerializable("CreateOrderResult", mCreateOrderResult);
        bundle.putSerializable("OverStandardPassengerList", mTSViolationModel);
        bundle.putSerializable("costCenterInfo", getCostInfoModel());
        bundle.putBoolean("AcceptNoSeat", cbNoSeat.isChecked());
        bundle.putInt("TravelType", mTravelType);
        bundle.putString("DurationTime", tvDurationTime.getText().toString());

        // Navigation waits while the animation shows; the dialog's dismiss listener calls this
        // method again after it closes.
        if (multiAnimalDialog != null && multiAnimalDialog.isShowing()) {
            return;
        }
        IntentUtils.startActivity(this, TrainTicketPayConfirmActivity.class, bundle);
        finish();
    }

    /**
     * Keeps the returned selections and folds them into costCenterIn, joining number, type, name
     * and ID with '^'; IDs 11 and 12 give "11^12". Null or empty input changes nothing.
     */
    public void setCostCenterInfoModel(List<CCCostInfoModel> costCenterModels) {
        if (costCenterModels != null && costCenterModels.size() > 0) {
            costCenterInfoModels = costCenterModels;
            costCenterIn = new CostCenter();
            costCenterIn.costCenterNo = "";
            costCenterIn.costCenterType = "";
            costCenterIn.costCenterID = "";
            costCenterIn.costCenterTypeName = "";
            costCenterIn.costCenterName = "";
            // The first selection's isCostCenterRequired overrides the company setting.
            isMustCostCenter = costCenterModels.get(0).isCostCenterRequired;
            for (int costIndex = 0; costIndex < costCenterModels.size(); costIndex++) {
                //如果costCenterIn 包含 不要加
                if(costCenterModels.get(costIndex)!=null&&costCenterModels.get(costIndex).costCenterId!=null){
                    // The check looks for the ID as a whole entry of the '^'-joined ID string, so
                    // it skips exact repeats only. For example, with "12^" already present, an
                    // incoming "2" is still added.
                    if (("^" + costCenterIn.costCenterID + "^").contains("^" + costCenterModels.get(costIndex).costCenterId + "^")) {
                        continue;
                    }

                    if (costIndex == costCenterModels.size() - 1) {
                        costCenterIn.costCenterNo += costCenterModels.get(costIndex).costCenterNum;
                        costCenterIn.costCenterType += costCenterModels.get(costIndex).costCenterType;
                        costCenterIn.costCenterName += costCenterModels.get(costIndex).costCenterName;
                        costCenterIn.costCenterID += costCenterModels.get(costIndex).costCenterId;
                    } else {
                        costCenterIn.costCenterNo += costCenterModels.get(costIndex).costCenterNum + "^";
                        costCenterIn.costCenterType += costCenterModels.get(costIndex).costCenterType + "^";
                        costCenterIn.costCenterName += costCenterModels.get(costIndex).costCenterName + "^";
                        costCenterIn.costCenterID += costCenterModels.get(costIndex).costCenterId + "^";
                    }


                }
            }
        }
    }

    /**
     * Returns costCenterIn, which is null until a cost centre is chosen.
     */
    private CostCenter getCostInfoModel() {
        return costCenterIn != null ? costCenterIn : null;
    }

    /**
     * Shows the over-standard detail row when at least one passenger has isOverStandard 1 or 3,
     * and hides it otherwise; personal bookings leave it unchanged.
     */
    private void updateUnmatchDetailState() {
        if (mBusinessPersonalTag != 1) {
            boolean isOverStandard = false;
            if (mPassengerChoiceList != null) {
                for (CommonPassenger passanger : mPassengerChoiceList) {
                    if (passanger.isOverStandard == 1 || passanger.isOverStandard == 3) {//超标分为预览还是预控
                        isOverStandard = true;
                        break;
                    }
                }
            }
            if (isOverStandard) {
                findViewById(R.id.ll_overstandard_detail_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ll_overstandard_detail_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passenger changes need both the fee refresh and the over-standard row update.
     */
    private void updateCreateOrderInfo() {
        updateOrderFee();
        updateUnmatchDetailState();
    }


    /**********************************更新乘客信息*********************************************/

    @Override
    public AddStaffInfoRequestParameter updateStaffInfoRequestParam() {
        // Builds the profile update for mCommonPassengerEdit. It copies all of the passenger's
        // certificates, then overwrites the one matching the current ID type with the current ID
        // number, or appends a new card when none matches.
        AddStaffInfoRequestParameter staffInfoRequest = new AddStaffInfoRequestParameter();
        staffInfoRequest.modifySource = 1;
        staffInfoRequest.identityCardInfoList = new ArrayList<>();
        if (mCommonPassengerEdit != null && mCommonPassengerEdit.passengerCertInfos != null && !mCommonPassengerEdit.passengerCertInfos.isEmpty()) {
            AddStaffInfoRequestParameter.IdentityCard card;
            for (PassengerCertInfo certInfo : mCommonPassengerEdit.passengerCertInfos) {
                card = new AddStaffInfoRequestParameter.IdentityCard();
                card.identityCardNO = certInfo.passengerCertNum;
                card.identityCardType = certInfo.passengerCertTypeID;
                card.identityCardTypeName = certInfo.passengerCertTypeName;
                staffInfoRequest.identityCardInfoList.add(card);
            }

        }
        boolean isNeedAdd = true;
        for (AddStaffInfoRequestParameter.IdentityCard card : staffInfoRequest.identityCardInfoList) {
            if (card.identityCardType == mCommonPassengerEdit.PassengerIdTypeNum) {
                card.identityCardNO = mCommonPassengerEdit.PassengerIdNumber;
                isNeedAdd = false;
                break;
            }
        }
        if (isNeedAdd) {
            AddStaffInfoRequestParameter.IdentityCard card = new AddStaffInfoRequestParameter.IdentityCard();
            card.identityCardNO = mCommonPassengerEdit.PassengerIdNumber;
            card.identityCardType = mCommonPassengerEdit.PassengerIdTypeNum;
            card.identityCardTypeName = FrequentPassenger.convertCertType(mCommonPassengerEdit.PassengerIdTypeNum);
            staffInfoRequest.identityCardInfoList.add(card);
        }
        if (mCommonPassengerEdit.passenger != null) {
            staffInfoRequest.tmcNO = AccountInfo.getAccountInfo(mContext).tmcNo;
            staffInfoRequest.companyNO = AccountInfo.getAccountInfo(mContext).companyNo;
            staffInfoRequest.phoneNO = mCommonPassengerEdit.passenger.passengerPhone;
            staffInfoRequest.email = mCommonPassengerEdit.passenger.passengerEmail;
            staffInfoRequest.name = mCommonPassengerEdit.passenger.PassengerNameCh;
            staffInfoRequest.birthday = DateUtil.getDate(mCommonPassengerEdit.Birthday, "yyyy-MM-dd");
            // Gender is inverted between the two models: 0 becomes 1 and any other value becomes
            // 0.
            if (mCommonPassengerEdit.Gender == 0) {
                staffInfoRequest.gender = 1;
            } else {
                staffInfoRequest.gender = 0;
            }
            staffInfoRequest.userNO = mCommonPassengerEdit.passenger.UserNo;
            if (mCommonPassengerEdit.passenger.StaffInfo != null) {
                staffInfoRequest.staffNO = mCommonPassengerEdit.passenger.StaffInfo.StaffID;
            }
        }
        return staffInfoRequest;
    }

    @Override
    public void notifyUpdateStaffInfoResult(String msg) {

    }

    /**********************************添加外部联系人**********************************/
    @Override
    public InBigAddOutContactsInfoVo getAddOuterContacterRequestParam() {
        // Builds a single outer-contact record from mCommonPassengerEdit, with the current ID as
        // the default card. isrepeatjudge is 1, and the birthday gets a midnight time, e.g.
        // "1990-01-01 00:00:00".
        InBigAddOutContactsInfoVo outContactsInfoVo = new InBigAddOutContactsInfoVo();
        outContactsInfoVo.isrepeatjudge = 1;

        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        outContactsInfoVo.opstaffname = accountInfo.staffName;
        outContactsInfoVo.opstaffno = accountInfo.staffId;

        List<InAddOutContactsInfoVo> addOutContactsInfoVos = new ArrayList<>();
        InAddOutContactsInfoVo addOutContactsInfoVo = new InAddOutContactsInfoVo();
        addOutContactsInfoVo.travelType = 0;
        addOutContactsInfoVo.companyname = accountInfo.companyName;
        addOutContactsInfoVo.companyno = accountInfo.companyNo;
        addOutContactsInfoVo.contactname = mCommonPassengerEdit.PassengerName;
        addOutContactsInfoVo.contactno = mCommonPassengerEdit.passenger.outerId;

        OutContactsInfoVo contactsInfoVo = new OutContactsInfoVo();
        contactsInfoVo.englishname = mCommonPassengerEdit.passenger.PassengerNameEn;
        contactsInfoVo.gender = mCommonPassengerEdit.Gender;
        contactsInfoVo.email = mCommonPassengerEdit.passenger.passengerEmail;
        contactsInfoVo.phone = mCommonPassengerEdit.passenger.passengerPhone;
        contactsInfoVo.birthday = mCommonPassengerEdit.Birthday + " 00:00:00";
        addOutContactsInfoVo.outcontactsinfo = contactsInfoVo;

        List<OutContactsIdCardInfoVo> cardInfoVos = new ArrayList<>();
        OutContactsIdCardInfoVo cardInfoVo = new OutContactsIdCardInfoVo();
        cardInfoVo.identitycardtypename = mCommonPassengerEdit.PassengerIdType;
        cardInfoVo.identitycardtype = mCommonPassengerEdit.PassengerIdTypeNum;
        cardInfoVo.identitycardno = mCommonPassengerEdit.PassengerIdNumber;
        cardInfoVo.isdefaultcard = 1;
        cardInfoVos.add(cardInfoVo);
        addOutContactsInfoVo.outcontactsidcardinfos = cardInfoVos;
        addOutContactsInfoVos.add(addOutContactsInfoVo);
        outContactsInfoVo.inaddoutcontactsinfos = addOutContactsInfoVos;
        return outContactsInfoVo;
    }

    @Override
    public void addOuterContacterNotifyResult(int errorCode) {

    }

    /**********************************标准对接**********************************/

    /**
     * 合规性检测
     */
    public void checkRailwayRule() {
        // With no staff to check (only outer contacts, no standard info, or travel type 0) the
        // list is refreshed and no request is sent.
        TSRuleRequest request = getStandardInfoRequest();
        if (request.EmployInfos.isEmpty()) {
            mFlightPassengersAdapter.notifyDataSetChanged();
            return;
        }
        if (appFormCallBack != null) {
            appFormCallBack.showDialog("正在查询差旅标准，请不要退出");
        } else {
            showLoadingDialog("正在查询差旅标准，请不要退出");
        }
        // Linked application forms go with this one request only.
        if (isRelateAppForm) {
            request.applyInfoList = applyInfoList;
            isRelateAppForm = false;
        }
        MatchRuleCompont.matchRailwayRule(request, new TSMatchRuleResult() {

            @Override
            public void isMatchRule(boolean result, ArrayList<TSViolationModel> staffLists) {
                // A passing result rewrites the passengers' standard data from the returned list;
                // either way the loading indicator is closed.
                if (result) {
                    addStandardPassenger(staffLists);
                    updateCreateOrderInfo();
                }
                if (appFormCallBack != null) {
                    appFormCallBack.hideDialog();
                } else {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void selectRuleReason(ArrayList<TSViolationModel> staffList) {
                // After the user picks over-standard reasons, the same passenger update runs.
                addStandardPassenger(staffList);
                updateCreateOrderInfo();
            }

            @Override
            public void submitApply(ArrayList<TSViolationModel> staffLists) {
                apply(staffLists);
            }

            @Override
            public void reselectTrain() {
                IntentUtils.startActivity(mContext, TrainTicketSearchActivity.class);
            }

            @Override
            public void onError(String msgContent) {
                if (appFormCallBack != null) {
                    appFormCallBack.hideDialog();
                } else {
                    dismissLoadingDialog();
                }
                ToastUtils.showMessage(msgContent);
                // Clears the chosen passengers and refreshes the list, as onCancel does.
                mPassengerChoiceList.clear();
                mFlightPassengersAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
                // Restores the other travel type when beforeTravelType is 1 or 2, then drops all
                // passengers so none stays on the order without a check.
                if (beforeTravelType == 1 || beforeTravelType == 2) {
                    if (beforeTravelType == 1) {
                        mRbShuangwuJiedai.setChecked(true);
                        mTravelType = 2;
                        mRbChuchai.setChecked(false);
                    } else {
                        mRbShuangwuJiedai.setChecked(false);
                        mTravelType = 1;
                        mRbChuchai.setChecked(true);
                    }
                    beforeTravelType = 0;
                }
                mPassengerChoiceList.clear();
                mFlightPassengersAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the travel-standard request from the trip, seat and rule-request data. Staff are
     * added only for non-outer passengers, and only when standard info exists and mTravelType is
     * not 0. Passengers from a pending application-form event take precedence over the chosen
     * list.
     */
    private TSRuleRequest getStandardInfoRequest() {
        TSRuleRequest request = new TSRuleRequest();
        request.deptStation = mFlightInfo.startStation;
        request.arriveStation = mFlightInfo.stopStation;
        request.beignStation = mFlightInfo.trainDetail.begainStation;
        request.endStation = mFlightInfo.trainDetail.endStation;
        request.deptDate = mFlightInfo.trainDetail.depDate;
        request.deptTime = mFlightInfo.depTime;
        request.arriveDate = mFlightInfo.trainDetail.arrDate;
        request.arriveTime = mFlightInfo.arrTime;
        request.miniPrice = mFlightInfo.ticketMinimumFee;
        request.trainPrice = mSeatInfo.seatPrice;
        request.trainNum = mFlightInfo.trainNumber;
        request.startCity = mTsRuleRequest.startCity;
        request.arriveCity = mTsRuleRequest.arriveCity;
        request.arriveStationLists = mTsRuleRequest.arriveStationLists;
        request.startStationLists = mTsRuleRequest.startStationLists;

        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        request.CompanyID = accountInfo.companyNo;
        request.DeptId = accountInfo.deptNo;
        request.StandardType = 2;
        request.EmployInfos = new ArrayList<>();
        request.TakeOffTime = mFlightInfo.trainDetail.depDate + " 00:00:00";
        request.trainType = mTsRuleRequest.trainType;
        request.seatType = mSeatInfo.seatType;
        request.seatTypeStr = mSeatInfo.seatTypeName;

        ArrayList<CommonPassenger> mPassengerList = new ArrayList<>();
        if (!mPassengerChoiceListFrom.isEmpty()) {
            mPassengerList.addAll(mPassengerChoiceListFrom);
        } else {
            mPassengerList.addAll(mPassengerChoiceList);
        }
        for (CommonPassenger passenger : mPassengerList) {
            if (passenger.passenger.isOuterContact != 1 && trainStandardTypeInfo != null && mTravelType != 0) {
                TSStaffModel staffModel = new TSStaffModel();
                staffModel.StaffID = passenger.staffTMCInfo.StaffID;
                staffModel.PositionID = passenger.staffTMCInfo.PositionID;
                staffModel.StaffName = passenger.PassengerName;
                staffModel.DeptNO = passenger.staffTMCInfo.DepartmentID;
                request.EmployInfos.add(staffModel);
            }
        }

        request.TravelScene = mTravelType;
        request.TMCNo = accountInfo.tmcNo;

        return request;
    }

    /**
     * 申请
     *
     * @param modelList 超标人员列表
     */
    private void apply(ArrayList<TSViolationModel> modelList) {
        // Collects the chosen passengers named in the violation list by staff ID and sends them as
        // approval nodes of type 2, together with the account's application-form URL, to the
        // approval screen.
        ArrayList<CommonPassenger> passengers = new ArrayList<>();
        for (TSViolationModel tsViolationModel : modelList) {
            for (CommonPassenger passenger : mPassengerChoiceList) {
                if (passenger != null && passenger.staffTMCInfo != null && passenger.staffTMCInfo.StaffID != null &&
                        passenger.staffTMCInfo.StaffID.equals(tsViolationModel.staffId)) {
                    passengers.add(passenger);
                }
            }
        }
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
     * Rebuilds the passenger list from the rule result. Matched passengers get their over-standard
     * state, details and application data, and violators with isOverStandard 1 are kept for the
     * detail view. Unmatched passengers stay only when their PassengerSource is not 0.
     */
    private void addStandardPassenger(ArrayList<TSViolationModel> staffList) {
        mTSViolationModel.clear();
        ArrayList<CommonPassenger> tempCommonPassengers = new ArrayList<>();
        for (CommonPassenger passenger : mPassengerChoiceList) {
            boolean isInclude = false;

            for (TSViolationModel tsViolationModel : staffList) {
                if (tsViolationModel.staffId.equals(passenger.staffTMCInfo.StaffID)) {
                    isInclude = true;
                    if (tsViolationModel.isOverStandard == 1) {
                        // maxControl ends as the larger of 1 and the highest controlType; exactly
                        // 2 marks the passenger as 3. Control types 1 and 2 give 3, while a
                        // highest type of 3, or no details, leave 1.
                        int maxControl = tsViolationModel.isOverStandard;
                        int controlType = 0;
                        if (tsViolationModel.mViolationList != null && !tsViolationModel.mViolationList.isEmpty()) {
                            for (TSViolationDetail detail : tsViolationModel.mViolationList) {
                                if (detail.controlType > controlType) {
                                    controlType = detail.controlType;
                                }
                                if (maxControl > controlType) {
                                    continue;
                                }
                                maxControl = controlType;
                            }
                        }
                        if (maxControl == 2) {
                            passenger.isOverStandard = maxControl + 1;
                        } else {
                            passenger.isOverStandard = tsViolationModel.isOverStandard;
                        }
                    } else {
                        passenger.isOverStandard = tsViolationModel.isOverStandard;
                    }
                    passenger.overStandardDetail = tsViolationModel.overStandardDetail;
                    passenger.overStandardListDetail = tsViolationModel.overStandardListDetail;
                    passenger.overStandardDetailDetail = tsViolationModel.overStandardDetailDetail;

                    passenger.detailDetailIncludeUser = tsViolationModel.detailDetailIncludeUser;

                    passenger.isRelaApply = tsViolationModel.isRelaApply;
                    passenger.applyID = tsViolationModel.applyID;
                    passenger.mainAppInfoID = tsViolationModel.mainApplyId;
                    passenger.overBookingReason = tsViolationModel.overBookingReason;
                    passenger.standardId = tsViolationModel.sandardId;
                    if (tsViolationModel.isOverStandard == 1) {
                        mTSViolationModel.add(tsViolationModel);
                    }
                    tempCommonPassengers.add(passenger);
                }
            }
            if (!isInclude && passenger.passenger.PassengerSource != 0) { //保留外部联系人
                tempCommonPassengers.add(passenger);
            }
        }

        // Refilled in place so the adapter keeps the same list.
        mPassengerChoiceList.clear();
        mPassengerChoiceList.addAll(tempCommonPassengers);
        mFlightPassengersAdapter.notifyDataSetChanged();
    }

    /**
     * The title's right button opens the purchase notes.
     */
    @Override
    public void rightBtnClick() {
        IntentUtils.startActivity(mContext, TrainTicketMustKnowActivity.class);
    }

    /**
     * Back asks before leaving; only the right button finishes the page.
     */
    @Override
    public void leftBtnClick() {
        final Na517ConfirmDialog dialogTip = new Na517ConfirmDialog(mContext,
                "订单尚未提交，是否放弃填写?", "继续填写", "放弃填写");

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

    //CCCostCheckResult V层
    @Override
    public void showErrorMsg(String msgContent) {

    }

    @Override
    public void showErrorView(String msgContent) {

    }

    /**
     * The cost check uses the order total without the service fee and the current allocations.
     */
    @Override
    public CCCostCheckRequest getCostCheckRequestParameter() {
        CCCostCheckRequest request = new CCCostCheckRequest();
        request.companyID = AccountInfo.getAccountInfo(this).companyNo;
        request.bookStaffName = AccountInfo.getAccountInfo(this).staffName;
        request.bookStaffNo = AccountInfo.getAccountInfo(this).staffId;
        request.costCenterList = mCCostCenterInfovos;
        request.currentMoney = CreateTrainOrderPresent.getOrderFeeSumWithoutService(mPassengerChoiceList.size(), mInsuranceRroductInfoList, mSeatInfo, mServiceFeeRule, null);
        return request;
    }

    /**
     * A passing cost check continues to createOrder; a failure only shows its message.
     */
    @Override
    public void notifyCheckeResult(boolean result, String resultMsg) {
        if (result) {
            createOrder();
        } else {
            ToastUtils.showMessage(resultMsg);
        }

    }

    /**
     * Warns that booking falls outside service hours. Confirming continues to the unpaid-order
     * check except when the package name equals the listed value, where it only closes; cancelling
     * closes.
     */
    public void checkTimeWithoutService() {
        final Na517ConfirmDialog dialogTip = new Na517ConfirmDialog(mContext, getString(R.string.train_out_time_service_tip),
                getString(R.string.train_service_dialog_cancel), getString(R.string.train_service_dialog_ok));

        dialogTip.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                dialogTip.cancel();
            }

            @Override
            public void onRightClick() {
                if (!"com.na517.lanvedor.donghange".equals(PackageUtils.getPackageName(mContext))) {
                    checkNotPayOrders();
                }
                dialogTip.dismiss();
            }
        });
        dialogTip.show();
    }

    /**
     * Creates and attaches the order presenter on first use. createOrderComing calls the same
     * presenter, so this step must come first.
     */
    private void checkNotPayOrders() {
        if (mOrderPresent == null) {
            mOrderPresent = new CreateTrainOrderPresent(mContext);
            mOrderPresent.attach(this);
        }
        mOrderPresent.reqTrainToPayOrder(true);
    }

    /**
     * Needs passengers, and blocks a missing mandatory cost centre. With a mandatory cost centre,
     * no allocation, only outer contacts and enableCostExternalContact 0, the order continues;
     * adding one regular staff member, or missing settings, shows the cost-centre toast instead.
     */
    private void checkCostCenterValide() {
        if (mPassengerChoiceList == null || mPassengerChoiceList.isEmpty()) {
            ToastUtils.showMessage("请选择乘车人");
            return;
        }
        if (isMustCostCenter && (mCCostCenterInfovos == null || mCCostCenterInfovos.isEmpty())) {
            boolean containNormalStaff = false;
            boolean containOutStaff = false;
            for (CommonPassenger commonPassenger : mPassengerChoiceList) {
                if (!containNormalStaff && commonPassenger.passenger.isOuterContact == 0) {
                    containNormalStaff = true;
                }
                if (!containOutStaff && commonPassenger.passenger.isOuterContact == 1) {
                    containOutStaff = true;
                }
            }
            // 仅外部员工且未启用外部联系人成本中心时可不选成本中心
            if (containNormalStaff || !containOutStaff || mCostcenterSetting == null || mCostcenterSetting.enableCostExternalContact != 0) {
                ToastUtils.showMessage("请选择成本中心");
                return;
            }
        }
        createOrder();
    }


    /**
     * Picker screen context from the last application-form event; appFormClearAll sets it to null.
     */
    private Context mSelectPassengerContext;

    /**
     * 触发审批单填写事件
     *
     * @param applicationFormEvent
     */
    @Subscribe
    public void onApplicationFormEvent(ApplicationFormEvent applicationFormEvent) {
        // EventBus handler for the picker's application-form event. The event context must
        // implement AppFormCallBack. The event's passengers are kept for the standard check, and
        // the company's application-form switch is queried, answered in
        // notifyApplicationFormIsOpen.
        mSelectPassengerContext = applicationFormEvent.getContext();
        appFormCallBack = (ApplicationFormEvent.AppFormCallBack) mSelectPassengerContext;
        mRelateAppFormPresent = new RailwayRelateAppFormPresent(appFormCallBack, this);
        mPassengerChoiceListFrom.clear();
        mPassengerChoiceListFrom.addAll(applicationFormEvent.getCommomPassengerList());
        mRelateAppFormPresent.getApplicationIsOpen(mContext, AccountInfo.getAccountInfo(mContext).companyNo);
    }


    /**
     * Uses the same request as the local rule check.
     */
    @Override
    public TSRuleRequest getStandarInfoRequestParameter() {
        return getStandardInfoRequest();
    }

    /**
     * When forms are enabled they are fetched; otherwise the picker is sent back to this screen.
     */
    @Override
    public void notifyApplicationFormIsOpen(boolean isOpen) {
        if (isOpen) {
            if (mRelateAppFormPresent != null)
                mRelateAppFormPresent.getAppFormInfoFromNet(mContext);
        } else {
            appFormClearAll();
        }
    }


    /**
     * 取消关联申请单
     */
    private void appFormClearAll() {
        // Returns the picker to this screen and forgets it; without a callback nothing happens.
        if (appFormCallBack != null) {
            appFormCallBack.backToCreateOrder();
            appFormCallBack = null;
            mSelectPassengerContext = null;
        }
    }

    @Override
    public void notifyApplicationFormSize(List<ApplicationFormRes> applicationBaseRes) {
        // Removes duplicate entries within each form. Forms left with one entry are linked
        // directly and dropped from the choice, and empty forms are dropped. Forms [a,a] and [b,c]
        // link a and leave only the second for the chooser. With nothing left to choose, the
        // picker is sent back.
        if (applicationBaseRes != null && !applicationBaseRes.isEmpty()) {
            if (applicationFormResList == null) {
                applicationFormResList = new ArrayList<ApplicationFormRes>();
            }
            if (applyInfoList == null) {
                applyInfoList = new ArrayList<TSApplyInfo>();
            }
            applyInfoList.clear();
            applicationFormResList.clear();
            applicationFormResList.addAll(applicationBaseRes);
            for (int i = 0; i < applicationBaseRes.size(); i++) {
                ApplicationFormRes applicationFormRes = applicationBaseRes.get(i);
                if (applicationFormRes.applyInfoVos != null) {
                    List<ApplyInfoVo> applyInfoVoList = new ArrayList<ApplyInfoVo>();
                    for (ApplyInfoVo applyInfoVo : applicationFormRes.applyInfoVos) {
                        if (!applyInfoVoList.contains(applyInfoVo)) {
                            applyInfoVoList.add(applyInfoVo);
                        }
                    }
                    applicationFormRes.applyInfoVos.clear();
                    applicationFormRes.applyInfoVos.addAll(applyInfoVoList);
                    int applyCount = applicationFormRes.applyInfoVos.size();
                    if (applyCount == 1) {
                        applyInfoList.add(convertAppliInfoV2ApplyInfo(applicationFormRes.applyInfoVos.get(0)));
                        applicationFormResList.remove(applicationFormRes);
                    } else if (applyCount == 0) {
                        applicationFormResList.remove(applicationFormRes);
                    }
                }
            }

            if (applicationFormResList != null && applicationFormResList.size() == 0) {
                appFormClearAll();
            } else {
                isRelateAppForm = true;
                MultiApplicationTo applicationTo = new MultiApplicationTo();
                applicationTo.startStation = mTsRuleRequest.startCity;
                applicationTo.stopStation = mTsRuleRequest.arriveCity;
                ArrayList<String> startStationList = new ArrayList<String>();
                startStationList.add(mFlightInfo.startStation);
                ArrayList<String> arrStationList = new ArrayList<String>();
                arrStationList.add(mFlightInfo.stopStation);
                applicationTo.startStationList = startStationList;
                applicationTo.stopStationList = arrStationList;
                // The chooser gets the cities from mTsRuleRequest and the trip's stations as
                // single-entry lists.
                mRelateAppFormPresent.getApplicatioinInfo(mSelectPassengerContext, applicationTo, 0xFF, applicationFormResList);
            }
        } else {
            appFormClearAll();
        }
    }

    /**
     * Copies an application entry into the standard model; personCostCenterList starts as an empty
     * list.
     */
    public TSApplyInfo convertAppliInfoV2ApplyInfo(ApplyInfoVo infoVo) {
        TSApplyInfo info = new TSApplyInfo();
        info.ApplicantID = infoVo.applicantID;
        info.ApplicationInfoID = infoVo.applicationInfoID;
        info.ApplicantName = infoVo.applicantName;
        info.ApplicationTitle = infoVo.applicationTitle;
        info.ApplyReason = infoVo.applyReason;
        info.ApplySite = infoVo.journeySite;
        info.BeginDate = infoVo.beginDate;
        info.EndDate = infoVo.endData;
        info.reFlag = infoVo.reFlag;
        info.MainAppInfoID = infoVo.mainAppInfoID;
        info.ThirdApplyID = infoVo.thirdApplyID;//第三方申请单的ID
        if (info.personCostCenterList == null) {
            info.personCostCenterList = new ArrayList<>();
        }
        return info;
    }

    /**
     * Keeps the seat string for the order and the seat numbers for the label and the dialog's next
     * preselection.
     */
    @Override
    public void determineOnClick(String seat,String seatNo) {
        mChooseSeatInfo = seat;
        mLastChooseSeatInfo = seatNo;
        mChooseSeatTv.setText(String.format(Locale.CHINA,"座位号:%s", seatNo));
    }

    /**
     * Updates mTravelType. The first call only arms isPassengerReSelect; later changes with
     * passengers on the order reopen the picker so they are chosen again under the new standard.
     */
    @Override
    public void onStandardTypeChanged(Integer standardType) {
        mTravelType = Integer.valueOf(standardType);
        if (onStandardTypeTipEnable() && isPassengerReSelect) {
            tvSelectPassengers.performClick();
        }
        if (!isPassengerReSelect) {
            isPassengerReSelect = true;
        }
    }

    @Override
    public boolean onStandardTypeTipEnable() {
        return mPassengerChoiceList != null && !mPassengerChoiceList.isEmpty();
    }

    @Override
    public boolean isReSelectPerson() {
        return isPassengerReSelect;
    }

    /**
     * Cost-centre row, shown only when the company settings enable cost centres for this business
     * type.
     */
    private LinearLayout mLlSelectCostCenter;
    private LinearLayout mLlTravelReason;
    /**
     * Same business or personal preference as mBusinessPersonalTag, sent as the travel type of the
     * order and of the fee query.
     */
    private int mTravelTag;
    private TextView mSkinTicketBtn;

    /**
     * A new seat class invalidates passengers, rule results and cost centres, because the rule
     * request and the cost-centre price use the seat. The picker reopens only when passengers
     * existed and reselection is armed; otherwise this call arms it.
     */
    @Override
    public void onSeatTypeChanged() {
        boolean isExistPassenger = false;
        //清空乘车人，但保留清空前乘车人是否存在
        if (mPassengerChoiceList != null) {
            if (!mPassengerChoiceList.isEmpty()) {
                isExistPassenger = true;
            } else {
                isExistPassenger = false;
            }
            mPassengerChoiceList.clear();
            mFlightPassengersAdapter.notifyDataSetChanged();
        }
        //清除判标结果
        if (mTSViolationModel != null)
            mTSViolationModel.clear();
        //重置标准UI
        updateUnmatchDetailState();
        //清除成本中心
        clearCostCenter();
        //重选乘车人
        if (isExistPassenger && isPassengerReSelect) {
            tvSelectPassengers.performClick();
        }
        if (!isPassengerReSelect) {
            isPassengerReSelect = true;
        }
    }

    /**
     * A class with no tickets left shows the no-ticket row and disables submit. Otherwise seat
     * types 20, 4, 5 and 6 show the mLlSoftSleeper row. The seat-number row appears only for types
     * 0, 1, 2, 3 and 7.
     */
    @Override
    public void onSeatTypeChecked(SeatType seatType) {
        mSeatInfo = seatType;
        if (seatType.seatTypeLeftTickets == 0) {
            mLlHasNoTicket.setVisibility(View.VISIBLE);
            mLlSoftSleeper.setVisibility(View.GONE);
            mBtnCreateOrder.setEnabled(false);
            mBtnCreateOrder.setClickable(false);
        } else {
            mLlHasNoTicket.setVisibility(View.GONE);
            mBtnCreateOrder.setEnabled(true);
            mBtnCreateOrder.setClickable(true);
            if (seatType.seatType == 20 || seatType.seatType == 4
                    || seatType.seatType == 5
                    || seatType.seatType == 6) {
                mLlSoftSleeper.setVisibility(View.VISIBLE);
            } else {
                mLlSoftSleeper.setVisibility(View.GONE);
            }
        }
        if (seatType.seatType == 0
                || seatType.seatType == 1
                || seatType.seatType == 2
                || seatType.seatType == 3
                || seatType.seatType == 7) {
            mChooseSeatRl.setVisibility(View.VISIBLE);
        } else {
            mChooseSeatRl.setVisibility(View.GONE);
        }
    }

    /**
     * On return after an order exists, the animation is closed; this fires its dismiss listener
     * and so schedules the move to the payment screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mCreateOrderResult != null) {
            if (mOrderId != null) {
                if (multiAnimalDialog != null && multiAnimalDialog.isShowing()) {
                    multiAnimalDialog.dismiss();
                }
            }
        }
    }
}
