/*
 * Turns a flat, date-ordered list of day properties into a grid of cells. setData walks the list
 * and opens a month whenever the year and month change, adding a full-width title cell and leading
 * blank cells, then one day cell per property. The same item list is shared with CalendarAdapter,
 * which draws it, and with the span lookup, which widens titles across all seven columns. Taps
 * come back through the adapter and are filtered to choosable days before they reach the listener.
 * Start and end dates are passed to the adapter, and then every cell is redrawn.
 */
package com.na517.flight.common.calendar;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.na517.publiccomponent.calendar.model.CalendarItemProperty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Month-by-month calendar, 7 columns with Sunday first: a title row per month, blank cells up to
 * the month's first weekday, then one cell per day of the data. A tap on a choosable day is
 * reported; which days are checked is up to the caller (setData / setItem).
 */
public class CustomCalendarView extends RecyclerView {

    /** One cell: type 0 month title, 1 day, -1 blank. */
    public static class CalendarItem {
        public int type;
        public String dateText;
        public CalendarItemProperty data;
    }

    /**
     * Shared by reference with the adapter and the span lookup, so both always see the list as
     * setData rebuilt it.
     */
    private final List<CalendarItem> mItems = new ArrayList<>();
    private final CalendarAdapter mAdapter;
    private OnDayClickListener mOnDayClickListener;

    public CustomCalendarView(Context context) {
        this(context, null);
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 7);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A title fills its whole row, so the next cell starts a new row at column 0, and
                // the blank count then places the first day.
                return mItems.get(position).type == 0 ? 7 : 1;
            }
        });
        setLayoutManager(layoutManager);
        mAdapter = new CalendarAdapter(context, mItems);
        mAdapter.setItemOnClickListener(new CalendarAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores positions that no longer exist in the list, such as one reported after
                // the list shrank.
                if (position < 0 || position >= mItems.size()) {
                    return;
                }
                CalendarItem item = mItems.get(position);
                // The type is tested first because title and blank cells have null data, and the
                // short-circuit keeps data from being read on them.
                if (item.type == 1 && item.data.isCanBeChoose && mOnDayClickListener != null) {
                    mOnDayClickListener.onClick(item.data.date);
                }
            }
        });
        setAdapter(mAdapter);
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        mOnDayClickListener = listener;
    }

    public void setData(List<CalendarItemProperty> data) {
        mItems.clear();
        Calendar calendar = Calendar.getInstance();
        int month = -1;
        if (data != null) {
            for (CalendarItemProperty property : data) {
                calendar.setTime(property.date);
                // Makes one number of the month: the year times 12 plus the zero-based month.
                // December and the following January then differ by 1, and months from different
                // years never compare equal.
                int thisMonth = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
                if (thisMonth != month) {
                    month = thisMonth;
                    CalendarItem title = new CalendarItem();
                    title.type = 0;
                    // Shows the year, then the one-based month.
                    title.dateText = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月";
                    mItems.add(title);
                    // Calendar numbers Sunday as 1, so a first listed day on a Wednesday (4) gets
                    // 3 blanks. The count comes from the weekday of the month's first listed day,
                    // and later days fill the cells that follow, so the columns line up only when
                    // the listed days are consecutive.
                    int blanks = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                    for (int i = 0; i < blanks; i++) {
                        CalendarItem blank = new CalendarItem();
                        blank.type = -1;
                        mItems.add(blank);
                    }
                }
                CalendarItem day = new CalendarItem();
                day.type = 1;
                day.dateText = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                day.data = property;
                mItems.add(day);
            }
        }
        // Hands the adapter the same list it already holds.
        mAdapter.setDatas(mItems);
    }

    /** Redraws the cell of this day. */
    public void setItem(CalendarItemProperty property) {
        for (int i = 0; i < mItems.size(); i++) {
            // Matches by reference, so only the very object that was given to setData is found,
            // and every cell holding it is redrawn.
            if (mItems.get(i).data == property) {
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    public void setStartTime(Date date) {
        // Redraws every cell, not only the one for this date.
        mAdapter.setCheckPosition(date);
        mAdapter.notifyDataSetChanged();
    }

    public void setEndTime(Date date) {
        mAdapter.setEndPosition(date);
        mAdapter.notifyDataSetChanged();
    }

    public interface OnDayClickListener {
        void onClick(Date date);
    }
}
