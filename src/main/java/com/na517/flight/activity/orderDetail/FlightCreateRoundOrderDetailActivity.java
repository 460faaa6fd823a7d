/*
 * Round-trip order-detail screen shown after an order is created. Before base creation it
 * registers with AppManager and sets mIsRoundTrip to true. It swaps in a lower summary block that
 * has separate outbound and return text views. Each leg shows a time-and-route line and a fare
 * line, and tapping the block opens a dialog covering both legs.
 */
package com.na517.flight.activity.orderDetail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.na517.cashier.activity.base.AppManager;
import com.na517.flight.R;
import com.na517.flight.activity.base.FlightOrderDetailFromConfirmOrderActivity;
import com.na517.flight.fragment.dialog.RoundTripInformationDialog;
import com.tools.common.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FlightCreateRoundOrderDetailActivity extends FlightOrderDetailFromConfirmOrderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.getAppManager().addActivity(this);
        // Setting this before super.onCreate means the flag is already true while the base class
        // creates the screen.
        mIsRoundTrip = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    public void initTopFlightInfoWidget(View topFlightInfoWidgetView) {
        // initTopFlightInfo writes into the four TextViews assigned below, so it relies on this
        // method having run first.
        findViewById(R.id.flight_information_below).setVisibility(View.VISIBLE);
        findViewById(R.id.flight_information_above).setVisibility(View.GONE);
        //查看行程
        findViewById(R.id.tv_create_order_round_view_trip).setOnClickListener(this);

        // All three views route to this activity's onClick, but only the lower block is matched
        // there; the other two get super.onClick alone.
        findViewById(R.id.flight_information_below).setOnClickListener(this);
        findViewById(R.id.tv_flight_common_info_round_regression_details).setOnClickListener(this);

        //展示去程、返程信息
        mTvCreateOrderForwardInfo = (TextView) findViewById(R.id.tv_create_order_forward_info);
        mTvCreateOrderForwardPriceInfo = (TextView) findViewById(R.id.tv_create_order_forward_price_info);
        mTvCreateOrderRoundInfo = (TextView) findViewById(R.id.tv_create_order_round_info);
        mTvCreateOrderRoundPriceInfo = (TextView) findViewById(R.id.tv_create_order_round_price_info);

    }

    @Override
    public void initIntentData() {
        super.initIntentData();

    }

    @Override
    public void initTopFlightInfo() {
        StringBuilder sbContent = new StringBuilder();
        // A single input parser serves both legs, and departure times must be in yyyy-MM-dd
        // HH:mm:ss form; each is rewritten as month 月 day 日 plus hours and minutes, then two
        // spaces.
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        try {
            Date depDate = sdfInput.parse(mForwardFlightInfo.getDepTime());
            sbContent.append(new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(depDate)).append("  ");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The suffix 机场 is appended only when the name lacks it, so X becomes X机场 while X机场 stays
        // as it is.
        if (mForwardFlightInfo.getDepAirportCityInfo().airportName.contains("机场")) {
            sbContent.append(mForwardFlightInfo.getDepAirportCityInfo().airportName);
        } else {
            sbContent.append(mForwardFlightInfo.getDepAirportCityInfo().airportName).append("机场");
        }

        sbContent.append(" - ");
        if (mForwardFlightInfo.getArrivalsAirportCityInfo().airportName.contains("机场")) {
            sbContent.append(mForwardFlightInfo.getArrivalsAirportCityInfo().airportName);
        } else {
            sbContent.append(mForwardFlightInfo.getArrivalsAirportCityInfo().airportName).append("机场");
        }

        mTvCreateOrderForwardInfo.setText(sbContent.toString());

        //设置价格信息(票价、机建、燃油)
        sbContent.setLength(0);// StringBuilder 清空
        // The fare comes from the seat's PolicyInfo, while the construction and fuel fees come
        // from the flight info. Each value is String.valueOf of a double, so a fare of 1200.0
        // gives "1200.0" before StringUtils.subZeroAndDot is applied. Each value ends with three
        // spaces, the last one included.
        sbContent.append("票价\u00A5").append(StringUtils.subZeroAndDot(String.valueOf(mForwardSeatInfo.PolicyInfo.SalePrice))).append("   ");
        sbContent.append("机建\u00A5").append(StringUtils.subZeroAndDot(String.valueOf(mForwardFlightInfo.BuildFee.doubleValue()))).append("   ");
        sbContent.append("燃油\u00A5").append(StringUtils.subZeroAndDot(String.valueOf(mForwardFlightInfo.FuelFee.doubleValue()))).append("   ");
        mTvCreateOrderForwardPriceInfo.setText(sbContent.toString());

        sbContent.setLength(0);// StringBuilder 清空
        try {
            // The return leg repeats the outbound steps, with mReboundFlightInfo and, for the
            // fare, mRoundSeatInfo.
            Date depDate = sdfInput.parse(mReboundFlightInfo.getDepTime());
            sbContent.append(new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(depDate)).append("  ");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (mReboundFlightInfo.getDepAirportCityInfo().airportName.contains("机场")) {
            sbContent.append(mReboundFlightInfo.getDepAirportCityInfo().airportName);
        } else {
            sbContent.append(mReboundFlightInfo.getDepAirportCityInfo().airportName).append("机场");
        }

        sbContent.append(" - ");

        if (mReboundFlightInfo.getArrivalsAirportCityInfo().airportName.contains("机场")) {
            sbContent.append(mReboundFlightInfo.getArrivalsAirportCityInfo().airportName);
        } else {
            sbContent.append(mReboundFlightInfo.getArrivalsAirportCityInfo().airportName).append("机场");
        }

        mTvCreateOrderRoundInfo.setText(sbContent.toString());

        //设置价格信息(票价、机建、燃油)
        sbContent.setLength(0);// StringBuilder 清空
        sbContent.append("票价\u00A5").append(StringUtils.subZeroAndDot(String.valueOf(mRoundSeatInfo.PolicyInfo.SalePrice))).append("   ");
        sbContent.append("机建\u00A5").append(StringUtils.subZeroAndDot(String.valueOf(mReboundFlightInfo.BuildFee.doubleValue()))).append("   ");
        sbContent.append("燃油\u00A5").append(StringUtils.subZeroAndDot(String.valueOf(mReboundFlightInfo.FuelFee.doubleValue()))).append("   ");
        mTvCreateOrderRoundPriceInfo.setText(sbContent.toString());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // super.onClick runs first for every view; the dialog gets both legs' flight and seat
        // info.
        if (id == R.id.flight_information_below) {
            RoundTripInformationDialog fragment = RoundTripInformationDialog.newInstance(mForwardFlightInfo, mForwardSeatInfo, mReboundFlightInfo, mRoundSeatInfo);
            fragment.show(getSupportFragmentManager(), "RoundTripInformationDialog");
        }
    }
}
