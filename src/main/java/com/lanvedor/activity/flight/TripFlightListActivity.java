/*
 * Shows one day's flight list for a one-way search, the outbound leg or the return leg of a round
 * trip, chosen by the roundFlag extra (0, 1 or 2). The user can shift the day, sort, filter and
 * pick a flight. onCreate attaches a TripFlightListPresent and then runs initIntentData, initData
 * and initView in that order, because each step reads fields set by the one before; initView
 * starts the first fetch or reuses a cached return list. The presenter loads and sorts the data
 * and calls back through the notify methods, which switch between the loading, list and no-data
 * views. A tapped flight goes to TripFlightCabinSelectActivity when it passes the standard check
 * or the trip is personal; otherwise a lowest-price dialog offers a matched alternative.
 */
package com.lanvedor.activity.flight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.FlightListAdapter;
import com.lanvedor.business.flight.IBusinessTripFlightListView;
import com.lanvedor.business.flight.TripFlightListPresent;
import com.lanvedor.business.request.model.FlightQueryRequest;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.calendar.CalendarActivity;
import com.lanvedor.dialog.Na517DialogExchangeModel;
import com.lanvedor.dialog.Na517DialogManager;
import com.lanvedor.dialog.Na517DialogType;
import com.lanvedor.dialog.Na517ExcuteDialogFragmentCallBack;
import com.lanvedor.model.EnterCalendarParam;
import com.lanvedor.utils.FlightStandarRuleMatch;
import com.tools.common.util.SPUtils;
import com.lanvedor.widget.OrderButton;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.ApprovalModel;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.CenterImageSpan;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import support.Na517SkinManager;
import support.widget.model.SkinFont;

@Instrumented
public class TripFlightListActivity extends BaseActivity implements View.OnClickListener, Na517ExcuteDialogFragmentCallBack, IBusinessTripFlightListView {

    private Context mContext;

    private TextView mPreDay;
    private TextView mCenterDay;
    private TextView mAfterDay;

    private ListView mFlightList;

    private LinearLayout mLinearLayoutLoading;
    private LinearLayout mLinearLayoutNoData;
    private ImageView mLoadingImg;

    /**
     * Parses and formats yyyy-MM-dd. It is created in initData, so dateToWeek and the day buttons
     * only work after that step.
     */
    private SimpleDateFormat mSimpleDateFormat;
    private FlightQueryRequest mFlightQueryRequest;
    /**
     * Day currently shown, at midnight because it is parsed from yyyy-MM-dd. It is the departure
     * day, or the return day when roundFlag is 2, and the day buttons move it one day at a time.
     */
    private Date mCurDate;
    /**
     * Title text: the route, an optional three-character leg prefix plus a space, and a
     * four-character trip-type suffix; initView shrinks parts of it by character position.
     */
    private String mTitle;
    /**
     * Route text copied from the title before any prefix is added; rightBtnClick splits it on '-'
     * into departure and arrival.
     */
    private String mCity;
    private RelativeLayout mLyTips;

    private FlightListAdapter mFlightListAdapter;

    private OrderButton mTimeBtn;
    private OrderButton mPriceBtn;
    private OrderButton mFliterBtn;
    private LinearLayout mFilterViewContainer;
    private Animation mFilterShowAction;
    private Animation mFilterHiddenAction;
    private View mShadowView;
    /**
     * True while the filter panel is shown; when set, onBackPressed closes the panel instead of
     * leaving the screen.
     */
    private boolean mIsFilterViewOpen = false;
    /**
     * Cleared on the first tap of the time sort button, which keeps the presenter's current time
     * order; later taps flip the order.
     */
    private boolean mIsFirstSortTime = true;

    private TripFlightListPresent mPresent;
    /**
     * 0 one-way, 1 outbound of a round trip, 2 return of a round trip. It picks which request date
     * the day buttons edit, which preference keys are written and where a chosen flight goes.
     */
    private int roundFlag = 0;
    private FlightInfo mSelectFlightInfo;// 选择去程但还没选舱位的航班到下页
    private FlightInfo selectFlightInfo;// 回程时，已选择的去程的航班
    /**
     * Seat chosen with the outbound flight; in return mode it is passed on together with
     * selectFlightInfo.
     */
    private SeatInfo selectSeatInfo;

    /**
     * The presenter is attached before initData because initData asks it for the travel type. The
     * ActivityInfo calls bracket the whole setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_flight_list);
        mContext = this;
        mPresent = new TripFlightListPresent(mContext);
        mPresent.attach(this);
        initIntentData();
        initData();
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Detaches this view from the presenter it was attached to in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresent.dettach();
    }

    /**
     * Handles the calendar result for request code 2002, which the centre day button starts. Other
     * codes and cancelled results change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2002:
                    // The picked day comes back as year, month and day in the ReturnDate extra. It
                    // is written to the return date in return mode and to the departure date
                    // otherwise.
                    EnterCalendarParam param = (EnterCalendarParam) data.getSerializableExtra("ReturnDate");
                    String date = TimeUtils.getFormatDate(param.year, param.month, param.day);
                    mPresent.reSetData();
                    if (roundFlag == 2)
                        mFlightQueryRequest.ReturnDate = date;
                    else
                        mFlightQueryRequest.DepDate = date;
                    // When the outbound leg is being chosen and the new departure is after the
                    // stored return, the return is pushed. Normally it moves to the day after
                    // departure: departure D with return D-2 becomes return D+1. If departure is
                    // the last bookable day, today plus 179, the return is set to that same day so
                    // it stays in range.
                    long backTime = TimeUtils.getStringToLong(date);
                    // 选去程，但是去程时间大于返程时间，返程时间顺延
                    if (1 == roundFlag && backTime > TimeUtils.getStringToLong(mFlightQueryRequest.ReturnDate)) {
                        Calendar lastDateCal = Calendar.getInstance();
                        lastDateCal.add(Calendar.DAY_OF_MONTH, 179);
                        String lastDateStr = DateUtil.dateFormatYyyyMMDD(lastDateCal.getTime().getTime());
                        String[] searchDateArray = date.split("-");
                        date = TimeUtils.getFormatDate(Integer.parseInt(searchDateArray[0]), Integer.parseInt(searchDateArray[1]), Integer.parseInt(searchDateArray[2]));
                        if (lastDateStr.equals(date)) {
                            mFlightQueryRequest.ReturnDate = date;
                        } else {
                            // Adds 24*60*60*1000 = 86,400,000 ms, one day, then formats the result
                            // as yyyy-MM-dd.
                            String backTimeStr = TimeUtils.getFormatTimeStr(backTime + 24 * 60 * 60 * 1000, "yyyy-MM-dd");
                            mFlightQueryRequest.ReturnDate = backTimeStr;
                        }
                    }
                    // Refetches with the updated request and rechecks the tip bar for the new day;
                    // reSetData ran above, before the request fields changed.
                    mPresent.obtainFlightListDataFormNet(mFlightQueryRequest, roundFlag, selectFlightInfo);
                    mPresent.cheackUnmatchApply(date, mCity);
                    try {
                        // Keeps mCurDate in step so later day-button taps start from the picked
                        // day. A parse failure leaves the old day.
                        mCurDate = mSimpleDateFormat.parse(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Pads month and day to two digits for the centre label; for example, month 3
                    // becomes "03".
                    String monStr = param.month + "";
                    String dayStr = param.day + "";
                    if (Integer.valueOf(monStr) < 10) {
                        monStr = "0" + monStr;
                    }
                    if (Integer.valueOf(dayStr) < 10) {
                        dayStr = "0" + dayStr;
                    }
                    String dateStr;
                    if (roundFlag == 2) {
                        dateStr = monStr + "月" + dayStr + "日 " + dateToWeek(mFlightQueryRequest.ReturnDate);
                        mCenterDay.setText(dateStr);
                    } else {
                        dateStr = monStr + "月" + dayStr + "日 " + dateToWeek(mFlightQueryRequest.DepDate);
                        mCenterDay.setText(dateStr);
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Back first closes an open filter panel and re-enables the list. Only when no panel is open
     * does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (mIsFilterViewOpen) {
            notifyShowFilterView(null, false);
            mShadowView.setVisibility(View.GONE);
            mFlightList.setEnabled(true);
            mFlightList.setFocusable(true);
            mFlightList.setClickable(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Updates the time and price buttons after a sort. sortType 0 is time and 1 is price. sortRule
     * 0 shows a descending tip with a down icon, and 1 an ascending tip with an up icon. The other
     * button goes back to its grey default label with its arrow hidden. Other sortType values
     * change nothing.
     */
    @Override
    public void notifySortBtnStatusChg(int sortType, int sortRule) {
        switch (sortType) {
            case 0:
                mTimeBtn.setChecked(true);
                mPriceBtn.setChecked(false);
                if (0 == sortRule) {
                    mTimeBtn.setBtnTip("时间晚到早", R.color.main_theme_color);
                    mTimeBtn.setSortTypeResId(com.na517.R.drawable.svg_ic_sort_down);
                } else if (1 == sortRule) {
                    mTimeBtn.setBtnTip("时间早到晚", R.color.main_theme_color);
                    mTimeBtn.setSortTypeResId(com.na517.flight.R.drawable.svg_ic_sort_up);
                }
                mTimeBtn.setSortVisibility(View.VISIBLE);
                mPriceBtn.setBtnTip("价格排序", R.color.color_949494);
                mPriceBtn.setSortVisibility(View.GONE);
                break;
            case 1:
                mPriceBtn.setChecked(true);
                mTimeBtn.setChecked(false);
                if (0 == sortRule) {
                    mPriceBtn.setBtnTip("价格高到低", R.color.main_theme_color);
                    mPriceBtn.setSortTypeResId(com.na517.R.drawable.svg_ic_sort_down);
                } else if (1 == sortRule) {
                    mPriceBtn.setBtnTip("价格低到高", R.color.main_theme_color);
                    mPriceBtn.setSortTypeResId(com.na517.flight.R.drawable.svg_ic_sort_up);
                }
                mPriceBtn.setSortVisibility(View.VISIBLE);
                mTimeBtn.setBtnTip("时间排序", R.color.color_949494);
                mTimeBtn.setSortVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void notifyFilterBtnStatusChg(boolean isDefaultRules) {
    }

    /**
     * Shows or hides the tip bar; in initView its click opens the approval dialog.
     */
    @Override
    public void notifyShowUnmatchApplyTips(boolean isShow) {
        if (isShow) {
            mLyTips.setVisibility(View.VISIBLE);
        } else
            mLyTips.setVisibility(View.GONE);
    }

    /**
     * Shows the no-data panel in place of the list and loading views. It also re-enables the day
     * buttons that notifyShowLoading disabled, so another day can be picked after a failure.
     */
    @Override
    public void notifyShowError(boolean isShow, String errorStr) {
        if (isShow) {
            mPreDay.setEnabled(true);
            mAfterDay.setEnabled(true);
            mCenterDay.setEnabled(true);
            mFlightList.setVisibility(View.INVISIBLE);
            mLinearLayoutLoading.setVisibility(View.INVISIBLE);
            mLinearLayoutNoData.setVisibility(View.VISIBLE);
            // An empty message falls back to a "no flights from origin to destination" text built
            // from the request's OrgCity and DstCity.
            if (StringUtils.isEmpty(errorStr))
                ((TextView) findViewById(com.tools.R.id.no_data_tip)).setText("很抱歉，您搜索的" + mFlightQueryRequest.OrgCity + "到" + mFlightQueryRequest.DstCity + "没有航班");
            else
                ((TextView) findViewById(com.tools.R.id.no_data_tip)).setText(errorStr);
        } else {
            mLinearLayoutNoData.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loading hides the list and the no-data panel and starts the frame animation, which requires
     * the image drawable to be an AnimationDrawable. The three day buttons stay disabled until
     * notifyShowFlightList or notifyShowError enables them again.
     */
    @Override
    public void notifyShowLoading(boolean isShow) {
        if (isShow) {
            mFlightList.setVisibility(View.INVISIBLE);
            mLinearLayoutLoading.setVisibility(View.VISIBLE);
            mLinearLayoutNoData.setVisibility(View.INVISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingImg.getDrawable();
            animationDrawable.start();
            mPreDay.setEnabled(false);
            mAfterDay.setEnabled(false);
            mCenterDay.setEnabled(false);
        } else {
            mLinearLayoutLoading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null or empty list is shown as the no-data panel with the default message. Otherwise the
     * adapter gets the list, and the loading and error panels are hidden.
     */
    @Override
    public void notifyShowFlightList(List<FlightInfo> flights) {
        if (flights == null || flights.size() == 0) {
            notifyShowError(true, "");
        } else {
            mPreDay.setEnabled(true);
            mAfterDay.setEnabled(true);
            mCenterDay.setEnabled(true);
            mFlightListAdapter.setList(flights);
            mFlightList.setVisibility(View.VISIBLE);
            notifyShowLoading(false);
            notifyShowError(false, "");
        }
    }

    /**
     * Opening disables the list, adds the given view to the container and slides it in; the shadow
     * appears when the show animation ends. Closing ignores the view argument, hides the shadow at
     * once and slides the panel out, and the end of the hide animation removes the child views.
     * That is why callers pass null when closing.
     */
    @Override
    public void notifyShowFilterView(View view, boolean isShow) {
        if (isShow) {
            mFlightList.setEnabled(false);
            mFlightList.setFocusable(false);
            mFlightList.setClickable(false);
            mFilterViewContainer.addView(view);
            mFilterViewContainer.setVisibility(View.VISIBLE);
            mFilterViewContainer.startAnimation(mFilterShowAction);
        } else {
            mFlightList.setEnabled(true);
            mFlightList.setFocusable(true);
            mFlightList.setClickable(true);
            mShadowView.setVisibility(View.GONE);
            mFilterViewContainer.startAnimation(mFilterHiddenAction);
        }
        mIsFilterViewOpen = isShow;
    }

    /**
     * One handler for the filter, sort and day buttons, routed by view id.
     */
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case com.na517.flight.R.id.flight_fliter_btn:
                // Filtering is skipped until the presenter holds an unfiltered list with at least
                // one flight.
                if (mPresent.getOrgFlightListData() == null || mPresent.getOrgFlightListData().size() == 0)
                    break;
                mFliterBtn.setChecked(true);
                mTimeBtn.setChecked(false);
                mPriceBtn.setChecked(false);
                mPresent.showFliterView();
                break;
            case com.na517.flight.R.id.flight_list_aftday: {
                // 延迟一天
                Calendar c2 = Calendar.getInstance();
                // Next day is allowed only up to 179 days from the current moment. Because
                // mCurDate is at midnight, the 179th day ahead is still allowed and the 180th is
                // refused with a toast.
                c2.setTime(mCurDate);
                c2.set(Calendar.DATE, c2.get(Calendar.DATE) + 1);
                Date depDate = c2.getTime();
                Calendar c3 = Calendar.getInstance();
                c3.add(Calendar.DATE, +179);
                c3.getTime();
                if (depDate.compareTo(c3.getTime()) <= 0) {
                    mCurDate = depDate;
                    // A new day starts with the sort and filter buttons back at their grey default
                    // labels and the presenter reset.
                    mTimeBtn.setBtnTip("时间排序", R.color.color_949494);
                    mTimeBtn.setSortVisibility(View.GONE);
                    mPriceBtn.setBtnTip("价格排序", R.color.color_949494);
                    mPriceBtn.setSortVisibility(View.GONE);
                    mFliterBtn.setBtnTip("筛选", R.color.color_949494);
                    mPresent.reSetData();
                    // The label is the month and day parts of the yyyy-MM-dd text plus the weekday
                    // from dateToWeek.
                    String str = mSimpleDateFormat.format(mCurDate);
                    String[] strs = str.split("-");
                    String dateStr = strs[1] + "月" + strs[2] + "日 " + dateToWeek(str);
                    mCenterDay.setText(dateStr);
                    if (roundFlag == 2) {
                        mFlightQueryRequest.ReturnDate = str;
                    } else {
                        mFlightQueryRequest.DepDate = str;
                    }

                    // In outbound mode, if the new departure is strictly later than the stored
                    // return, the return becomes the new departure plus one day.
                    long backTime = TimeUtils.getStringToLong(mFlightQueryRequest.ReturnDate);
                    // 选去程，但是去程时间大于返程时间，返程时间顺延
                    if (1 == roundFlag && mCurDate.getTime() > backTime) {
                        backTime = mCurDate.getTime() + (24 * 60 * 60 * 1000);
                        String backTimeStr = TimeUtils.getFormatTimeStr(backTime, "yyyy-MM-dd");
                        mFlightQueryRequest.ReturnDate = backTimeStr;
                    }
                    mPresent.obtainFlightListDataFormNet(mFlightQueryRequest, roundFlag, selectFlightInfo);
                    mPresent.cheackUnmatchApply(str, mCity);
                    // Any open filter panel is closed along with the day change.
                    notifyShowFilterView(null, false);
                } else {
                    Toast.makeText(mContext, "明日无可定机票!", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case com.na517.flight.R.id.flight_list_curday: {
                // Opens the calendar with request code 2002, which onActivityResult handles. In
                // return mode the calendar gets the return date as the selected day and the
                // departure date as unSelectParam; otherwise it gets only the departure date.
                notifyShowFilterView(null, false);
                EnterCalendarParam param = new EnterCalendarParam();
                String[] str = mFlightQueryRequest.DepDate.split("-");
                param.year = Integer.valueOf(str[0]);
                param.month = Integer.valueOf(str[1]);
                param.day = Integer.valueOf(str[2]);
                EnterCalendarParam unSelectParam = null;
                // 往返查询
                if (roundFlag == 2) {
                    unSelectParam = new EnterCalendarParam();
                    unSelectParam.year = param.year;
                    unSelectParam.month = param.month;
                    unSelectParam.day = param.day;

                    String[] backStr = mFlightQueryRequest.ReturnDate.split("-");
                    param.year = Integer.valueOf(backStr[0]);
                    param.month = Integer.valueOf(backStr[1]);
                    param.day = Integer.valueOf(backStr[2]);
                }
                CalendarActivity.EnterCalendarAct(this, param, unSelectParam, 2002);
            }
            break;
            case com.na517.flight.R.id.flight_list_preday:
                // In return mode the previous day may not fall before the departure date. The
                // check runs before any state changes, so a refused tap leaves everything as it
                // was.
                if (roundFlag == 2) {
                    Date depDate = DateUtil.getDate(mFlightQueryRequest.DepDate, "yyyy-MM-dd");
                    Calendar backTime = Calendar.getInstance();
                    backTime.setTime(mCurDate);
                    backTime.set(Calendar.DATE, backTime.get(Calendar.DATE) - 1);
                    Date topDate = backTime.getTime();
                    if (topDate.compareTo(depDate) < 0) {
                        ToastUtils.showMessage("返程时间不得小于去程！！！");
                        break;
                    }
                }
                // 往前推一天
                Calendar c1 = Calendar.getInstance();
                // Moves back only while mCurDate is at or after the current moment. Since mCurDate
                // is midnight, showing tomorrow allows a step back to today, but showing today is
                // refused with a toast.
                if (mCurDate.compareTo(new Date()) >= 0) {
                    mTimeBtn.setBtnTip("时间排序", R.color.color_949494);
                    mTimeBtn.setSortVisibility(View.GONE);
                    mPriceBtn.setBtnTip("价格排序", R.color.color_949494);
                    mPriceBtn.setSortVisibility(View.GONE);
                    mFliterBtn.setBtnTip("筛选", R.color.color_949494);
                    mPresent.reSetData();
                    c1.setTime(mCurDate);
                    c1.set(Calendar.DATE, c1.get(Calendar.DATE) - 1);
                    mCurDate = c1.getTime();
                    String str = mSimpleDateFormat.format(mCurDate);
                    String[] strs = str.split("-");
                    String dateStr = strs[1] + "月" + strs[2] + "日 " + dateToWeek(str);
                    mCenterDay.setText(dateStr);
                    if (roundFlag == 2) {
                        mFlightQueryRequest.ReturnDate = str;
                    } else {
                        mFlightQueryRequest.DepDate = str;
                    }
                    mPresent.obtainFlightListDataFormNet(mFlightQueryRequest, roundFlag, selectFlightInfo);
                    mPresent.cheackUnmatchApply(str, mCity);
                    notifyShowFilterView(null, false);
                } else {
                    Toast.makeText(mContext, "当前时间已是最新!", Toast.LENGTH_SHORT).show();
                }
                break;
            case com.na517.flight.R.id.flight_price_sort_btn:
                // Sorting needs a non-empty displayed list. Each tap flips the price order:
                // current rule 1 sorts with rule 0, any other value sorts with rule 1, and the
                // buttons are updated to match.
                if (mPresent.getFaceFlightListData() == null || mPresent.getFaceFlightListData().size() == 0)
                    break;
                mPriceBtn.setChecked(true);
                mTimeBtn.setChecked(false);
                mFliterBtn.setChecked(false);
                if (1 == mPresent.getPriceSortRule()) {
                    mPresent.sortFlightList(1, 0);
                    notifySortBtnStatusChg(1, 0);
                } else {
                    mPresent.sortFlightList(1, 1);
                    notifySortBtnStatusChg(1, 1);
                }
                break;
            case com.na517.flight.R.id.flight_time_sort_btn:
                if (mPresent.getFaceFlightListData() == null || mPresent.getFaceFlightListData().size() == 0)
                    break;
                mTimeBtn.setChecked(true);
                mPriceBtn.setChecked(false);
                mFliterBtn.setChecked(false);

                // The first time-sort tap keeps the presenter's current time rule (1 stays 1,
                // anything else becomes 0) and only marks the button. Later taps flip the order
                // the way the price button does.
                if (mIsFirstSortTime) {
                    mIsFirstSortTime = false;
                    if (1 == mPresent.getTimeSortRule()) {
                        mPresent.sortFlightList(0, 1);
                        notifySortBtnStatusChg(0, 1);
                    } else {
                        mPresent.sortFlightList(0, 0);
                        notifySortBtnStatusChg(0, 0);
                    }
                    break;
                }

                if (1 == mPresent.getTimeSortRule()) {
                    mPresent.sortFlightList(0, 0);
                    notifySortBtnStatusChg(0, 0);
                } else {
                    mPresent.sortFlightList(0, 1);
                    notifySortBtnStatusChg(0, 1);
                }
                break;
        }
    }

    /**
     * Opens FlightStandardActivity for the route with Type 1, splitting mCity on '-' into
     * departure and arrival, so the route text must contain '-'.
     */
    @Override
    public void rightBtnClick() {
        Bundle bundle = new Bundle();
        String[] citys = mCity.split("-");
        bundle.putString("Departure", citys[0]);
        bundle.putString("Arrival", citys[1]);
        bundle.putInt("Type", 1);
        IntentUtils.startActivity(this, FlightStandardActivity.class, bundle);
    }

    /**
     * Negative button of the lowest-price dialog, labelled to continue booking. It saves the lists
     * to preferences and opens cabin selection for the tapped flight with the same extras the
     * in-standard path of the item click handler uses.
     */
    @Override
    public void onNegtiveBtnClick(String text) {
        Intent intent = new Intent();
        intent.putExtra("cabininfo", mSelectFlightInfo);
        intent.putExtra("IsNeesShowTips", mPresent.getIsShowApplyTips());
        intent.putExtra("roundFlag", roundFlag);
        saveFlightInfoToSp();
        intent.putExtra("orderRequest", mFlightQueryRequest);
        if (roundFlag == 2) {
            intent.putExtra("FlightInfo", selectFlightInfo);
            intent.putExtra("SeatInfo", selectSeatInfo);
            int navigationId = getIntent().getIntExtra("seatClassType", -1);
            if (navigationId != -1) {
                intent.putExtra("seatClassType", navigationId);
            }
        }
        intent.setClass(this, TripFlightCabinSelectActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPositiveBtnClick(String text) {
        // 按差标匹配最低价航班
        FlightInfo backFlightInfo = FlightStandarRuleMatch.findMatchFlightStandar(mPresent.getSubStandardCondition(), mSelectFlightInfo, mPresent.getOrgFlightListData());
        // The positive button books the lowest price instead. It replaces the tapped flight with
        // the one FlightStandarRuleMatch finds from the presenter's sub-standard condition and
        // unfiltered list, and uses that flight's first cabin as the seat, so the match must have
        // at least one cabin. Outbound mode opens a new list screen for the return leg with the
        // match as the chosen outbound. Return mode goes to order creation with both legs, and
        // one-way mode with the single leg.
        SeatInfo backSeatInfo = FlightStandarRuleMatch.convertCabinInfoToSeatInfo(backFlightInfo.Cabins.get(0));

        saveFlightInfoToSp();

        if (roundFlag == 1) {// 选择往返的去程
            Intent intentToFlightList = new Intent(getApplicationContext(), TripFlightListActivity.class);
            intentToFlightList.putExtra("roundFlag", 2);
            intentToFlightList.putExtra("orderRequest", mFlightQueryRequest);
            intentToFlightList.putExtra("FlightInfo", backFlightInfo);
            intentToFlightList.putExtra("SeatInfo", backSeatInfo);
            int navigationId = getIntent().getIntExtra("seatClassType", -1);
            if (navigationId != -1) {
                intentToFlightList.putExtra("seatClassType", navigationId);
            }
            startActivity(intentToFlightList);
        } else if (roundFlag == 2) {// 选择往返的回程
            Intent intentBook = new Intent(getApplicationContext(), TripFlightCreateOrderActivity.class);
            intentBook.putExtra("orderRequest", mFlightQueryRequest);
            intentBook.putExtra("FlightInfo", selectFlightInfo);
            intentBook.putExtra("SeatInfo", selectSeatInfo);
            intentBook.putExtra("RoundFlightInfo", backFlightInfo);
            intentBook.putExtra("RoundSeatInfo", backSeatInfo);
            int navigationId = getIntent().getIntExtra("seatClassType", -1);
            if (navigationId != -1) {
                intentBook.putExtra("seatClassType", navigationId);
            }
            startActivity(intentBook);
        } else {//非往返模式
            Intent intent2book = new Intent(mContext, TripFlightCreateOrderActivity.class);
            intent2book.putExtra("FlightInfo", backFlightInfo);
            intent2book.putExtra("SeatInfo", backSeatInfo);
            startActivity(intent2book);
        }
    }

    /**
     * Reads the search request, the title and, for the return leg, the chosen outbound flight and
     * seat from the intent. Without a title, one is built from the outbound flight as
     * destination-origin, which is the return route. The route text is saved under "flightCity"
     * before the leg prefix is added. Any exception is printed, and the remaining fields keep
     * their defaults.
     */
    public void initIntentData() {
        try {
            Intent intent = getIntent();
            mFlightQueryRequest = (FlightQueryRequest) intent.getSerializableExtra("orderRequest");
            mTitle = intent.getStringExtra("title");
            FlightInfo mForwardSelectFlightInfo = (FlightInfo) intent.getSerializableExtra("FlightInfo");
            selectFlightInfo = mForwardSelectFlightInfo;
            selectSeatInfo = (SeatInfo) intent.getSerializableExtra("SeatInfo");
            if (TextUtils.isEmpty(mTitle) && mForwardSelectFlightInfo != null) {
                mTitle = mForwardSelectFlightInfo.DstCityDescribe + "-" + mForwardSelectFlightInfo.OrgCityDescribe;
            }
            mCity = mTitle;

            SPUtils spUtils = new SPUtils(this);
            spUtils.setValue("flightCity", mCity);
            // roundFlag is 0 when absent. Each prefix is three characters plus a space, which
            // matches the range initView shrinks at the start of the title.
            roundFlag = intent.getIntExtra("roundFlag", 0);
            if (roundFlag == 1) {
                mTitle = "选去程 " + mTitle;
            } else if (roundFlag == 2 && !mTitle.contains("选去程 ")) {
                mTitle = "选返程 " + mTitle;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the four-character trip-type suffix: business when the presenter's travel type is 0,
     * personal otherwise. Then it sets mCurDate from the return date in return mode or the
     * departure date otherwise; a parse failure leaves mCurDate null.
     */
    public void initData() {
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (mPresent.getTravelType() == 0) {
            mTitle = mTitle + "(因公)";
        } else {
            mTitle = mTitle + "(因私)";
        }
        try {
            if (roundFlag == 2)
                mCurDate = mSimpleDateFormat.parse(mFlightQueryRequest.ReturnDate);
            else
                mCurDate = mSimpleDateFormat.parse(mFlightQueryRequest.DepDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds views and listeners, builds the title, shows the date and starts the first data load.
     * It runs after initData because it needs mCurDate, mSimpleDateFormat and the complete title.
     */
    public void initView() {
        mFilterShowAction = AnimationUtils.loadAnimation(this, com.na517.flight.R.anim.popwindow_bottom_in);
        mFilterHiddenAction = AnimationUtils.loadAnimation(this, com.na517.flight.R.anim.popwindow_bottom_out);

        mPreDay = (TextView) findViewById(com.na517.flight.R.id.flight_list_preday);
        mCenterDay = (TextView) findViewById(com.na517.flight.R.id.flight_list_curday);
        mAfterDay = (TextView) findViewById(com.na517.flight.R.id.flight_list_aftday);

        // When a font config exists for type 1000 with a non-zero size, the day buttons become
        // bold for thickness 0 and regular otherwise. The centre button's gradient background also
        // gets a 1dp stroke in the configured colour.
        SkinFont font = Na517SkinManager.getFontConfigByType(this, 1000);
        if (font != null && font.fontSize != 0) {
            mPreDay.setTypeface(font.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            mCenterDay.setTypeface(font.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            mAfterDay.setTypeface(font.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            Drawable dw = mCenterDay.getBackground();
            if (dw instanceof GradientDrawable) {
                GradientDrawable gab = (GradientDrawable) dw;
                gab.setStroke(DisplayUtil.dp2px(1), font.fontColor);
            }
        }

        mLyTips = (RelativeLayout) findViewById(com.na517.flight.R.id.tips);

        // Package names containing a particular marker use an alternate loading view and hide the
        // no-data image. Both branches set the same three fields.
        if (PackageUtils.getPackageName(this).contains("donghange")) {
            mLinearLayoutLoading = (LinearLayout) findViewById(com.tools.R.id.dh_view_loading);
            mLinearLayoutNoData = (LinearLayout) findViewById(com.tools.R.id.no_data_layout);
            mLinearLayoutNoData.findViewById(com.tools.R.id.iv_no_data).setVisibility(View.GONE);
            mLoadingImg = (ImageView) mLinearLayoutLoading.findViewById(com.tools.R.id.dh_flip_view_sdk);
        } else {
            mLinearLayoutLoading = (LinearLayout) findViewById(com.tools.R.id.view_loading);
            mLinearLayoutNoData = (LinearLayout) findViewById(com.tools.R.id.no_data_layout);
            mLoadingImg = (ImageView) mLinearLayoutLoading.findViewById(com.tools.R.id.flip_view_sdk);
        }

        mFliterBtn = (OrderButton) findViewById(com.na517.flight.R.id.flight_fliter_btn);
        mPriceBtn = (OrderButton) findViewById(com.na517.flight.R.id.flight_price_sort_btn);
        mTimeBtn = (OrderButton) findViewById(com.na517.flight.R.id.flight_time_sort_btn);
        mFilterViewContainer = (LinearLayout) findViewById(com.na517.flight.R.id.poupup_container);
        mShadowView = findViewById(com.na517.flight.R.id.shadow);

        // Accounts whose company info has isAttnRole 1 start with the tip bar hidden.
        EntAndTmcShortInfo tmcinfo = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo();
        if (tmcinfo != null && tmcinfo.isAttnRole == 1) {
            mLyTips.setVisibility(View.GONE);
        }

        // 给底部按钮条添加点击事件监听
        mFliterBtn.setOnClickListener(this);
        mPriceBtn.setOnClickListener(this);
        mTimeBtn.setOnClickListener(this);
        // 日期事件监听
        mPreDay.setOnClickListener(this);
        mCenterDay.setOnClickListener(this);
        mAfterDay.setOnClickListener(this);

        // The shadow appears only after the show animation finishes. The end of the hide animation
        // removes the panel's children, so the next panel starts from an empty container.
        mFilterShowAction.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mShadowView.setVisibility(View.VISIBLE);
            }
        });

        mFilterHiddenAction.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mFilterViewContainer.removeAllViews();
                mFilterViewContainer.setVisibility(View.GONE);
            }
        });
        // 航班列表
        mFlightList = (ListView) findViewById(com.na517.flight.R.id.flightlist);
        // On a tap, the flight is taken by position from the presenter's face list, the list
        // notifyShowFlightList hands to the adapter. If that list is null, the previously selected
        // flight is reused.
        mFlightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, pos, TripFlightListActivity.class);
                // 取出选中的航班
                if (mPresent.getFaceFlightListData() != null) {
                    mSelectFlightInfo = mPresent.getFaceFlightListData().get(pos);
                }

                if (roundFlag == 2) {
                    // minFlight and minDayFlight receive true in return mode and false otherwise;
                    // after that, checkStandar gives the pass flag.
                    mPresent.minFlight(mSelectFlightInfo, true);
                    FlightStandarRuleMatch.minDayFlight(mSelectFlightInfo, mPresent.getFaceFlightListData(), true);
                } else {
                    mPresent.minFlight(mSelectFlightInfo, false);
                    FlightStandarRuleMatch.minDayFlight(mSelectFlightInfo, mPresent.getFaceFlightListData(), false);
                }

                boolean state = mPresent.checkStandar(mSelectFlightInfo);

                SPUtils sp = new SPUtils(TripFlightListActivity.this);
                // The business/personal tag from preferences, 0 or 1, picks the analytics event;
                // other values send none.
                final int Business_Personal = sp.getValue("BusinessPersonalTag", 0);
                switch (Business_Personal) {
                    case 0://因公
                        MobclickAgent.onEvent(mContext, "SY_JP_YG_CX_HBLB");
                        break;
                    case 1://因私
                        MobclickAgent.onEvent(mContext, "SY_JP_YS_CX_HBLB");
                        break;
                }
                // Flights that pass the check, and every tap on a personal trip, go straight to
                // cabin selection after the lists are saved. All others get the lowest-price
                // dialog.
                if (state || Business_Personal == 1) {//在差标内，则直接往下一页
                    saveFlightInfoToSp();
                    Intent intent = new Intent();
                    intent.putExtra("cabininfo", mSelectFlightInfo);
                    intent.putExtra("IsNeesShowTips", mPresent.getIsShowApplyTips());
                    intent.putExtra("roundFlag", roundFlag);
                    if (roundFlag == 2) {
                        intent.putExtra("FlightInfo", selectFlightInfo);
                        intent.putExtra("SeatInfo", selectSeatInfo);
                        int navigationId = getIntent().getIntExtra("seatClassType", -1);
                        if (navigationId != -1) {
                            intent.putExtra("seatClassType", navigationId);
                        }
                    }
                    intent.putExtra("orderRequest", mFlightQueryRequest);
                    intent.setClass(TripFlightListActivity.this, TripFlightCabinSelectActivity.class);
                    startActivity(intent);
                } else {
                    notifyRule();
                }
            }
        });
        // The adapter is created with roundFlag and receives its data later through
        // notifyShowFlightList.
        mFlightListAdapter = new FlightListAdapter(mContext, roundFlag);
        mFlightList.setAdapter(mFlightListAdapter);

        // 顶部标题
        SpannableStringBuilder builder = SpannableStringUtils.setRangeSizeText(mTitle, (int) (12 * DisplayUtil.DENSITY), mTitle.length() - 4, mTitle.length());
        // The line above sets the last four characters, the trip-type suffix, to 12 density-scaled
        // pixels. With a leg prefix, the first three characters get the same size. The first '-'
        // in the title is then replaced by an arrow image.
        if (roundFlag > 0) {
            builder = SpannableStringUtils.setRangeSizeText(builder, (int) (12 * DisplayUtil.DENSITY), 0, 3);
        }

        //往返箭头
        CenterImageSpan imageSpan = new CenterImageSpan(TripFlightListActivity.this, R.drawable.svg_flight_direction_arrow);
        int index = mTitle.indexOf("-");
        builder.setSpan(imageSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTitle(builder);
        // 显示日期
        String str[];
        // Builds the centre label from the request date. A single-digit month or day part without
        // a leading zero gets one ("3" becomes "03"), and the weekday is appended.
        if (roundFlag == 2)
            str = mFlightQueryRequest.ReturnDate.split("-");
        else
            str = mFlightQueryRequest.DepDate.split("-");
        if (str != null && str.length >= 3) {
            if (Integer.valueOf(str[1]) < 10 && !str[1].startsWith("0")) {
                str[1] = "0" + str[1];
            }
            if (Integer.valueOf(str[2]) < 10 && !str[2].startsWith("0")) {
                str[2] = "0" + str[2];
            }
            String dateStr;
            if (roundFlag == 2)
                dateStr = str[1] + "月" + str[2] + "日 " + dateToWeek(mFlightQueryRequest.ReturnDate);
            else
                dateStr = str[1] + "月" + str[2] + "日 " + dateToWeek(mFlightQueryRequest.DepDate);
            mCenterDay.setText(dateStr);
        }

        // 获取数据并显示

        String roundFlightLists = new SPUtils(mContext).getValue("roundToFlightList", "");
        // A return-leg list saved by an outbound screen under "roundToFlightList" is reused when
        // it is non-empty and a chosen outbound exists. The presenter filters it against that
        // flight. A non-empty result is shown directly, as both the unfiltered list and a
        // deep-copied displayed list, with no network call; an empty result falls back to a fetch.
        List<FlightInfo> mRoundFlightInfoList = JSON.parseArray(roundFlightLists, FlightInfo.class);
        if (mRoundFlightInfoList != null && !mRoundFlightInfoList.isEmpty() && selectFlightInfo != null) {
            List<FlightInfo> flightInfos = mPresent.filterRoundFlightList(selectFlightInfo, mRoundFlightInfoList);
            if (flightInfos.isEmpty()) {
                mPresent.obtainFlightListDataFormNet(mFlightQueryRequest, roundFlag, selectFlightInfo);
            } else {
                mPresent.setOrgFlightListData(flightInfos);
                mPresent.setFaceFlightListData(mPresent.deepCopy(flightInfos));
                notifyShowFlightList(mPresent.getFaceFlightListData());
            }
        } else {
            // Without a usable cache, one-way and outbound requests get DepDate rewritten from
            // mCurDate in yyyy-MM-dd before fetching.
            if (roundFlag < 2)
                mFlightQueryRequest.DepDate = mSimpleDateFormat.format(mCurDate);
            mPresent.obtainFlightListDataFormNet(mFlightQueryRequest, roundFlag, selectFlightInfo);
        }

        // Approval tips apply only when the request's TravelType is not 1. In that case the tip
        // bar opens the approval dialog, and the tip check runs for the shown day.
        if (mFlightQueryRequest.TravelType != 1) {
            mLyTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, TripFlightListActivity.class);
                    ApprovalUtil.getApprovalDialog(TripFlightListActivity.this, false, Na517Application.getInstance().getAccountInfo().getCompanyID(), 0, new ResponseCallback() {
                        @Override
                        public void onLoading() {

                        }

                        @Override
                        public void onSuccess(String result) {
                            ApprovalModel model = JSON.parseObject(result, ApprovalModel.class);
                            // A missing model, a missing or non-numeric PathID, PathID 0 or a
                            // request error all fall back to the standard approval flow. PathID 1
                            // only shows the returned message.
                            if (model == null || !model.hasNumericPathID()) {
                                mPresent.obtainStandardApprovalBundle();
                            } else if (Integer.parseInt(model.PathID) == 0) {
                                mPresent.obtainStandardApprovalBundle();
                            } else if (Integer.parseInt(model.PathID) == 1) {
                                Na517ConfirmDialog dialog = new Na517ConfirmDialog(TripFlightListActivity.this, model.Content, "", "确定");
                                dialog.show();
                                dialog.setOnConfirmDialogListener(new com.tools.common.widget.Na517ConfirmDialog.OnConfirmDialogListener() {
                                    @Override
                                    public void onLeftClick() {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onRightClick() {
                                        dialog.dismiss();
                                    }
                                });
                            } else if (Integer.parseInt(model.PathID) == 2) {

                            }
                        }

                        @Override
                        public void onError(ErrorInfo error) {
                            mPresent.obtainStandardApprovalBundle();
                        }
                    });
                }
            });
            if (roundFlag == 2)
                mPresent.cheackUnmatchApply(mFlightQueryRequest.ReturnDate, mCity);
            else
                mPresent.cheackUnmatchApply(mFlightQueryRequest.DepDate, mCity);
        }
        // TravelType 0 puts the travel-standard text in the right title, which rightBtnClick
        // handles; other types hide the right button.
        if (mFlightQueryRequest.TravelType == 0)
            setRightTitle(SpannableStringUtils.setTextSize("差旅标准", (int) (14 * DisplayUtil.DENSITY)));
        else
            setRightButtonVivible(false);
    }

    /**
     * Saves the presenter's lists to preferences as JSON for later screens. One-way saves the
     * unfiltered list and clears the return cache. Outbound saves the unfiltered list plus the
     * presenter's over list as the return cache that initView reads. Return mode saves its list
     * under its own key. Other roundFlag values write nothing.
     */
    private void saveFlightInfoToSp() {
        SPUtils spUtils = new SPUtils(mContext);
        if (roundFlag == 0) {// 非往返
            spUtils.setValue("flightList", JSON.toJSONString(mPresent.getOrgFlightListData()));
            spUtils.setValue("roundToFlightList", "");
        } else if (roundFlag == 1) {// 往返去程、
            spUtils.setValue("flightList", JSON.toJSONString(mPresent.getOrgFlightListData()));
            spUtils.setValue("roundToFlightList", JSON.toJSONString(mPresent.getOverFlightListData()));
        } else if (roundFlag == 2) {// 往返回程、
            spUtils.setValue("roundFlightList", JSON.toJSONString(mPresent.getOrgFlightListData()));
        }
    }

    /**
     * 提醒信息
     */
    private void notifyRule() {
        // Builds the lowest-price dialog with the presenter's rule text for the tapped flight.
        // This activity is passed as the callback, so the dialog's buttons lead to
        // onPositiveBtnClick and onNegtiveBtnClick.
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "Rare")
                .setPostiveText("预订最低价").setNegativeText("继续预订").setBackable(true)
                .setDialogContext(mPresent.getRule(mSelectFlightInfo))
                .setDialogTitle("最低价提醒").setSpaceable(true);
        Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
    }

    /**
     * 显示星期
     *
     * @param date
     * @return
     */
    public String dateToWeek(String date) {
        // An unparsable date leaves the calendar at the current time, so the label then shows
        // today's weekday.
        Calendar c = Calendar.getInstance();
        try {
            Date formatDate = mSimpleDateFormat.parse(date);
            c.setTime(formatDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TimeUtils.getFormatTimeStr(c);
    }

    /**
     * Reports the finish to ActivityInfo after the normal finish.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    /**
     * This and the following lifecycle overrides only bracket the framework calls with
     * ActivityInfo trace calls.
     */
    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    static final int id = 1193046;
}
