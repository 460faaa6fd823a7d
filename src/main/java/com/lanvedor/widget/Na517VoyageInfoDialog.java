/*
 * Shows a themed dialog that summarises one flight leg. The constructor only stores the flight and
 * seat records; onCreate inflates the layout and then initView fills each label from them. Because
 * the views are looked up in initView, it must run after setContentView, and both records must be
 * non-null by then.
 */
package com.lanvedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.SeatInfo;
import com.na517.R;
import com.tools.common.util.StringUtils;

public class Na517VoyageInfoDialog extends Dialog{
    private TextView mTvVoyageFlightNo;
    private TextView mTvVoyageDate;
    private TextView mTvVoyageDepTime;
    private TextView mTvVoyageArrTime;
    private TextView mTvVoyageDepAirport;
    private TextView mTvVoyageArrAirport;
    private TextView mTvVoyageFlightType;
    private FlightInfo mFlightInfo;
    private SeatInfo mSeateInfo;

    public Na517VoyageInfoDialog(Context context, FlightInfo flightInfo, SeatInfo seateInfo) {
        super(context, R.style.ConfirmDialogTheme);
        mFlightInfo = flightInfo;
        mSeateInfo = seateInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.epectravel.epec.trip.R.layout.dialog_voyage_info);
        initView();
    }

    public void initView(){
        mTvVoyageFlightNo = (TextView) findViewById(com.epectravel.epec.trip.R.id.tv_voyage_flight_no);
        mTvVoyageDate = (TextView) findViewById(com.epectravel.epec.trip.R.id.tv_voyage_date);
        mTvVoyageDepTime = (TextView) findViewById(com.epectravel.epec.trip.R.id.tv_voyage_dep_time);
        mTvVoyageArrTime = (TextView) findViewById(com.epectravel.epec.trip.R.id.tv_voyage_arr_time);
        mTvVoyageDepAirport = (TextView) findViewById(com.epectravel.epec.trip.R.id.tv_voyage_dep_airport);
        mTvVoyageArrAirport = (TextView) findViewById(com.epectravel.epec.trip.R.id.tv_voyage_arr_airport);
        mTvVoyageFlightType = (TextView) findViewById(com.epectravel.epec.trip.R.id.tv_voyage_flight_type);
        TextView tvMidCity = (TextView) findViewById(com.epectravel.epec.trip.R.id.tv_mid_city);

            mTvVoyageFlightNo.setText(mFlightInfo.AirLineDescribe + mFlightInfo.FlightNo);

            // 设置日期和星期信息
            String week = StringUtils.getWeek(mFlightInfo.DepDate);
            // DepDate is cut after its first five characters and each hyphen becomes 月, so a value
            // shaped yyyy-MM-dd turns into MM月dd. Then 日, a space and the weekday from
            // StringUtils.getWeek are appended.
            mTvVoyageDate.setText(mFlightInfo.DepDate.substring(5).replaceAll("-", "月") + "日 " + week);

            // Drops the last three characters, so a time shaped HH:mm:ss shows as HH:mm. A value
            // shorter than three characters makes substring throw.
            mTvVoyageDepTime.setText(mFlightInfo.DepTime.substring(0, mFlightInfo.DepTime.length() - 3));
            mTvVoyageArrTime.setText(mFlightInfo.ArrTime.substring(0, mFlightInfo.ArrTime.length() - 3));
            // The airport description and the Jetquay field are joined directly, with no
            // separator.
            mTvVoyageArrAirport.setText(mFlightInfo.DstAirPortDescribe + mFlightInfo.DstJetquay);
            mTvVoyageDepAirport.setText(mFlightInfo.OrgAirPortDescribe + mFlightInfo.OrgJetquay);

            // The stop-over label keeps the visibility the layout gives it unless a stop city is
            // present. Only then is it shown, with 经停 on the line above the city name.
            if (!StringUtils.isEmpty(mFlightInfo.StopCityDescribe)){
                tvMidCity.setVisibility(View.VISIBLE);
                tvMidCity.setText("经停\n" + mFlightInfo.StopCityDescribe);
            }

            // The aircraft size description and the seat class are shown on one line, split by a
            // bar.
            mTvVoyageFlightType.setText(mFlightInfo.AirplaneSizeDescribe + "机型 | " + mSeateInfo.SeatClassDescribe);
    }
}
