/*
 * Shows a month-aligned grid of days in which a run of up to 180 days can be picked, and returns
 * the tapped date to the caller as an EnterCalendarParam under "ReturnDate". A caller starts it
 * through EnterCalendarAct with the current selection and an optional start date. onCreate copies
 * the selection into the static fields, initData builds the day list from them and from the start
 * date, and the view receives that list. Tapping a day overwrites the static fields and sets the
 * result.
 */
package com.lanvedor.calendar;

import android.app.Activity;
import android.os.Bundle;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.model.CalendarItemProperty;
import com.lanvedor.model.EnterCalendarParam;
import com.epectravel.epec.trip.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Instrumented
public class CalendarActivity extends BaseActivity{
	
	/**
	 * Request codes for callers of EnterCalendarAct to tell results apart; this class never reads
	 * them.
	 */
	public static final int CALENDAR_FLIGHT_LIST_REQUEST = 2002;
	public static final int CALENDAR_FLIGHT_SEARCHE_REQUEST = 2003;
	public static final int CALENDAR_ENDORE_REQUEST = 2004;
	public static final int CALENDR_ENDORE_FLIGHT_REQUEST = 2005;
	public static final int CALENDAR_FLIGHT_BACK_SEARCHE_REQUEST = 2006;
	public static final String CALENDAR_RETURE_PARAM = "ReturnDate";
	private final int MAX_SPAN = 180;//can selected date span
	public static final String SELECT_DATE_PARAM = "currentSelect";
	public static final String NOT_SELECT_DATE_PARAM = "currentNotSelect";

	/**
	 * These are static, so the chosen date outlives each activity instance. When no selected-date
	 * extra arrives, onCreate keeps the earlier values (zero before any are set). Month is
	 * 1-based.
	 */
	public static int mYear;
	public static int mMonth;
	public static int mDay;

	private CustomCalendarView mCalendarView;
	private List<CalendarItemProperty> mCalendarData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		setTitle(getResources().getString(com.na517.flight.R.string.flight_choose_outset_title));
		mCalendarView = (CustomCalendarView) findViewById(R.id.calendar_view);
		EnterCalendarParam enterParam = (EnterCalendarParam) getIntent().getSerializableExtra(SELECT_DATE_PARAM);
		if(enterParam != null){
			mYear = enterParam.year;
			mMonth = enterParam.month;
			mDay = enterParam.day;
		}
		mCalendarView.setOnDayClickListener(new CustomCalendarView.OnDayClickListener() {//day click listen
			
			@Override
			public void onClick(Date date) {
				EnterCalendarParam returnParam = new EnterCalendarParam();
				// Formatting and splitting yields a 1-based month, the same form initData compares
				// against with Calendar.MONTH + 1.
				SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String[] dateStr = mDateFormat.format(date).split("-");
				mYear = Integer.valueOf(dateStr[0]);
				mMonth = Integer.valueOf(dateStr[1]);
				mDay = Integer.valueOf(dateStr[2]);
				returnParam.year = mYear;
				returnParam.month = mMonth;
				returnParam.day = mDay;
				Bundle bundle = new Bundle();
				bundle.putSerializable(CALENDAR_RETURE_PARAM, returnParam);
				// The returned bundle carries the tapped date, which is also left in the static
				// fields for the next opening.
				IntentUtils.setResult(mContext, bundle);
			}
		});
		// This must follow the copy into the static fields so the preselected day gets checked,
		// and precede setData, which receives the list built here.
		initData(mYear, mMonth, mDay);
		mCalendarView.setData(mCalendarData);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * Opens the calendar for a result.
	 * @param mContext
	 * @param selectParam currently selected date
	 * @param unSelectParam date from which the selectable range starts
	 * @param requestCode
	 */
	public static void EnterCalendarAct(Activity mContext, EnterCalendarParam selectParam,EnterCalendarParam unSelectParam, int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(SELECT_DATE_PARAM, selectParam);
		bundle.putSerializable(NOT_SELECT_DATE_PARAM, unSelectParam);
		IntentUtils.startActivityForResult(mContext, CalendarActivity.class,bundle, requestCode);
	}
	
	/**
	 * date list
	 */
	private  void initData(int choosedYear, int choosedMonth, int choosedDay) {
		mCalendarData = new ArrayList<CalendarItemProperty>();
		Calendar calendar = Calendar.getInstance();
		EnterCalendarParam unSelectparam = (EnterCalendarParam) getIntent().getSerializableExtra(NOT_SELECT_DATE_PARAM);
		// Without a start date the range begins today and runs the full 180 days.
		int selectbleCount = MAX_SPAN;
		if(unSelectparam != null){
			long unSelectTime = TimeUtils.getStringToLong(unSelectparam.year+"-"+unSelectparam.month+"-"+unSelectparam.day);
			// Millisecond difference divided by a day, truncated. For example, a start date 10
			// whole days ahead gives 179 - 10 = 169 selectable days; a past start date gives a
			// negative difference and so more than 180.
			selectbleCount = MAX_SPAN -1 - (int) ((unSelectTime - calendar.getTimeInMillis())/86400000);
			if(selectbleCount <=0){
				selectbleCount = MAX_SPAN;
			}
			// Calendar months are 0-based, hence the minus one; the time of day stays the current
			// time.
			calendar.set(unSelectparam.year, unSelectparam.month - 1, unSelectparam.day);
		}
		// Disabled padding from the 1st up to the day before the start. For example, a start on
		// the 10th adds days 1 to 9 and leaves the calendar on the 10th.
		int dayCountMonthBefore = calendar.get(Calendar.DAY_OF_MONTH);
		if (dayCountMonthBefore > 0) {
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			for (int i = 0; i < dayCountMonthBefore-1; i++) {
				CalendarItemProperty item = new CalendarItemProperty();
				item.date = calendar.getTime();
				item.isCanBeChoose = false;
				item.isChecked = false;
				mCalendarData.add(item);
				calendar.add(Calendar.DATE, 1);
			}
		}
		// Only days in this run are choosable, and a day is checked only if it equals the stored
		// year, month and day.
		for (int i = 0; i < selectbleCount; i++) {
			CalendarItemProperty item = new CalendarItemProperty();
			item.date = calendar.getTime();
			item.isCanBeChoose = true;
			if (calendar.get(Calendar.YEAR) == choosedYear
					&& (calendar.get(Calendar.MONTH) + 1) == choosedMonth
					&& calendar.get(Calendar.DAY_OF_MONTH) == choosedDay) {
				item.isChecked = true;
			} else {
				item.isChecked = false;
			}
			mCalendarData.add(item);
			calendar.add(Calendar.DATE, 1);
		}
		// Inclusive loop that pads the rest of the month. For example, stopping on the 28th of a
		// 30-day month adds the 28th, 29th and 30th, all disabled.
		int dayCountMonthLeft = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH);
		for (int i = 0; i <= dayCountMonthLeft; i++) {
			CalendarItemProperty item = new CalendarItemProperty();
			item.date = calendar.getTime();
			item.isCanBeChoose = false;
			item.isChecked = false;
			mCalendarData.add(item);
			calendar.add(Calendar.DATE, 1);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The report to ActivityInfo comes after the platform finish, while onPause and onResume
		// report before calling super.
		ActivityInfo.finishActivity(getClass().getName());
	}
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
