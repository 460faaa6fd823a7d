/*
 * Drives the business order form as the View half of an MVP pair. It reads the chosen flight or
 * flights from the intent, builds the flight fragments and the lists, seeds the booking staff
 * member as the first passenger, and fires the presenter's requests. Results come back through the
 * BusinessView callbacks. These store fee rules and the travel-standard result in fields, then
 * re-render the total price, passengers and cost centre. The order button runs a fixed chain:
 * local checks, the cost-centre component check, an optional server cost-centre check, the
 * repeat-order check, and then createOrder. On success, the chain opens the one-way or round-trip
 * confirmation screen with everything bundled.
 */
package com.na517.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.na517.business.standard.model.AirTicketStandardOverVo;
import com.na517.business.standard.model.OutJudgeAirTicketStandardVo;
import com.na517.cashier.activity.base.AppManager;
import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.flight.R;
import com.na517.flight.activity.base.FlightOrderDetailBaseActivity;
import com.na517.flight.activity.orderDetail.FlightCreateOrderDetailActivity;
import com.na517.flight.activity.orderDetail.FlightCreateRoundOrderDetailActivity;
import com.na517.flight.adapter.FlightCreateOrderInsuranceAdapter;
import com.na517.flight.adapter.FlightSelectPassengerAdapter;
import com.na517.flight.adapter.base.BaseQuickAdapter;
import com.na517.flight.common.view.TitleBar;
import com.na517.flight.data.impl.FlightBigDataSingleton;
import com.na517.selectpassenger.model.response.Contacter;
import com.na517.flight.data.req.CreateOrderRequestParameter;
import com.na517.flight.data.req.DeliveryInfo;
import com.na517.flight.data.req.JudgeAirTicketStandardRequestVo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CreateOrderResult;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.FrequentAddress;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.QueryRepeatCreateOrderResponse;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.fragment.FlightInfoFragment;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.fragment.dialog.FlightInsuranceDetailsDialog;
import com.na517.flight.fragment.dialog.RegressionDetailsDialog;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.model.FlightIdentityCardInfoTo;
import com.na517.flight.presenter.IFlightCreateOrderContract;
import com.na517.flight.presenter.impl.FlightCreateOrderPresenter;
import com.na517.flight.util.FlightStandarRuleMatch;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.common.view.InputApplyNumView;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.tmc.bean.GetTMCSettingInfoRes;
import com.na517.selectpassenger.SelectPersonComponent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.model.BizType;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Company-paid (business) order filling: the chosen flight (one way, or outbound and return), the
 * passengers (colleagues, the booking staff member by default) with their travel-standard result,
 * contact, insurance, cost centre and the order's extra fields. Creating the order leads to the
 * order confirmation, where it is paid monthly or through the cashier.
 */
@Instrumented
public class FlightCreateOrderActivity extends BaseMvpActivity<IFlightCreateOrderContract.BusinessPresenter> implements
        IFlightCreateOrderContract.BusinessView, View.OnClickListener, FlightSelectPassengerAdapter.OnSelectPassengerListener,
        FlightCreateOrderInsuranceAdapter.OnCreateOrderInsuranceListener, FlightConfirmDialog.FlightDialogListener,
        FlightInfoFragment.FlightInfoListener {

    /** The cheapest flights near the chosen one (hours window) and of its day, for the travel standard. */
    public static FlightInfo forwardMinFlightInfo;
    public static FlightInfo forwardMinDayFlightInfo;
    public static FlightInfo roundMinFlightInfo;
    public static FlightInfo roundMinDayFlightInfo;
    public static int standardLimitTime;

    /**
     * Request codes that tell the results apart in onActivityResult. SELECT_CONTACT_CODE is
     * 0x2711, which is 10001, so all three codes are distinct.
     */
    private static final int SELECT_PASSENGER_CODE = 10002;
    private static final int EDIT_PASSENGER_CODE = 10003;
    private static final int SELECT_CONTACT_CODE = 0x2711;
    /**
     * Dialog tags that both dialogs report back through dialogLeftBtnClick and
     * dialogRightBtnClick, so the handlers can tell which dialog was answered.
     */
    private static final String ORDER_REPEAT_DIALOG_TAG = "ORDER_REPEAT_DIALOG_TAG";
    private static final String UN_COMMON_WORDS_DIALOG_TAG = "UnCommonWordsDialogTag";

    private FlightInfo mForwardFlightInfo;
    private CabinInfoVo mForwardSeatInfo;
    private FlightInfo mRoundFlightInfo;
    private CabinInfoVo mRoundSeatInfo;
    private boolean mIsRoundTrip;
    /**
     * Passed on unchanged to the passenger editor and the confirmation screen.
     */
    private int mSeatClassType;

    /**
     * Service-fee rules for each leg, which stay null until loaded. The fee total and the
     * create-order request are computed with whatever is present at the time.
     */
    private GetServiceFeeResult mForwardServiceFeeRule;
    private GetServiceFeeResult mRoundServiceFeeRule;
    /**
     * Tells loadServiceFeeSuccess whether the result is the first one (forward) or the second one
     * (return).
     */
    private boolean mForwardFeeLoaded;
    /**
     * The latest travel-standard result. It is cleared by refreshViewWithoutControl and handed to
     * the confirmation screen.
     */
    private OutJudgeAirTicketStandardVo mOutJudgeAirTicketStandardVo;
    /**
     * Kept so the repeat dialog's left button can choose between clearing passengers and ordering
     * anyway.
     */
    private QueryRepeatCreateOrderResponse mRepeatResponse;
    /**
     * Set once the user confirms the rare-character dialog. After that it goes with every later
     * create request.
     */
    private boolean mIsRareWordChange;

    private final ArrayList<FlightCommonPassenger> mPassengerChoiceList = new ArrayList<>();
    private final ArrayList<InsuranceProductInfo> mInsuranceProductInfoList = new ArrayList<>();
    private FlightSelectPassengerAdapter mSelectPassengerAdapter;
    private FlightCreateOrderInsuranceAdapter mInsuranceAdapter;
    private CostCenterCompont mCostCenterCompont;
    private ConfigRenderCompont mConfigRenderCompont;

    private TitleBar mTitleBar;
    private TextView mAdultCountTv;
    private TextView mTotalPriceTv;
    private EditText mEtContactName;
    private EditText mEtContactPhone;
    private InputApplyNumView mApplyInput;
    private View mScrollContent;

    @Override
    public void initPresenter() {
        presenter = new FlightCreateOrderPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.getAppManager().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_activity_create_order);
        // The order matters. initView needs mForwardFlightInfo for the title and fragments, and
        // initData needs the adapters that initView creates.
        initIntentData();
        initView();
        initData();
    }

    private void initIntentData() {
        Bundle bundle = getIntent().getExtras();
        // The screen needs extras, because getExtras is used without a null check. Round-trip data
        // is optional and may be absent.
        mSeatClassType = bundle.getInt("seatClassType");
        mForwardFlightInfo = (FlightInfo) bundle.getSerializable("ForwardFlightInfo");
        mForwardSeatInfo = (CabinInfoVo) bundle.getSerializable("ForwardSeatInfo");
        mRoundFlightInfo = (FlightInfo) bundle.getSerializable("RoundFlightInfo");
        mRoundSeatInfo = (CabinInfoVo) bundle.getSerializable("RoundSeatInfo");
        // A round trip needs both the return flight and the return seat. If either is missing, the
        // order is one way.
        mIsRoundTrip = mRoundFlightInfo != null && mRoundSeatInfo != null;
    }

    private void initView() {
        mTitleBar = (TitleBar) findViewById(R.id.tb_flight_create_order_title_bar);
        mTitleBar.setRightButtonVivible(false);
        // The title always uses the forward leg's cities. For example, cities A and B give "A -
        // B(往返)" for a round trip and "A - B(因公)" otherwise.
        mTitleBar.setTitle(mForwardFlightInfo.getDepAirportCityInfo().cityName + " - "
                + mForwardFlightInfo.getArrivalsAirportCityInfo().cityName + (mIsRoundTrip ? "(往返)" : "(因公)"));
        // Only the left button acts, closing the screen. The right button is hidden, so the other
        // callbacks stay empty.
        mTitleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void leftBtnClick() {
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
        });
        mAdultCountTv = (TextView) findViewById(R.id.tv_flight_create_order_adult_count);
        mTotalPriceTv = (TextView) findViewById(R.id.tv_create_order_total_price);
        mEtContactName = (EditText) findViewById(R.id.et_flight_create_order_contact_name);
        mEtContactPhone = (EditText) findViewById(R.id.et_flight_create_order_contact_number);
        mApplyInput = (InputApplyNumView) findViewById(R.id.flight_apply_input);
        mScrollContent = findViewById(R.id.scrollContent);
        findViewById(R.id.iv_flight_create_order_add_passenger).setOnClickListener(this);
        findViewById(R.id.fl_flight_create_order_contact_select_go_more).setOnClickListener(this);
        findViewById(R.id.tv_create_order_generate_order).setOnClickListener(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both legs get a FlightInfoFragment with the same mode value. Each reports back to this
        // activity, which answers the refund-rules click.
        FlightInfoFragment forwardFragment = FlightInfoFragment.newInstance(mForwardFlightInfo, mForwardSeatInfo, 1002);
        forwardFragment.setFlightInfoListener(this);
        transaction.add(R.id.fl_create_order_forward_flight_info, forwardFragment);
        if (mIsRoundTrip) {
            FlightInfoFragment roundFragment = FlightInfoFragment.newInstance(mRoundFlightInfo, mRoundSeatInfo, 1002);
            roundFragment.setFlightInfoListener(this);
            transaction.add(R.id.fl_create_order_round_flight_info, roundFragment);
        }
        transaction.commit();

        RecyclerView passengerList = (RecyclerView) findViewById(R.id.rv_create_order_selected_passenger);
        passengerList.setLayoutManager(new LinearLayoutManager(this));
        mSelectPassengerAdapter = new FlightSelectPassengerAdapter(mContext, mPassengerChoiceList);
        mSelectPassengerAdapter.setOnSelectPassengerListener(this);
        // Tapping a passenger opens the editor with that passenger and the seat class. The edited
        // copy returns under EDIT_PASSENGER_CODE.
        mSelectPassengerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("FrequentFlyerModel", mSelectPassengerAdapter.getItem(position));
                bundle.putInt("seatClassType", mSeatClassType);
                IntentUtils.startActivityForResult(mContext, EditPassengerActivity.class, bundle, EDIT_PASSENGER_CODE);
            }
        });
        passengerList.setAdapter(mSelectPassengerAdapter);
        // Nested scrolling is turned off so the list scrolls with the page rather than on its own.
        passengerList.setNestedScrollingEnabled(false);

        RecyclerView insuranceList = (RecyclerView) findViewById(R.id.rv_flight_create_order_insurance_list);
        insuranceList.setLayoutManager(new LinearLayoutManager(this));
        mInsuranceAdapter = new FlightCreateOrderInsuranceAdapter(mInsuranceProductInfoList);
        mInsuranceAdapter.setInsuranceListener(this);
        insuranceList.setAdapter(mInsuranceAdapter);
        insuranceList.setNestedScrollingEnabled(false);
    }

    private void initData() {
        // Reads the account stored by the module entry point. initData, entryCostCenter and
        // openSelectPerson all depend on that entry having run first.
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        mEtContactName.setText(accountInfo.staffName);
        mEtContactPhone.setText(accountInfo.phone);
        // The list starts with exactly one passenger: the booking staff member.
        mPassengerChoiceList.add(bookingStaffPassenger(accountInfo));
        updatePassengerView();

        // These requests run independently, and their callbacks may arrive in any order. The only
        // exception is the service fee. Here only the forward fee (type 1) is asked for, and the
        // return fee (type 2) is requested from loadServiceFeeSuccess.
        presenter.reqNetFlightSeatRemaining(mForwardFlightInfo, mForwardSeatInfo, false);
        presenter.reqInsuranceList(mForwardFlightInfo, mForwardSeatInfo, 0);
        presenter.reqServiceFeeFromNet(mForwardFlightInfo, mForwardSeatInfo, 1, mRoundFlightInfo, mRoundSeatInfo, true);
        presenter.reqTmcInfoFromNet();
        presenter.getApplicationIsOpen();
        presenter.getStandardInfo();
        mApplyInput.getConfigInfo(accountInfo.companyNo, 1);
        mConfigRenderCompont = new ConfigRenderCompont();
        // Renders the "Order_Fill" extra-field form into dynamicAddView. Its values are read back
        // with getExtraInfoData when the request is built.
        mConfigRenderCompont.entryConfigRender(this, R.id.dynamicAddView,
                new InQueryEntFormConfigParam(accountInfo.tmcNo, accountInfo.companyNo, 0, "Order_Fill"), mScrollContent);
        // Built last, with the single default passenger. Fee rules are usually not loaded yet, so
        // later fee callbacks push the corrected per-person price through updateOrderFee.
        entryCostCenter();
    }

    /** The booking staff member as the first passenger, with the account's identity cards. */
    private FlightCommonPassenger bookingStaffPassenger(FlightAccountInfo accountInfo) {
        // Fills both the flat fields and the nested FrequentPassenger, tagging both with the same
        // keyId "benren".
        FlightCommonPassenger passenger = new FlightCommonPassenger();
        passenger.PassengerName = accountInfo.staffName;
        passenger.Phone = accountInfo.phone;
        passenger.CreateOrderPhoneNum = accountInfo.phone;
        passenger.PassengerType = "成人";
        passenger.keyId = "benren";
        passenger.passenger = new FrequentPassenger();
        passenger.passenger.keyId = "benren";
        passenger.passenger.PassengerNameCh = accountInfo.staffName;
        passenger.passenger.passengerPhone = accountInfo.phone;
        passenger.staffTMCInfo = new StaffTMCInfo();
        passenger.staffTMCInfo.StaffID = accountInfo.staffId;
        passenger.staffTMCInfo.StaffName = accountInfo.staffName;
        passenger.staffTMCInfo.PositionID = accountInfo.positionId;
        passenger.staffTMCInfo.CompanyID = accountInfo.companyNo;
        passenger.staffTMCInfo.TMCID = accountInfo.tmcNo;
        passenger.staffTMCInfo.DepartmentID = accountInfo.deptNo;
        passenger.staffTMCInfo.DepartmentName = accountInfo.deptName;
        // The same StaffTMCInfo object is shared by the passenger and its nested passenger, so
        // editing one changes both.
        passenger.passenger.StaffInfo = passenger.staffTMCInfo;
        List<FlightIdentityCardInfoTo> cards = accountInfo.entAndTmcShortInfo == null ? null
                : accountInfo.entAndTmcShortInfo.comIdentityCardInfoTos;
        // The first card becomes the default ID. Every card is also listed as a choice. With no
        // cards, the ID fields stay unset.
        if (cards != null && !cards.isEmpty()) {
            passenger.PassengerIdType = cards.get(0).identityCardTypeName;
            passenger.PassengerIdNumber = cards.get(0).identityCardNO;
            passenger.PassengerIdTypeNum = cards.get(0).identityCardType;
            passenger.passenger.passengerCertTypeName = cards.get(0).identityCardTypeName;
            passenger.passenger.passengerCertNum = cards.get(0).identityCardNO;
            passenger.passenger.passengerCertTypeID = cards.get(0).identityCardType;
            passenger.passengerCertInfos = new ArrayList<>();
            for (FlightIdentityCardInfoTo card : cards) {
                PassengerCertInfo certInfo = new PassengerCertInfo();
                certInfo.passengerCertNum = card.identityCardNO;
                certInfo.passengerCertTypeID = card.identityCardType;
                certInfo.passengerCertTypeName = card.identityCardTypeName;
                passenger.passengerCertInfos.add(certInfo);
            }
        }
        String birthday = accountInfo.birthday;
        // Only a birthday exactly 19 characters long is used, and only the part before the first
        // space is kept. For example, a "yyyy-MM-dd HH:mm:ss" value becomes "yyyy-MM-dd". Any
        // other length leaves Birthday unset.
        if (birthday != null && birthday.length() == 19) {
            passenger.Birthday = birthday.split(" ")[0];
            passenger.passenger.passengerBirth = passenger.Birthday;
        }
        return passenger;
    }

    private double orderFeeSum() {
        // The presenter computes the total from both legs' flights, seats and fee rules. Rules
        // that have not loaded yet are passed as null.
        return presenter.getOrderFeeSum(mForwardFlightInfo, mRoundFlightInfo, mForwardSeatInfo, mForwardServiceFeeRule,
                mRoundServiceFeeRule, null, mRoundSeatInfo, mIsRoundTrip, true);
    }

    private void updateOrderFee() {
        double feeSum = orderFeeSum();
        mTotalPriceTv.setText(StringUtils.formatMoneyUnnecessary(String.valueOf(feeSum)));
        // Per-person price is total ÷ passengers, so 3000 for 2 passengers gives 1500. The empty
        // check keeps a 0.0/0 division from sending NaN or Infinity.
        if (mCostCenterCompont != null && !mPassengerChoiceList.isEmpty()) {
            mCostCenterCompont.refreshPrice(feeSum / mPassengerChoiceList.size());
        }
    }

    @Override
    public void entryCostCenter() {
        // The component is created once and reused. Each call rebuilds the model from the current
        // passengers.
        if (mCostCenterCompont == null) {
            mCostCenterCompont = new CostCenterCompont(this);
        }
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        CCInitCostCenterModel centerModel = new CCInitCostCenterModel();
        // Uses the same per-person split as updateOrderFee, with 0 when there are no passengers.
        centerModel.perPrice = mPassengerChoiceList.isEmpty() ? 0 : orderFeeSum() / mPassengerChoiceList.size();
        centerModel.companyID = accountInfo.companyNo;
        centerModel.tmcNo = accountInfo.tmcNo;
        centerModel.businessType = 1;
        centerModel.staffInfoLists = new ArrayList<>();
        // Starts at 0. It switches to 1 as soon as one outer contact is added to the list.
        centerModel.mOutContactCostCenterType = 0;
        for (FlightCommonPassenger passenger : mPassengerChoiceList) {
            CCInitStaffModel staffModel = new CCInitStaffModel();
            staffModel.staffName = passenger.PassengerName;
            // Staff passengers must have a StaffID and not be marked as an outer contact
            // (isOuterContact == 1). They also carry their forward application ID when one is set.
            if (passenger.staffTMCInfo != null && !StringUtils.isEmpty(passenger.staffTMCInfo.StaffID)
                    && (passenger.passenger == null || passenger.passenger.isOuterContact != 1)) {
                staffModel.staffNo = passenger.staffTMCInfo.StaffID;
                if (passenger.forwardViolationModel.applyInfo != null) {
                    staffModel.applicationId = passenger.forwardViolationModel.applyInfo.MainAppInfoID;
                }
                centerModel.staffInfoLists.add(staffModel);
            } else if (CostCenterCompont.mDefaultCostCenterSettings.enableCostExternalContact == 1) {
                centerModel.mOutContactCostCenterType = 1;
                staffModel.outId = passenger.passenger.outerId;
                centerModel.staffInfoLists.add(staffModel);
            }
        }
        mCostCenterCompont.entryCostCenter(R.id.cost_center_fragment_layout, centerModel, mScrollContent);
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, FlightCreateOrderActivity.class);
        int id = view.getId();
        if (id == R.id.iv_flight_create_order_add_passenger) {
            // Up to 9 travellers, with the current list preselected. The new selection replaces
            // the whole list in onActivityResult.
            openSelectPerson(BizType.FLIGHT, "乘机人", 9, mPassengerChoiceList, SELECT_PASSENGER_CODE);
        } else if (id == R.id.fl_flight_create_order_contact_select_go_more) {
            // A single contact with nothing preselected. Only the first returned entry is used.
            openSelectPerson(BizType.CONTACTS, "联系人", 1, new ArrayList<CommonPassenger>(), SELECT_CONTACT_CODE);
        } else if (id == R.id.tv_create_order_generate_order) {
            if (presenter.checkBeforeTheOrder(mContext, mEtContactName.getText().toString().trim(),
                    mEtContactPhone.getText().toString().trim(), mApplyInput, mConfigRenderCompont)) {
                // If the component's own check fails, the chain stops here.
                if (mCostCenterCompont != null && !mCostCenterCompont.checkCostCenter()) {
                    return;
                }
                // With nothing to check, the server cost-centre step is skipped and the chain goes
                // straight to the repeat-order check. Otherwise the chain continues in
                // notifyCostCenterCheckResult.
                if (presenter.getCostCenterCheckInfoVos(mCostCenterCompont).isEmpty()) {
                    presenter.checkOrderRepeat(mForwardSeatInfo, mForwardFlightInfo, false);
                } else {
                    presenter.reqNetCostCenterCheck(mForwardFlightInfo, mRoundFlightInfo, mCostCenterCompont, mForwardSeatInfo,
                            mRoundServiceFeeRule, mForwardServiceFeeRule, mRoundSeatInfo, mIsRoundTrip);
                }
            }
        }
    }

    private void openSelectPerson(BizType bizType, String title, int limit, ArrayList<? extends CommonPassenger> selected, int requestCode) {
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        // Copies into a list of the base type, so the builder accepts it and the screen's own list
        // is not the one handed over.
        ArrayList<CommonPassenger> selectedContacts = new ArrayList<>(selected);
        SelectPersonComponent.Builder builder = new SelectPersonComponent.Builder()
                .setBizType(bizType)
                .setContext(this)
                .setTotalLimit(limit)
                .setTripType(1)
                .setSelectedContacts(selectedContacts)
                .setTitle(title)
                .setShowFrequent(true)
                .setShowSearchBar(true)
                .setTmcNo(accountInfo.tmcNo)
                .setCompanyNo(accountInfo.companyNo)
                .setRequestCode(requestCode);
        // The outer-contacts tab appears only when isAttnRole is 1.
        if (accountInfo.entAndTmcShortInfo != null && accountInfo.entAndTmcShortInfo.isAttnRole == 1) {
            builder.setShowOutContacts(true);
        }
        List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
        functionTypeList.add(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS);
        functionTypeList.add(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT);
        builder.setFunctionList(functionTypeList);
        builder.build().start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without extras, such as when the user backs out, are ignored. resultCode is not
        // checked, so any result with extras is processed.
        Bundle bundle = data == null ? null : data.getExtras();
        if (bundle == null) {
            return;
        }
        if (requestCode == SELECT_CONTACT_CODE) {
            ArrayList<CommonPassenger> contacts = (ArrayList<CommonPassenger>) bundle.getSerializable("SelectPassenger");
            if (contacts != null && !contacts.isEmpty()) {
                mEtContactName.setText(contacts.get(0).PassengerName);
                mEtContactPhone.setText(contacts.get(0).Phone);
            }
        } else if (requestCode == SELECT_PASSENGER_CODE) {
            ArrayList<CommonPassenger> chosen = (ArrayList<CommonPassenger>) bundle.getSerializable("SelectPassenger");
            if (chosen != null) {
                // The returned selection replaces the list. Each entry is converted by the
                // presenter into a FlightCommonPassenger.
                mPassengerChoiceList.clear();
                for (CommonPassenger commonPassenger : chosen) {
                    mPassengerChoiceList.add(presenter.convertParent2Children(commonPassenger));
                }
                // Once the list changes, the child and remaining-seat checks run, then the views
                // and fees refresh. The cost centre is rebuilt and the travel standard is
                // requested again for the new travellers.
                presenter.checkIsThereAChild(this, mPassengerChoiceList);
                presenter.checkIsInsufficientRemainingSeats(this, mPassengerChoiceList.size(), mForwardFlightInfo, false);
                mSelectPassengerAdapter.notifyDataSetChanged();
                updatePassengerView();
                entryCostCenter();
                presenter.getStandardInfo();
            }
        } else if (requestCode == EDIT_PASSENGER_CODE) {
            FlightCommonPassenger passenger = (FlightCommonPassenger) bundle.getSerializable("Passenger");
            // Matching relies on FlightCommonPassenger.equals, because the returned object is a
            // deserialised copy. If there is no match (-1), the edit is dropped.
            int index = mPassengerChoiceList.indexOf(passenger);
            if (index >= 0) {
                mPassengerChoiceList.set(index, passenger);
                mSelectPassengerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void notifyCostCenterCheckResult(Boolean costCenterCheckInfoRes, String err) {
        // A null result counts as failure, just like false. An empty error falls back to the
        // default budget message.
        if (costCenterCheckInfoRes != null && costCenterCheckInfoRes) {
            presenter.checkOrderRepeat(mForwardSeatInfo, mForwardFlightInfo, false);
        } else {
            ToastUtils.showMessage(TextUtils.isEmpty(err) ? "成本中心预算不足" : err);
        }
    }

    @Override
    public void showOrderRepeatResult(boolean isRepeated, QueryRepeatCreateOrderResponse response) {
        mRepeatResponse = response;
        // The dialog appears only for a repeated order whose orderDisplayId is 0, 1, 2 or 6. Any
        // other case goes straight to createOrder.
        if (isRepeated && (response.orderDisplayId == 0 || response.orderDisplayId == 1
                || response.orderDisplayId == 2 || response.orderDisplayId == 6)) {
            StringBuilder names = new StringBuilder();
            for (FlightCommonPassenger passenger : mPassengerChoiceList) {
                // Joins names with commas, so passengers A and B give "A,B".
                names.append(names.length() == 0 ? "" : ",").append(passenger.PassengerName);
            }
            // Offers "continue" when the existing order is awaiting payment (id 0) or repeatType
            // is 2. For example, id 1 with repeatType 1 labels the left button "修改乘机人", and the
            // left button then clears the passengers.
            boolean goOn = response.orderDisplayId == 0 || response.repeatType == 2;
            FlightConfirmDialog dialog = new FlightConfirmDialog.Builder().title("订单重复").setContentFormatHtml(true)
                    .setCancelAble(false).rightTvText("至订单列表").leftTvText(goOn ? "继续预订" : "修改乘机人")
                    .content("乘机人" + names + "该航班已有" + response.orderDisplayName + "订单,请至订单列表"
                            + (response.orderDisplayId == 0 ? "进行支付" : "查看,")
                            + (goOn ? "或您可以选择继续预订" : "如继续预订,请修改乘机人"))
                    .createDialog();
            dialog.setDialogListener(this);
            dialog.show(getSupportFragmentManager(), ORDER_REPEAT_DIALOG_TAG);
        } else {
            presenter.createOrder(false);
        }
    }

    @Override
    public CreateOrderRequestParameter getCreateOrderParameter() {
        // The service fee is the sum over both legs, each computed for the current passenger count
        // with that leg's build and fuel fees.
        int count = mPassengerChoiceList.size();
        double serviceFee = presenter.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo, count,
                mForwardFlightInfo.BuildFee, mForwardFlightInfo.FuelFee);
        if (mIsRoundTrip) {
            serviceFee += presenter.getServiceFee(mRoundServiceFeeRule, mRoundSeatInfo, count,
                    mRoundFlightInfo.BuildFee, mRoundFlightInfo.FuelFee);
        }
        // Sends mIsRareWordChange along, so after the rare-character dialog is confirmed, the
        // retry tells the server it was accepted.
        return presenter.generateCreateOrderRequestBusinessParam(new BigDecimal(serviceFee), new BigDecimal(orderFeeSum()),
                mForwardFlightInfo, mForwardSeatInfo, mEtContactName.getText().toString().trim(),
                mEtContactPhone.getText().toString().trim(), mIsRareWordChange, "", 0,
                presenter.getCostCenterInfoVos(mCostCenterCompont), mConfigRenderCompont.getExtraInfoData(), mIsRoundTrip,
                mRoundFlightInfo, mRoundSeatInfo, mForwardServiceFeeRule);
    }

    @Override
    public void notifyCreateOrderSuccess(CreateOrderResult createOrderResult) {
        // An empty OrderList means failure even on a success callback. The reason is shown and the
        // user stays on this screen.
        if (createOrderResult.OrderList == null || createOrderResult.OrderList.isEmpty()) {
            ToastUtils.showMessage(createOrderResult.FailReason);
            return;
        }
        // Stores true when no forward rule has loaded, or when isShowServiceFee is non-zero.
        SPUtils.put(mContext, "flight_is_show_service_fee", mForwardServiceFeeRule == null || mForwardServiceFeeRule.isShowServiceFee != 0);
        int count = mPassengerChoiceList.size();
        // Recomputed the same way as in getCreateOrderParameter, so the confirmation screen shows
        // the fee that was submitted.
        double serviceFee = presenter.getServiceFee(mForwardServiceFeeRule, mForwardSeatInfo, count,
                mForwardFlightInfo.BuildFee, mForwardFlightInfo.FuelFee);
        if (mIsRoundTrip) {
            serviceFee += presenter.getServiceFee(mRoundServiceFeeRule, mRoundSeatInfo, count,
                    mRoundFlightInfo.BuildFee, mRoundFlightInfo.FuelFee);
        }
        Contacter contacter = new Contacter();
        contacter.name = mEtContactName.getText().toString().trim();
        contacter.phone = mEtContactPhone.getText().toString().trim();
        Bundle bundle = new Bundle();
        bundle.putSerializable(FlightOrderDetailBaseActivity.FLIGHT_CREATE_ORDER_INFO, createOrderResult);
        bundle.putSerializable(FlightOrderDetailBaseActivity.FLIGHT_FORWARD_FLIGHT_INFO, mForwardFlightInfo);
        bundle.putSerializable(FlightOrderDetailBaseActivity.FLIGHT_FORWARD_SEAT_INFO, mForwardSeatInfo);
        bundle.putSerializable(FlightOrderDetailBaseActivity.FLIGHT_BACK_FLIGHT_INFO, mRoundFlightInfo);
        bundle.putSerializable(FlightOrderDetailBaseActivity.FLIGHT_BACK_SEAT_INFO, mRoundSeatInfo);
        bundle.putSerializable(FlightOrderDetailBaseActivity.FLIGHT_INSURANCE_INFO, new ArrayList<>(mInsuranceAdapter.getSelectedInsuranceList()));
        bundle.putSerializable(FlightOrderDetailBaseActivity.FLIGHT_FORWARD_SERVICE_RULER, mForwardServiceFeeRule);
        bundle.putSerializable(FlightOrderDetailBaseActivity.FLIGHT_BACKWARD_SERVICE_RULER, mRoundServiceFeeRule);
        bundle.putSerializable(FlightOrderDetailBaseActivity.FLIGHT_COST_CENTER_DATA,
                mCostCenterCompont == null ? null : mCostCenterCompont.getCostModelLists());
        bundle.putSerializable(FlightOrderDetailBaseActivity.FLIGHT_COST_CENTER_MODELS,
                mCostCenterCompont == null ? null : mCostCenterCompont.getCCModels());
        // the cost centre's fields of an approval the pay screen submits (the own flow fills them from its cost-centre check)
        bundle.putSerializable("costCenterMap", new HashMap<String, String>());
        bundle.putSerializable(FlightOrderDetailBaseActivity.FLIGHT_SELECT_PASSAGER, mPassengerChoiceList);
        bundle.putInt(FlightOrderDetailBaseActivity.FLIGHT_SEAT_TYPE, mSeatClassType);
        bundle.putSerializable(FlightOrderDetailBaseActivity.FLIGHT_SERVICE_FEE, new BigDecimal(serviceFee));
        // Needs at least one passenger. The civil-servant type comes from the first passenger
        // only.
        bundle.putInt(FlightOrderDetailBaseActivity.FLIGHT_CIVILSERVANT, mPassengerChoiceList.get(0).CivilServantAuthenTypeID);
        bundle.putSerializable(FlightOrderDetailBaseActivity.FLIGHT_CONTACT, contacter);
        bundle.putSerializable(FlightOrderDetailBaseActivity.OUT_STAND_JUGE_INFO, mOutJudgeAirTicketStandardVo);
        // A round trip opens the round-trip confirmation screen, and a one-way order opens the
        // single-trip one.
        IntentUtils.startActivity(mContext, mIsRoundTrip ? FlightCreateRoundOrderDetailActivity.class
                : FlightCreateOrderDetailActivity.class, bundle);
    }

    @Override
    public void notifyCreateOrderError(String msg, int isRefresh) {
        if (StringUtils.isEmpty(msg)) {
            ToastUtils.showMessage("服务器端未知错误！");
        } else if (msg.contains("生僻字")) {
            FlightConfirmDialog dialog = new FlightConfirmDialog.Builder().content(msg).leftTvText("取消")
                    .rightTvText("确认").setCancelAble(false).setContentFormatHtml(true).createDialog();
            dialog.setDialogListener(this);
            dialog.show(getSupportFragmentManager(), UN_COMMON_WORDS_DIALOG_TAG);
        } else {
            ToastUtils.showMessage(msg);
        }
    }

    @Override
    public void notifyStandardInfo(OutJudgeAirTicketStandardVo outJudgeAirTicketStandardVo) {
        // Stored even when null, so an empty result replaces an earlier one.
        mOutJudgeAirTicketStandardVo = outJudgeAirTicketStandardVo;
        if (outJudgeAirTicketStandardVo == null || outJudgeAirTicketStandardVo.airTicketStandardOverVos == null) {
            return;
        }
        if (mIsRoundTrip) {
            // For round trips, the return-leg standard data is assembled before matching.
            presenter.assemblyRoundTripTravelStandardData(outJudgeAirTicketStandardVo);
        }
        // each traveller's violated conditions (their control: 需审核 sends the order for approval) and apply-before-paying
        FlightStandarRuleMatch.getStandardType(outJudgeAirTicketStandardVo, mForwardFlightInfo, mForwardSeatInfo,
                mRoundFlightInfo, mRoundSeatInfo, mPassengerChoiceList);
        presenter.judgeApplyBeforePayment(outJudgeAirTicketStandardVo, this);
        // Only passengers with staff info are matched, by StaffID. IsOver 1 maps to 1 and anything
        // else to 2. The detail is the template or "". Unmatched passengers keep their earlier
        // values.
        for (FlightCommonPassenger passenger : mPassengerChoiceList) {
            if (passenger.staffTMCInfo == null) {
                continue;
            }
            for (AirTicketStandardOverVo overVo : outJudgeAirTicketStandardVo.airTicketStandardOverVos) {
                if (overVo.StaffInfo != null && passenger.staffTMCInfo.StaffID != null
                        && passenger.staffTMCInfo.StaffID.equals(overVo.StaffInfo.StaffID)) {
                    passenger.forwardViolationModel.isOverStandard = overVo.IsOver == 1 ? 1 : 2;
                    passenger.forwardViolationModel.violationDetail = overVo.AirTicketTemplateVo == null ? ""
                            : overVo.AirTicketTemplateVo.Template;
                }
            }
        }
        mSelectPassengerAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshViewWithoutControl() {
        // Clears the stored standard so the confirmation screen receives null.
        mOutJudgeAirTicketStandardVo = null;
        mSelectPassengerAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isRoundTripOrder() {
        return mIsRoundTrip;
    }

    @Override
    public JudgeAirTicketStandardRequestVo CreateJudgingStandardTravelParams() {
        FlightBigDataSingleton data = FlightBigDataSingleton.getInstance();
        // The return flight list is passed only for a round trip.
        return presenter.CreateJudgingStandardTravelParams(mForwardFlightInfo, mRoundFlightInfo, data.getForwardFlightInfoList(),
                mIsRoundTrip ? data.getRoundFlightInfoList() : null, 0, mForwardSeatInfo, mRoundSeatInfo);
    }

    @Override
    public void notifyApplicationFormIsOpen(boolean isShowApplicationForm) {
        findViewById(R.id.flight_apply_input).setVisibility(isShowApplicationForm ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openApplicationFormComponent(boolean categoryIsSelection, ArrayList<ApplicationFormRes> applicationFormResArrayList) {
    }

    @Override
    public void clearSelectedPassenger() {
        // Empties the passengers, which the repeat dialog uses when asking for different
        // travellers. It then resets the insurance count and refreshes the views and fee.
        mSelectPassengerAdapter.clearData();
        refreshInsuranceCount(0);
        updatePassengerView();
    }

    @Override
    public ArrayList<FlightCommonPassenger> getPassengerChoiceList() {
        // Returns the live list, not a copy, so presenter changes show up on this screen.
        return mPassengerChoiceList;
    }

    @Override
    public void showInsuranceList(List<InsuranceProductInfo> insuranceProductInfos) {
        mInsuranceProductInfoList.clear();
        for (InsuranceProductInfo productInfo : insuranceProductInfos) {
            // Products that are bound, or checked by default, start ticked.
            if (productInfo.IsBinded == 1 || productInfo.IsChecked == 1) {
                productInfo.userChecked = true;
            }
            mInsuranceProductInfoList.add(productInfo);
        }
        // Insurance is counted per passenger. The total is refreshed because ticked products
        // change it.
        mInsuranceAdapter.setPassengerSize(mPassengerChoiceList.size());
        mInsuranceAdapter.replaceData(mInsuranceProductInfoList);
        updateOrderFee();
    }

    @Override
    public void updatePassengerView() {
        mSelectPassengerAdapter.replaceData(mPassengerChoiceList);
        mInsuranceAdapter.setPassengerSize(mPassengerChoiceList.size());
        // For example, 2 passengers shows "成人2人  儿童、婴儿不可预订".
        mAdultCountTv.setText(String.format(Locale.CHINA, "成人%s人  儿童、婴儿不可预订", mPassengerChoiceList.size()));
        updateOrderFee();
    }

    @Override
    public void loadServiceFeeSuccess(GetServiceFeeResult result) {
        // The first result is always the forward leg. Only then is the return fee (type 2)
        // requested, so the second result is the return leg.
        if (!mForwardFeeLoaded) {
            mForwardFeeLoaded = true;
            mForwardServiceFeeRule = result;
            if (mIsRoundTrip) {
                presenter.reqServiceFeeFromNet(mForwardFlightInfo, mForwardSeatInfo, 2, mRoundFlightInfo, mRoundSeatInfo, true);
            }
        } else {
            mRoundServiceFeeRule = result;
        }
        updateOrderFee();
    }

    @Override
    public void showReturnAndChangeRules(RefundEndorseModel departModel, RefundEndorseModel returnmodel) {
        RegressionDetailsDialog.newInstance(departModel, returnmodel, true).show(getSupportFragmentManager(), "RegressionDetailsDialog");
    }

    @Override
    public FrequentAddress getFrequentAddress() {
        // Business orders carry no delivery address or mailing, so this and getMailModule return
        // null.
        return null;
    }

    @Override
    public DeliveryInfo getMailModule() {
        return null;
    }

    @Override
    public void finishCurrentActivity() {
        finish();
    }

    @Override
    public void setPassengerReSelect(boolean reSelect) {
    }

    @Override
    public List<InsuranceProductInfo> getSelectedInsuranceList() {
        return mInsuranceAdapter.getSelectedInsuranceList();
    }

    @Override
    public void refreshInsuranceCount(int selectIndex) {
        // The value given is used as the insurance adapter's passenger count.
        mInsuranceAdapter.setPassengerSize(selectIndex);
    }

    @Override
    public void showTmcInfoData(GetTMCSettingInfoRes getTMCSettingInfoRes) {
        if (getTMCSettingInfoRes != null) {
            ((TextView) findViewById(R.id.tv_tmc_name)).setText(getTMCSettingInfoRes.tMCName);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
    }

    @Override
    public void deleteSelectedPassenger(int position) {
        // After a removal, the views, fee and cost centre are refreshed. The travel standard is
        // not requested again here.
        mSelectPassengerAdapter.removeItem(position);
        updatePassengerView();
        entryCostCenter();
    }

    @Override
    public void unMatchTravelStandardSelectedPassengerClick(int position) {
        FlightCommonPassenger passenger = mPassengerChoiceList.get(position);
        // Shows the detail stored by notifyStandardInfo, which is "" when the standard had no
        // template.
        ToastUtils.showMessage(passenger.forwardViolationModel.violationDetail);
    }

    @Override
    public void showInsuranceDetailsDialog(InsuranceProductInfo productInfo) {
        // The total is refreshed before the details dialog opens, so a tick change shows in the
        // price.
        updateOrderFee();
        FlightInsuranceDetailsDialog.newInstance(productInfo.SubInsuranceTypeName, productInfo.InsuranceRemainder)
                .show(getSupportFragmentManager(), "FlightInsuranceDetailsDialogTag");
    }

    @Override
    public void insuranceCheckUpdate() {
        updateOrderFee();
    }

    @Override
    public void onFlightInfoRegressionDetailsClick() {
        presenter.reqRegressionDetailsFromNet(mForwardFlightInfo, mForwardSeatInfo, mRoundFlightInfo, mRoundSeatInfo, false);
    }

    @Override
    public void dialogLeftBtnClick(String tag) {
        // Repeat dialog's left button: clears the passengers when repeatType is 1 and the existing
        // order is not awaiting payment, and otherwise orders anyway.
        if (ORDER_REPEAT_DIALOG_TAG.equals(tag) && mRepeatResponse != null) {
            if (mRepeatResponse.repeatType == 1 && mRepeatResponse.orderDisplayId != 0) {
                clearSelectedPassenger();
            } else {
                presenter.createOrder(false);
            }
        }
    }

    @Override
    public void dialogRightBtnClick(String tag) {
        // Right button: on the rare-character dialog it accepts and retries; on the repeat dialog
        // it opens the order list.
        if (UN_COMMON_WORDS_DIALOG_TAG.equals(tag)) {
            mIsRareWordChange = true;
            presenter.createOrder(false);
        } else if (ORDER_REPEAT_DIALOG_TAG.equals(tag)) {
            IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class);
        }
    }
}
