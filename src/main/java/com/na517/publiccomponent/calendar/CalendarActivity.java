/*
 * Shows a date-picking calendar and returns the chosen days to the caller as year, month and day
 * values. Callers launch it through EnterCalendarAct with a biz type and a current selection. For
 * hotels, a day tap is passed to the presenter, while the View callbacks record the start and end
 * dates that setResult later returns together. For every other biz type, a single tap returns the
 * tapped day at once.
 */
package com.na517.publiccomponent.calendar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.na517.R;
import com.na517.publiccomponent.calendar.model.CalendarItemProperty;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.na517.publiccomponent.calendar.presenter.CalendarContract;
import com.na517.publiccomponent.calendar.presenter.CalendarPresenter;
import com.na517.publiccomponent.calendar.view.CustomCalendarView;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CalendarActivity extends TitleBarMVPActivity<CalendarContract.Presenter> implements CalendarContract.View{
    /**
     * Extra keys: the IN key holds the start date and the OUT key the end date in the result
     * bundle.
     */
    public static final String SELECT_DATE_PARAM = "currentSelect";
    public final static String CALENDAR_RETURN_PARAM_IN = "ReturnDate_In";
    public final static String CALENDAR_RETURN_PARAM_OUT = "ReturnDate_Out";
    public final static String BIZ_TYPE = "bizType";

    public final static int CALENDAR_FLIGHT_LIST_REQUEST = 2002;//机票返程航班查询列表日历
    public final static int CALENDAR_FLIGHT_SEARCH_REQUEST = 2003;//机票航班查询页日历
    public final static int CALENDAR_ENDORSE_REQUEST = 2004;//签转
    public final static int CALENDAR_ENDORSE_FLIGHT_REQUEST = 2005;//机票签转
    public final static int CALENDAR_TRAIN_LIST_REQUEST = 2006;//火车列表日历
    public final static int CALENDAR_TRAIN_SEARCH_REQUEST = 2007;//火车查询页日历

    private CustomCalendarView mCalendarView;
    /**
     * Assigned by renderStartView and renderEndView and read by setResult; each stays null until
     * its render method runs.
     */
    private Date startDate;
    private Date endDate;
    private TextView tvHint;
    private BizType bizType = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_calendar);
        mCalendarView = (CustomCalendarView) findViewById(R.id.calendar_view);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        EnterCalendarParam currentSelect = (EnterCalendarParam) getIntent().getSerializableExtra(SELECT_DATE_PARAM);

        //业务类型
        bizType = (BizType) getIntent().getSerializableExtra(BIZ_TYPE);
        // Checked before anything else, because the click listener and both render methods call
        // bizType.equals with no null check.
        if(bizType == null){
            throw new IllegalArgumentException("业务类型不能为空");
        }
        if (bizType.equals(BizType.HOTEL)) {
            tvHint.setVisibility(View.VISIBLE);
            // Hotel mode needs check-in and check-out, so it shows the hint and passes 2 to the
            // view's choose-number setter.
            mCalendarView.setmCanChooseNumber(2);
            setTitle("入住离日期选择");
        } else {
            setTitle(getResources().getString(R.string.flight_choose_outset_title));
        }
        // Called only after the views and bizType are set, so any render callback, even one made
        // synchronously, finds them ready.
        presenter.getCalendarData(bizType, currentSelect);
        mCalendarView.setOnDayClickListener(new CustomCalendarView.OnDayClickListener() {
            @Override
            public void onClick(Date date) {
                if(bizType.equals(BizType.HOTEL)){
                    presenter.setDate(date);
                }else {
                    // Non-hotel: the tapped day becomes the only result, and no OUT entry is
                    // added.
                    constructReturnData(date, null);
                }
            }
        });
    }

    /**
     * 构造结果
     *
     * @param startDate 1、日期组件弹出
     *                  2、选择起始日期
     * @param endDate   该日期存在说明是第3个步骤
     */
    public void constructReturnData(Date startDate, Date endDate) {
        Bundle bundle = new Bundle();
        if (startDate != null) {
            bundle.putSerializable(CALENDAR_RETURN_PARAM_IN, constructSingleReturnParam(startDate));
        }
        if (endDate != null) {
            bundle.putSerializable(CALENDAR_RETURN_PARAM_OUT, constructSingleReturnParam(endDate));
        }
        // The bundle holds only the non-null dates, so a caller should check for the OUT key
        // before reading it.
        IntentUtils.setResult(this , bundle);
    }

    /**
     * 将选择的日期的类型统一为EnterCalendarParam
     *
     * @param date
     * @return
     */
    public EnterCalendarParam constructSingleReturnParam(Date date) {
        EnterCalendarParam returnParam = new EnterCalendarParam();
        // Formatting and then splitting gives the fields in the default time zone, with the month
        // already 1-based; a part such as "09" parses to 9.
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String[] dateStr = mDateFormat.format(date).split("-");
        returnParam.year = Integer.valueOf(dateStr[0]);
        returnParam.month = Integer.valueOf(dateStr[1]);
        returnParam.day = Integer.valueOf(dateStr[2]);
        return returnParam;
    }

    /**
     * 进入日历页面
     *
     * @param param
     * @param activity
     * @param requestCode
     * @param bizType 业务类型
     */
    public static void EnterCalendarAct(Activity activity, EnterCalendarParam param, BizType bizType, int requestCode) {

        // onCreate throws when bizType is null, so callers must always pass one.
        Bundle bundle = new Bundle();
        bundle.putSerializable(SELECT_DATE_PARAM, param);
        bundle.putSerializable(BIZ_TYPE,bizType);
        IntentUtils.startActivityForResult(activity, CalendarActivity.class, bundle, requestCode);
    }

    @Override
    public void renderBasicView(List<CalendarItemProperty> calendarItemList) {
        mCalendarView.setData(calendarItemList);
    }

    @Override
    public void renderStartView(CalendarItemProperty date) {
        // A new start date clears the view's end marker, so picking a fresh check-in drops the
        // earlier check-out from the display.
        startDate = date.date;
        mCalendarView.setItem(date);
        mCalendarView.setStartTime(startDate);
        mCalendarView.setEndTime(null);
        if (bizType.equals(BizType.HOTEL)) {
            tvHint.setText("请选择离店日期");
        }
    }
    @Override
    public void renderEndView(CalendarItemProperty date) {
        endDate = date.date;
        mCalendarView.setItem(date);
        mCalendarView.setEndTime(endDate);
        if (bizType.equals(BizType.HOTEL)) {
            tvHint.setText("请选择入住日期");
        }
    }
    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void initPresenter() {
        // onCreate dereferences presenter, so this must have assigned it before that point.
        presenter = new CalendarPresenter();
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void setResult() {
        // Returns both stored dates; any date that is still null is left out of the bundle.
        constructReturnData(startDate, endDate);
    }
}
