/*
 * Drives a six-week month grid. The constructor resolves the target year and month with
 * recalcYearMonth. getCalendar and getWeek then fill dayNumber with one "day.lunar.yyyy-MM-dd"
 * string per cell, covering the end of the previous month, the whole month and the start of the
 * next. getView splits each string and styles the cell through changeViewHolderBackground as
 * normal, today, first of a month or selected, and adds a dot for event dates. onItemClick moves
 * the selected styling from the cell at mOldSelectedPosition to the clicked one and returns its
 * date.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.model.CalendarViewRequestBean;
import com.tools.common.util.CalendarLunar;
import com.lanvedor.utils.CalendarSpecial;
import com.lanvedor.utils.CalendarUtil;
import com.epectravel.epec.trip.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {
    private boolean isLeapyear = false;  //是否为闰年
    private int totalDayOfMonth = 0;  //某月的总天数
    /**
     * Used as the count of leading cells taken from the previous month, and therefore as the grid
     * index of day 1 of the displayed month.
     */
    private int firstDayOfMonth = 0;  //每月前面的空格数
    /**
     * Read by getWeek to number the leading cells; for January it holds December's length.
     */
    private int lastTotalDayOfMonth = 0;//上个月的总天数
    /**
     * Always 42 entries, so getCount is always 42; each entry is built in getWeek and split on
     * dots in getView and onItemClick.
     */
    private String[] dayNumber = new String[42];  //一个gridview中的日期存入此数组中
    private CalendarSpecial sc = null;
    private CalendarLunar lc = null;

    private String showYear = "";   //用于在头部显示的年份
    private String showMonth = "";  //用于在头部显示的月份
    private String animalsYear = "";
    private String leapMonth = "";   //闰哪一个月
    private String cyclical = "";   //天干地支
    //系统当前时间
    private String systemYear = "";
    private String systemMonth = "";
    private String systemDay = "";

    private final int INVALID_POSITION = -1; // 无效position
    /**
     * Grid index of the cell drawn as selected, or INVALID_POSITION before any; set by getView
     * when a cell matches requestShowDay and by onItemClick.
     */
    private int mOldSelectedPosition = -1; // 上个点击项
    /**
     * Set by getWeek only when the system date falls in the displayed month; otherwise it stays -1
     * and no cell gets the today style.
     */
    private int todayPosition = -1; // 今天的position

    /**
     * Compared with the yyyy-MM-dd part of each cell; onItemClick replaces it with the clicked
     * date so later getView calls keep that cell selected.
     */
    private String requestShowDay = null; // 要显示在日历的指定天

    private final String SEPARATOR = "-";

    /**
     * Same list object the constructor received; a cell shows the dot when this list contains its
     * yyyy-MM-dd date.
     */
    private List<String> theDayOfHaveEventList;
    private Context mCtx;
    private CalendarViewRequestBean mRequestBean;

    /**
     * 5种类型的item布局
     **/
    private final int TYPE_NORMAL = 0x890001;
    private final int TYPE_TODAY = 0x890002;
    private final int TYPE_FIRSTDAY = 0x890003;
    private final int TYPE_CLICK_DAY = 0x890004;
    private final int TYPE_OLDSELECTED_DAY = 0x890005;


    /**
     * Empties and refills the list held since construction, which is the caller's own list object,
     * so passing that same object leaves it empty. Nothing is redrawn here; cells pick up the
     * change on their next getView.
     */
    public void updateEventList(List<String> mEventList) {
        theDayOfHaveEventList.clear();
        theDayOfHaveEventList.addAll(mEventList);
    }

    /**
     * 重新计算年月
     *
     * @return 重新计算后的年月
     */
    public int[] recalcYearMonth(int jump_Month, int jump_Year, int year_c, int month_c) {
        // Works on a month count, month_c plus jump_Month, folded into 1..12 with whole years
        // carried into year_c; for example month_c 12 with jump 3 gives 15, so year_c + 1 and
        // month 3.
        int stepYear = year_c + jump_Year;
        int stepMonth = month_c + jump_Month;
        if (stepMonth > 0) {
            //往下一个月滑动
            if (stepMonth % 12 == 0) {
                stepYear = year_c + stepMonth / 12 - 1;
                stepMonth = 12;
            } else {
                stepYear = year_c + stepMonth / 12;
                stepMonth = stepMonth % 12;
            }
        } else {
            //往上一个月滑动
            stepYear = year_c - 1 + stepMonth / 12;
            stepMonth = stepMonth % 12 + 12;
            if (stepMonth % 12 == 0) {
            }
        }
        int[] ints = new int[2];
        ints[0] = stepYear;
        ints[1] = stepMonth;
        return ints;
    }

    public CalendarAdapter(Context context, int jumpMonth, int jumpYear, int year_c,
                           int month_c, int day_c, List<String> eventList, String showDay, CalendarViewRequestBean bean){
        this.mCtx = context;
        theDayOfHaveEventList = eventList;
        requestShowDay = showDay;
        mRequestBean = bean;
        sc = new CalendarSpecial();
        lc = new CalendarLunar();
        // Kept as unpadded strings, for example "3" for March, to match the String.valueOf values
        // compared in getWeek.
        Calendar currentCalendar = CalendarUtil.getCurrentCalendar(null);
        systemYear = "" + currentCalendar.get(Calendar.YEAR);
        systemMonth = "" + (currentCalendar.get(Calendar.MONTH) + 1);
        systemDay = "" + currentCalendar.get(Calendar.DAY_OF_MONTH);

        // The grid is filled only here, because getCalendar is private and called from nowhere
        // else, so showing another month needs a new adapter.
        int[] ints = recalcYearMonth(jumpMonth, jumpYear, year_c, month_c);
        // 得到年份和月份
        int stepYear = ints[0];
        int stepMonth = ints[1];
        // 得到某个月
        getCalendar(stepYear, stepMonth);
    }

    @Override
    public int getCount() {
        return dayNumber.length;
    }

    @Override
    public Object getItem(int position) {
        return dayNumber[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        CalendarViewHolder holder;
        if (convertView == null) {
            // The holder caches the five child views so that a recycled cell skips findViewById.
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_calendar_day, null);
            holder = new CalendarViewHolder();

            holder.tv_day = (TextView) convertView.findViewById(com.na517.R.id.day);
            holder.tv_lunar = (TextView) convertView.findViewById(R.id.lunar);
            holder.iv_dot = (ImageView) convertView.findViewById(R.id.dot);
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.rootLayout);
            holder.itemLayoutBackground = (ImageView) convertView.findViewById(R.id.itemLayoutBackground);
            convertView.setTag(holder);
        } else {
            holder = (CalendarViewHolder) convertView.getTag();
        }
        if (!TextUtils.isEmpty(dayNumber[position])) {
            if (mRequestBean.skin.calendarBGRes != 0) {
                holder.rootLayout.setBackgroundColor(mRequestBean.skin.calendarBGRes);
            }

            if (mRequestBean.skin.showLunar) {
                holder.tv_lunar.setVisibility(View.VISIBLE);
            } else {
                holder.tv_lunar.setVisibility(View.GONE);
            }

            // A cell such as "5.<lunar>.2024-03-05" gives d = "5" and yyyymmdd = "2024-03-05".
            String dds[] = dayNumber[position].split("\\.");
            String d = dds[0];
            String lu;
            // The lunar label is cut to its first three characters.
            if (dds[1].length() > 3) {
                lu = dds[1].substring(0, 3);
            } else {
                lu = dds[1];
            }
            String yyyymmdd = dds[2];
            SpannableString sp = new SpannableString(d);
            sp.setSpan(new RelativeSizeSpan(0.9f), 0, d.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_day.setText(sp);
            SpannableString sp2 = new SpannableString(lu);
            sp2.setSpan(new RelativeSizeSpan(0.7f), 0, lu.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_lunar.setText(sp2);

            // Reset to normal colours first because convertView may be reused from a cell with
            // today/selected/first-day styling. itemLayoutBackground is hidden here as well.
            changeViewHolderBackground(holder, TYPE_NORMAL);
            // Positions firstDayOfMonth through firstDayOfMonth + totalDayOfMonth - 1 hold the
            // displayed month.
            if (position < totalDayOfMonth + firstDayOfMonth && position >= firstDayOfMonth) {
                holder.tv_day
                        .setTextColor(mRequestBean.skin.normalDayTextColor);
                // 周末的文字颜色
                if (position % 7 == 0 || position % 7 == (7 - 1)) {
                    holder.tv_day
                            .setTextColor(mRequestBean.skin.normalDayTextColor);
                }
            }
            // 标记今天
            if (todayPosition == position) {
                changeViewHolderBackground(holder, TYPE_TODAY);
            } else if (!TextUtils.isEmpty(yyyymmdd) && yyyymmdd.split(SEPARATOR)[2].equals("01")) {
                // 标记每月1号
                d = Integer.parseInt(yyyymmdd.split(SEPARATOR)[1]) + "月";
                SpannableString sp3 = new SpannableString(d);
                sp3.setSpan(new RelativeSizeSpan(0.9f), 0, d.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_day.setText(sp3);

                changeViewHolderBackground(holder, TYPE_FIRSTDAY);
            }
            // 标记所在索引
            if (!TextUtils.isEmpty(requestShowDay) && requestShowDay.equals(yyyymmdd)) {
                changeViewHolderBackground(holder, TYPE_CLICK_DAY);
                mOldSelectedPosition = position;
            }
            // * * 设置日程安排提示
            if (theDayOfHaveEventList != null && theDayOfHaveEventList.contains(yyyymmdd)) {
                holder.iv_dot.setVisibility(View.VISIBLE);
                holder.iv_dot.setBackgroundResource(mRequestBean.skin.belowDayRes);
            } else {
                holder.iv_dot.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    /**
     * 点击每一个item时返回item中的日期
     */
    public String onItemClick(ViewGroup parent, CalendarViewHolder holder, int position) {
        // The clicked cell's date comes from the cached string, not from the view.
        String dds1[] = ((String) getItem(position)).split("\\.");
        String yyyymmdd1 = dds1[2];
        // Restyles the previous cell through the parent's child at that index, so this relies on
        // the child at index N showing adapter position N.
        if (mOldSelectedPosition != INVALID_POSITION) {
            View old_view = parent.getChildAt(mOldSelectedPosition);
            CalendarViewHolder old_holder = new CalendarViewHolder();

            old_holder.tv_day = (TextView) old_view.findViewById(com.na517.R.id.day);
            old_holder.tv_lunar = (TextView) old_view.findViewById(R.id.lunar);
            old_holder.iv_dot = (ImageView) old_view.findViewById(R.id.dot);
            old_holder.rootLayout = (LinearLayout) old_view.findViewById(R.id.rootLayout);
            old_holder.itemLayoutBackground = (ImageView) old_view.findViewById(R.id.itemLayoutBackground);
            if (mRequestBean.skin.showLunar) {
                old_holder.tv_lunar.setVisibility(View.VISIBLE);
            } else {
                old_holder.tv_lunar.setVisibility(View.GONE);
            }

            // Restores today or plain styling first; TYPE_FIRSTDAY below changes only text
            // colours, so it keeps the background this call sets.
            if (todayPosition == mOldSelectedPosition) {
                changeViewHolderBackground(old_holder, TYPE_TODAY);
            } else {
                changeViewHolderBackground(old_holder, TYPE_OLDSELECTED_DAY);
            }
            String yyyymmdd = ((String) getItem(mOldSelectedPosition)).split("\\.")[2];
            if (!TextUtils.isEmpty(yyyymmdd) && yyyymmdd.split(SEPARATOR)[2].equals("01")) {
                // 标记每月1号
                String d = Integer.parseInt(yyyymmdd.split(SEPARATOR)[1]) + "月";
                SpannableString sp3 = new SpannableString(d);
                sp3.setSpan(new RelativeSizeSpan(0.9f), 0, d.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                old_holder.tv_day.setText(sp3);

                changeViewHolderBackground(old_holder, TYPE_FIRSTDAY);
            }
        }
        // The clicked cell gets the selected style even when it is today or a 1st; requestShowDay
        // is updated so that a later getView keeps it selected.
        changeViewHolderBackground(holder, TYPE_CLICK_DAY);
        mOldSelectedPosition = position;
        requestShowDay = yyyymmdd1;
        return yyyymmdd1;
    }

    /**
     * TYPE_FIRSTDAY leaves itemLayoutBackground untouched, so callers apply NORMAL or OLDSELECTED
     * first to hide a background left from an earlier style.
     */
    private void changeViewHolderBackground(CalendarViewHolder holder, int type) {
        switch (type) {
            case TYPE_NORMAL:
                holder.itemLayoutBackground.setVisibility(View.INVISIBLE);
                holder.tv_day.setTextColor(mRequestBean.skin.normalDayTextColor);
                holder.tv_lunar.setTextColor(mRequestBean.skin.normalLunarTextColor);
                break;
            case TYPE_TODAY:
                holder.itemLayoutBackground.setVisibility(View.VISIBLE);
                holder.itemLayoutBackground.setBackgroundResource(mRequestBean.skin.todayBGRes);
                holder.tv_day.setTextColor(mRequestBean.skin.todayTextColor);
                holder.tv_lunar.setTextColor(mRequestBean.skin.todayLunarTextColor);
                break;
            case TYPE_FIRSTDAY:
                holder.tv_day.setTextColor(mRequestBean.skin.firstDayTextColor);
                holder.tv_lunar.setTextColor(mRequestBean.skin.firstLunarTextColor);
                break;
            case TYPE_CLICK_DAY:
                holder.itemLayoutBackground.setVisibility(View.VISIBLE);
                holder.itemLayoutBackground.setBackgroundResource(mRequestBean.skin.clickedBGRes);
                holder.tv_day.setTextColor(mRequestBean.skin.clickedDayTextColor);
                holder.tv_lunar.setTextColor(mRequestBean.skin.clickedLunarTextColor);
                break;
            case TYPE_OLDSELECTED_DAY:
                holder.itemLayoutBackground.setVisibility(View.INVISIBLE);
                holder.tv_day.setTextColor(mRequestBean.skin.normalDayTextColor);
                holder.tv_lunar.setTextColor(mRequestBean.skin.normalLunarTextColor);
                break;
        }
    }

    // 得到某年的某月的天数且这月的第一天是星期几
    private void getCalendar(int year, int month) {

        // The displayed year's leap flag is reused for the previous month's length; for January
        // that is December, whose length does not depend on leap years.
        isLeapyear = sc.isLeapYear(year); // 是否为闰年
        totalDayOfMonth = sc.getDaysOfMonth(isLeapyear, month); // 某月的总天数
        firstDayOfMonth = sc.getWeekdayOfMonth(year, month); // 某月第一天为星期几
        if (month == 1) {
            lastTotalDayOfMonth = sc.getDaysOfMonth(isLeapyear, 12);
        } else {
            lastTotalDayOfMonth = sc.getDaysOfMonth(isLeapyear, month - 1);
        }
        getWeek(year, month);

    }

    // 将一个月中的每一天的值添加入数组dayNuber中
    private void getWeek(int lastYear, int lastMonth) {
        // j numbers the trailing next-month cells from 1.
        int j = 1;
        String lunarDay = "";
        for (int i = 0; i < dayNumber.length; i++) {
            if (i < firstDayOfMonth) {
                // 前一个月
                int temp = lastTotalDayOfMonth - firstDayOfMonth + 1;
                // The month passed here is lastMonth - 1, which can be 0 for January;
                // acquireYYYYMMDD's lenient parse rolls it back into December of the previous
                // year.
                lunarDay = lc.getLunarDate(lastYear, lastMonth - 1, temp + i, false);
                dayNumber[i] = (temp + i) + "." + lunarDay + "." + acquireYYYYMMDD(lastYear, lastMonth - 1, temp + i, 0);
            } else if (i < totalDayOfMonth + firstDayOfMonth) {
                // 本月
                String day = String.valueOf(i - firstDayOfMonth + 1);
                lunarDay = lc.getLunarDate(lastYear, lastMonth, i - firstDayOfMonth + 1, false);
                dayNumber[i] = day + "." + lunarDay + "." + acquireYYYYMMDD(lastYear, lastMonth, i - firstDayOfMonth + 1, 0);
                // 是否是今天
                if (systemYear.equals(String.valueOf(lastYear)) && systemMonth.equals(String.valueOf(lastMonth)) && systemDay.equals(day)) {
                    todayPosition = i;
                }

                // Rewritten on every in-month cell, so after the loop these header values describe
                // the displayed year and month.
                setShowYear(String.valueOf(lastYear));
                setShowMonth(String.valueOf(lastMonth));

                // 农历
                setAnimalsYear(lc.animalsYear(lastYear));
                setLeapMonth(lc.leapMonth == 0 ? "" : String
                        .valueOf(lc.leapMonth));
                setCyclical(lc.cyclical(lastYear));
            } else {
                // 下一个月
                lunarDay = lc.getLunarDate(lastYear, lastMonth + 1, j, false);
                // lastMonth + 1 can be 13 for December; acquireYYYYMMDD rolls it into January of
                // the next year.
                dayNumber[i] = j + "." + lunarDay + "." + acquireYYYYMMDD(lastYear, lastMonth + 1, j, 0);
                j++;
            }

        }

    }

    /**
     * 获得某年某月(偏移offset)的 yyyy-MM-dd 格式的字符串
     */
    private String acquireYYYYMMDD(int lastYear, int lastMonth, int day, int offset) {
        // Builds an unpadded date such as 2024-3-5, then parses and reformats it so the result is
        // zero-padded, 2024-03-05, after adding offset months, which every call here passes as 0.
        // SimpleDateFormat is lenient by default, so 2024-13-1 becomes 2025-01-01. Returns null if
        // parsing throws.
        String dateStr = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String sSrcDate = lastYear + "-" + lastMonth + "-" + day;
            Calendar c = Calendar.getInstance();
            c.setTime(sdf.parse(sSrcDate));
            c.add(Calendar.MONTH, offset);
            dateStr = sdf.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * 得到本月内容开始和结束的索引
     */
    public int getStartPositon() {
        // The displayed month spans getStartPositon to getEndPosition: with 3 leading cells and 31
        // days that is 3 to 33.
        return firstDayOfMonth;
    }

    public int getEndPosition() {
        return (firstDayOfMonth + totalDayOfMonth) - 1;
    }

    public String getShowYear() {
        return showYear;
    }

    public void setShowYear(String showYear) {
        this.showYear = showYear;
    }

    public String getShowMonth() {
        return showMonth;
    }

    public void setShowMonth(String showMonth) {
        this.showMonth = showMonth;
    }

    public String getAnimalsYear() {
        return animalsYear;
    }

    public void setAnimalsYear(String animalsYear) {
        this.animalsYear = animalsYear;
    }

    public String getLeapMonth() {
        return leapMonth;
    }

    public void setLeapMonth(String leapMonth) {
        this.leapMonth = leapMonth;
    }

    public String getCyclical() {
        return cyclical;
    }

    public void setCyclical(String cyclical) {
        this.cyclical = cyclical;
    }

    public class CalendarViewHolder {
        private TextView tv_day;
        private TextView tv_lunar;
        private ImageView iv_dot;
        private LinearLayout rootLayout;
        private ImageView itemLayoutBackground;
    }
}
