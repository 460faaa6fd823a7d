/*
 * Shows one DayData per grid cell with its text, a lunar day from LunarCanlendarUtil and the day's
 * own text colour, and marks today and the chosen day. The chosen day is not held in the adapter.
 * isChoise reads it from SPUtils storage under cal_y, cal_m and cal_d on every bind, and a cell's
 * click handler writes it there, so the selection is re-read rather than tracked in memory.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.model.DateData;
import com.lanvedor.model.DayData;
import com.lanvedor.utils.CurrentCalendar;
import com.lanvedor.utils.LunarCanlendarUtil;
import com.tools.common.util.SPUtils;
import com.lanvedor.widget.MarkStyleExp;
import com.lanvedor.widget.OnDateClickListener;
import com.epectravel.epec.trip.R;
import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;

public class CalendarExpAdapter extends ArrayAdapter<DayData> {

    private ArrayList<DayData> data;

    /**
     * The list is not handed to ArrayAdapter, whose own storage stays empty; getCount and getView
     * read data instead, so changes have to go into that list.
     */
    public CalendarExpAdapter(Context context, int resourceId, ArrayList<DayData> days) {
        super(context, resourceId);
        this.data = days;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        final DayData dayData = data.get(position);
        // A new view is inflated on every call and convertView is ignored, so each cell starts
        // with fresh styling and no listener; the cell is square, one seventh of
        // DisplayUtil.WIDTH_PI on each side.
        final View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_calen, null);
        layout.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.WIDTH_PI / 7,
                DisplayUtil.WIDTH_PI / 7));
        TextView tvDate = (TextView) layout.findViewById(com.na517.flight.R.id.tv_date);
        TextView tvLunarDate = (TextView) layout.findViewById(R.id.tv_lur_date);
        tvDate.setText(dayData.getText());
        tvLunarDate.setText(LunarCanlendarUtil.getChineseDay(dayData.getDate().getYear(),
                dayData.getDate().getMonth(), dayData.getDate().getDay()));
        tvDate.setTextColor(dayData.getTextColor());
        tvLunarDate.setTextColor(dayData.getTextColor());

        if (dayData.getDate().equals(CurrentCalendar.getCurrentDateData())) {
            tvDate.setBackgroundDrawable(MarkStyleExp.today);
            tvDate.setTextColor(Color.rgb(105, 75, 125));
        }
        // Applied after the today style, so the chosen style wins when both match; a day drawn in
        // Color.LTGRAY is never marked as chosen.
        if (isChoise(dayData.getDate()) && dayData.getTextColor() != Color.LTGRAY) {
            tvDate.setBackgroundDrawable(MarkStyleExp.choose);
            tvDate.setTextColor(Color.WHITE);
        }
        // The already chosen day gets no click listener; clicking another day stores it, notifies
        // the listener, then broadcasts "com.lanvedor.calendar".
        if (OnDateClickListener.instance != null && !isChoise(dayData.getDate())) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, CalendarExpAdapter.class);
                    SPUtils spUtils = new SPUtils(getContext());
                    spUtils.setValue("cal_y", dayData.getDate().getYear());
                    spUtils.setValue("cal_m", dayData.getDate().getMonth());
                    spUtils.setValue("cal_d", dayData.getDate().getDay());
                    OnDateClickListener.instance.onDateClick(layout, dayData.getDate());
                    getContext().sendBroadcast(new Intent("com.lanvedor.calendar"));
                }
            });
        }
        return layout;
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    /**
     * Reads the three stored values on each call; a missing key defaults to 1, so when nothing is
     * stored, year 1, month 1, day 1 counts as chosen.
     */
    private boolean isChoise(DateData d) {
        SPUtils spUtils = new SPUtils(getContext());
        int y = spUtils.getValue("cal_y", 1);
        int m = spUtils.getValue("cal_m", 1);
        int da = spUtils.getValue("cal_d", 1);
        if (d.getYear() == y && d.getMonth() == m && d.getDay() == da)
            return true;
        return false;
    }
}
