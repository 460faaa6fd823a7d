/*
 * Shows a day-picking calendar and hands the tapped day back to the caller as the activity result.
 * Callers open it through EnterCalendarAct, which packs the currently selected date, an optional
 * start date and a title chosen from the request code into the intent. onCreate reads these back
 * and keeps the selected date in the static mYear, mMonth and mDay. initData then builds the day
 * cells for CustomCalendarView: disabled padding from the first of the start month, a run of
 * selectable days with the chosen one checked, and disabled padding to the end of the last month.
 * A tap sends the day to IntentUtils.setResult under CALENDAR_RETURE_PARAM.
 */
package com.na517.flight.common.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.na517.flight.R;
import com.na517.flight.common.TitleBarActivity;
import com.na517.publiccomponent.calendar.model.CalendarItemProperty;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarActivity extends TitleBarActivity {

	/**
	 * Request codes passed through to startActivityForResult; EnterCalendarAct also uses them to
	 * pick the title.
	 */
	public static final int CALENDAR_FLIGHT_LIST_REQUEST = 2002;
	public static final int CALENDAR_FLIGHT_SEARCHE_REQUEST = 2003;
	public static final int CALENDAR_ENDORE_REQUEST = 2004;
	public static final int CALENDR_ENDORE_FLIGHT_REQUEST = 2005;
	/**
	 * 机票返程新日期选择
	 */
	public static final int CALENDAR_FLIGHT_BACK_SEARCHE_REQUEST = 2006;
	/**
	 * 标题参数
	 */
	public static final String TITLE = "title";
	public static final String SELECT_DATE_PARAM = "currentSelect";
	public static final String NOT_SELECT_DATE_PARAM = "currentNotSelect";
	public static final String CALENDAR_RETURE_PARAM = "ReturnDate";
	/**
	 * Static, so the last selected date outlives this activity. If a caller passes no selected
	 * date, the previous values decide which cell is checked.
	 */
	public static int mYear;
	public static int mMonth;
	public static int mDay;

	private CustomCalendarView mCalendarView;
	private List<CalendarItemProperty> mCalendarData;
	private final int MAX_SPAN = 180;

	/**
	 * 进入日历的方法
	 *
	 * @param context
	 * @param currentSelect
	 *            当前选择的日期的
	 * @param currentNotSelect
	 *            当前不能选择的日期，传入null时，设置为可以选择当前
	 * @param requestCode
	 *            对应的requestCode,{@link #CALENDAR_FLIGHT_LIST_REQUEST} 或
	 *            {@link #CALENDAR_FLIGHT_SEARCHE_REQUEST }
	 */
	public static void EnterCalendarAct(Activity context, EnterCalendarParam currentSelect,
			EnterCalendarParam currentNotSelect, int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(SELECT_DATE_PARAM, currentSelect);
		bundle.putSerializable(NOT_SELECT_DATE_PARAM, currentNotSelect);
		// The three outbound codes share the departure-date title and the return code gets the
		// return-date title. CALENDR_ENDORE_FLIGHT_REQUEST and any other code store no title.
		switch (requestCode) {
		case CALENDAR_FLIGHT_SEARCHE_REQUEST:
		case CALENDAR_FLIGHT_LIST_REQUEST:
		case CALENDAR_ENDORE_REQUEST:
			bundle.putString(TITLE, "出发日期");
			break;
		case CALENDAR_FLIGHT_BACK_SEARCHE_REQUEST:
			bundle.putString(TITLE, "返程日期");
			break;
		default:
			break;
		}
		IntentUtils.startActivityForResult(context, CalendarActivity.class, bundle, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_activity_calendar);

		String title = getIntent().getExtras().getString(TITLE);
		// With no title the bar is forced visible rather than going through setTitle, whose
		// empty-string path would hide it.
		if (TextUtils.isEmpty(title)) {
			setTitleBarVisible(true);
		} else {
			setTitle(title);
		}
		mCalendarView = (CustomCalendarView)findViewById(R.id.calendar_view);
		// 进入时获取当前选中的日期
		EnterCalendarParam currentSelect = (EnterCalendarParam) getIntent().getSerializableExtra(SELECT_DATE_PARAM);
			if (currentSelect != null) {
				mYear = currentSelect.year;
				mMonth = currentSelect.month;
				mDay = currentSelect.day;
			}

		mCalendarView.setOnDayClickListener(new CustomCalendarView.OnDayClickListener() {
			@Override
			public void onClick(Date date) {
				// 点击后重置返回时间
				 EnterCalendarParam returnParam = new EnterCalendarParam();
				 // Formatting to yyyy-MM-dd and splitting gives a 1-based month (a tap in March
				 // yields 3), which matches how initData compares choosedMonth.
				 SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				 String[] dateStr = mDateFormat.format(date).split("-");
				 // Updating the statics as well makes a later opening without a selected date
				 // check the day tapped here.
				 mYear = Integer.valueOf(dateStr[0]);
				 mMonth = Integer.valueOf(dateStr[1]);
				 mDay = Integer.valueOf(dateStr[2]);
				 returnParam.year = mYear;
				 returnParam.month = mMonth;
				 returnParam.day = mDay;
				 Bundle bundle = new Bundle();
				 bundle.putSerializable(CALENDAR_RETURE_PARAM, returnParam);
				 IntentUtils.setResult(mContext, bundle);
			}
		});
		// Must run after the statics are set from the intent, because it checks the cell matching
		// them.
		initData(mYear, mMonth, mDay);

		mCalendarView.setData(mCalendarData);
	}

	private void initData(int choosedYear, int choosedMonth, int choosedDay) {

		mCalendarData = new ArrayList<>();
		Calendar calendar = Calendar.getInstance();
		EnterCalendarParam currentUnSelect = (EnterCalendarParam) getIntent().getSerializableExtra(
				NOT_SELECT_DATE_PARAM);
		// With no start date, the run starts today and lasts 180 days.
		int selectbleCount = 180;
		if (currentUnSelect != null) {
			long unSelectTime = TimeUtils.getStringToLong(currentUnSelect.year + "-" + currentUnSelect.month + "-"
					+ currentUnSelect.day);
			// Cuts the run by the whole days between now and the start date, so the window still
			// ends about 179 days from today. For example, 30 whole days ahead gives 179 - 30 =
			// 149 cells. Integer division truncates partial days. A start date in the past makes
			// the count exceed 179, and one 179 or more days ahead gives zero or less, which falls
			// back to 180.
			selectbleCount = 179 - (int) ((unSelectTime - calendar.getTimeInMillis()) / (24 * 1000 * 3600));
			if (selectbleCount <= 0) {
				selectbleCount = 180;
			}
			// Calendar months are 0-based, hence the -1 on the 1-based param month.
			calendar.set(currentUnSelect.year, currentUnSelect.month - 1, currentUnSelect.day);
		}
		// 月初到起始日之前的日期不可选
		int dayCountMonthBefore = calendar.get(Calendar.DAY_OF_MONTH);
		if (dayCountMonthBefore > 0) {
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			for (int i = 0; i < dayCountMonthBefore - 1; i++) {
				CalendarItemProperty item = new CalendarItemProperty();
				item.date = calendar.getTime();
				item.isCanBeChoose = false;
				item.isChecked = false;
				mCalendarData.add(item);
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		for (int i = 0; i < selectbleCount; i++) {
			CalendarItemProperty item = new CalendarItemProperty();
			item.date = calendar.getTime();
			item.isCanBeChoose = true;
			// MONTH is 0-based here, so +1 aligns it with the 1-based choosedMonth.
			if (calendar.get(Calendar.YEAR) == choosedYear
					&& calendar.get(Calendar.MONTH) + 1 == choosedMonth&& calendar.get(Calendar.DAY_OF_MONTH)==choosedDay) {
				item.isChecked = true;
			} else {
				item.isChecked = false;
			}
			// The holiday label is looked up by month and day only, ignoring the year.
			item.holidayText = DateUtil.getHolidayTextByDate(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
			mCalendarData.add(item);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		// 补齐最后一个月剩余的不可选日期
		int dayNumberCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int dayCountMonthLeft = dayNumberCount - calendar.get(Calendar.DAY_OF_MONTH);
		for (int i = 0; i <= dayCountMonthLeft; i++) {
			CalendarItemProperty item = new CalendarItemProperty();
			item.date = calendar.getTime();
			item.isCanBeChoose = false;
			item.isChecked = false;
			mCalendarData.add(item);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}

	}
}
