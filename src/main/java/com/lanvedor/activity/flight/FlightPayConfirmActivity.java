/*
 * Shows a read-only summary of a created flight order before payment and hosts the payment
 * fragment. onCreate reads the intent extras first through getIntentData. In that step the
 * selected seat's sale price, build fee and fuel fee, and the passenger names, are overwritten
 * from the first entry of the order result. initView then renders the outbound and optional return
 * voyage, the passengers, the contact and any insurance. It then places either the monthly or the
 * personal payment fragment and fetches a unified config parameter into that fragment's arguments.
 * Choosing a new over-standard reason reloads the order details and rebuilds the passenger rows;
 * the back key and left button ask before leaving.
 */
package com.lanvedor.activity.flight;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.flight.IBusinessGetOrderDetail;
import com.lanvedor.business.flight.IBusinessPay;
import com.lanvedor.business.flight.OrderDetailPresent;
import com.lanvedor.business.request.model.PayRequestParameter;
import com.lanvedor.business.response.model.CreateOrderResult;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.GetServiceFeeResult;
import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.OrderInfo;
import com.lanvedor.business.response.model.PayResult;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.dialog.Na517DialogExchangeModel;
import com.lanvedor.dialog.Na517DialogManager;
import com.lanvedor.dialog.Na517DialogType;
import com.lanvedor.dialog.Na517ExcuteDialogFragmentCallBack;
import com.lanvedor.fragment.PayByMonthlyFragment;
import com.lanvedor.fragment.PayByPersonalFragment;
import com.lanvedor.model.AccountInfo;
import com.na517.railway.widget.FlightInsuranceFullScreenDialog;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import support.widget.custom.SVGTextView;

/**
 * 机票支付确认页
 * <p/>
 * 展示行程、乘机人、联系人信息，如果有保险，则展示保险信息
 */
@Instrumented
public class FlightPayConfirmActivity extends BaseActivity implements IBusinessPay,
        Na517ExcuteDialogFragmentCallBack, IBusinessGetOrderDetail {
    /**
     * Used both as the default for the "NeedShowInsurance" extra and as the value initView
     * compares against, so an intent without that extra still shows insurance rows.
     */
    private static final int NEED_SHOW_INSURANCE = 1;       //是否显示保险
    /**
     * Request code passed when opening the reason screen from the reason row; onActivityResult
     * matches on it to take the new reason.
     */
    private final static int REASON_CHOICE = 20003;         //超标原因选择
    /**
     * Request code handled in onActivityResult by handing the chosen approver to the monthly
     * payment fragment.
     */
    private final static int SELECT_APPROVAL = 40009;         //选择审批人
    /**
     * Stays hidden until a reason exists. It is disabled when the reason arrives with the intent
     * and enabled again after a reason is picked in showReason.
     */
    private RelativeLayout lyReason;        //超标原因项

    /**
     * Filled from the "FrequentFlyerModel" extra. Its size is also the passenger count in each
     * insurance price line.
     */
    private ArrayList<FlightCommonPassanger> mPassengerChoiceList; //选择的乘机人
    /**
     * Rendered only when mIsNeedShowInsurance equals NEED_SHOW_INSURANCE, but passed to both
     * payment fragments either way.
     */
    private ArrayList<InsuranceProductInfo> mInsuranceProductInfoList; //选择的保险
    private Contacter mContacter;
    private FlightInfo mFlightInfo; //航班信息
    private SeatInfo mSeatInfo;     //舱位信息
    private FlightInfo mRoundFlightInfo; //往返 返程航班信息
    private SeatInfo mRoundSeatInfo; //往返 返程舱位信息
    /**
     * Only forwarded to the payment fragment bundle; nothing in this class reads it otherwise.
     */
    private BigDecimal mServiceFee;     //单价服务费
    /**
     * Read with NEED_SHOW_INSURANCE as its default, so a missing extra means insurance rows are
     * rendered.
     */
    private int mIsNeedShowInsurance;   //是否显示保险
    /**
     * Starts from the "Reason" extra and is replaced after a reason is picked. It goes into the
     * fragment bundle and into OverBookingReason of the pay request.
     */
    private String mReason;           //不符合标准的原因
    private TextView mTvReason;
    /**
     * OrderList entry 0 supplies the order ID, prices and passenger names; entry 1 is added for a
     * round trip. ClearingParam picks which payment fragment is shown.
     */
    private CreateOrderResult mCreateOrderResult;//创建订单返回 的传递对象
    /**
     * Read from the "ServiceFeeRule" extra, not from a key matching its name.
     */
    private GetServiceFeeResult mGetServiceFeeResult;//服务费的传递对象
    /**
     * Forwarded only to the monthly payment fragment.
     */
    private int mSeatClassType;
    /**
     * Like mSeatClassType, only the monthly payment fragment receives it.
     */
    private int mCivilServantAuthenTypeID;

    /**
     * removeInsuranceItem hides this whole container rather than removing its children.
     */
    private LinearLayout mLyInsuranceContainer;     //保险项
    /**
     * Cleared and refilled by refreshOrderDetailView once a new reason triggers an order detail
     * reload.
     */
    private LinearLayout mLyPassengerContainer;     //用户信息项
    private ScrollView mScrollView;                 //滚动容器
    /**
     * Set only in the monthly branch of initView and otherwise null. An approver result is
     * forwarded only when it is set.
     */
    private PayByMonthlyFragment mPayByMonthlyFragment;

    // 是否已重新选择超标原因
    public boolean mIsConfrim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ActivityInfo start/end calls bracket the whole creation so the trace covers layout
        // inflation and data loading.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_pay_conifrm_layout);
        // Must run before initView, which reads every field this fills and the seat prices and
        // names it adjusts.
        getIntentData();
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Only delegates; none of the fields read from the intent are saved here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Renders all sections from the fields getIntentData filled, then chooses and attaches a
     * payment fragment.
     */
    private void initView() {
        setTitle("订单详情");
        lyReason = (RelativeLayout) findViewById(R.id.ly_standar_reason);
        mLyInsuranceContainer = (LinearLayout) findViewById(R.id.ly_insurance_container);
        mLyPassengerContainer = (LinearLayout) findViewById(R.id.ly_passenger_container);
        // The scroll view, container and fragment IDs come from the flight module's R class rather
        // than the app's own R.
        mScrollView = (ScrollView) findViewById(com.na517.flight.R.id.sv_pay_confirm);
        loadVoyageData();
        loadContacter();
        // One read-only row per passenger, using any names getIntentData copied from the order.
        for (FlightCommonPassanger flightCommonPassanger : mPassengerChoiceList) {
            addPassengerItemForConfirm(flightCommonPassanger);
        }

        if (mIsNeedShowInsurance == NEED_SHOW_INSURANCE) {
            for (InsuranceProductInfo insuranceProductInfo : mInsuranceProductInfoList) {
                addInsuranceItemForConfirm(insuranceProductInfo);
            }
        }
        mTvReason = (TextView) findViewById(R.id.tv_standard_over_flow_reason);
        // Opens the reason screen preloaded with the current reason; the answer returns through
        // onActivityResult under REASON_CHOICE.
        lyReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,FlightPayConfirmActivity.class);
                //超标原因编辑跳转
                Bundle bundle = new Bundle();
                bundle.putString("reason", mReason);
                qStartActivityForResult(UnmatchStandarRuleReasonActivity.class, bundle, REASON_CHOICE);
            }
        });
        // A reason that arrived with the intent is shown but the row is disabled, so a tap does
        // not open the reason screen.
        if (!StringUtils.isEmpty(mReason)) {
            lyReason.setVisibility(View.VISIBLE);
            mTvReason.setText(mReason);
            lyReason.setEnabled(false);
        }
        FragmentManager fragmentManager;
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // With && binding tighter than ||, the monthly fragment is chosen when ClearingType is not
        // 1 and either ClearingType is none of 0, 2, 99 or StaffIsMonthlyBlance is nonzero. Worked
        // cases: type 3 gives monthly; type 0 with balance flag 1 gives monthly; type 0 with flag
        // 0 gives personal; type 1 gives personal whatever the flag.
        if ((mCreateOrderResult.ClearingParam.ClearingType != 0 && mCreateOrderResult.ClearingParam.ClearingType != 2 && mCreateOrderResult.ClearingParam.ClearingType != 99
                || mCreateOrderResult.ClearingParam.StaffIsMonthlyBlance != 0)
                && mCreateOrderResult.ClearingParam.ClearingType != 1) { //企业支付和共用支付
            // Unlike the personal bundle, this one also carries seat class, civil servant type and
            // the two cost center extras copied straight from the launching intent.
            Bundle bundle = new Bundle();
            bundle.putString("Reason", mReason);
            bundle.putSerializable("FlightInfo", mFlightInfo);
            bundle.putSerializable("RoundFlightInfo", mRoundFlightInfo);
            bundle.putSerializable("SeatInfo", mSeatInfo);
            bundle.putSerializable("RoundSeatInfo", mRoundSeatInfo);
            bundle.putSerializable("InsuranceProductInfoList", mInsuranceProductInfoList);
            bundle.putSerializable("PassengerChoiceList", mPassengerChoiceList);
            bundle.putSerializable("Contacter", mContacter);
            bundle.putSerializable("ServiceFee", mServiceFee);
            bundle.putInt("travelType", officeType);
            bundle.putSerializable("GetServiceFeeResult", mGetServiceFeeResult);
            bundle.putSerializable("CreateOrderResult", mCreateOrderResult);
            bundle.putInt("SeatClassType", mSeatClassType);
            bundle.putInt("CivilServantAuthenTypeID", mCivilServantAuthenTypeID);
            bundle.putSerializable("costCenterModels", getIntent().getSerializableExtra("costCenterModels"));
            bundle.putSerializable("costCenterMap", getIntent().getSerializableExtra("costCenterMap"));
            // Kept in a field so an approver chosen later can be passed to it.
            mPayByMonthlyFragment = PayByMonthlyFragment.getInstance(bundle);
            // replace swaps out any fragment already in pay_frame_container, so only one payment
            // fragment is attached.
            transaction.replace(com.na517.flight.R.id.pay_frame_container, mPayByMonthlyFragment);
            transaction.commit();
            // Runs after commit; the request's callback writes into the fragment's arguments
            // whenever the response arrives.
            initAllSystem(mPayByMonthlyFragment);
        } else {    //个人支付
            // Personal payment gets the same trip, passenger and order data, minus seat class,
            // civil servant type and cost center entries.
            Bundle bundle = new Bundle();
            bundle.putString("Reason", mReason);
            bundle.putSerializable("FlightInfo", mFlightInfo);
            bundle.putSerializable("SeatInfo", mSeatInfo);
            bundle.putSerializable("InsuranceProductInfoList", mInsuranceProductInfoList);
            bundle.putSerializable("PassengerChoiceList", mPassengerChoiceList);
            bundle.putSerializable("Contacter", mContacter);
            bundle.putSerializable("ServiceFee", mServiceFee);
            bundle.putSerializable("GetServiceFeeResult", mGetServiceFeeResult);
            bundle.putInt("travelType", officeType);
            bundle.putSerializable("CreateOrderResult", mCreateOrderResult);
            bundle.putSerializable("RoundFlightInfo", mRoundFlightInfo);
            bundle.putSerializable("RoundSeatInfo", mRoundSeatInfo);
            PayByPersonalFragment payByPersonalFragment = PayByPersonalFragment.getInstance(bundle);
            transaction.replace(com.na517.flight.R.id.pay_frame_container, payByPersonalFragment);
            transaction.commit();
            initAllSystem(payByPersonalFragment);
        }


        //ScrollView 滚动到最底部
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers the scroll until the views added above are laid out, so
                // fullScroll reaches the true bottom where the payment fragment sits.
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Calls getUnifiedParam for one fixed parameter ID with type "0". On success it stores the
     * first element of the response's paramList under "configuration_parameter" in the fragment's
     * arguments. Loading and errors are ignored, leaving the arguments untouched.
     */
    private void initAllSystem(final Fragment fragment) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", "CLJP_BJTS_ExecutivePriceChange");
        jsonObject.put("type", "0");
        NetWorkUtils.start(BaseApplication.getInstance(),
                UrlUserPath.USER_ROOT_PATH,
                "getUnifiedParam",
                jsonObject,
                new ResponseCallback() {

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response);
                            JSONArray array = jsonObject.getJSONArray("paramList");
                            // Only element 0 of paramList is used, taken as a string whatever its
                            // JSON type.
                            String data = array.getString(0);
                            Bundle arguments = fragment.getArguments();
                            if (arguments == null) {
                                arguments = new Bundle();
                            }
                            arguments.putString("configuration_parameter", data);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                    }
                }
        );
    }

    /**
     * 获取传递过来的数据
     */
    private void getIntentData() {
        // Returns early without an intent or extras, leaving every field at its default.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        Bundle args = intent.getExtras();
        if (args == null) {
            return;
        }
        // Several extra keys differ from the field names: passengers come from
        // "FrequentFlyerModel", insurance from "Insurance" and the fee rule from "ServiceFeeRule".
        mPassengerChoiceList = (ArrayList<FlightCommonPassanger>) args.getSerializable("FrequentFlyerModel");
        mInsuranceProductInfoList = (ArrayList<InsuranceProductInfo>) args.getSerializable("Insurance");
        mContacter = (Contacter) args.getSerializable("Contacter");
        mFlightInfo = (FlightInfo) args.getSerializable("FlightInfo");
        mSeatInfo = (SeatInfo) args.getSerializable("SeatInfo");
        mRoundFlightInfo = (FlightInfo) args.getSerializable("RoundFlightInfo");
        mRoundSeatInfo = (SeatInfo) args.getSerializable("RoundSeatInfo");

        mServiceFee = (BigDecimal) args.getSerializable("ServiceFee");
        mIsNeedShowInsurance = args.getInt("NeedShowInsurance", NEED_SHOW_INSURANCE);
        mReason = args.getString("Reason");
        mCreateOrderResult = (CreateOrderResult) args.getSerializable("CreateOrderResult");
        mGetServiceFeeResult = (GetServiceFeeResult) args.getSerializable("ServiceFeeRule");
        mSeatClassType = args.getInt("SeatClassType");
        mCivilServantAuthenTypeID = args.getInt("CivilServantAuthenTypeID");

        // When the order and outbound data are all present, the seat's displayed amounts are
        // replaced with those of order entry 0. loadVoyageData therefore shows the order's prices;
        // the return seat is not updated here.
        if (mCreateOrderResult != null && mFlightInfo != null && mSeatInfo != null) {
            OrderInfo orderInfo = mCreateOrderResult.OrderList.get(0);
            // Only the policy at policyIndex, the selected one, gets the order's sales price.
            mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).SalePrice = orderInfo.SalesPrice;
            // BuildFee goes into AduFee and FuelFee into AduTax; loadVoyageData labels these as
            // the build and fuel fees.
            mSeatInfo.AduFee = orderInfo.BuildFee;
            mSeatInfo.AduTax = orderInfo.FuelFee;

            //更新乘机人信息
            String[] names = orderInfo.Passengers.split("\\|");
            // Passengers is a "|"-separated list matched by position. For example, "A|B" with two
            // chosen passengers renames both, while "A" with two leaves every name unchanged.
            // Extra names are ignored.
            if (names.length >= mPassengerChoiceList.size()) {
                for (int i = 0; i < mPassengerChoiceList.size(); ++i) {
                    mPassengerChoiceList.get(i).PassengerName = names[i];
                }
            }
        }
    }

    /**
     * 加载行程数据
     */
    @SuppressLint("SetTextI18n")
    private void loadVoyageData() {
        // Outbound section; skipped when flight or seat info is missing.
        if (mFlightInfo != null && mSeatInfo != null) {
            String depAirport = mFlightInfo.OrgAirPortDescribe;
            // Appends the word for airport unless the description already contains it; an empty
            // description stays empty, so only the terminal shows.
            if (!StringUtils.isEmpty(depAirport) && !depAirport.contains("机场")) {
                depAirport += "机场";
            }
            String arrAirport = mFlightInfo.DstAirPortDescribe;
            if (!StringUtils.isEmpty(arrAirport) && !arrAirport.contains("机场")) {
                arrAirport += "机场";
            }

            // The terminal text follows the airport name with no separator.
            String startAirportAndTerminal = depAirport + mFlightInfo.OrgJetquay;
            String endAirportAndTerminal = arrAirport + mFlightInfo.DstJetquay;
            ((TextView) findViewById(R.id.tv_voyage_dep_airport)).setText(startAirportAndTerminal);
            ((TextView) findViewById(R.id.tv_voyage_arr_airport)).setText(endAirportAndTerminal);
            // Drops the last three characters, so a value like "08:30:00" shows as "08:30".
            if (!StringUtils.isEmpty(mFlightInfo.DepTime)) {
                ((TextView) findViewById(R.id.tv_voyage_dep_date)).setText(mFlightInfo.DepTime.substring(0, mFlightInfo.DepTime.length() - 3));
            }
            if (!StringUtils.isEmpty(mFlightInfo.ArrTime)) {
                ((TextView) findViewById(R.id.tv_voyage_arr_date)).setText(mFlightInfo.ArrTime.substring(0, mFlightInfo.ArrTime.length() - 3));
            }
            ((TextView) findViewById(R.id.tv_voyage_flight_no)).setText(mFlightInfo.AirLineDescribe + mFlightInfo.FlightNo);
            // Date is followed by a space and the weekday that StringUtils.getWeek derives from
            // it.
            if (!StringUtils.isEmpty(mFlightInfo.DepDate)) {
                String week = StringUtils.getWeek(mFlightInfo.DepDate);
                ((TextView) findViewById(R.id.tv_voyage_date)).setText(mFlightInfo.DepDate + " " + week);
            }
            //加载航司图片
            if (!TextUtils.isEmpty(mFlightInfo.airlinePicture)) {
                // The logo view is shown only when a picture value exists and hidden otherwise, so
                // no empty frame remains.
                findViewById(R.id.niv_pay_confirm_airline_picture).setVisibility(View.VISIBLE);
                Na517ImageLoader.load((Na517ImageView) findViewById(R.id.niv_pay_confirm_airline_picture), mFlightInfo.airlinePicture);
            } else {
                findViewById(R.id.niv_pay_confirm_airline_picture).setVisibility(View.GONE);
            }
            //设置明细
            double ticketFee = mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).SalePrice;
            // The ticket fee comes from the selected policy and the other fees from the seat, all
            // already overwritten from the order in getIntentData.
            String buildFee = String.valueOf(mSeatInfo.AduFee);
            String fuelFee = String.valueOf(mSeatInfo.AduTax);
            ((TextView) findViewById(R.id.tv_voyage_fee_detail)).setText("票价 ￥" + ticketFee + "  基建 ￥" + buildFee + "  燃油 ￥" + fuelFee);

        }
        // The return section stays hidden unless both return flight and seat exist. It repeats the
        // outbound formatting and also shows the outbound label.
        if (mRoundSeatInfo != null && mRoundFlightInfo != null) {
            findViewById(R.id.ly_round_voyage).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_go_travel).setVisibility(View.VISIBLE);
            String depAirport = mRoundFlightInfo.OrgAirPortDescribe;
            if (!StringUtils.isEmpty(depAirport) && !depAirport.contains("机场")) {
                depAirport += "机场";
            }
            String arrAirport = mRoundFlightInfo.DstAirPortDescribe;
            if (!StringUtils.isEmpty(arrAirport) && !arrAirport.contains("机场")) {
                arrAirport += "机场";
            }

            String startAirportAndTerminal = depAirport + mRoundFlightInfo.OrgJetquay;
            String endAirportAndTerminal = arrAirport + mRoundFlightInfo.DstJetquay;
            ((TextView) findViewById(R.id.tv_round_voyage_dep_airport)).setText(startAirportAndTerminal);
            ((TextView) findViewById(R.id.tv_round_voyage_arr_airport)).setText(endAirportAndTerminal);
            if (!StringUtils.isEmpty(mRoundFlightInfo.DepTime)) {
                ((TextView) findViewById(R.id.tv_round_voyage_dep_date)).setText(mRoundFlightInfo.DepTime.substring(0, mRoundFlightInfo.DepTime.length() - 3));
            }
            if (!StringUtils.isEmpty(mRoundFlightInfo.ArrTime)) {
                ((TextView) findViewById(R.id.tv_round_voyage_arr_date)).setText(mRoundFlightInfo.ArrTime.substring(0, mRoundFlightInfo.ArrTime.length() - 3));
            }
            ((TextView) findViewById(R.id.tv_round_voyage_flight_no)).setText(mRoundFlightInfo.AirLineDescribe + mRoundFlightInfo.FlightNo);
            if (!StringUtils.isEmpty(mRoundFlightInfo.DepDate)) {
                String week = StringUtils.getWeek(mRoundFlightInfo.DepDate);
                ((TextView) findViewById(R.id.tv_round_voyage_date)).setText(mRoundFlightInfo.DepDate + " " + week);
            }
            //加载航司图片
            if (!TextUtils.isEmpty(mRoundFlightInfo.airlinePicture)) {
                findViewById(R.id.niv_round_pay_confirm_airline_picture).setVisibility(View.VISIBLE);
                Na517ImageLoader.load((Na517ImageView) findViewById(R.id.niv_round_pay_confirm_airline_picture), mRoundFlightInfo.airlinePicture);
            } else {
                findViewById(R.id.niv_round_pay_confirm_airline_picture).setVisibility(View.GONE);
            }
            //设置明细
            StringBuilder feeStringBuilder = new StringBuilder();
            // Return fees come from mRoundSeatInfo as passed in, since getIntentData updates only
            // the outbound seat.
            feeStringBuilder.append("票价 ￥").append(mRoundSeatInfo.PolicyInfo.get(mRoundSeatInfo.policyIndex).SalePrice).append("  基建 ￥")
                    .append(mRoundSeatInfo.AduFee).append("  燃油 ￥").append(mRoundSeatInfo.AduTax);
            ((TextView) findViewById(R.id.tv_round_voyage_fee_detail)).setText(feeStringBuilder.toString());
        }
    }

    /**
     * 更新机票费用信息
     */
    @SuppressLint("SetTextI18n")
    public void updateOrderFee(List<OrderInfo> ticketInfoList) {
        // Rewrites the fee line of each leg from an order entry: FlightType 1 is outbound and 2 is
        // return, and any other type is skipped. A later entry of the same type overwrites an
        // earlier one; a null or empty list changes nothing.
        if (ticketInfoList != null && ticketInfoList.size() != 0) {
            for (OrderInfo orderInfo : ticketInfoList) {
                if (orderInfo.FlightType == 1) { // 去程
                    ((TextView) findViewById(R.id.tv_voyage_fee_detail)).setText("票价 ￥" + orderInfo.SalesPrice + "  基建 ￥"
                            + orderInfo.BuildFee.doubleValue() + "  燃油 ￥" + orderInfo.FuelFee.doubleValue());
                } else if (orderInfo.FlightType == 2) {// 返程
                    ((TextView) findViewById(R.id.tv_round_voyage_fee_detail)).setText("票价 ￥" + orderInfo.SalesPrice + "  基建 ￥"
                            + orderInfo.BuildFee.doubleValue() + "  燃油 ￥" + orderInfo.FuelFee.doubleValue());
                }
            }
        }
    }


    /**
     * 将用户选择的保险数据渲染在确认页
     *
     * @param productInfo 保险信息
     */
    @SuppressLint("InflateParams")
    private void addInsuranceItemForConfirm(final InsuranceProductInfo productInfo) {
        // Inflated with a null parent, so the row gets default layout params when added to the
        // container.
        View insuranceContainer = LayoutInflater.from(this).inflate(com.na517.flight.R.layout.triangle_btn_selector, null);
        final TextView tvInsuranceName = (TextView) insuranceContainer.findViewById(R.id.tv_insurance_name);
        TextView tvInsuranceFee = (TextView) insuranceContainer.findViewById(R.id.tv_insurance_fee);
        TextView tvInsuranceFeeDetail = (TextView) insuranceContainer.findViewById(com.na517.flight.R.id.tv_insurance_price);
        CheckBox insuranceSelectBtn = (CheckBox) insuranceContainer.findViewById(com.na517.flight.R.id.insurance_checkBox);
        // Checked and disabled, the box only shows that this insurance is bought and cannot be
        // toggled.
        insuranceSelectBtn.setChecked(true);
        insuranceSelectBtn.setEnabled(false);
        tvInsuranceName.setText(productInfo.InsuranceTypeName);
        // Tapping the insurance name opens a dialog with its sub-type name and remainder text,
        // cancellable by back or an outside touch.
        tvInsuranceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,FlightPayConfirmActivity.class);
                final Dialog dialog = new FlightInsuranceFullScreenDialog(
                        mContext, productInfo.SubInsuranceTypeName, productInfo.InsuranceRemainder);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                // After show() the dialog window is stretched to the display's width and height to
                // fill the screen.
                WindowManager windowManager = mContext.getWindowManager();
                Display display = windowManager.getDefaultDisplay();  //为获取屏幕宽、高
                android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
                lp.width = display.getWidth();    //宽度为屏幕宽度
                lp.height = display.getHeight();    //高度为屏幕高度
                dialog.getWindow().setAttributes(lp);     //设置生效
            }
        });
        tvInsuranceFee.setText(productInfo.SingleSaleInfo);
        // 计算保险的总金额
        StringBuilder insuranceStringBuilder = new StringBuilder();
        // Builds "￥<fee>/人x<count>" from the first premium limit entry. For example, a fee of 30
        // with two passengers gives "￥30/人x2".
        insuranceStringBuilder.append("￥").append(productInfo.ProductPremiumLimitList.get(0).SaleFee).append("/人x")
                .append(mPassengerChoiceList.size());
        // "/" is always present because it is appended literally, so the span covers the currency
        // sign and amount, "￥30" in the example.
        int indexOrange = insuranceStringBuilder.toString().indexOf("/");
        SpannableString insuranceSpannableString = new SpannableString(insuranceStringBuilder);
        insuranceSpannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.the_amount_of_the_font)),
                0,
                indexOrange,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInsuranceFeeDetail.setText(insuranceSpannableString);

        // Rows are appended in the order of mInsuranceProductInfoList.
        mLyInsuranceContainer.addView(insuranceContainer);
    }

    /**
     * 添加乘机人信息
     *
     * @param passanger 乘机人数据对象FlightCommonPassanger
     */
    @SuppressLint("InflateParams")
    private void addPassengerItemForConfirm(FlightCommonPassanger passanger) {
        // Builds a read-only passenger row and appends it to mLyPassengerContainer; used for both
        // the initial list and the reloaded order details.
        View passengerContainer = LayoutInflater.from(this).inflate(com.na517.flight.R.layout.passenger_detail_layout, null);  //用户信息的容器
        PassengerView passengerView = new PassengerView();
        passengerView.mTvPassengerName = (TextView) passengerContainer.findViewById(com.na517.flight.R.id.tv_passenger_name);
        passengerView.mTvPassengerIdType = (TextView) passengerContainer.findViewById(com.na517.flight.R.id.tv_passenger_id_type);
        passengerView.mTvPassengerType = (SVGTextView) passengerContainer.findViewById(com.na517.flight.R.id.tv_passenger_type);
        passengerView.mTvPassengerIdNumber = (TextView) passengerContainer.findViewById(com.na517.flight.R.id.tv_passenger_id_num);
        passengerView.mTvPassengerBirthday = (TextView) passengerContainer.findViewById(com.na517.flight.R.id.tv_passenger_birthday);
        passengerView.mTvOverStandardDetailsHint = (TextView) passengerContainer.findViewById(com.na517.flight.R.id.tv_over_flow_standard_hint);
        passengerView.mTvOverStandardDetails = (TextView) passengerContainer.findViewById(R.id.tv_over_flow_standard);
        passengerView.mTvPassengerBirthday = (TextView) passengerContainer.findViewById(com.na517.flight.R.id.tv_passenger_birthday);
        passengerView.mIvDeleteBtn = (ImageView) passengerContainer.findViewById(com.na517.flight.R.id.iv_delete_btn);
        // The edit and delete buttons are hidden because passengers cannot be changed on this
        // page.
        ImageView mIvSingleChoiceModeGoBtn = (ImageView) passengerContainer.findViewById(com.na517.flight.R.id.iv_edit_btn);
        mIvSingleChoiceModeGoBtn.setVisibility(View.GONE);
        passengerView.mIvDeleteBtn.setVisibility(View.GONE);
        passengerView.mTvPassengerName.setText(passanger.PassengerName);
        passengerView.mTvPassengerIdType.setText(passanger.PassengerIdType);
        passengerView.mTvPassengerType.setText(passanger.PassengerType);
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        String staffID = accountInfo.getmStaffIDForPay();
        // The full ID number shows when the passenger is the paying staff member (matching
        // staffTMCInfo.StaffID) or is not an executive. Otherwise it is masked by hideIdCardNum,
        // so an executive other than the payer sees a hidden number.
        if (((passanger.staffTMCInfo != null && !StringUtils.isNullOrEmpty(staffID) && staffID.equals(passanger.staffTMCInfo.StaffID))
                || !passanger.IsExecutives)) {
            passengerView.mTvPassengerIdNumber.setText(passanger.PassengerIdNumber);
        } else {
            passengerView.mTvPassengerIdNumber.setText(StringUtils.hideIdCardNum(passanger.PassengerIdNumber, passanger.PassengerIdTypeNum));
        }
        // For the ID-card type the birthday is derived from the ID number; for other types the
        // stored Birthday is shown with any "00:00:00" removed, and an empty value leaves the
        // field unset.
        if (passanger.PassengerIdType.equals("身份证")) {
            String birthday = StringUtils.getBirthInfo(passanger.PassengerIdNumber);
            passengerView.mTvPassengerBirthday.setText(birthday);
        } else {
            if (!StringUtils.isEmpty(passanger.Birthday)) {
                passengerView.mTvPassengerBirthday.setText(passanger.Birthday.replace("00:00:00", ""));
            }
        }

        // Status 1 on either leg wins over status 2, because it is checked first. It shows the
        // detail text, a warning color and the unmatched icon. Status 2 hides the detail and shows
        // the matched icon; anything else only hides the detail.
        if (passanger.forwardViolationModel.isOverStandard == 1 || passanger.roundViolationModel.isOverStandard == 1) {
            passengerView.mTvOverStandardDetails.setText(passanger.overStandardDetail);
            passengerView.mTvPassengerType.setSVGColorResId(R.color.warning_hint);
            passengerView.mTvPassengerType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_icon_unmatch_standar, 0);
        } else if (passanger.forwardViolationModel.isOverStandard == 2 || passanger.roundViolationModel.isOverStandard == 2) {
            passengerView.mTvOverStandardDetails.setVisibility(View.GONE);
            passengerView.mTvOverStandardDetailsHint.setVisibility(View.GONE);
            passengerView.mTvPassengerType.setSVGColorResId(R.color.ordinary_prompt);
            passengerView.mTvPassengerType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_icon_match_standar, 0);
        } else {
            passengerView.mTvOverStandardDetails.setVisibility(View.GONE);
            passengerView.mTvOverStandardDetailsHint.setVisibility(View.GONE);
        }

        // Applied after the standard check, so an outer contact's color and icon replace whichever
        // one was set above.
        if (passanger.passenger.isOuterContact == 1) { //外部联系人
            passengerView.mTvPassengerType.setSVGColorResId(R.color.main_theme_color);
            passengerView.mTvPassengerType.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.flight.R.drawable.svg_outer_icon, 0);
        }
        //渲染乘机人信息
        mLyPassengerContainer.addView(passengerContainer);
    }

    /**
     * 加载联系人信息
     */
    private void loadContacter() {
        // Contact name and phone are shown as non-clickable text.
        TextView etName = ((TextView) findViewById(com.na517.flight.R.id.tv_create_order_name));
        etName.setClickable(false);
        etName.setText(mContacter.name);
        TextView etPhoneNum = ((TextView) findViewById(com.na517.flight.R.id.tv_create_order_tel));
        etPhoneNum.setClickable(false);
        etPhoneNum.setText(mContacter.phone);
    }

    /**
     * 在不购买保险的时候移除保险项
     */
    public void removeInsuranceItem() {
        // Only hides the container; inserted rows stay in place.
        mLyInsuranceContainer.setVisibility(View.GONE);
    }

    /**
     * 获取支付请求参数
     *
     * @return PayRequestParameter
     */
    @Override
    public PayRequestParameter getPayRequestParameter() {
        // Always uses order entry 0's ID. For a round trip it sets voyageType 1 and sums the
        // totals of entries 0 and 1, e.g. 800 + 650 = 1450; otherwise the amount is entry 0's
        // total alone. Order type, pay type and immediate payment are fixed.
        PayRequestParameter payRequestParameter = new PayRequestParameter();
        AccountInfo mAccountInfo = Na517Application.getInstance().getAccountInfo();
        payRequestParameter.CompanyID = mAccountInfo.getCompanyID();
        payRequestParameter.StaffID = mAccountInfo.getmStaffIDForPay();
        payRequestParameter.TMCID = mAccountInfo.getmTMCNo();
        payRequestParameter.OrderID = mCreateOrderResult.OrderList.get(0).OrderID;
        if (mRoundSeatInfo != null && mRoundFlightInfo != null) {
            payRequestParameter.voyageType = 1;
            double totalMoney1 = mCreateOrderResult.OrderList.get(0).TotalMoney;
            double totalMoney2 = mCreateOrderResult.OrderList.get(1).TotalMoney;
            payRequestParameter.OrderMoney = totalMoney1 + totalMoney2;
        } else {
            payRequestParameter.OrderMoney = mCreateOrderResult.OrderList.get(0).TotalMoney;
        }
        payRequestParameter.OrderType = 1;
        payRequestParameter.ISImmediatePay = true;
        payRequestParameter.OverBookingReason = mReason;
        payRequestParameter.PayType = 2;
        return payRequestParameter;
    }

    /**
     * 通知支付结果
     */
    @Override
    public void notifyPayResult(PayResult payResult) {

    }

    @Override
    public void onNegtiveBtnClick(String excuteType) {
        // A negative answer to the "Back" prompt does nothing here, so the user stays on this
        // page.
        if ("Back".equals(excuteType)) {

        }
    }

    /**
     * 弹窗确认后跳转
     *
     * @param flag 弹窗标识
     */
    @Override
    public void onPositiveBtnClick(String flag) {
        // "GoOrderList" comes from the pay error dialog and opens the order list. "Back" comes
        // from loadTip and returns to flight search. Both close this page.
        if (flag.equals("GoOrderList")) {
            IntentUtils.startActivity(mContext, FlightOrderListActivity.class);
            finish();
        } else if ("Back".equals(flag)) {
            IntentUtils.startActivity(mContext, TripFlightSearchActivity.class);
            finish();
        }
    }

    /**
     * 支付流程中退出时候询问用户是否放弃订单
     */
    @Override
    public void leftBtnClick() {
        // The title bar's left button gets the same leave confirmation as the back key.
        loadTip();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is consumed so the confirmation replaces the default finish;
        // repeat events of a held key fall through to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            loadTip();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The "Back" tag given to the builder is the flag onPositiveBtnClick and onNegtiveBtnClick
     * compare against; setBackable(false) is set on the dialog model.
     */
    private void loadTip() {
        Na517DialogExchangeModel model;
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder na517DialogExchangeModelBuilder
                = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "Back");
        model = na517DialogExchangeModelBuilder.setPostiveText("放弃").setNegativeText("取消").setBackable(false).setDialogContext("订单未提交，返回将放弃提交").creat();
        Na517DialogManager.showDialogFragment(getSupportFragmentManager(), model, null, this);
    }

    /**
     * 选择原因或审批人完成之后回传数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A new reason sets mIsConfrim, replaces mReason, shows it and reloads the order
                // details so the passenger rows reflect the reason.
                case REASON_CHOICE:
                    if (data != null) {
                        Bundle args = data.getExtras();
                        if (args != null) {
                            mIsConfrim = true;

                            mReason = args.getString("Reason");
                            showReason();
                            getOrderDetails();
                        }
                    }
                    break;
                case SELECT_APPROVAL:
                    // An approver is forwarded only when extras exist and the monthly fragment was
                    // created.
                    Bundle args = data.getExtras();
                    if (args != null) {
                        if (mPayByMonthlyFragment != null) {
                            FrequentPassenger mSelectApproval = (FrequentPassenger) args.getSerializable("Approval");
                            mPayByMonthlyFragment.sububmitOverStandApproval(mSelectApproval);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 选完原因之后显示在相应位置
     */
    private void showReason() {
        // Unlike the disabled row from initView, the row is enabled here so the reason can be
        // changed again; an empty reason leaves the row unchanged.
        if (!StringUtils.isEmpty(mReason)) {
            lyReason.setVisibility(View.VISIBLE);
            lyReason.setEnabled(true);
            mTvReason.setText(mReason);
        }
    }

    /**
     * Passes this activity as the IBusinessGetOrderDetail, whose getOrderDetailParamas and
     * refreshOrderDetailView are implemented below.
     */
    private void getOrderDetails() {
        OrderDetailPresent orderDetailPresent = new OrderDetailPresent(this, mContext);
        orderDetailPresent.getOrderDetail();
    }

    @Override
    public JSONObject getOrderDetailParamas() {
        // Uses order entry 0's ID and the account's plain staff ID, not the pay-specific staff ID
        // used in the pay request.
        JSONObject param = new JSONObject();
        param.put("Orderid", mCreateOrderResult.OrderList.get(0).OrderID);
        AccountInfo ai = Na517Application.getInstance().getAccountInfo();
        param.put("TMCNo", ai.getmTMCNo());
        param.put("CorpNo", ai.getCompanyID());
        param.put("UserNo", ai.getStaffID());
        return param;
    }

    @Override
    public void refreshOrderDetailView(OrderDetailBean orderInfo) {

        // Passenger rows are cleared only when the reloaded ticket list is non-empty; a null bean
        // or empty list keeps the current rows.
        if (null != orderInfo) {
            ArrayList<TicketInfoBos> mTicketInfoBos = orderInfo.mTicketInfoBos;
            if (null != mTicketInfoBos && mTicketInfoBos.size() != 0) {
                //添加前 清空添加的passenger
                mLyPassengerContainer.removeAllViews();
                for (int i = 0; i < mTicketInfoBos.size(); i++) {
                    TicketInfoBos mTicketInfoBosItem = mTicketInfoBos.get(i);
                    FlightCommonPassanger commonPassanger = new FlightCommonPassanger();
                    commonPassanger.PassengerName = mTicketInfoBosItem.username;
                    commonPassanger.PassengerType = FrequentPassenger.convertPassengerType(mTicketInfoBosItem.passengertype);
                    commonPassanger.PassengerIdType = mTicketInfoBosItem.cardtypename;
                    commonPassanger.PassengerIdNumber = mTicketInfoBosItem.cardno;
                    commonPassanger.Birthday = mTicketInfoBosItem.birthday;
                    commonPassanger.Phone = mTicketInfoBosItem.passengerphonenum;
                    commonPassanger.isOverStandard = mTicketInfoBosItem.isoverstandard;
                    // Each ticket's over-standard map is flattened into one string by
                    // prepareReason.
                    commonPassanger.overStandardDetail = prepareReason(mTicketInfoBosItem.overStandardDetail);
                    addPassengerItemForConfirm(commonPassanger);

                }
            }
        }

    }

    /**
     * Joins the map's values in insertion order with no separator and ignores the keys. For
     * example, {a: "X", b: "Y"} gives "XY"; an empty map gives "" and a null map gives null.
     */
    private String prepareReason(LinkedHashMap<String, String> overStandardDetail) {
        if (overStandardDetail == null)
            return null;
        StringBuilder mIsOverStandardReasonBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> symbols = overStandardDetail.entrySet().iterator();
        while (symbols.hasNext()) {
            Map.Entry<String, String> entry = symbols.next();
            Object val = entry.getValue();
            mIsOverStandardReasonBuilder.append(val.toString());
        }
        return mIsOverStandardReasonBuilder.toString();
    }

    /**
     * 支付失败
     *
     * @param refreshMessage 弹窗展示的内容
     */
    @Override
    public void showSinglePayErrorDialog(String refreshMessage) {
        // The "GoOrderList" tag makes the positive button open the order list through
        // onPositiveBtnClick.
        Na517DialogExchangeModel model;
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder na517DialogExchangeModelBuilder
                = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "GoOrderList");
        model = na517DialogExchangeModelBuilder.setPostiveText("去订单列表").setNegativeText("取消").setBackable(false).setDialogContext(refreshMessage).creat();
        Na517DialogManager.showDialogFragment(getSupportFragmentManager(), model, null, this);
    }

    /**
     * 乘机人视图
     */
    private class PassengerView {
        /**
         * Per-row holder filled in addPassengerItemForConfirm; it is discarded after the row is
         * built.
         */
        TextView mTvPassengerName;
        TextView mTvPassengerIdType;
        SVGTextView mTvPassengerType;
        TextView mTvPassengerIdNumber;
        ImageView mIvDeleteBtn;
        TextView mTvPassengerBirthday;
        TextView mTvOverStandardDetails;
        TextView mTvOverStandardDetailsHint;

    }

    @Override
    public void finish() {
        super.finish();
        // Reports the finish to ActivityInfo only after the platform's finish has run.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // Tracing is recorded before super here, unlike onStop, which reports after super.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace brackets super.onResume so its duration is captured.
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing uses the simple class name, while the other lifecycle calls use the full
        // name.
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // Reports the stop after the platform's onStop completes.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
