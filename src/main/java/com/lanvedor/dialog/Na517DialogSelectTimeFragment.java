/*
 * Lets the user pick a date, or a date and time, on five wheels and passes the result as a digit
 * string to the hosting activity. onCreate copies the tag and content text from the argument
 * builder. The tag decides whether the hour and minute wheels are hidden and whether the result
 * carries hour and minute. The content text picks the label the callback receives. Every wheel
 * change calls updateDays, which rebuilds the day wheel for the chosen year and month, and two
 * inner adapters color the entry whose index equals a given value.
 */
package com.lanvedor.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.widget.wheelView.OnWheelChangedListener;
import com.lanvedor.widget.wheelView.WheelView;
import com.lanvedor.widget.wheelView.adapter.ArrayWheelAdapter;
import com.lanvedor.widget.wheelView.adapter.NumericWheelAdapter;
import com.epectravel.epec.trip.R;

import java.util.Calendar;

@SuppressLint("InflateParams")
@Instrumented
public class Na517DialogSelectTimeFragment extends Na517BaseDialogFragment
		implements View.OnClickListener {

	private ImageView mImvCacel;
	private ImageView mImvSave;

	private WheelView mYear;
	private WheelView mMonth;
	private WheelView mDay;
	private WheelView mHour;
	private WheelView mMinute;
	private String[] mMonths;
	private String[] mHours;

	public static Na517DialogSelectTimeFragment getInstance(Bundle bundle) {
		Na517DialogSelectTimeFragment fragment = new Na517DialogSelectTimeFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			Na517DialogExchangeModel model = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
					.getSerializable("CtripHDBaseDialogFragment")).creat();
			if (model != null) {
				mDialogTag = model.getTag();
				mContentTxt = model.getDialogContext();
			}
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(
				R.layout.dialog_select_time_fragment, null);
		mImvCacel = (ImageView) contentView.findViewById(R.id.cancel_imv);
		mImvSave = (ImageView) contentView.findViewById(R.id.choose_imv);

		mYear = (WheelView) contentView.findViewById(com.na517.R.id.year);
		mMonth = (WheelView) contentView.findViewById(com.na517.R.id.month);
		mDay = (WheelView) contentView.findViewById(com.na517.R.id.day);
		mHour = (WheelView) contentView.findViewById(com.na517.R.id.hour);
		mMinute = (WheelView) contentView.findViewById(R.id.minute);

		mImvCacel.setOnClickListener(this);
		mImvSave.setOnClickListener(this);

		Calendar calendar = Calendar.getInstance();

		// Only this exact tag hides the hour and minute wheels; any other tag, or none, leaves all
		// five visible.
		if (mDialogTag != null && mDialogTag.equals("显示到年月日")) {
			mHour.setVisibility(View.GONE);
			mMinute.setVisibility(View.GONE);
		}
		// Shared by all five wheels, so even an hour, minute or day change rebuilds the day
		// adapter.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(mYear, mMonth, mDay);
			}
		};

		// year
		int curyear = calendar.get(Calendar.YEAR);
		// Covers 21 years starting at the current one; index 0 is the current year and is the
		// highlighted entry.
		mYear.setViewAdapter(new DateNumericAdapter(getActivity(), curyear,
				curyear + 20, 0));
		mYear.setCurrentItem(curyear);
		mYear.addChangingListener(listener);

		// month
		int curmonth = calendar.get(Calendar.MONTH);
		mMonths = new String[] { "01月", "02月", "03月", "04月", "05月", "06月",
				"07月", "08月", "09月", "10月", "11月", "12月" };
		mHours = new String[] { "00时", "01时", "02时", "03时", "04时", "05时", "06时",
				"07时", "08时", "09时", "10时", "11时", "12时", "13时", "14时", "15时",
				"16时", "17时", "18时", "19时", "20时", "21时", "22时", "23时" };
		// The month index matches Calendar.MONTH, which is zero-based, so index 0 is "01月" and the
		// current month is highlighted.
		mMonth.setViewAdapter(new DateArrayAdapter(getActivity(), mMonths,
				curmonth));
		mMonth.setCurrentItem(curmonth);
		mMonth.addChangingListener(listener);

		// day
		updateDays(mYear, mMonth, mDay);
		 mDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		mDay.addChangingListener(listener);
		// hour
		int curHour = calendar.get(Calendar.HOUR_OF_DAY);
		// The hour index equals HOUR_OF_DAY, 0 to 23, with one label per hour.
		mHour.setViewAdapter(new DateArrayAdapter(getActivity(), mHours,
				curHour));
		mHour.setCurrentItem(curHour);
		mHour.addChangingListener(listener);

		// minute
		int curMinue = calendar.get(Calendar.MINUTE);
		// The minute adapter spans 0 to 59 inclusive, giving 60 items.
		mMinute.setViewAdapter(new DateNumericAdapter(getActivity(), 0, 59,
				curMinue));
		mMinute.setCurrentItem(curMinue);
		mMinute.addChangingListener(listener);
		return contentView;
	}

	@Override
	public void onClick(View view) {
		CrashTrail.getInstance().onClickEventEnter(view, Na517DialogSelectTimeFragment.class);
		if (view.getId() == R.id.cancel_imv) {
			dismissSelf();
		}
		if (view.getId() == R.id.choose_imv) {
			FragmentActivity activity = getActivity();
			// If the activity does not implement the callback, nothing is sent, but the dialog
			// still dismisses below.
			if (activity instanceof Na517SelectTimeFragementCallBack) {
				// The year string is the current year plus the index, matching the wheel's own
				// range.
				String year = "" + String.valueOf(mYear.getCurrentItem()
						+ Calendar.getInstance().get(Calendar.YEAR));
				String month = "" + String.valueOf(mMonth.getCurrentItem() + 1);
				String day = "" + String.valueOf(mDay.getCurrentItem() + 1);
				// Month and day are zero-padded to two digits: month index 2 gives "3", then "03".
				if (month.length() == 1) {
					month = "0"
							+ String.valueOf(mMonth.getCurrentItem() + 1);
				}
				if (day.length() == 1) {
					day = "0" + String.valueOf(mDay.getCurrentItem() + 1);
				}
				String time;
				// Only this exact tag adds hour and minute, padded the same way. For example,
				// month index 0, day index 4, hour 9 and minute 5 append "01050905" after the
				// year.
				if (mDialogTag != null && mDialogTag.equals("显示到年月日时分")) {
					String hour = "" + String.valueOf(mHour.getCurrentItem());
					String minute = String.valueOf(mMinute.getCurrentItem());
					if(hour.equals("24")){
						hour = "00";
					}
					if (hour.length() == 1) {
						hour = "0"
								+ String.valueOf(mHour.getCurrentItem());
					}
					if (minute.length() == 1) {
						minute = "0"
								+ String.valueOf(mMinute.getCurrentItem());
					}
					time = year + month + day + hour + minute;
					// The content text chooses the label passed to showtime; any text other than
					// these two sends nothing.
					if (mContentTxt.equals("开始时间")) {
						((Na517SelectTimeFragementCallBack) activity)
								.showtime("开始时间", time);
					}
					if (mContentTxt.equals("截止时间")) {
						((Na517SelectTimeFragementCallBack) activity)
								.showtime("截止时间", time);
					}
				} else {
					// Date-only result: the four-digit year followed by the two-digit month and
					// day.
					time = year + month + day;
					if (mContentTxt.equals("开始时间")) {
						((Na517SelectTimeFragementCallBack) activity)
								.showtime("开始时间", time);
					}
					if (mContentTxt.equals("截止时间")) {
						((Na517SelectTimeFragementCallBack) activity)
								.showtime("截止时间", time);
					}
				}
			}
			dismissSelf();
		}
	}

	/**
	 * Highlights by index, not value: currentValue is compared with the index recorded in getItem.
	 * For the day wheel, which starts at 1, the caller therefore passes today - 1.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		int currentItem;
		int currentValue;

		/**
		 * Constructor
		 * 
		 * @param context
		 *            the current context
		 * @param minValue
		 *            the wheel min value
		 * @param maxValue
		 *            the wheel max value
		 * @param current
		 *            the current value
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue);
			this.currentValue = current;
			setTextSize(16);
		}

		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (this.currentItem == this.currentValue) {
				// Colour for the matching entry; every entry also gets sans-serif, and the
				// constructor sets the size to 16.
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Records the index before delegating, so configureTextView, when the base adapter
			// calls it for this item, can compare it with currentValue.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	/**
	 * Adapter for string based wheel. Highlights the current value.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;

		/**
		 * Constructor
		 */
		public DateArrayAdapter(Context context, String[] items, int current) {
			super(context, items);
			this.currentValue = current;
			setTextSize(16);
		}

		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (this.currentItem == this.currentValue) {
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	/**
	 * 动态显示月份天数
	 */
	private void updateDays(WheelView year, WheelView month, WheelView day) {
		// Starts from a fresh Calendar for now, offsets its year by the year wheel's index and
		// sets its month to the month wheel's index.
		Calendar calendar = Calendar.getInstance();
		int today = calendar.get(Calendar.DAY_OF_MONTH);
		// Day 1 is set before year and month. A date such as the 31st then cannot roll into the
		// next month when the target month is shorter, which would yield the wrong month's length.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)
				+ year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());

		// Days in the chosen month, for example 29 for February in a leap year.
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Replaces the day adapter on every call; index today - 1 is highlighted in every month,
		// not only the current one.
		day.setViewAdapter(new DateNumericAdapter(getActivity(), 1, maxDays,
				today - 1));
		// Clamps the kept day: index 30 (the 31st) in a 30-day month gives min(30, 31) = 30, so
		// index 29.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);
	}
}
