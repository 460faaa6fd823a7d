/*
 * Shows the train trips for one origin, destination and date, and lets the user sort, filter, move
 * the date and open a trip to order it. The activity is the view side of a presenter. onCreate
 * builds the widgets, reads the query from the intent, then creates TripTrainListPresent, attaches
 * itself and asks it for the trip list and the unmatched-approval check. The presenter answers
 * through the notify* callbacks. Each date change resets the presenter data, updates mCurDate,
 * mTrainQueryRequest.DepDate and the center date label together, then requests again. The filter
 * panel is a container the presenter fills; it is animated in and out, and mIsFilterViewOpen
 * tracks it for the back key.
 */
package com.na517.railway.activity.train;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.publiccomponent.calendar.CalendarActivity;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.ApprovalModel;
import com.na517.railway.activity.base.TitleBarActivity;
import com.na517.railway.adapter.train.TrainTicketListAdapter;
import com.na517.railway.business.railway.IBusinessTripTrainListView;
import com.na517.railway.business.railway.TripTrainListPresent;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.utils.SharedPreferenceHelper;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SVGTextView;
import support.widget.model.SkinFont;

/**
 * 功能：车次列表
 *
 */
@Instrumented
public class TrainTicketListActivity extends TitleBarActivity implements View.OnClickListener, IBusinessTripTrainListView {
    /**
     * Filter button and three sort buttons; each click handler checks one of them and clears the
     * others by hand, and every date step clears all four.
     */
    private RadioButton mFliterBtn;
    private RadioButton mPriceBtn;
    private RadioButton mUseTimeBtn;
    private RadioButton mTimeBtn;
    /**
     * Holds the view passed to notifyShowFilterView; it is emptied and hidden when the hide
     * animation ends.
     */
    private LinearLayout mFilterViewContainer;
    /**
     * Shows train trips; its adapter is fed in notifyShowTrainList.
     */
    private ListView mFlightList;
    private LinearLayout mLinearLayoutLoading, mLinearLayoutNoData;
    private TrainTicketListAdapter mFlightListAdapter;

    /**
     * Previous, chosen and next day controls; they are disabled while loading and enabled again
     * when data or the no-data panel appears.
     */
    private SVGTextView mPreDay;
    private SVGTextView mCenterDay;
    private SVGTextView mAfterDay;

    private View mShadowView;

    private String mCity;

    /**
     * Banner shown when the presenter reports an unmatched approval; tapping it runs
     * checkApproval.
     */
    private RelativeLayout mLyTips;

    /**
     * Station names, seeded with the query's own stations in initIntentData and grown with each
     * listed trip's stations without duplicates; they are appended to the rule request when a trip
     * is picked.
     */
    private ArrayList<String> mStartCityAndStation = new ArrayList<String>();
    private ArrayList<String> mArriveCityAndStation = new ArrayList<String>();

    private ImageView mLoadingImg;

    private Animation mFilterShowAction;
    private Animation mFilterHiddenAction;

    /**
     * True while the filter panel is shown; onBackPressed reads it to close the panel instead of
     * leaving.
     */
    private boolean mIsFilterViewOpen = false;

    private TripTrainListPresent mPresent;

    /**
     * Day being shown, parsed from DepDate with yyyy-MM-dd and stepped one day at a time by the
     * day buttons.
     */
    private Date mCurDate;
    private TrainQueryRequest mTrainQueryRequest;
    private SimpleDateFormat mSimpleDateFormat;

    /**
     * Last trip tapped in the list; it is kept if the presenter's list is null at the time of a
     * tap.
     */
    private RailwayTrip mSelectTrainInfo;

    /**
     * Counts the times notifyShowLoading(false) has run; together with firstLoad it decides when
     * the loading view is first hidden.
     */
    private int isNetQuestDone=0;
    private boolean firstLoad = false;
    private String mTitle;

    /**
     * Widgets must exist before initData, because initData writes the date label and reads the
     * query that initIntentData takes from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_train_ticket_list);
        initView();
        initIntentData();
        initData();
    }

    /**
     * Filter and sort taps log an analytics event, then do nothing while the presenter holds no
     * original list. Date taps are always handled.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,TrainTicketListActivity.class);
        if (v.getId() == R.id.flight_fliter_btn) {
            setUmenInfo("HCP-CCLB-SX");
            if(!presentNoData()) {
                mFliterBtn.setChecked(true);

                mUseTimeBtn.setChecked(false);
                mTimeBtn.setChecked(false);
                mPriceBtn.setChecked(false);
                // The presenter builds the filter view and hands it back through
                // notifyShowFilterView; the bottom sort bar is hidden meanwhile.
                mPresent.showFliterView();
                findViewById(R.id.flight_bottom_layout).setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.flight_usetime_sort_btn) {
            setUmenInfo("HCP-CCLB-HS");
            if(!presentNoData()) {
                sortByusetime();
            }
        } else if (v.getId() == R.id.flight_price_sort_btn) {
            setUmenInfo("HCP-CCLB-JG");
            if(!presentNoData()) {
                sortByPrice();
            }
        } else if (v.getId() == R.id.flight_time_sort_btn) {
            setUmenInfo("HCP-CCLB-SJ");
            if(!presentNoData()) {
                sortByTime();
            }
        } else if (v.getId() == R.id.flight_list_preday) {
            preDayOperator();
        } else if (v.getId() == R.id.flight_list_aftday) {
            afterDayOperator();
        } else if (v.getId() == R.id.flight_list_curday) {
            currentDayOperator();
        } else if (v.getId() == R.id.tips) {
            checkApproval();
        }
    }

    /**
     * Fetches the company's approval config. PathID 0 asks the presenter for the standard approval
     * bundle, and PathID 1 shows am.Content in a dialog whose two buttons only dismiss it. A
     * network error also falls back to the standard bundle.
     */
    private void checkApproval(){
        ApprovalUtil.getApprovalConfig(AccountInfo.getAccountInfo(mContext).companyNo, 0, new ResponseCallback() {
            @Override
            public void onLoading() {}
            @Override
            public void onSuccess(String jsonStr) {
                ApprovalModel am = JSON.parseObject(jsonStr, ApprovalModel.class);

                // A missing or non-numeric PathID opens the standard form, as a missing model does.
                if (am == null || !am.hasNumericPathID()) {
                    mPresent.obtainStandardApprovalBundle();
                } else {
                    if (Integer.parseInt(am.PathID) == 0) {
                        mPresent.obtainStandardApprovalBundle();
                    } else if (Integer.parseInt(am.PathID) == 1) {
                        // Left text is empty and the right button reads "OK".
                        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(TrainTicketListActivity.this, am.Content, "", "确定");
                        dialog.show();
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener(){
                            @Override
                            public void onLeftClick(){ dialog.dismiss(); }
                            @Override
                            public void onRightClick(){ dialog.dismiss(); }
                        });
                    } else if (Integer.parseInt(am.PathID) == 2) {
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                mPresent.obtainStandardApprovalBundle();
            }
        });
    }

    /**
     * Reads the "orderRequest" query and the "title" extra, which doubles as the city and is saved
     * under "trainCity". Any exception is printed and the remaining steps are skipped.
     */
    public void initIntentData(){
        try {
            Intent intent = getIntent();
            mTrainQueryRequest = (TrainQueryRequest) intent.getSerializableExtra("orderRequest");
            mStartCityAndStation.add(mTrainQueryRequest.StartStation);
            mArriveCityAndStation.add(mTrainQueryRequest.StopStation);

            mTitle = intent.getStringExtra("title");
            mCity = mTitle;
            SPUtils sp = new SPUtils(this);
            sp.setValue("trainCity", mCity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void initData() {
        mPresent = new TripTrainListPresent(this);
        mPresent.attach(this);
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Travel type 0 adds the business suffix (因公) to the title; any other type adds the
        // private one (因私).
        if (mPresent.getTravelType() == 0) {
            mTitle = mTitle + "(因公)";
        } else {
            mTitle = mTitle + "(因私)";
        }
        // Both suffixes are four characters, so the range length-4..length sizes only the suffix;
        // a title of length 2 becomes length 6, with chars 2 to 6 at 12 dp-scaled size.
        SpannableStringBuilder ssb = com.tools.common.util.SpannableStringUtils.setRangeSizeText(mTitle, (int) (12 * DisplayUtil.DENSITY), mTitle.length() - 4, mTitle.length());
        com.tools.common.util.SpannableStringUtils.applySkinFontStyle(mContext, ssb, mTitle, 1000);
        setTitle(ssb);

        // Only travel type 0 gets the travel-standard right title; rightBtnClick opens that page.
        if (mPresent.getTravelType() == 0) {
            setRightTitle(getString(R.string.travel_standard_text));
        }

        // If DepDate does not parse, the exception is printed and mCurDate stays as it was.
        try {
            mCurDate = mSimpleDateFormat.parse(mTrainQueryRequest.DepDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        convertDateAndShow();

        // Clears the saved last-account preference by overwriting it with an empty value.
        SharedPreferenceHelper.preserveData(mContext, "last12306Account", "");

        mPresent.getAccountList(this.mContext);

        // The date sent is re-formatted from mCurDate, so it is always zero-padded yyyy-MM-dd even
        // if DepDate was not.
        mPresent.obtainTrainListDataFormNet(mSimpleDateFormat.format(mCurDate), mTrainQueryRequest);

        // The presenter answers through notifyShowUnmatchApplyTips.
        mPresent.cheackUnmatchApply(mTrainQueryRequest.DepDate, mTrainQueryRequest.StartStation, mTrainQueryRequest.StopStation);

    }

    /**
     * Order matters: listeners and animation callbacks attach to the widgets and animations loaded
     * by allWidgetInital.
     */
    public void initView() {
        allWidgetInital();
        setAllWidgetListen();
        setAnimalListen();
        initialListViewWithAdapter();
    }

    private void allWidgetInital() {
        mFilterShowAction = AnimationUtils.loadAnimation(this, R.anim.popwindow_bottom_in);
        mFilterHiddenAction = AnimationUtils.loadAnimation(this, R.anim.popwindow_bottom_out);

        mPreDay = (SVGTextView) findViewById(R.id.flight_list_preday);
        mCenterDay = (SVGTextView) findViewById(R.id.flight_list_curday);
        mAfterDay = (SVGTextView) findViewById(R.id.flight_list_aftday);

        // With a skin font of nonzero size, thickness 0 makes the three day labels bold and the
        // center label's gradient background gets a 1 dp stroke in the font color.
        SkinFont skinFont= Na517SkinManager.getFontConfigByType(this, 1000);

        if(skinFont!=null&& skinFont.fontSize!=0){
            mPreDay.setTypeface(skinFont.thickness==0? Typeface.DEFAULT_BOLD :Typeface.DEFAULT);
            mCenterDay.setTypeface(skinFont.thickness==0? Typeface.DEFAULT_BOLD:Typeface.DEFAULT);
            mAfterDay.setTypeface(skinFont.thickness==0? Typeface.DEFAULT_BOLD:Typeface.DEFAULT);

            Drawable drawable = mCenterDay.getBackground();
            if (drawable instanceof GradientDrawable)
            {
                GradientDrawable gradientDrawable = (GradientDrawable) drawable;
                gradientDrawable.setStroke(DisplayUtil.dp2px(1), skinFont.fontColor);
            }
        }

        mLyTips = (RelativeLayout) findViewById(R.id.tips);

        mLinearLayoutNoData = (LinearLayout) findViewById(R.id.no_data_layout);

        // One specific package name switches to an alternate loading layout and hides the no-data
        // image.
        if("com.na517.lanvedor.donghange".equals(PackageUtils.getPackageName(mContext))){
            mLinearLayoutNoData.findViewById(R.id.iv_no_data).setVisibility(View.GONE);
            mLinearLayoutLoading = (LinearLayout) findViewById(R.id.dh_view_loading);
            mLoadingImg = (ImageView) mLinearLayoutLoading.findViewById(R.id.dh_flip_view_sdk);
        }else{
            mLinearLayoutLoading = (LinearLayout) findViewById(R.id.view_loading);
            mLoadingImg = (ImageView) mLinearLayoutLoading.findViewById(R.id.flip_view_sdk);
        }

        mFliterBtn = (RadioButton) findViewById(R.id.flight_fliter_btn);
        mPriceBtn = (RadioButton) findViewById(R.id.flight_price_sort_btn);
        mUseTimeBtn = (RadioButton) findViewById(R.id.flight_usetime_sort_btn);
        mTimeBtn = (RadioButton) findViewById(R.id.flight_time_sort_btn);

        mFilterViewContainer = (LinearLayout) findViewById(R.id.poupup_container);

        mShadowView = findViewById(R.id.shadow);

        mFlightList = (ListView) findViewById(R.id.flightlist);

        TextView tvNoData = (TextView) findViewById(R.id.no_data_tip);
        tvNoData.setText(R.string.train_no_data);

        // The right button starts hidden.
        setRightButtonVisible(false);
    }

    @Override
    public void rightBtnClick() {
        RoterUtils.startToRaiwayStandard(mContext, 11);
    }

    public void setAllWidgetListen() {
        mFliterBtn.setOnClickListener(this);
        mPriceBtn.setOnClickListener(this);
        mUseTimeBtn.setOnClickListener(this);
        mTimeBtn.setOnClickListener(this);
        mPreDay.setOnClickListener(this);
        mCenterDay.setOnClickListener(this);
        mAfterDay.setOnClickListener(this);

        mLyTips.setOnClickListener(this);
    }

    /**
     * The shadow appears only after the show animation finishes. Clearing the container at the end
     * of the hide animation leaves it empty for the next addView.
     */
    private void setAnimalListen() {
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
    }

    /**
     * Tapping a trip with an empty note opens the order page. It passes the trip, the first seat
     * with tickets left and the intent's rule request extended with the collected stations. Trips
     * with a note do nothing.
     */
    private void initialListViewWithAdapter() {
        mFlightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                CrashTrail.getInstance().onItemClickEnter(view,pos,TrainTicketListActivity.class);
                MobclickAgent.onEvent(mContext, "HCP-CCLB-XZCC");
                if(mPresent.getFaceFlightListData()!=null){
                    mSelectTrainInfo = mPresent.getFaceFlightListData().get(pos);
                }
                if (StringUtils.isEmpty(mSelectTrainInfo.note)) {
                    TSRuleRequest contex = (TSRuleRequest) getIntent().getSerializableExtra("TSRuleRequest");
                    contex.arriveStationLists.addAll(mArriveCityAndStation);
                    contex.startStationLists.addAll(mStartCityAndStation);
                    contex.trainType =mSelectTrainInfo.trainType ;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cabininfo", mSelectTrainInfo);
                    //选择第一个有余票的坐席信息
                    if(mSelectTrainInfo!=null&&mSelectTrainInfo.trainDetail!=null&&mSelectTrainInfo.trainDetail.seatTypeList!=null){
                        List<SeatType> seatTypeList=mSelectTrainInfo.trainDetail.seatTypeList;
                        for(int i=0;i<seatTypeList.size();i++) {
                            if(seatTypeList.get(i).seatTypeLeftTickets>=1){
                                bundle.putSerializable("SeatInfo", seatTypeList.get(i));
                                break;
                            }
                        }
                    }
                    bundle.putSerializable("TSRuleRequest", contex);
                    IntentUtils.startActivity(TrainTicketListActivity.this, TrainTicketCreateOrderActivity.class, bundle);
                }
            }
        });

        mFlightListAdapter = new TrainTicketListAdapter(this.mContext);
        mFlightList.setAdapter(mFlightListAdapter);
    }

    private void setUmenInfo(String msg) {
        MobclickAgent.onEvent(mContext, msg);
    }

    /**
     * Each tap flips the direction: when the presenter's duration rule is 1 it sorts with rule 0
     * (long to short), otherwise with rule 1 (short to long). Sort type 2 is duration, 1 is price
     * and 0 is departure time.
     */
    private void sortByusetime() {
        mUseTimeBtn.setChecked(true);

        mTimeBtn.setChecked(false);
        mPriceBtn.setChecked(false);
        mFliterBtn.setChecked(false);
        if (1 == mPresent.getUsetimeSortRule()) {
            mPresent.sortFlightList(2, 0);
            notifySortBtnStatusChg(2, 0);
        } else {
            mPresent.sortFlightList(2, 1);
            notifySortBtnStatusChg(2, 1);
        }
    }

    /**
     * Same toggle for price: rule 1 becomes 0 (high to low), anything else becomes 1 (low to
     * high).
     */
    private void sortByPrice() {
        mPriceBtn.setChecked(true);
        mTimeBtn.setChecked(false);
        mUseTimeBtn.setChecked(false);
        mFliterBtn.setChecked(false);
        if (1 == mPresent.getPriceSortRule()) {
            mPresent.sortFlightList(1, 0);
            notifySortBtnStatusChg(1, 0);
        } else {
            mPresent.sortFlightList(1, 1);
            notifySortBtnStatusChg(1, 1);
        }
    }

    /**
     * Same toggle for departure time: rule 1 becomes 0 (late to early), anything else becomes 1
     * (early to late).
     */
    private void sortByTime() {
        mTimeBtn.setChecked(true);
        mPriceBtn.setChecked(false);
        mUseTimeBtn.setChecked(false);
        mFliterBtn.setChecked(false);
        if (1 == mPresent.getTimeSortRule()) {
            mPresent.sortFlightList(0, 0);
            notifySortBtnStatusChg(0, 0);
        } else {
            mPresent.sortFlightList(0, 1);
            notifySortBtnStatusChg(0, 1);
        }
    }

    /**
     * Steps one day back only while mCurDate is not before now. mCurDate is midnight, so when it
     * is today it is already earlier than now and the toast is shown; tomorrow steps back to
     * today, so today is the earliest reachable day.
     */
    private void preDayOperator() {
        Calendar cal = Calendar.getInstance();

        if (mCurDate.compareTo(new Date()) >= 0) {
            mTimeBtn.setText("时间");
            mPriceBtn.setText("价格");
            mUseTimeBtn.setText("耗时");
            mFliterBtn.setText("筛选");

            mTimeBtn.setChecked(false);
            mPriceBtn.setChecked(false);
            mUseTimeBtn.setChecked(false);
            mFliterBtn.setChecked(false);

            mPresent.reSetData();
            cal.setTime(mCurDate);
            // Calendar is lenient, so day 1 minus one rolls to the last day of the previous month.
            cal.set(Calendar.DATE, cal.get(Calendar.DATE)-1);
            mCurDate = cal.getTime();

            String dateStr = mSimpleDateFormat.format(mCurDate);

            // The formatted string is always zero-padded, so parts 1 and 2 are the two-digit month
            // and day.
            String[] temp = dateStr.split("-");
            mCenterDay.setText(temp[1] + "月" + temp[2] + "日 " + dateToWeek(dateStr));

            // DepDate is updated before the request so the unmatched check and the calendar use
            // the new day.
            mTrainQueryRequest.DepDate = dateStr;
            mPresent.obtainTrainListDataFormNet(dateStr, mTrainQueryRequest);
            mPresent.cheackUnmatchApply(mTrainQueryRequest.DepDate, mTrainQueryRequest.StartStation, mTrainQueryRequest.StopStation);

            // Also closes the filter panel if it is open.
            notifyShowFilterView(null, false);
        } else {
            Toast.makeText(mContext, "当前时间已是最新!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the calendar at the current DepDate; the picked day comes back in onActivityResult
     * under request code 2006.
     */
    private void currentDayOperator() {
        notifyShowFilterView(null, false);

        EnterCalendarParam data = new EnterCalendarParam();
        String[] dates = mTrainQueryRequest.DepDate.split("-");
        data.year = Integer.valueOf(dates[0]);
        data.month = Integer.valueOf(dates[1]);
        data.day = Integer.valueOf(dates[2]);
        CalendarActivity.EnterCalendarAct(this, data, BizType.TRAIN, 2006);
    }

    /**
     * Steps one day forward while the next day is no later than now plus 179 days. Because the
     * limit keeps today's time of day and nextDate is midnight, exactly 179 days ahead is still
     * allowed.
     */
    private void afterDayOperator() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(mCurDate);
        cal.set(Calendar.DATE, cal.get(Calendar.DATE)+1);
        Date nextDate = cal.getTime();

        Calendar lastdatecal = Calendar.getInstance();
        lastdatecal.add(Calendar.DATE, 179);
        Date lastdate = lastdatecal.getTime();

        // Unlike the backward step, mCurDate changes only when the step is allowed.
        if (nextDate.compareTo(lastdate)<= 0) {
            mCurDate = nextDate;

            mTimeBtn.setText("时间");
            mPriceBtn.setText("价格");
            mUseTimeBtn.setText("耗时");
            mFliterBtn.setText("筛选");

            mTimeBtn.setChecked(false);
            mPriceBtn.setChecked(false);
            mUseTimeBtn.setChecked(false);
            mFliterBtn.setChecked(false);

            mPresent.reSetData();

            String dateStr = mSimpleDateFormat.format(mCurDate);

            String[] temp = dateStr.split("-");
            mCenterDay.setText(temp[1] + "月" + temp[2] + "日 " + dateToWeek(dateStr));

            mTrainQueryRequest.DepDate = dateStr;

            mPresent.obtainTrainListDataFormNet(dateStr, mTrainQueryRequest);
            mPresent.cheackUnmatchApply(mTrainQueryRequest.DepDate, mTrainQueryRequest.StartStation, mTrainQueryRequest.StopStation);

            notifyShowFilterView(null, false);
        } else {
            Toast.makeText(mContext, "明日无可定机票!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True when the presenter's original list is null or empty; it blocks filtering and sorting.
     */
    private boolean presentNoData(){
        boolean No_data=(mPresent.getOrgFlightListData()==null||mPresent.getOrgFlightListData().size()==0);
        return No_data;
    }

    /**
     * Zero-pads single-digit month and day for the label; "5" becomes "05", while "05" parses to 5
     * and also gets a leading zero. A date with fewer than three parts leaves the label untouched.
     */
    private void convertDateAndShow() {
        String[] dates = mTrainQueryRequest.DepDate.split("-");
        if (dates.length >= 3) {
            if (Integer.valueOf(dates[1]) < 10) {
                dates[1] = "0" + dates[1];
            }
            if (Integer.valueOf(dates[2]) < 10) {
                dates[2] = "0" + dates[2];
            }
            String temp = dates[1] + "月" + dates[2] + "日 "+dateToWeek(mTrainQueryRequest.DepDate);
            mCenterDay.setText(temp);
        }
    }

    /**
     * If parsing fails the calendar keeps the current time, so the weekday text is for now rather
     * than for the given date.
     */
    public String dateToWeek(String datetime) {
        Calendar c = Calendar.getInstance();
        try {
            Date sd = mSimpleDateFormat.parse(datetime);
            c.setTime(sd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TimeUtils.getFormatTimeStr(c);
    }

    /**
     * Puts the direction label on the active sort button and restores the plain labels on the
     * other two; the filter button is untouched. An unknown sort type changes nothing, and a rule
     * other than 0 or 1 keeps the active button's current text.
     */
    @Override
    public void notifySortBtnStatusChg(int sortType, int sortRule) {
        switch (sortType) {
            case 0:
                mTimeBtn.setChecked(true);
                mPriceBtn.setChecked(false);
                mUseTimeBtn.setChecked(false);
                if (sortRule == 0) {
                    mTimeBtn.setText("时间晚→早");
                    mTimeBtn.setChecked(true);
                } else if (sortRule == 1) {
                    mTimeBtn.setText("时间早→晚");
                    mTimeBtn.setChecked(true);
                }
                mPriceBtn.setText("价格");
                mPriceBtn.setChecked(false);
                mUseTimeBtn.setText("耗时");
                mUseTimeBtn.setChecked(false);
                break;
            case 1:
                mPriceBtn.setChecked(true);
                mTimeBtn.setChecked(false);
                mUseTimeBtn.setChecked(false);
                if (sortRule == 0) {
                    mPriceBtn.setText("价格高→低");
                    mPriceBtn.setChecked(true);
                } else if (sortRule == 1) {
                    mPriceBtn.setText("价格低→高");
                    mPriceBtn.setChecked(true);
                }
                mTimeBtn.setText("时间");
                mTimeBtn.setChecked(false);
                mUseTimeBtn.setText("耗时");
                mUseTimeBtn.setChecked(false);
                break;
            case 2:
                mUseTimeBtn.setChecked(true);
                mTimeBtn.setChecked(false);
                mPriceBtn.setChecked(false);
                if (sortRule == 0) {
                    mUseTimeBtn.setText("耗时长→短");
                    mUseTimeBtn.setChecked(true);
                } else if (sortRule == 1) {
                    mUseTimeBtn.setText("耗时短→长");
                    mUseTimeBtn.setChecked(true);
                }
                mPriceBtn.setText("价格");
                mPriceBtn.setChecked(false);
                mTimeBtn.setText("时间");
                mTimeBtn.setChecked(false);
                break;
        }
    }

    @Override
    public void notifyFilterBtnStatusChg(boolean isDefaultRules) {

    }

    @Override
    public void notifyShowUnmatchApplyTips(boolean isShow) {
        if(isShow){
            mLyTips.setVisibility(View.VISIBLE);
        }else{
            mLyTips.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the no-data panel hides the list and loading view and re-enables the day controls;
     * false only hides the panel.
     */
    @Override
    public void notifyShowError(boolean isShow) {
        if (isShow) {
            mPreDay.setEnabled(true);
            mAfterDay.setEnabled(true);
            mCenterDay.setEnabled(true);
            mFlightList.setVisibility(View.INVISIBLE);
            mLinearLayoutLoading.setVisibility(View.INVISIBLE);
            mLinearLayoutNoData.setVisibility(View.VISIBLE);
        } else {
            mLinearLayoutNoData.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loading hides the list and no-data panel, starts the frame animation (the image drawable
     * must be an AnimationDrawable) and disables the day controls.
     */
    @Override
    public void notifyShowLoading(boolean isShow) {
        if (isShow) {
            mFlightList.setVisibility(View.INVISIBLE);
            mLinearLayoutLoading.setVisibility(View.VISIBLE);
            mLinearLayoutNoData.setVisibility(View.INVISIBLE);
            AnimationDrawable loadTips = (AnimationDrawable) mLoadingImg.getDrawable();
            loadTips.start();
            mPreDay.setEnabled(false);
            mAfterDay.setEnabled(false);
            mCenterDay.setEnabled(false);
        } else {
            // Before the first hide, the loading view stays until this branch has run twice: a
            // count of 1 keeps it, and 2 hides it and sets firstLoad. After that every call hides
            // it.
            ++isNetQuestDone;
            if(firstLoad){
                mLinearLayoutLoading.setVisibility(View.INVISIBLE);
            }
            if(!firstLoad && isNetQuestDone==2){
                mLinearLayoutLoading.setVisibility(View.INVISIBLE);
                firstLoad = true;
            }
        }
    }

    /**
     * A null or empty list shows the no-data panel. Otherwise the list is shown, loading is
     * counted as finished, and the trips' stations are added to the station lists.
     */
    @Override
    public void notifyShowTrainList(List<RailwayTrip> flightList) {
        if (flightList == null || flightList.size() == 0) {
            notifyShowError(true);
        } else {

            mPreDay.setEnabled(true);
            mAfterDay.setEnabled(true);
            mCenterDay.setEnabled(true);
            mFlightListAdapter.setList(flightList);
            mFlightList.setVisibility(View.VISIBLE);
            notifyShowLoading(false);
            notifyShowError(false);

            for(RailwayTrip trip:flightList){
                String mStartStation=trip.startStation;
                String mArriveCity=trip.stopStation;

                if(!mStartCityAndStation.contains(mStartStation)){
                    mStartCityAndStation.add(mStartStation);
                }

                if(!mArriveCityAndStation.contains(mArriveCity)){
                    mArriveCityAndStation.add(mArriveCity);
                }

            }
        }
    }

    /**
     * Showing disables the list and slides the presenter's view in. Hiding re-enables the list,
     * hides the shadow at once and leaves removal of the view to the hide animation's end.
     */
    @Override
    public void notifyShowFilterView(View customView, boolean isShow) {
        if (isShow) {
            mFlightList.setEnabled(false);
            mFlightList.setFocusable(false);
            mFlightList.setClickable(false);

            mFilterViewContainer.addView(customView);
            mFilterViewContainer.setVisibility(View.VISIBLE);
            mFilterViewContainer.startAnimation(mFilterShowAction);
            findViewById(R.id.flight_bottom_layout).setVisibility(View.GONE);
        } else {
            mFlightList.setEnabled(true);
            mFlightList.setFocusable(true);
            mFlightList.setClickable(true);

            mShadowView.setVisibility(View.GONE);
            mFilterViewContainer.startAnimation(mFilterHiddenAction);
            findViewById(R.id.flight_bottom_layout).setVisibility(View.VISIBLE);
        }

        mIsFilterViewOpen = isShow;
    }

    /**
     * Back closes an open filter panel instead of leaving the screen.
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
     * Detaches the view from the presenter after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresent.dettach();
    }

    /**
     * Handles only a successful return from the calendar (code 2006). It builds a zero-padded
     * yyyy-MM-dd date, so month 3 and day 7 give "-03-07", then resets and re-requests as the day
     * buttons do.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2006:
                    EnterCalendarParam outData = (EnterCalendarParam) data.getSerializableExtra("ReturnDate_In");
                    StringBuffer sbReturnDate= new StringBuffer();

                    sbReturnDate.append(outData.year).append("-");
                    if ((outData.month) <10) {
                        sbReturnDate.append("0");
                    }
                    sbReturnDate.append((outData.month)).append("-");
                    if (outData.day<10) {
                        sbReturnDate.append("0");
                    }
                    sbReturnDate.append(outData.day);
                    String dateStr = sbReturnDate.toString();

                    mPresent.reSetData();

                    //请求车次列表
                    mTrainQueryRequest.DepDate = dateStr;
                    mPresent.obtainTrainListDataFormNet(dateStr, mTrainQueryRequest);
                    mPresent.cheackUnmatchApply(mTrainQueryRequest.DepDate, mTrainQueryRequest.StartStation, mTrainQueryRequest.StopStation);

                    try {
                        // mCurDate follows the picked day so the day buttons step from it.
                        mCurDate = mSimpleDateFormat.parse(dateStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The label is padded again from the returned numbers: 7 becomes "07".
                    String month = "" + outData.month;
                    String day = "" + outData.day;



                    if (Integer.valueOf(month) < 10) {
                        month =  "0" + month;
                    }
                    if (Integer.valueOf(day) < 10) {
                        day =  "0" + day;
                    }

                    mCenterDay.setText(month + "月" + day + "日 "+dateToWeek(mTrainQueryRequest.DepDate));
                    break;
            }
        }

    }

}
