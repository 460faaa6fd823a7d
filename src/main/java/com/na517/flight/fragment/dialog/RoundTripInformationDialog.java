/*
 * Shows a cancelable dialog that sums up both legs of a round trip: for the outbound and the
 * return flight it shows the airline, times, airports, duration, cabin and discount, aircraft type
 * and fare parts. newInstance stores four serialized objects as arguments. onCreateDialog inflates
 * the layout into mView, calls initView to look up every view and wraps mView in an AlertDialog.
 * onCreateView returns that same mView rather than inflating a new one, so it relies on
 * onCreateDialog having run first. onViewCreated then calls initIntentData, which reads the
 * arguments and fills both halves, using showOverOneDay for each leg's next-day marker; the
 * lifecycle callbacks also report to ActivityInfo tracing.
 */
package com.na517.flight.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.util.FlightUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.widget.Na517ImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 往返填单信息弹出框
 */
@Instrumented
public class RoundTripInformationDialog extends DialogFragment implements View.OnClickListener {

    //  ----正飞信息----
    private Na517ImageView mIvFlightForwardInfoAirPicture; //图标
    private TextView mTvFlightForwardInfoAirNameData; //航班名
    private TextView mTvFlightForwardInfoTime; //航班起飞时间
    private TextView mTvFlightForwardInfoTopDuration; //飞行时间
    /**
     * Despite the label, this view receives the cabin class, seat code, an optional discount
     * segment and the aircraft type, all built in initIntentData.
     */
    private TextView mTvFlightForwardInfoTopHaveMeal; // 折扣信息
    private TextView mTvFlightForwardInfoTopDepTime; //起飞时间
    private TextView mTvFlightForwardInfoTopDepAirport; //出发机场
    private TextView mTvFlightForwardInfoTopArrTime; //到达时间
    private TextView mTvFlightForwardInfoTopArrAirport; //到达机场
    /**
     * Outbound next-day marker, shown or hidden by showOverOneDay.
     */
    private TextView mTvFlightForwardOverOneDayMore;
    private TextView mTvFlightForwardInfoTicketPrice; //票价
    private TextView mTvFlightForwardInfoInfrastructure; //机建费
    private TextView mTvFlightForwardInfoFuel; //燃油费


    //  ----反飞信息----
    private Na517ImageView mIvFlightRoundInfoAirPicture; //图标
    private TextView mTvFlightRoundInfoAirNameData; //航班名
    private TextView mTvFlightRoundInfoTime; //航班起飞时间
    private TextView mTvFlightRoundInfoTopDuration; //飞行时间
    /**
     * Return-leg counterpart of the combined cabin, discount and aircraft line.
     */
    private TextView mTvFlightRoundInfoTopHaveMeal; // 折扣信息
    private TextView mTvFlightRoundInfoTopDepTime; //起飞时间
    private TextView mTvFlightRoundInfoTopDepAirport; //出发机场
    private TextView mTvFlightRoundInfoTopArrTime; //到达时间
    private TextView mTvFlightRoundInfoTopArrAirport; //到达机场
    /**
     * Return-leg next-day marker, bound to a different layout id than the outbound one.
     */
    private TextView mTvFlightBackOverOneDayMore;
    private TextView mTvFlightRoundInfoTicketPrice; //票价
    private TextView mTvFlightRoundInfoInfrastructure; //机建费
    private TextView mTvFlightRoundInfoFuel; //燃油费

    //经停城市
    private TextView mTvFlightStopCity, mTvFlightBackStopCity;
    /**
     * Root view inflated in onCreateDialog and shared by initView, onCreateView and
     * initIntentData, so it must be set before any of those run.
     */
    private View mView;

    /**
     * The four keys must match the ones initIntentData reads. initIntentData dereferences all four
     * objects without null checks, so every argument has to be non-null.
     */
    public static RoundTripInformationDialog newInstance(FlightInfo forwardFlightInfo, CabinInfoVo forwardSeatInfo, FlightInfo roundFlightInfo, CabinInfoVo roundSeatInfo) {
        Bundle args = new Bundle();
        args.putSerializable("forwardFlightInfo", forwardFlightInfo);
        args.putSerializable("forwardSeatInfo", forwardSeatInfo);
        args.putSerializable("roundFlightInfo", roundFlightInfo);
        args.putSerializable("roundSeatInfo", roundSeatInfo);
        RoundTripInformationDialog fragment = new RoundTripInformationDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated with a null parent because the AlertDialog hosts it through setView rather than
        // a container.
        mView = layoutInflater.inflate(R.layout.flight_dialog_list_forward_info_dialog, null);
        // Must come after the inflate, because every lookup in initView goes through mView.
        initView();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        // Back press and a touch outside both close the dialog; the close icon is handled
        // separately in onClick.
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Dims whatever is behind the dialog to 70%.
        layoutParams.dimAmount = 0.7f;
        View decorView = window.getDecorView();
        // Insets the dialog content by 8dp on the left and right, converted to pixels for the
        // current screen density.
        decorView.setPadding(PixelUtil.dp2px(getActivity(), 8.0f), 0, PixelUtil.dp2px(getActivity(), 8.0f), 0);
        // The width comes from DisplayUtil.WIDTH_PI, and the dialog is centered.
        layoutParams.width = DisplayUtil.WIDTH_PI;
        layoutParams.gravity = Gravity.CENTER;
        // The changed attributes only take effect once they are written back to the window.
        window.setAttributes(layoutParams);
        return alertDialog;
    }

    /**
     * Only looks up and caches views; no data is bound here. The single listener it wires is the
     * close icon, which routes to onClick.
     */
    private void initView() {

        //正飞信息
        mView.findViewById(R.id.tv_forward_go).setVisibility(View.VISIBLE);
        mIvFlightForwardInfoAirPicture = (Na517ImageView) mView.findViewById(R.id.iv_flight_list_item_discount_type);
        mTvFlightForwardInfoAirNameData = (TextView) mView.findViewById(R.id.tv_flight_common_top_airline_name);
        mTvFlightForwardInfoTime = (TextView) mView.findViewById(R.id.tv_flight_common_top_info_time);
        mTvFlightForwardInfoTopDuration = (TextView) mView.findViewById(R.id.tv_flight_common_top_duration);
        mTvFlightForwardInfoTopHaveMeal = (TextView) mView.findViewById(R.id.tv_flight_common_top_have_meal);
        mTvFlightForwardInfoTopDepTime = (TextView) mView.findViewById(R.id.tv_flight_common_top_dep_time);
        mTvFlightForwardInfoTopDepAirport = (TextView) mView.findViewById(R.id.tv_flight_common_top_dep_airport);
        mTvFlightForwardInfoTopArrTime = (TextView) mView.findViewById(R.id.tv_flight_common_top_arr_time);
        mTvFlightForwardInfoTopArrAirport = (TextView) mView.findViewById(R.id.tv_flight_common_top_arr_airport);
        mTvFlightForwardInfoTicketPrice = (TextView) mView.findViewById(R.id.tv_flight_common_info_ticket_price);
        mTvFlightForwardInfoInfrastructure = (TextView) mView.findViewById(R.id.tv_flight_common_info_infrastructure);
        mTvFlightForwardInfoFuel = (TextView) mView.findViewById(R.id.tv_flight_common_info_fuel);
        mTvFlightForwardOverOneDayMore = (TextView) mView.findViewById(R.id.over_one_day_more);

        //反飞信息
        mIvFlightRoundInfoAirPicture = (Na517ImageView) mView.findViewById(R.id.iv_flight_list_round_item_discount_type);
        mTvFlightRoundInfoAirNameData = (TextView) mView.findViewById(R.id.tv_flight_round_top_airline_name);
        mTvFlightRoundInfoTime = (TextView) mView.findViewById(R.id.tv_flight_round_top_info_time);
        mTvFlightRoundInfoTopDuration = (TextView) mView.findViewById(R.id.tv_flight_round_top_duration);
        mTvFlightRoundInfoTopHaveMeal = (TextView) mView.findViewById(R.id.tv_flight_round_top_have_meal);
        mTvFlightRoundInfoTopDepTime = (TextView) mView.findViewById(R.id.tv_flight_round_top_dep_time);
        mTvFlightRoundInfoTopDepAirport = (TextView) mView.findViewById(R.id.tv_flight_round_top_dep_airport);
        mTvFlightRoundInfoTopArrTime = (TextView) mView.findViewById(R.id.tv_flight_round_top_arr_time);
        mTvFlightRoundInfoTopArrAirport = (TextView) mView.findViewById(R.id.tv_flight_round_top_arr_airport);
        mTvFlightRoundInfoTicketPrice = (TextView) mView.findViewById(R.id.tv_flight_round_info_ticket_price);
        mTvFlightRoundInfoInfrastructure = (TextView) mView.findViewById(R.id.tv_flight_round_info_infrastructure);
        mTvFlightRoundInfoFuel = (TextView) mView.findViewById(R.id.tv_flight_round_info_fuel);

        mTvFlightStopCity = (TextView) mView.findViewById(R.id.tv_flight_common_top_pass_city);
        mTvFlightBackStopCity = (TextView) mView.findViewById(R.id.tv_flight_round_top_pass_city);

        mTvFlightBackOverOneDayMore = (TextView) mView.findViewById(R.id.tv_flight_round_top_over_one_day_more);

        // This instance handles the click in onClick.
        mView.findViewById(R.id.iv_forward_info_close).setOnClickListener(this);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Does not inflate anything. It returns the view built in onCreateDialog, wrapped in trace
        // start and end calls.
        ActivityInfo.startTraceFragment(getClass().getName());
        View mView = this.mView;
        ActivityInfo.endTraceFragment(getClass().getName());
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data is bound here because, by this point, initView has cached every view reference.
        initIntentData();
    }

    @SuppressLint("SetTextI18n")
    private void initIntentData() {
        // If there are no arguments, nothing is bound and every view keeps its layout default.
        Bundle bundle = getArguments();
        if (bundle != null) {

            FlightInfo flightInfo = (FlightInfo) bundle.getSerializable("forwardFlightInfo");
            CabinInfoVo seatInfo = (CabinInfoVo) bundle.getSerializable("forwardSeatInfo");

            FlightInfo roundFlightInfo = (FlightInfo) bundle.getSerializable("roundFlightInfo");
            CabinInfoVo roundSeatInfo = (CabinInfoVo) bundle.getSerializable("roundSeatInfo");

            //正飞信息
            if (!TextUtils.isEmpty(flightInfo.airlinePicture)) {
                mIvFlightForwardInfoAirPicture.load(flightInfo.airlinePicture);
            }
            mTvFlightForwardInfoAirNameData.setText(flightInfo.AirLineDescribe + flightInfo.FlightNo);

            // Parses the departure time with this pattern so TimeUtils can format a Calendar. The
            // header then shows the first ten characters (the yyyy-MM-dd part) followed by that
            // formatted string. If parsing fails, the stack trace is printed, the header keeps its
            // layout text and binding continues.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date depDateObject = null;
            try {
                depDateObject = sdf.parse(flightInfo.getDepTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(depDateObject);
                mTvFlightForwardInfoTime.setText(flightInfo.getDepTime(0, 10) + " " + TimeUtils.getFormatTimeStr(calendar));

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Indexes 11 to 16 match the HH:mm part of the yyyy-MM-dd HH:mm:ss pattern used above.
            mTvFlightForwardInfoTopDepTime.setText(flightInfo.getDepTime(11, 16)); //起飞时间
            mTvFlightForwardInfoTopArrTime.setText(flightInfo.getArrTime(11, 16)); //降落时间

            StringBuilder depAirport = new StringBuilder();
            // Appends "机场" only when the name lacks it, so "首都" becomes "首都机场" while "首都机场" stays
            // as it is. airportName must be non-null for contains.
            if (flightInfo.getDepAirportCityInfo().airportName.contains("机场")) {
                depAirport.append(flightInfo.getDepAirportCityInfo().airportName);
            } else {
                depAirport.append(flightInfo.getDepAirportCityInfo().airportName).append("机场");
            }
            // A non-empty terminal is added after a space, as in "首都机场 T3"; a null or empty one
            // adds nothing.
            if (flightInfo.getDepAirportCityInfo().terminalBuilding != null && !flightInfo.getDepAirportCityInfo().terminalBuilding.isEmpty()) {
                depAirport.append(" ");
                depAirport.append(flightInfo.getDepAirportCityInfo().terminalBuilding);
            }
            mTvFlightForwardInfoTopDepAirport.setText(depAirport.toString());


            // Same naming rule as for departure, applied to the arrival airport.
            StringBuilder arrAirport = new StringBuilder();
            if (flightInfo.getArrivalsAirportCityInfo().airportName.contains("机场")) {
                arrAirport.append(flightInfo.getArrivalsAirportCityInfo().airportName);
            } else {
                arrAirport.append(flightInfo.getArrivalsAirportCityInfo().airportName).append("机场");
            }
            if (flightInfo.getArrivalsAirportCityInfo().terminalBuilding != null && !flightInfo.getArrivalsAirportCityInfo().terminalBuilding.isEmpty()) {
                arrAirport.append(" ");
                arrAirport.append(flightInfo.getArrivalsAirportCityInfo().terminalBuilding);
            }
            mTvFlightForwardInfoTopArrAirport.setText(arrAirport.toString());

            mTvFlightForwardInfoTopDuration.setText(FlightUtils.calculateFlightSpendTime(flightInfo));

            mTvFlightForwardInfoTopHaveMeal.setVisibility(View.VISIBLE);
            // setText starts the line, and the later append calls extend it, so this call must
            // come first.
            mTvFlightForwardInfoTopHaveMeal.setText(seatInfo.ClassName + " " + seatInfo.SeatCode + " ");
            String tempStr = "";
            // ProductDiscount is split into tens and units to build a decimal, so 85 gives "8.5折 |
            // " and 100 gives "10.0折 | ". Only 0 yields "0.0", which drops the discount segment.
            int discount = seatInfo.getPolicyInfo().ProductDiscount;
            if ((discount / 10 + "." + discount % 10).equals("0.0")) {
                tempStr = "";
            } else {
                tempStr = discount / 10 + "." + discount % 10 + "折 | ";
            }
            mTvFlightForwardInfoTopHaveMeal.append(tempStr);
            // The line ends with the plane type followed by the aircraft type in parentheses.
            mTvFlightForwardInfoTopHaveMeal.append(flightInfo.getAirplaneInfo().PlaneType + " (" + flightInfo.getAirplaneInfo().aircraftType + ")");

            // The separator and the three fare views are made visible before their text is set.
            mView.findViewById(R.id.view_bottom_dotted_line).setVisibility(View.VISIBLE);
            mTvFlightForwardInfoTicketPrice.setVisibility(View.VISIBLE);
            mTvFlightForwardInfoInfrastructure.setVisibility(View.VISIBLE);
            mTvFlightForwardInfoFuel.setVisibility(View.VISIBLE);

            // Each amount is turned into a string and passed through StringUtils.subZeroAndDot
            // before the label and ¥ sign are added. BuildFee and FuelFee are unboxed with
            // doubleValue, so they must be non-null.
            mTvFlightForwardInfoTicketPrice.setText("票价¥" + StringUtils.subZeroAndDot(String.valueOf(seatInfo.PolicyInfo.SalePrice)));
            mTvFlightForwardInfoInfrastructure.setText("机建¥" + StringUtils.subZeroAndDot(String.valueOf(flightInfo.BuildFee.doubleValue())));
            mTvFlightForwardInfoFuel.setText("燃油¥" + StringUtils.subZeroAndDot(String.valueOf(flightInfo.FuelFee.doubleValue())));


            // Outbound next-day marker; this reads ArrTime and DepTime directly rather than
            // through the substring getters.
            showOverOneDay(flightInfo, mTvFlightForwardOverOneDayMore);

            //返回信息
            if (!TextUtils.isEmpty(roundFlightInfo.airlinePicture)) {
                mIvFlightRoundInfoAirPicture.load(roundFlightInfo.airlinePicture);
            }
            mTvFlightRoundInfoAirNameData.setText(roundFlightInfo.AirLineDescribe + roundFlightInfo.FlightNo);
            // A separate formatter with the same pattern; the return departure string must follow
            // it too.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date depDateObject1 = null;
            try {
                depDateObject1 = sdf1.parse(roundFlightInfo.getDepTime());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(depDateObject1);
                mTvFlightRoundInfoTime.setText(roundFlightInfo.getDepTime(0, 10) + " " + TimeUtils.getFormatTimeStr(calendar));

            } catch (ParseException e) {
                e.printStackTrace();
            }
            mTvFlightRoundInfoTopDepTime.setText(roundFlightInfo.getDepTime(11, 16));
            mTvFlightRoundInfoTopArrTime.setText(roundFlightInfo.getArrTime(11, 16));

            // The builders from the outbound leg are reused. Without resetting their length, the
            // return airport names would be appended to the outbound text.
            depAirport.setLength(0);
            if (roundFlightInfo.getDepAirportCityInfo().airportName.contains("机场")) {
                depAirport.append(roundFlightInfo.getDepAirportCityInfo().airportName);
            } else {
                depAirport.append(roundFlightInfo.getDepAirportCityInfo().airportName).append("机场");
            }
            if (roundFlightInfo.getDepAirportCityInfo().terminalBuilding != null && !roundFlightInfo.getDepAirportCityInfo().terminalBuilding.isEmpty()) {
                depAirport.append(" ");
                depAirport.append(roundFlightInfo.getDepAirportCityInfo().terminalBuilding);
            }
            mTvFlightRoundInfoTopDepAirport.setText(depAirport.toString());

            arrAirport.setLength(0);
            if (roundFlightInfo.getArrivalsAirportCityInfo().airportName.contains("机场")) {
                arrAirport.append(roundFlightInfo.getArrivalsAirportCityInfo().airportName);
            } else {
                arrAirport.append(roundFlightInfo.getArrivalsAirportCityInfo().airportName).append("机场");
            }
            if (roundFlightInfo.getArrivalsAirportCityInfo().terminalBuilding != null && !roundFlightInfo.getArrivalsAirportCityInfo().terminalBuilding.isEmpty()) {
                arrAirport.append(" ");
                arrAirport.append(roundFlightInfo.getArrivalsAirportCityInfo().terminalBuilding);
            }
            mTvFlightRoundInfoTopArrAirport.setText(arrAirport.toString());

            mTvFlightRoundInfoTopDuration.setText(FlightUtils.calculateFlightSpendTime(roundFlightInfo));

            mTvFlightRoundInfoTopHaveMeal.setVisibility(View.VISIBLE);
            mTvFlightRoundInfoTopHaveMeal.setText(roundSeatInfo.ClassName + " " + roundSeatInfo.SeatCode + " ");
            // Reset so the return leg's discount segment does not carry over from the outbound
            // value.
            tempStr = "";
            discount = roundSeatInfo.getPolicyInfo().ProductDiscount;
            if ((discount / 10 + "." + discount % 10).equals("0.0")) {
                tempStr = "";
            } else {
                tempStr = discount / 10 + "." + discount % 10 + "折 | ";
            }
            mTvFlightRoundInfoTopHaveMeal.append(tempStr);
            mTvFlightRoundInfoTopHaveMeal.append(roundFlightInfo.getAirplaneInfo().PlaneType + " (" + roundFlightInfo.getAirplaneInfo().aircraftType + ")");

            // The same shared separator is shown again; this has no further effect once it is
            // visible.
            mView.findViewById(R.id.view_bottom_dotted_line).setVisibility(View.VISIBLE);
            mTvFlightRoundInfoTicketPrice.setVisibility(View.VISIBLE);
            mTvFlightRoundInfoInfrastructure.setVisibility(View.VISIBLE);
            mTvFlightRoundInfoFuel.setVisibility(View.VISIBLE);

            mTvFlightRoundInfoTicketPrice.setText("票价¥" + StringUtils.subZeroAndDot(String.valueOf(roundSeatInfo.PolicyInfo.SalePrice)));
            mTvFlightRoundInfoInfrastructure.setText("机建¥" + StringUtils.subZeroAndDot(String.valueOf(roundFlightInfo.BuildFee.doubleValue())));
            mTvFlightRoundInfoFuel.setText("燃油¥" + StringUtils.subZeroAndDot(String.valueOf(roundFlightInfo.FuelFee.doubleValue())));

            //经停信息
            if (flightInfo.getStopInfoList() != null && flightInfo.getStopInfoList().size() > 0) {
                if (flightInfo.getStopInfoList().get(0) != null) {
                    mTvFlightStopCity.setText(new StringBuilder().append("经停:").append(flightInfo.getStopInfoList().get(0).getStopAirportCityInfo().cityName).toString());
                }
            }
            // Same single-stop rule for the return leg.
            if (roundFlightInfo.getStopInfoList() != null && roundFlightInfo.getStopInfoList().size() > 0) {
                if (roundFlightInfo.getStopInfoList().get(0) != null) {
                    mTvFlightBackStopCity.setText(new StringBuilder().append("经停:").append(roundFlightInfo.getStopInfoList().get(0).getStopAirportCityInfo().cityName).toString());
                }
            }

            //显示+1天
            showOverOneDay(roundFlightInfo, mTvFlightBackOverOneDayMore);
        }

    }

    /**
     * Parses ArrTime and DepTime through DateUtil.getDate and compares only their day-of-year
     * numbers. A departure on day 100 and arrival on day 101 shows the marker. The same day, or a
     * gap of two days, hides it.
     */
    private void showOverOneDay(FlightInfo flightInfo, TextView textView) {
        //+1天标识
        Date arriveDate = DateUtil.getDate(flightInfo.ArrTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(arriveDate);

        Calendar depCalendar = Calendar.getInstance();
        Date depDate = DateUtil.getDate(flightInfo.DepTime);
        depCalendar.setTime(depDate);

        // Because the absolute difference is used, an arrival one calendar day before departure
        // also shows the marker.
        if (Math.abs(depCalendar.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)) == 1) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each click is passed to CrashTrail before it is handled.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        int id = v.getId();
        // Only the close icon is handled; any other id is ignored.
        if (id == R.id.iv_forward_info_close) {
            dismiss();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs between the trace start and end calls, so the trace covers it.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is reported before the framework's own pause handling.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume is reported both before and after super.onResume, bracketing the framework's
        // resume work.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // These start traces use the simple class name, while the other traces use the full name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }


    @Override
    public void onStop() {
        // The stop is reported after super.onStop has finished.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
