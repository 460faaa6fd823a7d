/*
 * Lists replacement flights for a ticket-change request on a chosen date. It reads an
 * RApplyEndorseModel from the intent, seeds mCurrentCalendar from its enterCalendarParam, and
 * queries the "QueryChangeFlight" service for the first voyage. The results fill mFlightLists,
 * which the adapter renders. Previous-day and next-day buttons and the calendar page (request code
 * 2005) move mCurrentCalendar and query again. A move to the previous day is refused when it lands
 * before the bound from CalendarUtil. Tapping a flight writes the flight, the whole list and the
 * calendar back into the model and forwards it to cabin selection.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.FlightBaseActivity;
import com.lanvedor.business.request.model.REndorseFlightListReq;
import com.lanvedor.business.response.model.REndorseFlightListRes;
import com.lanvedor.business.response.model.VoyageInfoBo;
import com.lanvedor.calendar.CalendarActivity;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.model.EnterCalendarParam;
import com.lanvedor.model.RApplyEndorseModel;
import com.epectravel.epec.trip.R;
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

/**
 * 申请改签中的航班列表，按照日期搜索
 */
@Instrumented
public class REndorseFlightListActivity extends FlightBaseActivity implements View.OnClickListener {

    private TextView mPreDayTv;
    private TextView mNextDayTv;
    private TextView mSelectDateTv;
    private ListView mFlightListView;

    /**
     * This list is shared with mFlightAdapter and is only cleared and refilled in place, so the
     * adapter keeps seeing the same object.
     */
    private ArrayList<REndorseFlightListRes> mFlightLists;
    private BaseListAdapter<REndorseFlightListRes> mFlightAdapter;
    /**
     * This holds the day being searched. All three date controls change it in place, and it is
     * handed to the next page inside mApplyEndorse.
     */
    private Calendar mCurrentCalendar;
    private RApplyEndorseModel mApplyEndorse; // 跳到下一个页面的数据
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		final String activityTraceBoolean = getClass().getName();
		ActivityInfo.startTraceActivity(activityTraceBoolean);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rendorse_flight_list);
		mFlightLists = new ArrayList<REndorseFlightListRes>();
		
		mFlightListView = (ListView) findViewById(R.id.lv_flight_list);
		mPreDayTv = (TextView) findViewById(R.id.tv_flight_pre_day);
		mNextDayTv = (TextView) findViewById(R.id.tv_flight_next_day);
		mSelectDateTv = (TextView) findViewById(R.id.tv_flight_select_date_tv);
		
		mApplyEndorse = (RApplyEndorseModel) getIntent().getSerializableExtra("ApplyEndorseModel"); 
		// VoyagesLists must hold at least one entry. Both the title here and the request in
		// getFlightLists read index 0.
		setTitle("改签航班：" + mApplyEndorse.applyEndorseReq.VoyagesLists.get(0).deptcitych + "-"+ mApplyEndorse.applyEndorseReq.VoyagesLists.get(0).arrcitych);
		mCurrentCalendar = Calendar.getInstance();
		// Only the date fields are set, so the time of day stays as Calendar.getInstance() left
		// it.
		mCurrentCalendar.set(Calendar.YEAR, mApplyEndorse.enterCalendarParam.year);// 构建当前日期
		// enterCalendarParam.month is 1-based while Calendar.MONTH is 0-based. For example, a
		// month of 3 becomes 2, which is March.
		mCurrentCalendar.set(Calendar.MONTH, mApplyEndorse.enterCalendarParam.month -1);
		mCurrentCalendar.set(Calendar.DAY_OF_MONTH, mApplyEndorse.enterCalendarParam.day);
		
		// 选择日期
		mSelectDateTv.setText(TimeUtils.getFormatTimeStr(mCurrentCalendar.getTimeInMillis(), "MM月dd日") + "  "
				+ TimeUtils.getFormatTimeStr(mCurrentCalendar));
		
		// The adapter wraps mFlightLists. getFlightLists notifies it, so it must exist before
		// getFlightLists first runs.
		mFlightAdapter = new BaseListAdapter<REndorseFlightListRes>(mContext, mFlightLists, R.layout.item_rendorse_flight_list) {

			@Override
			public void getView(BaseViewHolder holder, REndorseFlightListRes rEndorseFlightListRes) {
				
				
				holder.setText(R.id.tv_start_time, TimeUtils.getFormatTimeStr(rEndorseFlightListRes.TakeOffTime, "HH:mm"));
				holder.setText(R.id.tv_end_time, TimeUtils.getFormatTimeStr(rEndorseFlightListRes.ArriveTime, "HH:mm"));
				// 出发机场
				holder.setText(R.id.tv_start_ariport, rEndorseFlightListRes.FromAirportCH + "机场" + (rEndorseFlightListRes.TakeOffTerminal == null ? "" : rEndorseFlightListRes.TakeOffTerminal));
				// 到达机场
				holder.setText(R.id.tv_end_airport, rEndorseFlightListRes.ArrAirportCH + "机场" + (rEndorseFlightListRes.ArriveTerminal == null ? "" : rEndorseFlightListRes.ArriveTerminal));
				// 价格
				holder.setText(R.id.tv_price, "￥" + rEndorseFlightListRes.HighPrice);
				// 折扣
				holder.setText(R.id.tv_discount, rEndorseFlightListRes.NewCabinMsg + (double) rEndorseFlightListRes.Discount /100 + "折");
				
				 // 航空公司图标
                TextView carrier = holder.getView(R.id.tv_flight_carrier);
                Na517ImageView mAirlinePicture = holder.getView(R.id.niv_rendorse_airline_picture);
                if (!TextUtils.isEmpty(rEndorseFlightListRes.airlinePicture)) { //有图片就解析否则隐藏imageView
                    mAirlinePicture.setVisibility(View.VISIBLE);
                    Na517ImageLoader.load(mAirlinePicture, rEndorseFlightListRes.airlinePicture);
                } else {
                    mAirlinePicture.setVisibility(View.GONE);
                }
                // The line joins carrier, flight number, "  |  ", plane style and the size in
                // brackets, for example CarrierCH+FlightNo+"  |  "+PlaneStyle+"(AirplaneSize)".
                carrier.setText(rEndorseFlightListRes.CarrierCH + rEndorseFlightListRes.FlightNo + "  |  "
                        + rEndorseFlightListRes.PlaneStyle + "(" + rEndorseFlightListRes.AirplaneSize + ")");

                if (rEndorseFlightListRes.StopOver) { // 判断是否是经停航班
                    holder.setText(R.id.tv_stop, "停"); // 经停航班显示“停”
                } else {
                    holder.setText(R.id.tv_stop, ""); // 不是经停航班不显示
                }
			}
		};
		
		mFlightListView.setAdapter(mFlightAdapter);
		initEvent();
		// initEvent wires the listeners before the first query starts.
		getFlightLists();
		
		ActivityInfo.endTraceActivity(activityTraceBoolean);
	}

	/**
	 * 加载航班列表
	 */
	private void getFlightLists() {
		
		// The list is cleared before each request so results from two dates never mix. The adapter
		// is notified of the cleared list right away.
		mFlightLists.clear();
		mFlightAdapter.notifyDataSetChanged();
		
		REndorseFlightListReq mReqParam = new REndorseFlightListReq();
		// Only the first voyage is searched, even if VoyagesLists holds more.
		VoyageInfoBo mVoyageInfoBo = mApplyEndorse.applyEndorseReq.VoyagesLists.get(0);
		
		mReqParam.FromCity = mVoyageInfoBo.deptcity;
		mReqParam.ToCity = mVoyageInfoBo.arrcity;
		// OldData packs the old booking as carrier|cabin^discount^orderid^1. For example, carrier
		// CA, cabin Y, discount 100 and order 123 give "CA|Y^100^123^1".
		mReqParam.OldData = mVoyageInfoBo.carrier +"|"+ mVoyageInfoBo.cabin+"^"+mVoyageInfoBo.discount+"^"+mVoyageInfoBo.orderid+"^1";
		mReqParam.CorpNo = mApplyEndorse.applyEndorseReq.ApplyUserInfo.corpNo;
		mReqParam.ReasonId = mApplyEndorse.applyEndorseReq.ApplyArg.ReasonId;
		mReqParam.TMCNo = mApplyEndorse.applyEndorseReq.ApplyUserInfo.tMCNo;
		mReqParam.UserNo = mApplyEndorse.applyEndorseReq.ApplyUserInfo.userNo;
		// The date is sent with a time part. That time comes from mCurrentCalendar, which keeps
		// the clock time it was created with.
		mReqParam.TakeOffDate = TimeUtils.getFormatTimeStr(mCurrentCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss");

		// The dialog is dismissed in both onSuccess and onError. onLoading does nothing.
		showLoadingDialog();
		NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, "QueryChangeFlight", mReqParam, new ResponseCallback() {

					@Override
					public void onLoading() {
					}

					@Override
					public void onSuccess(String json) {
						REndorseFlightListActivity.this.dismissLoadingDialog();
						// An empty body leaves the list as cleared, so the page shows no flights.
						// Each element of "Result" is read back as a string and parsed into
						// REndorseFlightListRes.
						if (!StringUtils.isEmpty(json)) {
							JSONArray mFlightArrays = JSON.parseObject(json).getJSONArray("Result");
							int length = mFlightArrays.size();
							for (int i = 0; i < length; i++) {
								mFlightLists.add(JSON.parseObject(mFlightArrays.getString(i), REndorseFlightListRes.class));
                            }
							
							// The adapter is refreshed once, after all rows have been added.
							mFlightAdapter.notifyDataSetChanged();// 刷新适配器
						}
					}

					@Override
					public void onError(ErrorInfo errorInfo) {
						// After an error, the list stays empty because it was cleared before the
						// request.
						ToastUtils.showMessage(errorInfo.getMessage());
						REndorseFlightListActivity.this.dismissLoadingDialog();
					}
				});
	}

	private void initEvent() {

		mPreDayTv.setOnClickListener(this);
		mNextDayTv.setOnClickListener(this);
		mSelectDateTv.setOnClickListener(this);

		mFlightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 关于无线探针的实现
				CrashTrail.getInstance().onItemClickEnter(view, position, REndorseFlightListActivity.class);
				//// 普通控件点击事件 ////
				mApplyEndorse.endorseFlightListRes = mFlightLists.get(position);
				mApplyEndorse.endorseFlightList = mFlightLists;
				mApplyEndorse.StartCalendar = mCurrentCalendar;

				Bundle bundle = new Bundle();
				bundle.putSerializable("ApplyEndorseModel", mApplyEndorse);
				// orderState and orderType are passed through from this activity's intent, with 1
				// as the fallback when they are absent.
				bundle.putInt("orderState", getIntent().getIntExtra("orderState", 1));
				bundle.putInt("orderType", getIntent().getIntExtra("orderType", 1));
				IntentUtils.startActivity(mContext, REndorseFlightSelectCabinActivity.class, bundle); // 跳转到舱位选择
			}
		});// 航班列表点击
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled calendar leaves the date and list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) { //// 选择日历返回 更改日期
                // 2005 is the request code that the calendar button passes to
                // CalendarActivity.EnterCalendarAct.
                case 2005:
                    EnterCalendarParam param = (EnterCalendarParam) data.getSerializableExtra("ReturnDate");
                    mCurrentCalendar.set(Calendar.YEAR, param.year);// 构建当前日期
                    // Here too, the 1-based month from the calendar page is turned into Calendar's
                    // 0-based month.
                    mCurrentCalendar.set(Calendar.MONTH, param.month -1);
                    mCurrentCalendar.set(Calendar.DAY_OF_MONTH, param.day);
                    mSelectDateTv.setText(TimeUtils.getFormatTimeStr(mCurrentCalendar.getTimeInMillis(), "MM月dd日") + "  "
                            + TimeUtils.getFormatTimeStr(mCurrentCalendar));
                    getFlightLists();
                    break;

                default:
                    break;
            }
        }
    }

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.tv_flight_next_day:
			// Calendar.add rolls over month and year. For example, adding a day to 31 January
			// gives 1 February.
			mCurrentCalendar.add(Calendar.DAY_OF_MONTH, 1);
			mSelectDateTv.setText(TimeUtils.getFormatTimeStr(mCurrentCalendar.getTimeInMillis(), "MM月dd日") + "  "
					+ TimeUtils.getFormatTimeStr(mCurrentCalendar));
			getFlightLists();
			break;

		case R.id.tv_flight_pre_day:
			mCurrentCalendar.add(Calendar.DAY_OF_MONTH, -1);
			// The step back is applied first and then tested against the bound from
			// CalendarUtil.inTheSmallHoursOfDate(null).
			if (!mCurrentCalendar.getTime().before(CalendarUtil.inTheSmallHoursOfDate(null))) {
				mSelectDateTv.setText(TimeUtils.getFormatTimeStr(mCurrentCalendar.getTimeInMillis(), "MM月dd日") + "  "
						+ TimeUtils.getFormatTimeStr(mCurrentCalendar));
				getFlightLists();
			} else {
				// Adding the day back undoes the step, so the label, the list and mCurrentCalendar
				// all stay on the previous date and no query is made.
				mCurrentCalendar.add(Calendar.DAY_OF_MONTH, 1);
				return;
			}
			break;

		case R.id.tv_flight_select_date_tv:// 日历页
			// No extra arguments are passed. The chosen date comes back in onActivityResult under
			// request code 2005.
			CalendarActivity.EnterCalendarAct(REndorseFlightListActivity.this, null, null, 2005);
			break;

		default:
			break;
		}
	}

	@Override
	public void finish() {
		// The finish trace is recorded after super.finish, matching the sibling screens.
		super.finish();
		final String activityEndTracer = getClass().getName();
		ActivityInfo.finishActivity(activityEndTracer);
	}

	@Override
	public void onPause() {
		final String activityPasueTracer = getClass().getName();
		ActivityInfo.pauseActivity(activityPasueTracer);
		super.onPause();
	}

	@Override
	public void onResume() {
		final String activityReusmeTrameTracer = getClass().getName();
		ActivityInfo.resumeActivity(activityReusmeTrameTracer, activityReusmeTrameTracer);
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		// The start trace is keyed by the simple class name.
		final String activityOnStartTracer = getClass().getSimpleName();
		ActivityInfo.onStartTrace(activityOnStartTracer);
		super.onStart();
		ActivityInfo.endStartTrace(activityOnStartTracer);
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
