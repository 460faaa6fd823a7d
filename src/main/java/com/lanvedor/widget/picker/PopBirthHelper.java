/*
 * Shows a bottom popup with three non-looping wheels for year, month and day, and returns the
 * chosen date as text. The year and month listeners store the pick and rebuild the day wheel to
 * fit that month. The day listener stores the day, and OK formats the three stored numbers. mYear,
 * mMonth and mDay are the only state OK reads, so they must stay in step with the wheels.
 */
package com.lanvedor.widget.picker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.widget.picker.LoopListener;
import com.na517.selectpassenger.widget.picker.LoopView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 底部弹出的出生日期选择器（年、月、日三列），确定后返回"yyyy-MM-dd"
 */
public class PopBirthHelper {

    /**
     * A year index maps to START_YEAR + index, so the default 1990 sits at index 90.
     */
    private static final int START_YEAR = 1900;
    private static final int DEFAULT_YEAR = 1990;

    private final PopupWindow mPop;
    private final LoopView mLoopYear;
    private final LoopView mLoopMonth;
    private final LoopView mLoopDay;
    private final List<String> mYears = new ArrayList<>();
    private final List<String> mMonths = new ArrayList<>();
    private int mYear = DEFAULT_YEAR;
    private int mMonth = 1;
    private int mDay = 1;
    private OnClickOkListener mOnClickOkListener;

    public PopBirthHelper(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.picker_birth_lanvedor, null);
        // The last argument makes the popup focusable; with a background drawable set, a touch
        // outside dismisses it.
        mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPop.setOutsideTouchable(true);
        mPop.setBackgroundDrawable(new ColorDrawable(0));
        mLoopYear = (LoopView) view.findViewById(R.id.loop_view_year_lanvedor);
        mLoopMonth = (LoopView) view.findViewById(R.id.loop_view_month_lanvedor);
        mLoopDay = (LoopView) view.findViewById(R.id.loop_view_day_lanvedor);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The list runs up to the current year inclusive, so no future year can be picked.
        for (int y = START_YEAR; y <= thisYear; y++) {
            mYears.add(y + "年");
        }
        for (int m = 1; m <= 12; m++) {
            mMonths.add(m + "月");
        }
        mLoopYear.setNotLoop();
        mLoopMonth.setNotLoop();
        mLoopDay.setNotLoop();
        mLoopYear.setList(mYears);
        mLoopYear.setCurrentItem(DEFAULT_YEAR - START_YEAR);
        mLoopMonth.setList(mMonths);
        mLoopMonth.setCurrentItem(0);
        // Builds the first day wheel from the defaults, January 1990, which gives 31 days.
        refreshDays();
        mLoopYear.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                // The year is stored before refreshDays because refreshDays reads mYear and mMonth
                // to count the days.
                mYear = START_YEAR + item;
                refreshDays();
            }
        });
        mLoopMonth.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                mMonth = item + 1;
                refreshDays();
            }
        });
        mLoopDay.setListener(new LoopListener() {
            @Override
            public void onItemSelect(int item) {
                mDay = item + 1;
            }
        });
        view.findViewById(R.id.btn_cancel_lanvedor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        view.findViewById(R.id.btn_ok_lanvedor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
                if (mOnClickOkListener != null) {
                    // Example: 1990, 1 and 5 give 1990-01-05. The popup is dismissed before the
                    // listener runs.
                    mOnClickOkListener.onClickOk(String.format(Locale.CHINA, "%04d-%02d-%02d", mYear, mMonth, mDay));
                }
            }
        });
    }

    /**
     * 年或月变化后重建日列，超出当月天数的日改为当月最后一天
     */
    private void refreshDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth - 1, 1);
        // Leap years count here: February 2000 gives 29 days, February 2001 gives 28.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> dayList = new ArrayList<>();
        for (int d = 1; d <= days; d++) {
            dayList.add(d + "日");
        }
        // Keeps the day valid: a 31 chosen before switching to April becomes 30, and the wheel
        // moves to index 29.
        mDay = Math.min(mDay, days);
        mLoopDay.setList(dayList);
        mLoopDay.setCurrentItem(mDay - 1);
    }

    public void show(View parent) {
        mPop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setOnClickOkListener(OnClickOkListener listener) {
        mOnClickOkListener = listener;
    }

    public interface OnClickOkListener {
        void onClickOk(String date);
    }
}
