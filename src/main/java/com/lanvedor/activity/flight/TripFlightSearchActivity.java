package com.lanvedor.activity.flight;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.epectravel.epec.trip.R;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.request.model.FlightQueryRequest;
import com.lanvedor.model.AccountInfo;
import com.na517.publiccomponent.city.SelectCityActivity;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.util.SPUtils;
import com.tools.common.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 机票查询：单程或往返、出发和到达城市、日期、因公或因私，查询后进入航班列表
 */
public class TripFlightSearchActivity extends BaseActivity implements View.OnClickListener {

    private static final int SELECT_DEP_CITY = 1;
    private static final int SELECT_ARR_CITY = 2;
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private TextView mTvDepCity, mTvArrCity, mTvDepDate, mTvReturnDate;
    private RadioGroup mRgVoyage, mRgTravelType;
    private MiddleWareCity mDepCity, mArrCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_flight_search);
        setTitle("机票");
        mTvDepCity = (TextView) findViewById(R.id.tv_dep_city);
        mTvArrCity = (TextView) findViewById(R.id.tv_arr_city);
        mTvDepDate = (TextView) findViewById(R.id.tv_dep_date);
        mTvReturnDate = (TextView) findViewById(R.id.tv_return_date);
        mRgVoyage = (RadioGroup) findViewById(R.id.rg_voyage);
        mRgTravelType = (RadioGroup) findViewById(R.id.rg_travel_type);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        mTvDepDate.setText(mFormat.format(day.getTime()));
        day.add(Calendar.DAY_OF_MONTH, 2);
        mTvReturnDate.setText(mFormat.format(day.getTime()));
        mRgVoyage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mTvReturnDate.setVisibility(checkedId == R.id.rb_round_trip ? View.VISIBLE : View.GONE);
            }
        });
        mTvDepCity.setOnClickListener(this);
        mTvArrCity.setOnClickListener(this);
        mTvDepDate.setOnClickListener(this);
        mTvReturnDate.setOnClickListener(this);
        findViewById(R.id.btn_search_flight).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_dep_city) {
            SelectCityActivity.entrySelectCity(this, BizType.FLIGHT, SELECT_DEP_CITY);
        } else if (id == R.id.tv_arr_city) {
            SelectCityActivity.entrySelectCity(this, BizType.FLIGHT, SELECT_ARR_CITY);
        } else if (id == R.id.tv_dep_date || id == R.id.tv_return_date) {
            pickDate((TextView) v);
        } else if (id == R.id.btn_search_flight) {
            search();
        }
    }

    private void pickDate(final TextView dateView) {
        Calendar day = Calendar.getInstance();
        try {
            day.setTime(mFormat.parse(dateView.getText().toString()));
        } catch (java.text.ParseException ignored) {
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                dateView.setText(mFormat.format(picked.getTime()));
            }
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void search() {
        if (mDepCity == null || mArrCity == null) {
            ToastUtils.showMessage("请选择出发和到达城市");
            return;
        }
        boolean round = mRgVoyage.getCheckedRadioButtonId() == R.id.rb_round_trip;
        int travelType = mRgTravelType.getCheckedRadioButtonId() == R.id.rb_personal ? 1 : 0;
        new SPUtils(mContext).setValue("BusinessPersonalTag", travelType);
        AccountInfo account = Na517Application.getInstance().getAccountInfo();
        FlightQueryRequest request = new FlightQueryRequest();
        request.CompanyID = account.getCompanyID();
        request.StaffID = account.getStaffID();
        request.TMCID = account.getmTMCNo();
        request.TravelType = travelType;
        request.VoyageType = round ? 2 : 1;
        request.OrgCity = mDepCity.realmGet$code();
        request.DstCity = mArrCity.realmGet$code();
        request.DepDate = mTvDepDate.getText().toString();
        if (round) {
            request.ReturnDate = mTvReturnDate.getText().toString();
        }
        request.PageIndex = "1";
        request.PageSize = "20";
        Intent intent = new Intent(this, TripFlightListActivity.class);
        intent.putExtra("orderRequest", request);
        intent.putExtra("title", mDepCity.realmGet$chineseName() + "-" + mArrCity.realmGet$chineseName());
        intent.putExtra("roundFlag", round ? 1 : 0);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        MiddleWareCity city = (MiddleWareCity) data.getSerializableExtra("cityModel");
        if (requestCode == SELECT_DEP_CITY) {
            mDepCity = city;
            mTvDepCity.setText(city.realmGet$chineseName());
        } else if (requestCode == SELECT_ARR_CITY) {
            mArrCity = city;
            mTvArrCity.setText(city.realmGet$chineseName());
        }
    }
}
