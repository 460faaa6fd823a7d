/*
 * Month-grid calendar widget: construction inflates the layout and builds a first month from a
 * default request bean, and setRequestModel rebuilds everything from a caller's bean. Each
 * displayed month is a fresh seven-column grid with its own CalendarAdapter, placed in the
 * flipper. Flings on the grid, or direct calls to enterNextMonth and enterPrevMonth, shift the
 * month offset, swap in a new grid and report the new year and month. The base date, offset and
 * event-day list are shared fields that every new adapter receives. The bean's skin colours and
 * fling direction are read throughout, so the bean must be set before anything else runs.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.adapter.CalendarAdapter;
import com.lanvedor.model.CalendarViewRequestBean;
import com.lanvedor.model.CalendarViewResponseBean;
import com.epectravel.epec.trip.R;
import com.tools.common.util.DateUtil;
import com.tools.common.widget.InScrollGridView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/*******************************************************************************
 *                                                                             *
 * 日历视图控件                                                                 *
 * 支持切换月历样式，日期点击事件                                                 *
 *                                                                             *
 *******************************************************************************/
public class CalendarView<T> extends LinearLayout {
    /**
     * Recreated in each initView; the grid touch listener feeds every touch into it, so it must
     * exist before any grid is touched.
     */
    private GestureDetector gestureDetector = null;
    /**
     * The adapter of the grid currently on screen; each month change replaces it, and
     * notifyEventDataChanged and item clicks go to it.
     */
    private CalendarAdapter calendarAdapter = null;

    private Context mCtx;

    /**
     * Holds one grid between transitions: a month change appends the new grid, shows it, then
     * removes the old one at index 0.
     */
    private FixedViewFlipper viewFlipper = null;
    /**
     * The grid built by the latest addGridView call, which callers then give an adapter and add to
     * the flipper.
     */
    private InScrollGridView gridView = null;
    /**
     * Each CalendarView instance keeps its own offset; initView resets it to 0.
     */
    private int jumpMonth = 0; // 每次滑动，增加或减去一个月,默认为0（即显示当前月）
    private int jumpYear = 0; // 滑动跨越一年，则增加或者减去一年,默认为0(即当前年)
    /**
     * Year, month and day of the base date parsed in initView; the adapter resolves the month
     * offset against these.
     */
    private int currentYear = 0;
    private int currentMonth = 0;
    private int currentDay = 0;
    private String currentDate = "";
    /**
     * Event days passed to each new adapter; set to null when the bean does not ask for points.
     */
    private List<String> theDayOfHaveEventList = null;

    protected OnCalendarItemClickListener mOnCalendarItemClickListener;

    protected OnCalendarFlingListener mOnCalendarFlingListener;

    /**
     * The layout is inflated before setRequestModel because initView looks its views up by id; a
     * default bean is then applied so the widget is usable without a caller's bean.
     */
    public CalendarView(Context ctx) {
        super(ctx);
        mCtx = ctx;
        initEmptyView(ctx);
        CalendarViewRequestBean<T> bean = new CalendarViewRequestBean<T>(mCtx, 9437216);
        this.setRequestModel(bean);
    }

    public CalendarView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        mCtx = ctx;
        initEmptyView(ctx);
        CalendarViewRequestBean<T> bean = new CalendarViewRequestBean<T>(mCtx, 9437216);
        this.setRequestModel(bean);
    }

    private CalendarViewRequestBean<T> mRequestBean;

    public void setOnCalendarItemClickListener(OnCalendarItemClickListener listener) {
        this.mOnCalendarItemClickListener = listener;
    }

    public void setOnCalendarFlingListener(OnCalendarFlingListener listener) {
        this.mOnCalendarFlingListener = listener;
    }

    private void initEmptyView(Context ctx) {
        LayoutInflater inflate = LayoutInflater.from(ctx);
        inflate.inflate(R.layout.cus_view_calendar, this);
    }

    /**
     * Replacing the bean rebuilds the whole view and resets the offset to the base month; the bean
     * and its skin must be non-null, since initView reads the skin colours.
     */
    public void setRequestModel(CalendarViewRequestBean<T> bean) {
        this.mRequestBean = bean;
        // Clearing the list here keeps dots from an earlier bean out of the new grid when this
        // bean turns points off.
        if (!bean.showPoint) theDayOfHaveEventList = null;
        initPointData(mRequestBean);
        initView(mCtx);
    }

    private void initView(Context ctx) {
        // Stays null unless the bean names a clicked day; only this initial adapter receives it,
        // as month flips pass null.
        String showRequestDay = null;
        jumpMonth = 0;
        jumpYear = 0;

        // A clicked day in the bean becomes the base date, so the first month shown is that day's
        // month; otherwise today's date in yyyy-MM-dd form is used.
        if (mRequestBean != null && !TextUtils.isEmpty(mRequestBean.clickedDay)) {
            currentDate = mRequestBean.clickedDay;
            showRequestDay = mRequestBean.clickedDay;
        } else {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            currentDate = sdf.format(date); // 当期日期
        }
        TextView tv = (TextView) findViewById(R.id.sunday);
        tv.setTextColor(mRequestBean.skin.weekTextColor);
        tv = (TextView) findViewById(R.id.monday);
        tv.setTextColor(mRequestBean.skin.weekTextColor);
        tv = (TextView) findViewById(R.id.tuesday);
        tv.setTextColor(mRequestBean.skin.weekTextColor);
        tv = (TextView) findViewById(R.id.wednesday);
        tv.setTextColor(mRequestBean.skin.weekTextColor);
        tv = (TextView) findViewById(R.id.thursday);
        tv.setTextColor(mRequestBean.skin.weekTextColor);
        tv = (TextView) findViewById(R.id.friday);
        tv.setTextColor(mRequestBean.skin.weekTextColor);
        tv = (TextView) findViewById(R.id.saturday);
        tv.setTextColor(mRequestBean.skin.weekTextColor);

        // currentDate must be three dash-separated integers in year, month, day order; fewer parts
        // throw ArrayIndexOutOfBoundsException and a non-numeric part throws
        // NumberFormatException.
        currentYear = Integer.parseInt(currentDate.split("-")[0]);
        currentMonth = Integer.parseInt(currentDate.split("-")[1]);
        currentDay = Integer.parseInt(currentDate.split("-")[2]);

        gestureDetector = new GestureDetector(mCtx, new MyGestureListener());// 用于手势监听
        viewFlipper = (FixedViewFlipper) findViewById(R.id.flipper);
        // Clearing first means a repeated setRequestModel call leaves a single grid rather than
        // adding a second one beside the old.
        viewFlipper.removeAllViews();
        calendarAdapter = new CalendarAdapter(mCtx, jumpMonth, jumpYear, currentYear, currentMonth, currentDay, theDayOfHaveEventList, showRequestDay, mRequestBean);
        // addGridView must run before the adapter is set, since it replaces the gridView field
        // with a new grid.
        addGridView();
        gridView.setAdapter(calendarAdapter);
        viewFlipper.addView(gridView, 0);
        LinearLayout calendarHead = (LinearLayout) findViewById(R.id.calendarBG);
        calendarHead.setBackgroundColor(mRequestBean.skin.calendarBGRes);
    }

    /**
     * Only the adapter on screen is updated; months reached later by flipping take the list when
     * their adapters are built.
     */
    public void notifyEventDataChanged() {
        initPointData(mRequestBean);
        calendarAdapter.updateEventList(theDayOfHaveEventList);
        calendarAdapter.notifyDataSetChanged();
    }

    /**
     * Turns a fling into a month change when the finger travels more than 120 pixels along the
     * axis chosen by skin.fling; shorter flings and other fling values return false.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // fling 0：上下滑动切换，1：左右滑动切换
            if (mRequestBean.skin.fling == 0) {
                // An upward swipe from y 500 to y 300 gives 200 > 120 and the next month; a
                // downward swipe of the same size gives -200 and the previous month.
                if (e1.getY() - e2.getY() > 120) {
                    enterNextMonth(0);
                    return true;
                } else if (e1.getY() - e2.getY() < -120) {
                    enterPrevMonth(0);
                    return true;
                }
            } else if (mRequestBean.skin.fling == 1) {
                // A leftward swipe moves to the next month and a rightward one to the previous.
                if (e1.getX() - e2.getX() > 120) {
                    enterNextMonth(1);
                    return true;
                } else if (e1.getX() - e2.getX() < -120) {
                    enterPrevMonth(1);
                    return true;
                }
            }

            return false;
        }
    }

    public void enterNextMonth(int type) { //处理切换到下一个月
        addGridView(); // 添加一个gridView
        // The offset changes after addGridView but before the adapter is built, so the new adapter
        // receives the updated offset and resolves it against the base year and month.
        jumpMonth++; // 下一个月
        // The clicked day is passed as null, so a flipped-to month gets no preselected day.
        calendarAdapter = new CalendarAdapter(mCtx, jumpMonth, jumpYear, currentYear, currentMonth, currentDay, theDayOfHaveEventList, null, mRequestBean);
        gridView.setAdapter(calendarAdapter);
        viewFlipper.addView(gridView);
        if (type == 0) {
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mCtx, R.anim.calendar_push_bottom_in));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mCtx, R.anim.calendar_push_bottom_out));
        } else if (type == 1) {
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mCtx, R.anim.calendar_push_left_in));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mCtx, R.anim.calendar_push_left_out));
        }

        // The new grid was appended after the old one, so after the switch index 0 still holds the
        // old grid and removing it leaves only the new one.
        viewFlipper.showNext();
        viewFlipper.removeViewAt(0);
        if (this.mOnCalendarFlingListener != null) {
            // The year and month now shown come from the adapter's recalcYearMonth, with elements
            // 0 and 1 going into the response bean in that order.
            int[] yearMonth = calendarAdapter.recalcYearMonth(jumpMonth, jumpYear, currentYear, currentMonth);
            mOnCalendarFlingListener.onCalendarItemFling(new CalendarViewResponseBean(yearMonth[0], yearMonth[1]));
        }
    }

    /**
     * Mirrors enterNextMonth with the offset decremented and the top or right push animations; a
     * type other than 0 or 1 keeps the flipper's current animations.
     */
    public void enterPrevMonth(int type) { //处理切换到上一个月
        addGridView(); // 添加一个gridView
        jumpMonth--; // 上一个月

        calendarAdapter = new CalendarAdapter(mCtx, jumpMonth, jumpYear, currentYear, currentMonth, currentDay, theDayOfHaveEventList, null, mRequestBean);
        gridView.setAdapter(calendarAdapter);
        viewFlipper.addView(gridView);

        if (type == 0) {
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mCtx, R.anim.calendar_push_top_in));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mCtx, R.anim.calendar_push_top_out));
        } else if (type == 1) {
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mCtx, R.anim.calendar_push_right_in));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mCtx, R.anim.calendar_push_right_out));
        }

        // The new grid is still appended at the end, so removing index 0 drops the old grid here
        // as well.
        viewFlipper.showPrevious();
        viewFlipper.removeViewAt(0);
        if (this.mOnCalendarFlingListener != null) {
            int[] yearMonth = calendarAdapter.recalcYearMonth(jumpMonth, jumpYear, currentYear, currentMonth);
            mOnCalendarFlingListener.onCalendarItemFling(new CalendarViewResponseBean(yearMonth[0], yearMonth[1]));
        }
    }

    /**
     * 创建显示月历的gridView
     */
    private void addGridView() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        WindowManager windowManager = ((WindowManager) mCtx.getSystemService(Context.WINDOW_SERVICE));
        Display display = windowManager.getDefaultDisplay();

        @SuppressWarnings("deprecation")
        int Width = display.getWidth();
        @SuppressWarnings("deprecation")
        int Height = display.getHeight();
        gridView = new InScrollGridView(mCtx);
        // Seven columns give one cell per weekday, matching the seven header labels coloured in
        // initView.
        gridView.setNumColumns(7);
        gridView.setColumnWidth(40);
        if (Width == 720 && Height == 1280) {
            gridView.setColumnWidth(40);
        }
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        // A colour of 0 has zero alpha, so a pressed cell shows no selector highlight.
        gridView.setSelector(new ColorDrawable(0));
        gridView.setVerticalSpacing(0);
        gridView.setHorizontalSpacing(0);
        gridView.setLayoutParams(params);

        // Each touch on the grid first asks the flipper not to intercept, then goes to the gesture
        // detector, whose result is returned so that a detected fling consumes the event.
        gridView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                viewFlipper.disallowInterceptTouchEvent();
                return gestureDetector.onTouchEvent(event);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, CalendarView.class);
                // The cell's tag must be a CalendarViewHolder, or the cast throws.
                CalendarAdapter.CalendarViewHolder holder = (CalendarAdapter.CalendarViewHolder) view.getTag();
                // The adapter handles the selection and returns the day as a yyyy-MM-dd string,
                // which is parsed back into a Date so the listener gets its millisecond value.
                String yyyymmdd = calendarAdapter.onItemClick(parent, holder, position);
                if (mOnCalendarItemClickListener != null) {
                    Date date = DateUtil.getDate(yyyymmdd, "yyyy-MM-dd");
                    mOnCalendarItemClickListener.onCalendarItemClick(date.getTime());
                }
            }
        });
    }

    /**
     * Acts only when a bean is present and showPoint is set; the type used by the constructors'
     * default bean takes the first branch, and other types return early when dayEventList is null.
     */
    private void initPointData(CalendarViewRequestBean mRequestBean) {
        if (mRequestBean != null && mRequestBean.showPoint) {
            switch (mRequestBean.type) {
                case 9437216:
                    break;
                default:
                    if (mRequestBean.dayEventList == null) return;
                    break;
            }
        }
    }

    public interface OnCalendarItemClickListener {
        /**
         * @param formateDate 日期long值
         */
        void onCalendarItemClick(long formateDate);
    }

    /**
     * Called after each month change made through enterNextMonth or enterPrevMonth, with the year
     * and month now shown.
     */
    public interface OnCalendarFlingListener {
        void onCalendarItemFling(CalendarViewResponseBean responseBean);
    }
}
