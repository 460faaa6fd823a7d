/*
 * Shows a bottom-anchored dialog for picking a date and time from five scroll wheels, starting
 * from a "yyyy-MM-dd HH:mm:ss" string passed to the constructor. The constructor runs initPop,
 * initData and initView in that order, because initView reads the lists initData loads and finds
 * views in the layout initPop sets. Each wheel listener writes its chosen part, with the Chinese
 * unit suffix stripped, into one of the fields mYear to mMinute. The year and month listeners also
 * swap the day list to fit the month's length. The two header labels switch between the date
 * wheels and the time wheels, and the OK button joins the five fields into one string for the
 * registered OnClickOkListener.
 */
package com.lanvedor.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.widget.picker.DatePackerUtil;
import com.na517.selectpassenger.widget.picker.LoopListener;
import com.na517.selectpassenger.widget.picker.LoopView;
import com.tools.common.util.TimeUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 如：电话会议时间
 */
public class PopTelephonemeetingTimeHelper extends Dialog {
    /**
     * Receives the joined time string. It has to be set through setOnClickOkListener before OK is
     * pressed, because the posted callback calls it without a null check.
     */
    private OnClickOkListener mOnClickListener;

    private List<String> mListYear;
    private List<String> mListMonth;
    /**
     * Holds whichever day list the wheel currently shows. The year and month listeners replace it
     * with the 28, 29, 30 or 31 entry list and compare references to see whether it changed.
     */
    private List<String> mListDay;
    private List<String> mListHour;
    private List<String> mListMinute;

    private String mDefaultTime;
    /**
     * Holds the current selection as bare numbers with no unit suffixes, starting from the default
     * time with the month formatted as "M". For example, "2024-03-05 09:30:00" gives 2024, 3, 05,
     * 09 and 30.
     */
    private String mYear, mMonth, mDay, mHour, mMinute;

    public PopTelephonemeetingTimeHelper(Context context, String date) {
        super(context);
        this.mDefaultTime = date;
        initPop();
        initData();
        initView();
    }

    private void initPop() {
        // requestWindowFeature has to run before setContentView, otherwise the platform throws an
        // AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.picker_telephone_meeting_time);  //时间选择
        this.setCanceledOnTouchOutside(true);
        //获取对话框当前的参数值
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        WindowManager m = this.getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        lp.width = d.getWidth();             //设置宽度全屏
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;       //设置高度为自适应
        lp.gravity = Gravity.BOTTOM;             //设置居底部
        this.getWindow().setAttributes(lp);
        this.getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
    }

    private void initData() {
        mListYear = DatePackerUtil.getYearList();
        mListMonth = DatePackerUtil.getBirthMonthList();
        // The day wheel always starts on the 31-entry list, whatever the default month is; only a
        // later year or month selection changes it.
        mListDay = DatePackerUtil.getBirthDay31List();
        mListHour = DatePackerUtil.getHoursList();
        mListMinute = DatePackerUtil.getMinutesList();
    }


    private void initView() {
        Button btnOk = (Button) findViewById(R.id.btn_ok);
        final TextView tvDate = (TextView) findViewById(com.na517.flight.R.id.tv_date);
        final TextView tvTime = (TextView) findViewById(R.id.tv_time);
        final LoopView loopViewYear = (LoopView) findViewById(R.id.loopView_year);
        final LoopView loopViewMonth = (LoopView) findViewById(R.id.loopView_month);
        final LoopView loopViewDay = (LoopView) findViewById(R.id.loopView_day);
        final LoopView loopViewHour = (LoopView) findViewById(R.id.loopView_hour);
        final LoopView loopViewMinute = (LoopView) findViewById(R.id.loopView_minute);

        Calendar calendar = Calendar.getInstance();
        // Parses the default time once so the month, day, hour and minute wheels can be positioned
        // from Calendar fields.
        calendar.setTime(TimeUtils.setStringToDate(mDefaultTime, "yyyy-MM-dd HH:mm:ss"));

        tvDate.setText(TimeUtils.getFormatTimeStr(mDefaultTime, "yyyy年MM月dd") + TimeUtils.getFormatTimeStr(calendar));
        tvTime.setText(TimeUtils.getFormatTimeStr(mDefaultTime, "HH:mm"));

        // The date label starts in the active blue and the time label in grey, matching what the
        // tvDate click handler sets.
        tvDate.setTextColor(Color.parseColor("#119DEE"));
        tvTime.setTextColor(Color.parseColor("#949494"));
        loopViewYear.setList(mListYear);
        loopViewYear.setNotLoop();                            // 不循环滚动
        // Looked up with the 年 suffix so that indexOf can match a year list entry. A value with no
        // matching entry gives -1.
        loopViewYear.setCurrentItem(mListYear.indexOf(TimeUtils.getFormatTimeStr(mDefaultTime, "yyyy年")));
        mYear = TimeUtils.getFormatTimeStr(mDefaultTime, "yyyy");
        mMonth = TimeUtils.getFormatTimeStr(mDefaultTime, "M");
        mDay = TimeUtils.getFormatTimeStr(mDefaultTime, "dd");
        mHour = TimeUtils.getFormatTimeStr(mDefaultTime, "HH");
        mMinute = TimeUtils.getFormatTimeStr(mDefaultTime, "mm");

        loopViewMonth.setList(mListMonth);
        loopViewMonth.setNotLoop();
        // Calendar.MONTH is zero-based, so March (2) selects the third month entry. The day index
        // below subtracts one because DAY_OF_MONTH starts at 1.
        loopViewMonth.setCurrentItem(calendar.get(Calendar.MONTH));

        loopViewDay.setList(mListDay);
        loopViewDay.setNotLoop();
        loopViewDay.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

        loopViewHour.setList(mListHour);
        loopViewHour.setNotLoop();
        // The hour and minute indices equal the field values, so 09:30 selects entries 9 and 30.
        loopViewHour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));

        loopViewMinute.setList(mListMinute);
        loopViewMinute.setNotLoop();
        loopViewMinute.setCurrentItem(calendar.get(Calendar.MINUTE));


        // 滚动监听
        loopViewYear.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // A blank mYear falls back to the default year; otherwise the selected entry minus
                // its 年 suffix becomes the year.
                String select_item = mListYear.get(item);
                List<String> daysBefore = mListDay;
                if (TextUtils.isEmpty(mYear)) {
                    mYear = TimeUtils.getFormatTimeStr(mDefaultTime, "yyyy");
                } else {
                    mYear = select_item.replace("年", "");
                }
                // Only February depends on the year: a leap year (isRunYear) needs 29 days and any
                // other year 28. The list is swapped only when its size is wrong, so the day
                // choice survives a year change that keeps the same length.
                if (!TextUtils.isEmpty(mMonth) && mMonth.equals("2")) {
                    if (DatePackerUtil.isRunYear(mYear) && mListDay.size() != 29) {
                        mListDay = DatePackerUtil.getBirthDay29List();
                        loopViewDay.setList(mListDay);
                        loopViewDay.setCurrentItem(0);
                    } else if (!DatePackerUtil.isRunYear(mYear) && mListDay.size() != 28) {
                        mListDay = DatePackerUtil.getBirthDay28List();
                        loopViewDay.setList(mListDay);
                        loopViewDay.setCurrentItem(0);
                    }
                }
                // A swapped list was also reset to its first wheel position, so mDay is reset to
                // match; otherwise a day such as 30 could remain after moving to a shorter
                // February.
                if (mListDay != daysBefore) {
                    mDay = mListDay.get(0).replace("日", "");
                }
            }
        });
        loopViewMonth.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                String select_item = mListMonth.get(item);
                List<String> daysBefore = mListDay;
                if (TextUtils.isEmpty(mMonth)) {
                    // A blank mMonth falls back to the default month formatted as "MM"; otherwise
                    // the selected entry minus 月 is used.
                    mMonth = TimeUtils.getFormatTimeStr(mDefaultTime, "MM");
                } else {
                    mMonth = select_item.replace("月", "");
                }

                // Maps the month to its day count. February depends on mYear, and nothing changes
                // while mYear is blank. The seven 31-day months get the 31 list, and April, June,
                // September and November get the 30 list. For example, moving from January to
                // April swaps 31 entries for 30 and resets the day to the first entry.
                if (mMonth.equals("2")) {
                    if (!TextUtils.isEmpty(mYear) && (DatePackerUtil.isRunYear(mYear)) && mListDay.size() != 29) {
                        mListDay = DatePackerUtil.getBirthDay29List();
                        loopViewDay.setList(mListDay);
                        loopViewDay.setCurrentItem(0);
                    } else if (!TextUtils.isEmpty(mYear) && !DatePackerUtil.isRunYear(mYear) && mListDay.size() != 28) {
                        mListDay = DatePackerUtil.getBirthDay28List();
                        loopViewDay.setList(mListDay);
                        loopViewDay.setCurrentItem(0);
                    }
                } else if (mMonth.equals("1") || mMonth.equals("3") || mMonth.equals("5") || mMonth.equals("7") || mMonth.equals("8") || mMonth.equals("10") || mMonth.equals("12")) {
                    if (mListDay.size() != 31) {
                        mListDay = DatePackerUtil.getBirthDay31List();
                        loopViewDay.setList(mListDay);
                        loopViewDay.setCurrentItem(0);
                    }
                } else if (mMonth.equals("4") || mMonth.equals("6") || mMonth.equals("9") || mMonth.equals("11")) {
                    if (mListDay.size() != 30) {
                        mListDay = DatePackerUtil.getBirthDay30List();
                        loopViewDay.setList(mListDay);
                        loopViewDay.setCurrentItem(0);
                    }
                }
                if (mListDay != daysBefore) {
                    mDay = mListDay.get(0).replace("日", "");
                }
            }
        });
        loopViewDay.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                String select_item = mListDay.get(item);
                // As in the hour and minute listeners, a blank field falls back to the default
                // time; otherwise the selected entry loses its unit suffix, here 日.
                if (TextUtils.isEmpty(mDay)) {
                    mDay = TimeUtils.getFormatTimeStr(mDefaultTime, "dd");
                } else {
                    mDay = select_item.replace("日", "");
                }
            }
        });
        loopViewHour.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                String select_item = mListHour.get(item);
                if (TextUtils.isEmpty(mHour)) {
                    mHour = TimeUtils.getFormatTimeStr(mDefaultTime, "HH");
                } else {
                    mHour = select_item.replace("时", "");
                }
            }
        });

        loopViewMinute.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                String select_item = mListMinute.get(item);
                if (TextUtils.isEmpty(mMinute)) {
                    mMinute = TimeUtils.getFormatTimeStr(mDefaultTime, "mm");
                } else {
                    mMinute = select_item.replace("分", "");
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, PopTelephonemeetingTimeHelper.class);
                // Dismisses first, then delivers the result 500 ms later through a Handler on the
                // current thread's Looper. The string is built when the delayed task runs.
                PopTelephonemeetingTimeHelper.this.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Builds "year-month-day hour:minute:00" from the fields as they stand, so
                        // the example default gives "2024-3-05 09:30:00". Month and day keep
                        // whatever padding their source gave them.
                        String selectTime = mYear + "-" + mMonth + "-" + mDay + " " + mHour + ":" + mMinute + ":00";

                        mOnClickListener.onClickOk(selectTime);
                    }
                }, 500);

            }
        });
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, PopTelephonemeetingTimeHelper.class);
                // Shows the year, month and day wheels and hides the hour and minute wheels. The
                // time label is refreshed from mHour and mMinute so it reflects any wheel change
                // made while it was hidden.
                tvDate.setTextColor(Color.parseColor("#119DEE"));
                tvTime.setTextColor(Color.parseColor("#949494"));
                loopViewYear.setVisibility(View.VISIBLE);
                loopViewMonth.setVisibility(View.VISIBLE);
                loopViewDay.setVisibility(View.VISIBLE);
                loopViewHour.setVisibility(View.GONE);
                loopViewMinute.setVisibility(View.GONE);
                tvTime.setText(mHour + ":" + mMinute);
            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, PopTelephonemeetingTimeHelper.class);
                tvTime.setTextColor(Color.parseColor("#119DEE"));
                tvDate.setTextColor(Color.parseColor("#949494"));
                loopViewYear.setVisibility(View.GONE);
                loopViewMonth.setVisibility(View.GONE);
                loopViewDay.setVisibility(View.GONE);
                loopViewHour.setVisibility(View.VISIBLE);
                loopViewMinute.setVisibility(View.VISIBLE);

                // Switching to the time wheels rebuilds the date label from the current fields.
                // They are parsed again with "yyyy-MM-dd" so that TimeUtils can derive its extra
                // text for the picked date, for example 2024年3月05日 followed by that text.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(TimeUtils.setStringToDate(mYear + "-" + mMonth + "-" + mDay, "yyyy-MM-dd"));
                tvDate.setText(mYear + "年" + mMonth + "月" + mDay + "日" + TimeUtils.getFormatTimeStr(calendar));
            }
        });
    }

    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.mOnClickListener = onClickOkListener;
    }

    /**
     * Receives the joined time string built in the OK handler.
     */
    public interface OnClickOkListener {
        void onClickOk(String time);
    }

}
