/*
 * Lists replacement flights for the first voyage of a ticket-change request. The
 * RApplyEndorseModel from the intent supplies the route, old flight data and user numbers.
 * mCurrentCalendar holds the searched date: it starts at the model's calendar parameter and moves
 * with the previous/next-day buttons or with a calendar screen answered on request code 2005. Each
 * date change updates the label and calls getFlightLists, which clears the shared mFlightLists,
 * queries QueryChangeFlight and refills the list. Tapping a row writes the chosen flight, the
 * whole list and the calendar into the model and forwards it to the cabin-selection screen.
 */
package com.na517.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.common.calendar.CalendarActivity;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.req.REndorseFlightListReq;
import com.na517.flight.data.res.REndorseFlightListRes;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.share.model.RApplyEndorseModel;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.lanvedor.utils.CalendarUtil;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ImageView;

import java.util.ArrayList;
import java.util.Calendar;

@Instrumented
public class REndorseFlightListActivity extends TitleBarActivity implements View.OnClickListener {

    private TextView mPreDayTv;
    private TextView mNextDayTv;
    private TextView mSelectDateTv;
    private ListView mFlightListView;

    /**
     * This model is read for the route and user data, then filled with the chosen flight before it
     * is passed on.
     */
    private RApplyEndorseModel mApplyEndorse;

    /**
     * One list instance backs the adapter for the screen's lifetime; it is cleared and refilled in
     * place, and it is also set on the model when a row is tapped.
     */
    private ArrayList<REndorseFlightListRes> mFlightLists;

    private BaseListAdapter<REndorseFlightListRes> mFlightAdapter;

    /**
     * Only year, month and day are ever set, so the hour, minute and second stay at the moment
     * onCreate ran.
     */
    private Calendar mCurrentCalendar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rendorse_flight_list);

        mFlightLists = new ArrayList<>();

        mFlightListView = (ListView) findViewById(R.id.lv_flight_list);
        mPreDayTv = (TextView) findViewById(R.id.tv_flight_pre_day);
        mNextDayTv = (TextView) findViewById(R.id.tv_flight_next_day);
        mSelectDateTv = (TextView) findViewById(R.id.tv_flight_select_date_tv);

        //获取申请改签的model
        mApplyEndorse = (RApplyEndorseModel) getIntent().getSerializableExtra("ApplyEndorseModel");
        // The title and every query read element 0 of VoyagesLists, so the request must hold at
        // least one voyage.
        setTitle("改签航班：" + mApplyEndorse.applyEndorseReq.VoyagesLists.get(0).deptcitych + "-" +
                mApplyEndorse.applyEndorseReq.VoyagesLists.get(0).arrcitych);
        mCurrentCalendar = Calendar.getInstance();
        //设置旧航段的起始日期
        mCurrentCalendar.set(Calendar.YEAR, mApplyEndorse.enterCalendarParam.year);
        // Calendar.MONTH is zero-based, so a parameter month of 3 becomes 2.
        mCurrentCalendar.set(Calendar.MONTH, mApplyEndorse.enterCalendarParam.month - 1);
        mCurrentCalendar.set(Calendar.DAY_OF_MONTH, mApplyEndorse.enterCalendarParam.day);
        mSelectDateTv.setText(TimeUtils.getFormatTimeStr(mCurrentCalendar.getTimeInMillis(), "MM月dd日") + "  " +
                TimeUtils.getFormatTimeStr(mCurrentCalendar));

        mFlightAdapter = new BaseListAdapter<REndorseFlightListRes>(mContext, mFlightLists, R.layout.item_rendorse_flight_list) {
            @Override
            public void getView(BaseViewHolder holder, REndorseFlightListRes rEndorseFlightListRes) {

                holder.setText(R.id.tv_start_time, TimeUtils.getFormatTimeStr(rEndorseFlightListRes.TakeOffTime, "HH:mm"));
                holder.setText(R.id.tv_end_time, TimeUtils.getFormatTimeStr(rEndorseFlightListRes.ArriveTime, "HH:mm"));
                // A null terminal adds nothing, so the row reads just the airport name followed by
                // "机场".
                holder.setText(R.id.tv_start_ariport, rEndorseFlightListRes.FromAirportCH + "机场"
                                + (rEndorseFlightListRes.TakeOffTerminal == null ? "" : rEndorseFlightListRes.TakeOffTerminal)
                );
                holder.setText(R.id.tv_end_airport, rEndorseFlightListRes.ArrAirportCH + "机场"
                                + (rEndorseFlightListRes.ArriveTerminal == null ? "" : rEndorseFlightListRes.ArriveTerminal)
                );
                holder.setText(R.id.tv_price, "￥" + rEndorseFlightListRes.HighPrice);
                // Discount is divided by 100.0, so a value of 850 shows the cabin message followed
                // by "8.5折".
                holder.setText(R.id.tv_discount, rEndorseFlightListRes.NewCabinMsg + rEndorseFlightListRes.Discount / 100.0 + "折");

                TextView carrier = (TextView) holder.getView(R.id.tv_flight_carrier);
                Na517ImageView mAirlinePicture = (Na517ImageView) holder.getView(R.id.niv_rendorse_airline_picture);

                // Visibility is set in both branches so that a row never keeps the picture state
                // from an earlier binding.
                if (!TextUtils.isEmpty(rEndorseFlightListRes.airlinePicture)) {
                    mAirlinePicture.setVisibility(View.VISIBLE);
                    Na517ImageLoader.load(mAirlinePicture, rEndorseFlightListRes.airlinePicture);
                } else {
                    mAirlinePicture.setVisibility(View.GONE);
                }

                carrier.setText(rEndorseFlightListRes.CarrierCH + rEndorseFlightListRes.FlightNo
                        + "  |  " + rEndorseFlightListRes.PlaneStyle + "(" + rEndorseFlightListRes.AirplaneSize + ")");
                // The stop marker is cleared for non-stop flights for the same reason.
                if (rEndorseFlightListRes.StopOver) {
                    holder.setText(R.id.tv_stop, "停");
                } else {
                    holder.setText(R.id.tv_stop, "");
                }
            }
        };

        mFlightListView.setAdapter(mFlightAdapter);

        initEvent();
        getFlightLists();
    }

    /**
     * 获取航班信息
     */
    private void getFlightLists() {
        // Old results are dropped before each query so that a date change does not append to them.
        // The adapter is notified of the cleared list right away.
        mFlightLists.clear();
        mFlightAdapter.notifyDataSetChanged();
        REndorseFlightListReq reqParam = new REndorseFlightListReq();
        VoyageInfoNewBo voyageInfo = mApplyEndorse.applyEndorseReq.VoyagesLists.get(0);
        //旧航段信息
        reqParam.FromCity = voyageInfo.deptcity;
        reqParam.ToCity = voyageInfo.arrcity;
        // The old flight is packed as carrier|cabin^discount^orderid^1. For example, carrier XX,
        // cabin Y, discount 85 and order 9 give "XX|Y^85^9^1".
        reqParam.OldData = voyageInfo.carrier + "|" + voyageInfo.cabin + "^" + voyageInfo.discount + "^" + voyageInfo.orderid + "^1";
        reqParam.CorpNo = mApplyEndorse.applyEndorseReq.ApplyUserInfo.corpNo;
        reqParam.ReasonId = mApplyEndorse.applyEndorseReq.ApplyArg.ReasonId;
        reqParam.TMCNo = mApplyEndorse.applyEndorseReq.ApplyUserInfo.tMCNo;
        reqParam.UserNo = mApplyEndorse.applyEndorseReq.ApplyUserInfo.userNo;
        // Because of the time kept in mCurrentCalendar, this sends the chosen date with the time
        // of day when the screen opened, e.g. "2020-05-03 14:22:07".
        reqParam.TakeOffDate = TimeUtils.getFormatTimeStr(mCurrentCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");

        // The dialog is dismissed in both onSuccess and onError, so every request closes it.
        showLoadingDialog();
        NetWorkUtils.start(mContext, UrlFlightPath.getOldFlightRootPath(), "QueryChangeFlight",
                reqParam, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // An empty response only closes the dialog, and the list stays cleared.
                        // Otherwise each element of the "Result" array is parsed again into a
                        // flight row.
                        if (!StringUtils.isEmpty(result)) {
                            JSONArray arrays = JSON.parseObject(result).getJSONArray("Result");
                            int length = arrays.size();
                            for (int i = 0; i < length; i++) {
                                mFlightLists.add(JSON.parseObject(arrays.getString(i), REndorseFlightListRes.class));
                            }
                            mFlightAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // On error the cleared list stays empty.
                        ToastUtils.showMessage(error.getMessage());
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 设置事件监听
     */
    private void initEvent() {
        mPreDayTv.setOnClickListener(this);
        mNextDayTv.setOnClickListener(this);
        mSelectDateTv.setOnClickListener(this);
        //航班列表的点击事件
        mFlightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, REndorseFlightListActivity.class);
                // The position indexes mFlightLists directly because the adapter shows that list
                // in the same order.
                mApplyEndorse.endorseFlightListRes = mFlightLists.get(position);
                mApplyEndorse.endorseFlightList = mFlightLists;
                mApplyEndorse.StartCalendar = mCurrentCalendar;
                Bundle bundle = new Bundle();
                bundle.putSerializable("ApplyEndorseModel", mApplyEndorse);
                //将历史订单的orderState跟orderType传给下个界面
                bundle.putInt("orderState", getIntent().getIntExtra("orderState", 1));
                bundle.putInt("orderType", getIntent().getIntExtra("orderType", 1));
                IntentUtils.startActivity(mContext, REndorseFlightSelectCabinActivity.class, bundle);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so backing out of the calendar leaves the date and list
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2005:
                    // The calendar screen returns its pick as "ReturnDate", converted with the
                    // same month minus one as in onCreate.
                    EnterCalendarParam mReturnDateParam = (EnterCalendarParam) data.getSerializableExtra("ReturnDate");
                    mCurrentCalendar.set(Calendar.YEAR, mReturnDateParam.year);
                    mCurrentCalendar.set(Calendar.MONTH, mReturnDateParam.month - 1);
                    mCurrentCalendar.set(Calendar.DAY_OF_MONTH, mReturnDateParam.day);
                    mSelectDateTv.setText(TimeUtils.getFormatTimeStr(mCurrentCalendar.getTimeInMillis(), "MM月dd日") + "  " +
                            TimeUtils.getFormatTimeStr(mCurrentCalendar));
                    getFlightLists();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, REndorseFlightListActivity.class);
        int id = v.getId();
        if (id == R.id.tv_flight_pre_day) {
            // The step back is applied first and then compared with
            // CalendarUtil.inTheSmallHoursOfDate(null). If it falls before that, the +1 below
            // undoes it, so the date stays the same and no query is sent.
            mCurrentCalendar.add(Calendar.DAY_OF_MONTH, -1);
            if (!mCurrentCalendar.getTime().before(CalendarUtil.inTheSmallHoursOfDate(null))) {
                mSelectDateTv.setText(TimeUtils.getFormatTimeStr(mCurrentCalendar.getTimeInMillis(), "MM月dd日") + "  " +
                        TimeUtils.getFormatTimeStr(mCurrentCalendar));
                getFlightLists();
            } else {
                mCurrentCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        } else if (id == R.id.tv_flight_next_day) {
            // Moving forward has no upper limit; every press changes the label and queries again.
            mCurrentCalendar.add(Calendar.DAY_OF_MONTH, 1);
            mSelectDateTv.setText(TimeUtils.getFormatTimeStr(mCurrentCalendar.getTimeInMillis(), "MM月dd日") + "  " +
                    TimeUtils.getFormatTimeStr(mCurrentCalendar));
            getFlightLists();
        } else if (id == R.id.tv_flight_select_date_tv) {
            // Request code 2005 is the one onActivityResult matches to read the chosen date.
            CalendarActivity.EnterCalendarAct(this, null, null, 2005);
        }
    }
}
