/*
 * Shows a centered dialog that can be cancelled by an outside tap, summarizing one flight and one
 * cabin choice. Both arrive through the fragment arguments as Serializable FlightInfo and
 * CabinInfoVo objects stored by newInstance. onCreateDialog inflates the layout, binds its views
 * through initView, then builds and sizes the window. onCreateView returns that prebuilt view, and
 * onViewCreated runs initIntentData. initIntentData formats the airline, times, airports,
 * duration, cabin and discount, fares and first stop city into the views. The lifecycle overrides
 * wrap the superclass calls in ActivityInfo trace calls, and the close icon dismisses the dialog.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.util.FlightUtils;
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

@Instrumented
public class ForwardInfoDialog extends DialogFragment implements View.OnClickListener {

    private ImageView mIvForwardInfoClose;
    private TextView mTvForwardGo;
    private TextView mTvFlightForwardInfoAirNameData;
    private TextView mTvFlightForwardInfoTime;
    private TextView mTvFlightForwardInfoTopDuration;
    private TextView mTvFlightForwardInfoTopHaveMeal;

    private TextView mTvFlightForwardInfoTopDepTime;
    private TextView mTvFlightForwardInfoTopDepAirport;

    private TextView mTvFlightForwardInfoTopArrTime;
    private TextView mTvFlightForwardInfoTopArrAirport;
    private TextView mTvFlightForwardInfoTicketPrice;
    private TextView mTvFlightForwardInfoInfrastructure;
    private TextView mTvFlightForwardInfoFuel;
    private TextView mTvFlightStopCity;
    private View mView;
    private Na517ImageView mIvFlightForwardInfoAirPicture;

    /**
     * Stores both objects under the keys initIntentData casts them back from. initIntentData
     * dereferences both without null checks, so callers must pass non-null values.
     */
    public static ForwardInfoDialog newInstance(FlightInfo selectFlightInfo, CabinInfoVo selectSeatInfo) {
        Bundle args = new Bundle();
        args.putSerializable("selectFlightInfo", selectFlightInfo);
        args.putSerializable("selectSeatInfo", selectSeatInfo);
        ForwardInfoDialog fragment = new ForwardInfoDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mView = inflater.inflate(R.layout.flight_dialog_list_forward_info_dialog,null);
        initView();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        // Both back press and a tap outside the window cancel the dialog.
        builder.setCancelable(true);
        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.setCanceledOnTouchOutside(true);
        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.7f;
        View decorView = window.getDecorView();
        // Insets the content by 8dp, converted to pixels for the current display, on the left and
        // right inside the WIDTH_PI-wide window. Gravity then centers the window on both axes.
        decorView.setPadding(PixelUtil.dp2px(getActivity(),8f), 0, PixelUtil.dp2px(getActivity(), 8f), 0);
        params.width = DisplayUtil.WIDTH_PI;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        window.setAttributes(params);

        return mAlertDialog;
    }

    private void initView() {
        mIvForwardInfoClose = mView.findViewById(R.id.iv_forward_info_close);
        mTvForwardGo = mView.findViewById(R.id.tv_forward_go);
        mIvFlightForwardInfoAirPicture = mView.findViewById(R.id.iv_flight_list_item_discount_type);
        mTvFlightForwardInfoAirNameData = mView.findViewById(R.id.tv_flight_common_top_airline_name);
        mTvFlightForwardInfoTime = mView.findViewById(R.id.tv_flight_common_top_info_time);
        mTvFlightForwardInfoTopDuration = mView.findViewById(R.id.tv_flight_common_top_duration);
        mTvFlightForwardInfoTopHaveMeal = mView.findViewById(R.id.tv_flight_common_top_have_meal);
        mTvFlightForwardInfoTopDepTime = mView.findViewById(R.id.tv_flight_common_top_dep_time);
        mTvFlightForwardInfoTopDepAirport = mView.findViewById(R.id.tv_flight_common_top_dep_airport);
        mTvFlightForwardInfoTopArrTime = mView.findViewById(R.id.tv_flight_common_top_arr_time);
        mTvFlightForwardInfoTopArrAirport = mView.findViewById(R.id.tv_flight_common_top_arr_airport);
        mTvFlightForwardInfoTicketPrice = mView.findViewById(R.id.tv_flight_common_info_ticket_price);
        mTvFlightForwardInfoInfrastructure = mView.findViewById(R.id.tv_flight_common_info_infrastructure);
        mTvFlightForwardInfoFuel = mView.findViewById(R.id.tv_flight_common_info_fuel);
        mTvFlightStopCity = mView.findViewById(R.id.tv_flight_common_top_pass_city);


        // Forces the bottom dotted line visible and hides the round-voyage information block,
        // whatever visibility the layout gives them.
        mView.findViewById(R.id.view_bottom_dotted_line).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.cl_flight_round_voyage_information).setVisibility(View.GONE);
        mIvForwardInfoClose.setOnClickListener(this);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        // Returns the view built in onCreateDialog instead of inflating another, so this relies on
        // onCreateDialog having run first; otherwise it returns null and onViewCreated is not
        // reached.
        final View mView = this.mView;
        ActivityInfo.endTraceFragment(getClass().getName());
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntentData();
    }

    @SuppressLint("SetTextI18n")
    private void initIntentData() {
        // With no arguments bundle nothing is filled and every view keeps its layout text. With a
        // bundle, both entries must be present, since they and their nested airport, policy and
        // fee objects are read without null checks.
        Bundle arguments = getArguments();
        if (arguments != null) {
            FlightInfo flightInfo = (FlightInfo) arguments.getSerializable("selectFlightInfo");
            CabinInfoVo seatInfo = (CabinInfoVo) arguments.getSerializable("selectSeatInfo");

            // The airline picture is loaded only when its value is non-empty; otherwise the image
            // view keeps what the layout sets.
            if (!TextUtils.isEmpty(flightInfo.airlinePicture)) {
                mIvFlightForwardInfoAirPicture.load(flightInfo.airlinePicture);
            }
            // Airline description and flight number are joined with no separator between them.
            mTvFlightForwardInfoAirNameData.setText(flightInfo.AirLineDescribe + flightInfo.FlightNo);
            // The departure time is parsed only to build a Calendar for
            // TimeUtils.getFormatTimeStr. If it does not match yyyy-MM-dd HH:mm:ss, the
            // ParseException is printed and the date line keeps its layout text, while the lines
            // after the try block still run. In this pattern, positions 0 to 10 hold the date part
            // asked for by getDepTime(0, 10).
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

            // In the yyyy-MM-dd HH:mm:ss pattern, positions 11 to 16 span the HH:mm part, for both
            // departure and arrival.
            mTvFlightForwardInfoTopDepTime.setText(flightInfo.getDepTime(11, 16));
            mTvFlightForwardInfoTopArrTime.setText(flightInfo.getArrTime(11, 16));
            StringBuilder depAirport = new StringBuilder();
            // The airport suffix is appended only when the name lacks it, and the terminal follows
            // a space only when non-null and non-empty. For example, name 双流 with terminal T2
            // gives 双流机场 T2, while 双流机场 with an empty terminal stays 双流机场.
            if (flightInfo.getDepAirportCityInfo().airportName.contains("机场")) {
                depAirport.append(flightInfo.getDepAirportCityInfo().airportName);
            } else {
                depAirport.append(flightInfo.getDepAirportCityInfo().airportName).append("机场");
            }

            if (flightInfo.getDepAirportCityInfo().terminalBuilding != null && !flightInfo.getDepAirportCityInfo().terminalBuilding.isEmpty()) {
                depAirport.append(" ");
                depAirport.append(flightInfo.getDepAirportCityInfo().terminalBuilding);
            }
            mTvFlightForwardInfoTopDepAirport.setText(depAirport.toString());
            // The arrival airport follows the same suffix and terminal rule as the departure
            // airport.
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
            // The cabin class name is written first, and the discount text is appended to the same
            // view below.
            mTvFlightForwardInfoTopHaveMeal.setText(seatInfo.ClassName);

            // ProductDiscount is treated as tenths: 75 gives 75/10 = 7 and 75%10 = 5, so "7.5"
            // plus 折. 100 gives "10.0折", and 5 gives "0.5折". 0 gives "0.0", which is blanked so
            // nothing is appended.
            int discount = seatInfo.getPolicyInfo().ProductDiscount;

            String discountText = discount / 10 + "." + discount % 10 + "";
            if (discountText.equals("0.0")) {
                discountText = "";
            } else {

                discountText += "折";
            }
            mTvFlightForwardInfoTopHaveMeal.append(discountText);


            // The three fare views are made visible here before being filled, whatever their
            // visibility in the layout.
            mTvFlightForwardInfoTicketPrice.setVisibility(View.VISIBLE);
            mTvFlightForwardInfoInfrastructure.setVisibility(View.VISIBLE);

            mTvFlightForwardInfoFuel.setVisibility(View.VISIBLE);

            // The ticket price comes from the cabin's policy, and the construction and fuel fees
            // come from the flight. Each amount goes through String.valueOf and
            // StringUtils.subZeroAndDot before its ¥ label is prefixed.
            mTvFlightForwardInfoTicketPrice.setText("票价¥" + StringUtils.subZeroAndDot(String.valueOf(seatInfo.PolicyInfo.SalePrice)));
            mTvFlightForwardInfoInfrastructure.setText("机建¥" + StringUtils.subZeroAndDot(String.valueOf(flightInfo.BuildFee.doubleValue())));
            mTvFlightForwardInfoFuel.setText("燃油¥" + StringUtils.subZeroAndDot(String.valueOf(flightInfo.FuelFee.doubleValue())));

            // Only the first stop's city is shown. A null list, an empty list or a null first
            // entry leaves the stop text as the layout sets it.
            if (flightInfo.getStopInfoList() != null && flightInfo.getStopInfoList().size() > 0 && flightInfo.getStopInfoList().get(0) != null) {
                mTvFlightStopCity.setText("经停:" + flightInfo.getStopInfoList().get(0).getStopAirportCityInfo().cityName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The click is reported to CrashTrail before it is dispatched; only the close icon id
        // dismisses, and any other id is ignored.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_forward_info_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState){
        // Each start and end trace call brackets only the superclass call. onPause reports before
        // super and onStop reports after it.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onPause(){
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume(){
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart(){
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop(){
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
