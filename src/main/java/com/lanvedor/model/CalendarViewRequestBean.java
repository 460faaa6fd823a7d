/*
 * Configuration handed to a calendar view: the preselected day, a list of per-day events of any
 * type T, an event-type code, a dot switch and a CalendarViewSkin of visual defaults. Every
 * constructor builds a fresh skin from the given Context. Callers therefore change the appearance
 * by setting fields on skin after construction.
 */
package com.lanvedor.model;

import android.content.Context;
import android.graphics.Color;

import com.epectravel.epec.trip.R;

import java.util.List;

public class CalendarViewRequestBean<T> {

    private Context mCtx;

    public String clickedDay; // 默认选中的日期
    public List<T> dayEventList;// 按天划分的事件
    public int type;  //鲜花、小绿点的类型
    public CalendarViewSkin skin;
    /**
     * Only the four-argument constructor can set this at construction; the others leave it true.
     */
    public boolean showPoint = true;//日历上小绿点的呈现开关

    public CalendarViewRequestBean(Context ctx) {
        this.skin = new CalendarViewSkin(ctx);
        this.mCtx = ctx;
    }

    /**
     * Fields not passed in keep their defaults: dayEventList stays null, and in the shorter
     * constructors clickedDay also stays null.
     */
    public CalendarViewRequestBean(Context ctx, int type, String clickedDay, boolean showPoint) {
        this.skin = new CalendarViewSkin(ctx);
        this.mCtx = ctx;
        this.type = type;
        this.clickedDay = clickedDay;
        this.showPoint = showPoint;
    }

    public CalendarViewRequestBean(Context ctx, int type) {
        this.skin = new CalendarViewSkin(ctx);
        this.mCtx = ctx;
        this.type = type;
    }
    /************当日事件类型定义************/
    public static final int TYPE_NEWSCHEDULE = 0x900001; //代表有日程
    public static final int TYPE_SELF = 0x900002; //代表自建任务
    public static final int TYPE_SOCIETY = 0x900003;//代表协同任务
    public static final int TYPE_NEWTASK = 0x900004;//代表新的任务
    public static final int TYPE_TIMEFLOWER = 0x900005;//代表日程鲜花
    public static final int TYPE_NOTHING = 0x900020;//代表没有事件
    /************滑动方向定义************/
    public static final int FLING_VERTICAL = 0x00000000;
    /**
     * These are the two values for CalendarViewSkin.fling.
     */
    public static final int FLING_HORIZONTAL = 0x00000001;

    public static class CalendarViewSkin {

        Context mCtx;

        /**
         * Every skin starts horizontal, with lunar dates shown, red first-day text and white today
         * and selected text. todayBGRes, clickedBGRes and belowDayRes hold drawable resource IDs,
         * while calendarBGRes holds a colour value.
         */
        public int fling = FLING_HORIZONTAL; //滑动方向 默认水平滑动
        public boolean showLunar = true; // 显示阴历
        public int weekTextColor = Color.BLACK; //星期标签颜色
        public int calendarBGRes = Color.parseColor("#FFFFFFFF"); //日历背景
        public int todayBGRes = R.drawable.calendarview_item_today_bg;//今天的背景
        public int clickedBGRes = R.drawable.calendarview_item_selected_bg;//当前选中日期的背景
        public int belowDayRes = R.drawable.calendarview_item_dot_blue; //阳历下面小点的背景
        public int normalDayTextColor = Color.parseColor("#8E8E8E"); //阳历的字体颜色
        public int normalLunarTextColor = Color.parseColor("#8E8E8E"); //阴历的字体颜色
        public int firstDayTextColor = Color.RED; //阳历每个月第一天的字体颜色
        public int firstLunarTextColor = Color.RED;// 阴历每个月第一天的字体颜色
        public int todayTextColor = Color.WHITE; // 今天阳历字体的颜色
        public int todayLunarTextColor = Color.WHITE;// 今天阴历字体的颜色
        public int clickedDayTextColor = Color.WHITE; // 选中日期字体的颜色
        public int clickedLunarTextColor = Color.WHITE;// 选中日期阴历字体的颜色

        public CalendarViewSkin(Context ctx) {
            this.mCtx = ctx;
        }
    }
}
