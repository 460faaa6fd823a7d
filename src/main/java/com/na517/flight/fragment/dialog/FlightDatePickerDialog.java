/*
 * Shows a bottom dialog holding a CustomCalendarView and reports the tapped day, or a pair of
 * days, to an OnSelectDateListener as EnterCalendarParam values. A newInstance factory packs the
 * preset date, an optional second date and mode flags into the arguments. onCreateDialog inflates
 * the view, and onViewCreated reads the arguments, builds the list of day cells and marks the
 * preset days. Taps come back through onClick(Date): in the plain mode one tap returns one date,
 * while in round mode setDate moves the start and end cells and returns both once an end is
 * picked.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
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

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.common.calendar.CustomCalendarView;
import com.na517.publiccomponent.calendar.model.CalendarItemProperty;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.tools.common.util.CalendarLunar;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 功能描述：自定义的日历弹出dialog
 */
@Instrumented
public class FlightDatePickerDialog extends DialogFragment implements View.OnClickListener, CustomCalendarView.OnDayClickListener {

    /**
     * Inflated once in onCreateDialog and returned unchanged by onCreateView, so the calendar view
     * and the close icon are both looked up inside it.
     */
    private View mView;
    private CustomCalendarView mCalendarView;

    /**
     * One cell per shown day, in date order: disabled cells from the 1st of the current month up
     * to yesterday, MAX_SPAN cells from today on, then disabled cells to the end of that last
     * month. It is rebuilt by initData or initDataADateIsNotOptional and then shared by the view
     * and setDate.
     */
    private List<CalendarItemProperty> mCalendarData;
    /**
     * Preset date from the SELECT_DATE_PARAM argument, with the month counted from 1. All three
     * stay 0 when that argument is null, so no cell matches them and none is checked.
     */
    public int mYear;
    public int mMonth;
    public int mDay;
    public static final String CALENDAR_RETURE_PARAM = "ReturnDate";
    /**
     * Request codes for the factories: 2002 and 2003 give the title 出发日期, 2006 gives 返程日期, and any
     * other code puts no title into the arguments.
     */
    public final static int CALENDAR_FLIGHT_LIST_REQUEST = 2002;
    public final static int CALENDAR_FLIGHT_SEARCHE_REQUEST = 2003;
    public final static int CALENDAR_ENDORE_REQUEST = 2004;
    public final static int CALENDR_ENDORE_FLIGHT_REQUEST = 2005;
    public final static int CALENDAR_FLIGHT_BACK_SEARCHE_REQUEST = 2006;

    public static final String NOT_SELECT_DATE_PARAM = "currentNotSelect";
    public static final String SELECT_DATE_PARAM = "currentSelect";
    public final static String TITLE = "title";
    private OnSelectDateListener mOnSelectDateListener;
    /**
     * Number of day cells generated from today onward, today included.
     */
    private static final int MAX_SPAN = 180;
    /**
     * Cell currently marked as the start; taken in initIntentData from the checked cell and moved
     * by setDate.
     */
    private CalendarItemProperty startDateProperty;
    /**
     * Cell marked as the end; initIntentData takes it checkintime cells after the start, so a
     * checkintime of 0 makes it the same cell as the start.
     */
    private CalendarItemProperty endDateProperty;
    /**
     * Round mode, read from the "selectRound" argument; only the four-argument newInstance with a
     * boolean selectRound sets it.
     */
    private boolean mSelectRound = false;
    /**
     * True until the first tap in round mode. That tap clears the preset start and end and makes
     * the tapped day the new start, instead of comparing it with the old start.
     */
    private boolean isFirst = true;
    private boolean mADateIsNotOptional;//出发日期，是否可选 true是不可选 false是可选
    /**
     * Holds the delayed result of the default mode until it is sent or the fragment is destroyed.
     */
    private final Handler mHandler = new Handler();


    /**
     * Builds the dialog around the inflated layout and sizes its window: DisplayUtil.WIDTH_PI
     * wide, 150 dp less than DisplayUtil.HEIGHT_PI high, anchored at the bottom with a 0.7 dim
     * behind it.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mView = inflater.inflate(R.layout.flight_dialog_date_picker_dialog, null);
        initView(mView);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.7f;
        View v = dialogWindow.getDecorView();
        // Removes the decor view's padding so the layout reaches the window edges.
        v.setPadding(0, 0, 0, 0);
        lp.width = DisplayUtil.WIDTH_PI;
        lp.height = DisplayUtil.HEIGHT_PI - DisplayUtil.dp2px(150);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setWindowAnimations(R.style.FlightAnimateDialog);
        // The changed attributes take effect only once they are written back to the window.
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    private void initView(View view) {
        view.findViewById(R.id.iv_date_picker_close).setOnClickListener(this);
    }

    /**
     * Single-date picker: stores both dates and the title only, so selectRound and
     * aDateIsNotOptional read as false later.
     */
    public static FlightDatePickerDialog newInstance(int requestCode, EnterCalendarParam currentSelect, EnterCalendarParam currentNotSelect) {

        Bundle args = new Bundle();
        args.putSerializable(SELECT_DATE_PARAM, currentSelect);
        args.putSerializable(NOT_SELECT_DATE_PARAM, currentNotSelect);
        switch (requestCode) {
            case CALENDAR_FLIGHT_LIST_REQUEST:
            case CALENDAR_FLIGHT_SEARCHE_REQUEST:
                args.putString(TITLE, "出发日期");
                break;
            case CALENDAR_FLIGHT_BACK_SEARCHE_REQUEST:
                args.putString(TITLE, "返程日期");
                break;
        }
        FlightDatePickerDialog fragment = new FlightDatePickerDialog();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Same arguments plus aDateIsNotOptional. When it is true, currentNotSelect must not be null,
     * because initDataADateIsNotOptional reads its fields, and the result is sent at once instead
     * of after the delay.
     */
    public static FlightDatePickerDialog newInstance2(int requestCode, EnterCalendarParam currentSelect, EnterCalendarParam currentNotSelect, boolean aDateIsNotOptional) {

        Bundle args = new Bundle();
        args.putSerializable(SELECT_DATE_PARAM, currentSelect);
        args.putSerializable(NOT_SELECT_DATE_PARAM, currentNotSelect);
        switch (requestCode) {
            case CALENDAR_FLIGHT_LIST_REQUEST:
            case CALENDAR_FLIGHT_SEARCHE_REQUEST:
                args.putString(TITLE, "出发日期");
                break;
            case CALENDAR_FLIGHT_BACK_SEARCHE_REQUEST:
                args.putString(TITLE, "返程日期");
                break;
        }
        args.putBoolean("aDateIsNotOptional", aDateIsNotOptional);
        FlightDatePickerDialog fragment = new FlightDatePickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 开启可以选择区间
     */
    public static FlightDatePickerDialog newInstance(int requestCode, EnterCalendarParam currentSelect, EnterCalendarParam currentNotSelect, boolean selectRound) {

        Bundle args = new Bundle();
        args.putSerializable(SELECT_DATE_PARAM, currentSelect);
        args.putSerializable(NOT_SELECT_DATE_PARAM, currentNotSelect);
        switch (requestCode) {
            case CALENDAR_FLIGHT_LIST_REQUEST:
            case CALENDAR_FLIGHT_SEARCHE_REQUEST:
                args.putString(TITLE, "出发日期");
                break;
            case CALENDAR_FLIGHT_BACK_SEARCHE_REQUEST:
                args.putString(TITLE, "返程日期");
                break;
        }
        // This flag sends every day tap through setDate, which picks a start and then an end day.
        args.putBoolean("selectRound", selectRound);
        FlightDatePickerDialog fragment = new FlightDatePickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the view inflated in onCreateDialog instead of inflating again; this relies on
     * DialogFragment creating the dialog before it asks for the content view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        View view = mView;
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are applied here, after the view exists, because initIntentData looks up the
        // calendar view inside mView.
        initIntentData();
    }

    /**
     * Turns the arguments into state. It reads the preset date and flags, builds the cell list for
     * the mode and gives it to the view, then marks the start cell and, when a second date was
     * passed, the end cell. Without arguments nothing is set up.
     */
    private void initIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCalendarView = (CustomCalendarView) mView.findViewById(R.id.calendar_view_date_picker_dialog);
            EnterCalendarParam currentSelectDate = (EnterCalendarParam) bundle.getSerializable(SELECT_DATE_PARAM);
            EnterCalendarParam currentNotSelect = (EnterCalendarParam) bundle.getSerializable(NOT_SELECT_DATE_PARAM);
            if (currentSelectDate != null) {
                mYear = currentSelectDate.year;
                mMonth = currentSelectDate.month;
                mDay = currentSelectDate.day;
            }
            // Both flags fall back to false when the factory used did not store them.
            mSelectRound = bundle.getBoolean("selectRound", false);
            mADateIsNotOptional = bundle.getBoolean("aDateIsNotOptional", false);
            mCalendarView.setOnDayClickListener(this);
            if (mADateIsNotOptional) {
                initDataADateIsNotOptional(mYear, mMonth, mDay, currentNotSelect);
            } else {
                initData(mYear, mMonth, mDay);
            }
            // If no cell matches the selected date, startDateProperty stays null and no day is
            // shown chosen.
            mCalendarView.setData(mCalendarData);
            // Only the first checked cell is used. At most one exists, since the cells are
            // distinct consecutive days and only the one equal to mYear, mMonth and mDay is
            // checked.
            for (CalendarItemProperty item : mCalendarData) {
                if (item.isChecked) {
                    if (mSelectRound) {
                        item.infoText = "去程";
                    }
                    startDateProperty = item;
                    int index = mCalendarData.indexOf(item);
                    // checkintime is an offset in cells from the start: with the start at index 20
                    // and checkintime 3, the end is the cell at index 23, three days later,
                    // because the cells are consecutive days. The sum must be a valid index into
                    // the list.
                    endDateProperty = mCalendarData.get(currentSelectDate.checkintime + index);
                    break;
                }
            }
            if (startDateProperty != null) {
                renderStartView(startDateProperty);
            }
            if (currentNotSelect != null && endDateProperty != null) {
                // endDateProperty is only marked when a not-selected date was passed, but it is
                // resolved above whenever a cell is checked.
                endDateProperty.isChecked = true;
                endDateProperty.infoText = "返程";
                renderEndView(endDateProperty);
            }
        }
    }

    /**
     * Builds the same cell layout as initData. Among the MAX_SPAN cells, only those for which
     * DateUtil.differentDays(cell date, endCurrentSelect date) is not positive stay choosable.
     */
    private void initDataADateIsNotOptional(int year, int month, int day, EnterCalendarParam endCurrentSelect) {
        CalendarItemProperty property;
        mCalendarData = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        CalendarLunar calendarLunar = new CalendarLunar();
        int daysCountOfFirstMonth = calendar.get(Calendar.DAY_OF_MONTH);
        if (daysCountOfFirstMonth > 0) {
            // Rewinds to the 1st so the leading cells start there; after the loop the calendar
            // stands on today again.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // The day of the month is one more than the number of leading cells: on the 15th the
            // loop adds 14 disabled cells for the 1st to the 14th, and on the 1st it adds none.
            for (int i = 0; i < daysCountOfFirstMonth - 1; i++) {
                property = new CalendarItemProperty();
                property.date = calendar.getTime();
                property.isCanBeChoose = false;
                property.isChecked = false;
                mCalendarData.add(property);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        Calendar calendarTemp = Calendar.getInstance();
        // EnterCalendarParam months count from 1 and Calendar months from 0, hence the minus one.
        // The time of day stays the current one, as it does in the cells.
        calendarTemp.set(endCurrentSelect.year, endCurrentSelect.month - 1, endCurrentSelect.day);

        for (int i = 0; i < MAX_SPAN; i++) {
            property = new CalendarItemProperty();
            property.date = calendar.getTime();
            if (DateUtil.differentDays(property.date, calendarTemp.getTime()) > 0) {
                property.isCanBeChoose = false;
            } else {
                property.isCanBeChoose = true;
            }
            if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) + 1 == month && calendar.get(Calendar.DAY_OF_MONTH) == day) {
                property.isChecked = true;
            } else {
                property.isChecked = false;
            }
            // The cell label takes the lunar text when getLunarDate returns any, and the holiday
            // text only when it returns an empty one.
            String lunarDay = calendarLunar.getLunarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), false);
            String holidayText = DateUtil.getHolidayTextByDate(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            if (TextUtils.isEmpty(lunarDay)) {
                property.holidayText = holidayText;
            } else {
                property.holidayText = lunarDay;
            }
            mCalendarData.add(property);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // After the loop the calendar stands MAX_SPAN days after today. The trailing cells fill
        // that month from this day through its last day: on the 11th of a 30-day month the count
        // is 19, and the inclusive loop adds 20 cells, the 11th to the 30th.
        int daysCountOfLastMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i <= daysCountOfLastMonth; i++) {
            property = new CalendarItemProperty();
            property.date = calendar.getTime();
            property.isCanBeChoose = false;
            property.isChecked = false;
            mCalendarData.add(property);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * 初始化日历数据
     * 从今天起往后延伸180天为可选区间
     */
    private void initData(int year, int month, int day) {
        CalendarItemProperty property;
        mCalendarData = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        CalendarLunar calendarLunar = new CalendarLunar();
        int daysCountOfFirstMonth = calendar.get(Calendar.DAY_OF_MONTH);
        if (daysCountOfFirstMonth > 0) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            for (int i = 0; i < daysCountOfFirstMonth - 1; i++) {
                property = new CalendarItemProperty();
                property.date = calendar.getTime();
                property.isCanBeChoose = false;
                property.isChecked = false;
                mCalendarData.add(property);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        // In this mode every one of the MAX_SPAN cells is choosable; only the cell equal to year,
        // month and day is checked, with the month compared as counted from 1.
        for (int i = 0; i < MAX_SPAN; i++) {
            property = new CalendarItemProperty();
            property.date = calendar.getTime();
            property.isCanBeChoose = true;
            if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) + 1 == month && calendar.get(Calendar.DAY_OF_MONTH) == day) {
                property.isChecked = true;
            } else {
                property.isChecked = false;
            }
            String lunarDay = calendarLunar.getLunarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), false);
            String holidayText = DateUtil.getHolidayTextByDate(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            if (TextUtils.isEmpty(lunarDay)) {
                property.holidayText = holidayText;
            } else {
                property.holidayText = lunarDay;
            }
            mCalendarData.add(property);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Same trailing fill as in initDataADateIsNotOptional, so the list ends on the last day of
        // a month.
        int daysCountOfLastMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i <= daysCountOfLastMonth; i++) {
            property = new CalendarItemProperty();
            property.date = calendar.getTime();
            property.isCanBeChoose = false;
            property.isChecked = false;
            mCalendarData.add(property);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Marks the cell as the start in the view and clears the end time, so a new start drops the
     * shown range until an end is rendered.
     */
    public void renderStartView(CalendarItemProperty date) {
        mCalendarView.setItem(date);
        mCalendarView.setStartTime(date.date);
        mCalendarView.setEndTime(null);
    }

    /**
     * Sets the end time and leaves the start in place, so the view holds both ends of the range.
     */
    public void renderEndView(CalendarItemProperty date) {
        mCalendarView.setItem(date);
        mCalendarView.setEndTime(date.date);
    }

    /**
     * CrashTrail records the tap before it is handled. The close icon dismisses without sending
     * any result.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_date_picker_close) {
            dismiss();
        }
    }

    /**
     * Round mode hands the tap to setDate; the other modes return the single day with a null
     * second date.
     */
    @Override
    public void onClick(Date day) {
        if (mSelectRound) {
            setDate(day);
            isFirst = false;
        } else {
            constructReturnData(day, null);
        }
    }

    /**
     * Round-mode selection in three cases. The first tap replaces the preset range with a new
     * start, a later tap before the start moves the start there, and a tap on or after the start
     * becomes the end and sends both dates. Cells are found by equality of their Date with day.
     */
    public void setDate(Date day) {
        // Both preset references are read here, so a round-mode dialog needs a checked start and
        // end from initIntentData before its first tap.
        if (isFirst) {
            startDateProperty.infoText = null;
            startDateProperty.isChecked = false;
            startDateProperty = null;

            endDateProperty.infoText = null;
            endDateProperty.isChecked = false;

            for (CalendarItemProperty item : mCalendarData) {
                if (item.date.equals(day)) {
                    item.infoText = "去程";
                    item.isChecked = true;
                    startDateProperty = item;
                }
            }
            // The list goes to the view again because the flags of up to three cells changed.
            mCalendarView.setData(mCalendarData);
            renderStartView(startDateProperty);
            isFirst = false;
        } else {
            if (day.before(startDateProperty.date)) {
                startDateProperty.infoText = null;
                startDateProperty.isChecked = false;

                endDateProperty.infoText = null;
                endDateProperty.isChecked = false;

                for (CalendarItemProperty item : mCalendarData) {
                    if (item.date.equals(day)) {
                        item.infoText = "去程";
                        item.isChecked = true;
                        startDateProperty = item;
                    }

                    //未选中时，设置可选日期
                    if (startDateProperty != null && (item.date.getTime() - startDateProperty.date.getTime()) / (1000 * 60 * 60 * 24) > 30) {
                        item.isCanBeChoose = false;
                    }
                }

                renderStartView(startDateProperty);
            } else {
                // When start and end are the same cell, clearing the end would also clear the
                // start's mark, so only a distinct end is reset. Tapping the start day itself
                // lands here and makes that cell the end as well.
                if (!startDateProperty.equals(endDateProperty)) {
                    endDateProperty.infoText = null;
                    endDateProperty.isChecked = false;
                    endDateProperty = null;
                }

                for (CalendarItemProperty item : mCalendarData) {
                    if (item.date.equals(day)) {
                        item.infoText = "返程";
                        endDateProperty = item;
                        endDateProperty.isChecked = true;
                        break;
                    }
                }

                renderEndView(endDateProperty);

                // Sends both dates. The start stays where it is, so a later earlier tap moves it
                // again and a later tap on or after it moves the end.
                constructReturnData(startDateProperty.date, endDateProperty.date);
            }
        }
    }

    /**
     * Converts the dates and calls the listener; a null leaveDate becomes a null second parameter.
     * Without a listener nothing is sent and the dialog stays open.
     */
    private void constructReturnData(final Date inDate, final Date leaveDate) {
        if (mOnSelectDateListener != null) {
            if (mADateIsNotOptional) {
                // With aDateIsNotOptional the result goes out and the dialog closes at once, with
                // no delay.
                mOnSelectDateListener.selectDate(constructSingleReturnParam(inDate), constructSingleReturnParam(leaveDate), getTag());
                dismiss();
            } else {
                // In the default mode, the result is sent and the dialog dismissed 500 ms later,
                // presumably so the selection is seen first. A later tap replaces a result still
                // pending, and onDestroy drops it, so the listener gets one result at most.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mOnSelectDateListener.selectDate(constructSingleReturnParam(inDate), constructSingleReturnParam(leaveDate), getTag());
                        // The screen may have been left meanwhile, its state already saved.
                        FlightDatePickerDialog.this.dismissAllowingStateLoss();
                    }
                }, 500);
            }
        }
    }

    //日期转为EnterCalendarParam
    public EnterCalendarParam constructSingleReturnParam(Date date) {
        // Null in, null out. The date is formatted as yyyy-MM-dd in the default time zone and
        // split on the dashes, so the month comes out counted from 1: text ending in -03-05 gives
        // month 3 and day 5.
        EnterCalendarParam dateBean = null;
        if (date != null) {
            dateBean = new EnterCalendarParam();
            SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String[] dateStr = mDateFormat.format(date).split("-");
            dateBean.year = Integer.valueOf(dateStr[0]);
            dateBean.month = Integer.valueOf(dateStr[1]);
            dateBean.day = Integer.valueOf(dateStr[2]);
        }
        return dateBean;
    }

    /**
     * The listener is not kept in the arguments, so a dialog recreated by the framework has none
     * until this is called again.
     */
    public void setOnSelectDateListener(OnSelectDateListener listener) {
        mOnSelectDateListener = listener;
    }

    /**
     * ActivityInfo tracing calls bracket the super call here and in the lifecycle methods below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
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

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Receives the chosen dates. leave is null for a single date, and tag is this fragment's tag,
     * so one listener can tell several pickers apart.
     */
    public interface OnSelectDateListener {
        void selectDate(EnterCalendarParam in, EnterCalendarParam leave, String tag);
    }
}
