/*
 * Fills a seven-column grid with one page of calendar days and gives them to a list adapter.
 * initMonthAdapter turns a page position into a year and month, then steps a Calendar one day at a
 * time from the Sunday on or before the 1st, coloring each day black or light gray. notifyData
 * later redraws the same adapter.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.GridView;

import com.epectravel.epec.trip.R;
import com.lanvedor.adapter.CalendarExpAdapter;
import com.lanvedor.model.DateData;
import com.lanvedor.model.DayData;
import com.lanvedor.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 一个月的日历网格（7列，星期日在第一列）；前后月份补齐的日期显示为灰色
 */
public class MonthViewExpd extends GridView {

    private final ArrayList<DayData> mDays = new ArrayList<>();
    private CalendarExpAdapter mAdapter;

    public MonthViewExpd(Context context) {
        super(context);
        setNumColumns(7);
    }

    /**
     * @param pagePosition 翻页位置，CellConfig.middlePosition为当前月
     */
    public void initMonthAdapter(int pagePosition) {
        int year = CalendarUtil.position2Year(pagePosition);
        int month = CalendarUtil.position2Month(pagePosition);
        mDays.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are 0-based, hence month - 1; clear() first drops the time-of-day fields
        // taken from now.
        calendar.set(year, month - 1, 1);
        // Sunday gives 0 leading cells. A month starting on Wednesday (4) gives 3, so the grid
        // opens on the Sunday three days earlier.
        int leading = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int cells = CalendarUtil.getWeekCount(pagePosition) * 7;
        calendar.add(Calendar.DAY_OF_MONTH, -leading);
        for (int i = 0; i < cells; i++) {
            DateData date = new DateData(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
            int color = date.getMonth() == month ? Color.BLACK : Color.LTGRAY;
            mDays.add(new DayData(date, color));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        mAdapter = new CalendarExpAdapter(getContext(), R.layout.item_calen, mDays);
        setAdapter(mAdapter);
    }

    public void notifyData() {
        // Does nothing until initMonthAdapter has built an adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
