/*
 * Builds the top flight card for one flight: airline and flight number, departure date line,
 * departure and arrival times and airports with terminals, first stopover city, duration, and a
 * cabin and plane-type line. Depending on a caller-supplied style code, it also shows fee lines, a
 * refund/change-rules link, a go/return badge or an original/changed itinerary label. Data arrives
 * only through the argument Bundle built by one of the newInstance factories. onCreateView
 * inflates the layout and binds every view field first, and onViewCreated then reads the arguments
 * and fills those views. A click on the rules link is forwarded to an optional FlightInfoListener
 * set by the host.
 */
package com.na517.flight.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.presenter.FlightInfoContract;
import com.na517.flight.presenter.impl.FlightInfoPresenter;
import com.na517.flight.util.FlightUtils;
import com.na517.flight.widget.DottedLineView;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.util.DateUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.widget.Na517ImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import support.Na517SkinManager;

/**
 * Presenter-backed fragment whose content is fixed by its arguments. After onViewCreated, nothing
 * in this class re-reads them or refreshes the views.
 */
@Instrumented
/**
 * 功能：机票信息Fragment
 */

public class FlightInfoFragment extends BaseMvpFragment<FlightInfoContract.Presenter> implements FlightInfoContract.View, View.OnClickListener {
    /**
     * 从舱位列表过来
     */
    public static final int FROM_CLASS_LIST = 0x03E9;
    /**
     * 从创建订单过来
     */
    public static final int FROM_CREATE_ORDER = 0x03EA;
    /**
     * 从确认支付订单过来
     */
    public static final int FROM_CONFIRM_PAYMENT = 0x03EB;
    /**
     * 从往返查看行程单过来
     */
    public static final int FROM_ROUND_SEE_STROKE = 0x03EC;

    /**
     * 从改签行程单过来
     */
    public static final int FROM_CHANGE_FLIGHT_INFORMATION = 0x03ED;

    /**
     * 从退票行程单过来
     */
    public static final int FROM_REFUND_FLIGHT_INFORMATION = 0x03EE;

    /**
     * Read from the "style" argument and expected to be one of the FROM_ codes. Any other value,
     * including FROM_REFUND_FLIGHT_INFORMATION, reaches only the default branch, so only the
     * common flight data is shown.
     */
    private int mStyleType;  // 从哪个页面过来的

    /**
     * Source-retention IntDef listing the six style codes; it exists for lint checks only and does
     * nothing at runtime.
     */
    @IntDef(value = {FROM_CLASS_LIST,FROM_CREATE_ORDER,FROM_CONFIRM_PAYMENT, FROM_ROUND_SEE_STROKE,FROM_CHANGE_FLIGHT_INFORMATION,FROM_REFUND_FLIGHT_INFORMATION})
    @Retention(RetentionPolicy.SOURCE)
    private @interface FlightInfoStyle {

    }

    /**
     * Defaults to true when the "isRound" argument is absent. For FROM_ROUND_SEE_STROKE, true
     * shows "去" and false shows "返". For FROM_CHANGE_FLIGHT_INFORMATION, true selects the
     * original-itinerary label and false the changed-itinerary label.
     */
    private boolean mIsRound;//  查看往返或行程单头部，往返的提示去或返
    private TextView mTvFlightCommonTopInfoTime;
    private TextView mTvFlightCommonTopDepTime;
    private TextView mTvFlightCommonTopArrTime;
    private TextView mTvFlightCommonTopDepAirport;
    private TextView mTvFlightCommonTopArrAirport;
    private TextView mTvFlightCommonTopAirlineName;
    private TextView mTvForwardGo;
    private TextView mTvFlightCommonTopPassCity;
    private TextView mTvFlightCommonTopHaveMeal;
    private TextView mTvFlightCommonInfoTicketPrice;//  机票信息
    private TextView mTvFlightCommonInfoInfrastructure;//  机票信息
    private Na517ImageView mIvFlightListItemDiscountType;// 航空公司图标
    private TextView mTvFlightCommonInfoFuel;//  机票信息
    private TextView mTvFlightCommonInfoRegressionDetails;//  退改签说明
    private TextView mTvFlightCommonTopDuration;
    private View mViewFlightCommonTopDurationLeft;
    private View mViewFlightCommonTopDurationRight;
    private DottedLineView mViewBottomDottedLine;
    private ConstraintLayout mClFlightVoyageInformation;
    private TextView mTvFlightLeftSign;//  航行信息左上角标识

    private FlightInfo mFlightInfo;
    private CabinInfoVo mCabinInfoVo;
    /**
     * Badge made visible only when departure and arrival fall exactly one calendar day apart.
     */
    public TextView mOneMoreDays;
    private View mView;

    /**
     * Builds arguments without cabin data, so the cabin prefix and ticket price are skipped, and
     * without "isRound", so that flag reads as true.
     */
    public static FlightInfoFragment newInstance(FlightInfo fInfo, int type) {
        Bundle args = new Bundle();
        args.putSerializable("flightInfo", fInfo);
        args.putInt("style", type);
        FlightInfoFragment fragment = new FlightInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-argument factory but also stores the cabin, which enables the
     * class/seat/discount prefix and the ticket price line.
     */
    public static FlightInfoFragment newInstance(FlightInfo fInfo, CabinInfoVo cabinInfoVo, int type) {
        Bundle args = new Bundle();
        args.putSerializable("flightInfo", fInfo);
        args.putSerializable("cabinInfoVo", cabinInfoVo);
        args.putInt("style", type);
        FlightInfoFragment fragment = new FlightInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 往返查看行程单或往返头部，isRound往返提示去程或返程
     *
     * @param isRound 往返提示去程或返程
     */
    public static FlightInfoFragment newInstance(FlightInfo fInfo, int type, boolean isRound) {
        // The keys written here must match the keys read in initIntentData.
        Bundle args = new Bundle();
        args.putSerializable("flightInfo", fInfo);
        args.putInt("style", type);
        args.putBoolean("isRound", isRound);
        FlightInfoFragment fragment = new FlightInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPresenter() {
        presenter = new FlightInfoPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mView = inflater.inflate(R.layout.flight_layout_top_flight_information, container, false);
        // Binds all view fields before onViewCreated fills them; initIntentData depends on these
        // fields being non-null.
        initView(mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so every view looked up in initView is already available to
        // fill.
        initIntentData();
    }

    private void initIntentData() {
        Bundle bundle = getArguments();
        // With no arguments nothing is filled, and the layout keeps its default visibilities and
        // texts.
        if (null != bundle) {
            mFlightInfo = (FlightInfo) bundle.getSerializable("flightInfo");
            mCabinInfoVo = (CabinInfoVo) bundle.getSerializable("cabinInfoVo");
            // 页面跳转类型
            mStyleType = bundle.getInt("style");
            mIsRound = bundle.getBoolean("isRound", true); //判断是否是往返行程单，是往返后，去程还是返程，默认去程
            // Common data is filled first; initStyleData then only adjusts visibility and adds
            // text for specific styles.
            initCommonFlightInfoData();
            initStyleData();
            // Compares only day-of-year values. For example, a departure on day 100 at 23:30 and
            // an arrival on day 101 at 01:10 differ by 1, so the badge shows; a difference of 0 or
            // 2 hides it.
            Date arrTime = DateUtil.getDate(mFlightInfo.ArrTime);
            Calendar arrCalendar = Calendar.getInstance();
            arrCalendar.setTime(arrTime);

            Calendar depCalendar = Calendar.getInstance();
            Date depTime = DateUtil.getDate(mFlightInfo.DepTime);
            depCalendar.setTime(depTime);
            if (Math.abs(depCalendar.get(Calendar.DAY_OF_YEAR) - arrCalendar.get(Calendar.DAY_OF_YEAR)) == 1) {
                mOneMoreDays.setVisibility(View.VISIBLE);
            } else {
                mOneMoreDays.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化共同信息
     */
    @SuppressLint("SetTextI18n")
    private void initCommonFlightInfoData() {
        if (mFlightInfo != null) {
            // The airline description and flight number are joined with no separator.
            mTvFlightCommonTopAirlineName.setText(mFlightInfo.AirLineDescribe + mFlightInfo.FlightNo);

            if (!TextUtils.isEmpty(mFlightInfo.airlinePicture)) {
                mIvFlightListItemDiscountType.load(mFlightInfo.airlinePicture);
            }
            // DepTime is parsed only to build a Calendar for TimeUtils.getFormatTimeStr. On a
            // ParseException the date line stays unset, but the rest of the card is still filled.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                Date date = dateFormat.parse(mFlightInfo.getDepTime());
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // 19 is the length of a full "yyyy-MM-dd HH:mm:ss" value. In that case only the
                // first 10 characters (the date part) are kept; otherwise the whole string is
                // shown.
                if (mFlightInfo.getDepTime().length() == 19) {
                    mTvFlightCommonTopInfoTime.setText(mFlightInfo.getDepTime(0, 10) + " " + TimeUtils.getFormatTimeStr(c));
                } else {
                    mTvFlightCommonTopInfoTime.setText(mFlightInfo.getDepTime() + " " + TimeUtils.getFormatTimeStr(c));
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Characters 11 to 16 of that layout are the HH:mm part of the departure and arrival
            // times.
            mTvFlightCommonTopDepTime.setText(mFlightInfo.getDepTime(11, 16));
            mTvFlightCommonTopArrTime.setText(mFlightInfo.getArrTime(11, 16));

            StringBuilder depAir = new StringBuilder();
            // Appends "机场" only when the name lacks it, so a name that already contains it is not
            // doubled. A non-empty terminal is added after a space.
            if (mFlightInfo.getDepAirportCityInfo().airportName.contains("机场")) {
                depAir.append(mFlightInfo.getDepAirportCityInfo().airportName);
            } else {
                depAir.append(mFlightInfo.getDepAirportCityInfo().airportName).append("机场");
            }
            if (mFlightInfo.getDepAirportCityInfo().terminalBuilding != null && !mFlightInfo.getDepAirportCityInfo().terminalBuilding.isEmpty()) {
                depAir.append(" ");
                depAir.append(mFlightInfo.getDepAirportCityInfo().terminalBuilding);
            }
            mTvFlightCommonTopDepAirport.setText(depAir.toString());

            StringBuilder arrAir = new StringBuilder();
            if (mFlightInfo.getArrivalsAirportCityInfo().airportName.contains("机场")) {
                arrAir.append(mFlightInfo.getArrivalsAirportCityInfo().airportName);
            } else {
                arrAir.append(mFlightInfo.getArrivalsAirportCityInfo().airportName).append("机场");
            }
            if (mFlightInfo.getArrivalsAirportCityInfo().terminalBuilding != null && !mFlightInfo.getArrivalsAirportCityInfo().terminalBuilding.isEmpty()) {
                arrAir.append(" ");
                arrAir.append(mFlightInfo.getArrivalsAirportCityInfo().terminalBuilding);
            }
            mTvFlightCommonTopArrAirport.setText(arrAir.toString());

            // Only the first stop is shown even when there are several. With an empty list the
            // text view keeps its layout default.
            if (mFlightInfo.getStopInfoList().size() > 0) {
                mTvFlightCommonTopPassCity.setText("经停: " + mFlightInfo.getStopInfoList().get(0).getStopAirportCityInfo().cityName); //多个经停，只显示一个
            }
            mTvFlightCommonTopDuration.setText(FlightUtils.calculateFlightSpendTime(mFlightInfo));

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(mFlightInfo.getAirplaneInfo().PlaneType);
            if (!TextUtils.isEmpty(mFlightInfo.getAirplaneInfo().aircraftType)) {
                stringBuilder.append("(").append(mFlightInfo.getAirplaneInfo().aircraftType).append(")");
            }
            mTvFlightCommonTopHaveMeal.setText(stringBuilder.toString());

            // This text replaces the plane-type text set just above on the same view. With a
            // cabin, it reads as class, seat code, discount, " | " and then the plane type.
            StringBuilder sbTicket = new StringBuilder();
            if (mCabinInfoVo != null) {
                int discount = mCabinInfoVo.getPolicyInfo().ProductDiscount;
                // ProductDiscount is stored in tenths. For example, 85 becomes "8.5" and then
                // "8.5折", and 100 becomes "10.0折". A value of 0 gives "0.0", which is replaced by
                // an empty string, leaving just a space before the separator.
                String discountStr = discount / 10 + "." + discount % 10;
                discountStr = discountStr.equals("0.0") ? "" : discount / 10 + "." + discount % 10 + "折";
                sbTicket.append(mCabinInfoVo.ClassName).append(mCabinInfoVo.SeatCode).append(" ").append(discountStr).append(" | ");
            }
            sbTicket.append(mFlightInfo.getAirplaneInfo().PlaneType);
            if (!TextUtils.isEmpty(mFlightInfo.getAirplaneInfo().aircraftType)) {
                sbTicket.append("(").append(mFlightInfo.getAirplaneInfo().aircraftType).append(")");
            }
            mTvFlightCommonTopHaveMeal.setText(sbTicket.toString());
        }
    }

    /**
     * 初始化针对各页面 动态数据
     */
    @SuppressLint("SetTextI18n")
    private void initStyleData() {
        // FROM_CLASS_LIST adds nothing. The four order and itinerary styles share the fee section,
        // and the last of them falls through into the default break.
        switch (mStyleType) {
            case FROM_CLASS_LIST:  // 飞行信息

                break;

            case FROM_CREATE_ORDER: // 创建订单
            case FROM_CONFIRM_PAYMENT://  确认支付订单
            case FROM_ROUND_SEE_STROKE:// 往返行程单
            case FROM_CHANGE_FLIGHT_INFORMATION:// 改签行程单
                mViewBottomDottedLine.setVisibility(View.VISIBLE);
                mTvFlightCommonInfoTicketPrice.setVisibility(View.VISIBLE);
                mTvFlightCommonInfoInfrastructure.setVisibility(View.VISIBLE);
                mTvFlightCommonInfoFuel.setVisibility(View.VISIBLE);
                // The ticket price text is only set when cabin data was passed, but the label is
                // made visible either way.
                if (mCabinInfoVo != null) {
                    mTvFlightCommonInfoTicketPrice.setText("票价¥" + StringUtils.subZeroAndDot(String.valueOf(mCabinInfoVo.PolicyInfo.SalePrice)));
                }
                // Airport construction and fuel fees come from the flight itself. Like the price,
                // each is turned into a String and passed through StringUtils.subZeroAndDot.
                mTvFlightCommonInfoInfrastructure.setText("机建¥" + StringUtils.subZeroAndDot(String.valueOf(mFlightInfo.BuildFee.doubleValue())));
                mTvFlightCommonInfoFuel.setText("燃油¥" + StringUtils.subZeroAndDot(String.valueOf(mFlightInfo.FuelFee.doubleValue())));

            default:
                break;
        }

        // The rules link appears for the create-order, confirm-payment and change styles, not for
        // the class-list or round-itinerary styles.
        if (mStyleType == FROM_CREATE_ORDER || mStyleType == FROM_CONFIRM_PAYMENT || mStyleType == FROM_CHANGE_FLIGHT_INFORMATION) {
            mTvFlightCommonInfoRegressionDetails.setVisibility(View.VISIBLE);
        }

        if (mStyleType == FROM_ROUND_SEE_STROKE) {
            mTvForwardGo.setVisibility(View.VISIBLE);
            if (mIsRound) {
                mTvForwardGo.setText("去");
            } else {
                mTvForwardGo.setText("返");
            }
        }

        if (mStyleType == FROM_CHANGE_FLIGHT_INFORMATION) { //改签行程单新增 原始行程单以及改签行程单标识
            mTvFlightLeftSign.setVisibility(View.VISIBLE);
            // true (the default) labels the card as the original itinerary with a fixed drawable
            // background. false labels it as the changed itinerary.
            if (mIsRound) {
                mTvFlightLeftSign.setText(R.string.raw_flight_info);
                mTvFlightLeftSign.setBackground(getResources().getDrawable(R.drawable.flight_topflight_info_left_sign));
            } else {
                mTvFlightLeftSign.setText(R.string.change_flight_info);
                // Recolors the view's current background with the skin's main theme color only
                // when it is a GradientDrawable; any other background type is left unchanged.
                Drawable background = mTvFlightLeftSign.getBackground();
                if (background instanceof GradientDrawable) {
                    GradientDrawable myGrad = (GradientDrawable) background;
                    myGrad.setColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));
                }
            }
        }
    }

    private void initView(View view) {
        mTvFlightLeftSign = view.findViewById(R.id.tv_flight_left_sign);
        mTvFlightCommonTopDuration = view.findViewById(R.id.tv_flight_common_top_duration);
        mOneMoreDays = view.findViewById(R.id.over_one_day_more);
        mViewFlightCommonTopDurationLeft = view.findViewById(R.id.view_flight_common_top_duration_left);
        mViewFlightCommonTopDurationRight = view.findViewById(R.id.view_flight_common_top_duration_right);
        mTvFlightCommonTopPassCity = view.findViewById(R.id.tv_flight_common_top_pass_city);
        mTvFlightCommonTopHaveMeal = view.findViewById(R.id.tv_flight_common_top_have_meal);
        mTvFlightCommonTopAirlineName = view.findViewById(R.id.tv_flight_common_top_airline_name);
        mTvForwardGo = view.findViewById(R.id.tv_forward_go);
        mIvFlightListItemDiscountType = view.findViewById(R.id.iv_flight_list_item_discount_type);
        mTvFlightCommonTopDepTime = view.findViewById(R.id.tv_flight_common_top_dep_time);
        mTvFlightCommonTopDepAirport = view.findViewById(R.id.tv_flight_common_top_dep_airport);
        mTvFlightCommonTopInfoTime = view.findViewById(R.id.tv_flight_common_top_info_time);
        mTvFlightCommonTopArrTime = view.findViewById(R.id.tv_flight_common_top_arr_time);
        mTvFlightCommonTopArrAirport = view.findViewById(R.id.tv_flight_common_top_arr_airport);
        mViewBottomDottedLine = view.findViewById(R.id.view_bottom_dotted_line);
        mTvFlightCommonInfoTicketPrice = view.findViewById(R.id.tv_flight_common_info_ticket_price);
        mTvFlightCommonInfoInfrastructure = view.findViewById(R.id.tv_flight_common_info_infrastructure);
        mTvFlightCommonInfoFuel = view.findViewById(R.id.tv_flight_common_info_fuel);
        mTvFlightCommonInfoRegressionDetails = view.findViewById(R.id.tv_flight_common_info_regression_details);
        // This is the only view given a click listener, so onClick only ever needs to handle this
        // id.
        mTvFlightCommonInfoRegressionDetails.setOnClickListener(this);
        mClFlightVoyageInformation = view.findViewById(R.id.cl_flight_voyage_information);
    }

    /**
     * Both error callbacks from the contract are empty, so presenter errors produce no visible
     * change here.
     */
    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void onClick(View v) {
        // The click is reported to CrashTrail before it is handled.
        CrashTrail.getInstance().onClickEventEnter(v, FlightInfoFragment.class);
        if (v.getId() == R.id.tv_flight_common_info_regression_details) {// 点退改签说明
            // If the host never called setFlightInfoListener, the click does nothing.
            if (null != mFlightInfoListener) {
                mFlightInfoListener.onFlightInfoRegressionDetailsClick();
            }
        }
    }

    /**
     * Set by the host and held until it is replaced; null is allowed and means clicks are ignored.
     */
    private FlightInfoListener mFlightInfoListener;

    public void setFlightInfoListener(FlightInfoListener flightInfoListener) {
        mFlightInfoListener = flightInfoListener;
    }

    /**
     * Callback the host implements to react when the refund/change rules text is tapped.
     */
    public interface FlightInfoListener {
        /**
         * 机票信息，退改签说明点击
         */
        void onFlightInfoRegressionDetailsClick();
    }
}
