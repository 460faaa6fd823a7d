/*
 * Flight search form. City pickers and calendars return their choices through onActivityResult
 * into four fields: departure city, arrival city, departure date and return date. search checks
 * the cities, builds a FlightQueryRequest from those fields, the current account and the saved
 * business/private choice, then opens TripFlightListActivity. The business/private choice in the
 * title bar is saved as "BusinessPersonalTag" when it changes and read again when searching, so it
 * carries over between visits.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.epectravel.epec.trip.R;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.request.model.FlightQueryRequest;
import com.lanvedor.calendar.CalendarActivity;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.EnterCalendarParam;
import com.na517.publiccomponent.city.SelectCityActivity;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.util.SPUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import support.widget.custom.TitleTravelTypeButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * 机票查询：因公/因私（标题栏，存于 "BusinessPersonalTag"），单程或往返，出发、到达城市与日期；
 * 查询时把请求("orderRequest")、标题("title" 出发-到达)和 roundFlag（0 单程，1 往返选去程）交给航班列表
 */
public class TripFlightSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the city picker. onActivityResult uses them to tell a departure pick from
     * an arrival pick.
     */
    private static final int SELECT_DEP_CITY = 1;
    private static final int SELECT_ARR_CITY = 2;

    private SPUtils mSpUtils;
    private TextView mTvDepCity, mTvArrCity, mTvDepDate, mTvReturnDate;
    private RadioGroup mRgVoyage;
    private MiddleWareCity mDepCity, mArrCity;
    private EnterCalendarParam mDepDate, mReturnDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_flight_search);
        mSpUtils = new SPUtils(mContext);
        showLocationSelectorBar(new ArrayList<>(Arrays.asList("因公", "因私")));
        // Restores the saved choice: 0 selects the left entry, 因公, and 1 selects 因私.
        setSelectionBarIndex(mSpUtils.getValue("BusinessPersonalTag", 0));
        setRadioClick(new TitleTravelTypeButton.OnCheckChangedListener() {
            @Override
            public void checkChanged(RadioButton radioButton, boolean isLeft) {
                mSpUtils.setValue("BusinessPersonalTag", isLeft ? 0 : 1);
            }
        });
        mTvDepCity = (TextView) findViewById(R.id.tv_dep_city);
        mTvArrCity = (TextView) findViewById(R.id.tv_arr_city);
        mTvDepDate = (TextView) findViewById(R.id.tv_dep_date);
        mTvReturnDate = (TextView) findViewById(R.id.tv_return_date);
        mRgVoyage = (RadioGroup) findViewById(R.id.rg_voyage);
        mRgVoyage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The return date is shown only for a round trip. Its value is kept while hidden,
                // but search ignores it for one-way trips.
                mTvReturnDate.setVisibility(checkedId == R.id.rb_round_trip ? View.VISIBLE : View.GONE);
            }
        });
        // Default dates are tomorrow and three days from today. Calendar.add rolls into the next
        // month, so day 30 of a 31-day month gives day 31 and day 2 of the next month.
        mDepDate = day(1);
        mReturnDate = day(3);
        showDates();
        mTvDepCity.setOnClickListener(this);
        mTvArrCity.setOnClickListener(this);
        mTvDepDate.setOnClickListener(this);
        mTvReturnDate.setOnClickListener(this);
        findViewById(R.id.iv_exchange_city).setOnClickListener(this);
        findViewById(R.id.btn_search_flight).setOnClickListener(this);
    }

    private static EnterCalendarParam day(int fromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, fromToday);
        EnterCalendarParam param = new EnterCalendarParam();
        param.year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to store the months as 1 to 12.
        param.month = calendar.get(Calendar.MONTH) + 1;
        param.day = calendar.get(Calendar.DAY_OF_MONTH);
        return param;
    }

    private static String text(EnterCalendarParam date) {
        return TimeUtils.getFormatDate(date.year, date.month, date.day);
    }

    private void showDates() {
        mTvDepDate.setText(text(mDepDate));
        mTvReturnDate.setText(text(mReturnDate));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_dep_city) {
            SelectCityActivity.entrySelectCity(this, BizType.FLIGHT, SELECT_DEP_CITY);
        } else if (id == R.id.tv_arr_city) {
            SelectCityActivity.entrySelectCity(this, BizType.FLIGHT, SELECT_ARR_CITY);
        } else if (id == R.id.iv_exchange_city) {
            // The old departure city is kept before it is overwritten. Null cities swap too, which
            // clears the text of the side that had nothing chosen.
            MiddleWareCity dep = mDepCity;
            showCity(mArrCity, true);
            showCity(dep, false);
        } else if (id == R.id.tv_dep_date) {
            CalendarActivity.EnterCalendarAct(this, mDepDate, null, CalendarActivity.CALENDAR_FLIGHT_SEARCHE_REQUEST);
        } else if (id == R.id.tv_return_date) {
            // The departure date is passed as the second argument when opening the return
            // calendar. Returned return dates are not checked again in onActivityResult.
            CalendarActivity.EnterCalendarAct(this, mReturnDate, mDepDate, CalendarActivity.CALENDAR_FLIGHT_BACK_SEARCHE_REQUEST);
        } else if (id == R.id.btn_search_flight) {
            search();
        }
    }

    private void showCity(MiddleWareCity city, boolean departure) {
        if (departure) {
            mDepCity = city;
        } else {
            mArrCity = city;
        }
        TextView view = departure ? mTvDepCity : mTvArrCity;
        view.setText(city == null ? "" : city.realmGet$chineseName());
    }

    private void search() {
        // Both cities have to be chosen, and they are compared by code. Picking the same city on
        // both sides is rejected even if it was chosen twice from the picker.
        if (mDepCity == null || mArrCity == null) {
            ToastUtils.showMessage("请选择出发和到达城市");
            return;
        }
        if (mDepCity.realmGet$code().equals(mArrCity.realmGet$code())) {
            ToastUtils.showMessage("出发城市与到达城市不能相同");
            return;
        }
        boolean round = mRgVoyage.getCheckedRadioButtonId() == R.id.rb_round_trip;
        AccountInfo account = Na517Application.getInstance().getAccountInfo();
        FlightQueryRequest request = new FlightQueryRequest();
        request.CompanyID = account.getCompanyID();
        request.StaffID = account.getStaffID();
        request.TMCID = account.getmTMCNo();
        // TravelType comes from the saved title-bar choice: 0 for 因公, 1 for 因私.
        request.TravelType = mSpUtils.getValue("BusinessPersonalTag", 0);
        // VoyageType is 2 for a round trip and 1 for one-way. A one-way search sends a null
        // ReturnDate.
        request.VoyageType = round ? 2 : 1;
        request.OrgCity = mDepCity.realmGet$code();
        request.DstCity = mArrCity.realmGet$code();
        request.DepDate = text(mDepDate);
        request.ReturnDate = round ? text(mReturnDate) : null;
        // Always asks for the first page of 20 results.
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
        // A cancelled picker, or one that returns no data, leaves the previous choice in place.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == SELECT_DEP_CITY || requestCode == SELECT_ARR_CITY) {
            // The same cast serves both city codes. The requestCode decides which side gets the
            // city.
            showCity((MiddleWareCity) data.getSerializableExtra("cityModel"), requestCode == SELECT_DEP_CITY);
        } else if (requestCode == CalendarActivity.CALENDAR_FLIGHT_SEARCHE_REQUEST) {
            mDepDate = (EnterCalendarParam) data.getSerializableExtra(CalendarActivity.CALENDAR_RETURE_PARAM);
            // 返程不早于去程
            if (TimeUtils.getStringToLong(text(mReturnDate)) < TimeUtils.getStringToLong(text(mDepDate))) {
                mReturnDate = mDepDate;
            }
            showDates();
        } else if (requestCode == CalendarActivity.CALENDAR_FLIGHT_BACK_SEARCHE_REQUEST) {
            mReturnDate = (EnterCalendarParam) data.getSerializableExtra(CalendarActivity.CALENDAR_RETURE_PARAM);
            showDates();
        }
    }
}
