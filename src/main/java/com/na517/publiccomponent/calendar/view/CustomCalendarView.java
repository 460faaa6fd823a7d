/*
 * Reuses the flight module's calendar grid unchanged and adds a single setting: how many days one
 * pick takes.
 */
package com.na517.publiccomponent.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shared calendar screen's month grid: the flight module's grid (days from setData, the picked day or
 * range from setStartTime / setEndTime, taps reported to the OnDayClickListener), and how many days one pick
 * takes (1, or 2 for a hotel stay: check-in and check-out).
 */
public class CustomCalendarView extends com.na517.flight.common.calendar.CustomCalendarView {

    /**
     * Stays 1 until setmCanChooseNumber is called, for example with 2 for a check-in and check-out
     * pair.
     */
    private int mCanChooseNumber = 1;

    public CustomCalendarView(Context context) {
        super(context);
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmCanChooseNumber(int canChooseNumber) {
        mCanChooseNumber = canChooseNumber;
    }
}
